/*
 * Shows the user's devices in a list, with a count title, a warning banner when the list exceeds a
 * limit, and a shimmer placeholder while data is loading or a removal is in progress.
 * onViewCreated sets up the header and list, asks the activity-scoped DeviceListViewModel for
 * devices, and rebuilds the list on each emission of its deviceList. Removal runs from an adapter
 * click, to a DeviceRemoveDialog, back through the Listener callback, to the view model. The
 * result then shows a toast and sends analytics, or opens a retry dialog.
 */
package ru.zallalin.androidmobile.ui.activities.devices.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.api.UILoggerEvent
import ru.zallalin.androidmobile.databinding.FragmentDeviceListBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.DeviceInfoData
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.devices.adapters.DeviceListAdapter
import ru.zallalin.androidmobile.ui.activities.devices.dialogs.DeviceRemoveDialog
import ru.zallalin.androidmobile.ui.activities.devices.viewmodels.DeviceListViewModel
import ru.zallalin.androidmobile.ui.activities.utils.dialogs.TryAgainDialog
import ru.zallalin.androidmobile.ui.elements.VerticalInnerSpacingDecorator

class DeviceListFragment :
    FragmentLoggerable(R.layout.fragment_device_list),
    DeviceListAdapter.IDeviceListListener,
    DeviceRemoveDialog.Listener {

    /**
     * Scoped to the host activity, so the list data outlives this fragment's view and can be
     * shared with other fragments of that activity.
     */
    private val viewModel: DeviceListViewModel by activityViewModels()
    private val viewBinding by viewBinding<FragmentDeviceListBinding>(CreateMethod.BIND)

    private var countDevices = 0

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.SETTINGS, ScreenInfo.ScreenAttribute.DEVICES)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initHeader()
        // The shimmer is shown before the request and stays until the first list emission calls
        // hideShimmer.
        showShimmer()
        initViews()
        viewModel.requestDeviceList()
        // Observed on viewLifecycleOwner, so updates stop when the view is destroyed and no stale
        // binding is touched.
        viewModel.deviceList.observe(viewLifecycleOwner) {
            initDeviceLimitTitle(it.size)
            showWarningBanner(it.size)
            showDevices(it)
            hideShimmer()
        }
    }

    private fun showWarningBanner(size: Int) {
        // The banner appears only when the list is strictly larger than the limit: 6 devices show
        // it, while exactly 5 hide it.
        if (size > MAX_DEVICE_LIST_SIZE) {
            with(viewBinding.deviceLimitWarning) {
                headlineText.text = localizationHelper.getStringByResId(R.string.device_limit_warning_title)
                paragraphText.text = localizationHelper.getStringByResId(R.string.device_limit_warning_subtitle)
                root.visibility = View.VISIBLE
            }
        } else {
            viewBinding.deviceLimitWarning.root.visibility = View.GONE
        }
    }

    private fun initViews(): RecyclerView {
        return viewBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(
                VerticalInnerSpacingDecorator(resources.getDimensionPixelSize(R.dimen.device_list_vertical_inner_space))
            )
        }
    }

    private fun initHeader() {
        viewBinding.headerLayout.apply {
            headerBackButton.setOnClickListener {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            headerTitleView.text = localizationHelper.getStringByResId(R.string.settings_devices_title_new)
        }
    }

    private fun initDeviceLimitTitle(size: Int) {
        // The device count is passed as a format argument to the localized title.
        val title = localizationHelper.getStringByResId(R.string.settings_device_limit_title, size)
        viewBinding.deviceLimitTextView.text = title
    }

    private fun showDevices(devices: List<DeviceInfoData>) {
        countDevices = devices.size
        // The current device id is read from a freshly built UILoggerEvent, so the adapter can
        // tell which entry is this device.
        val deviceId = UILoggerEvent.newBuilder().build().deviceId
        viewBinding.recyclerView.visibility = View.VISIBLE
        // A new adapter is created for every emitted list instead of updating the existing one.
        viewBinding.recyclerView.adapter = DeviceListAdapter(
            devices = devices,
            currentDeviceId = deviceId,
            listener = this
        )
    }

    override fun onDeviceRemoveClick(device: DeviceInfoData) {
        val removeDialog = DeviceRemoveDialog.newInstance(device)
        // The dialog is attached to the child fragment manager under a fixed tag.
        removeDialog.show(childFragmentManager, "FR_TAG_DI_CLEAR_STORAGE")
    }

    /**
     * Listener callback from DeviceRemoveDialog that starts the actual removal.
     */
    override fun onDialogRemoveClick(device: DeviceInfoData) {
        removeDevice(device)
    }

    private fun removeDevice(device: DeviceInfoData) {
        showShimmer()
        // Each call observes a new LiveData result. True reports the deletion to analytics and
        // shows a success toast, and false opens TryAgainDialog. The shimmer is hidden in both
        // cases.
        viewModel.removeDevice(device).observe(viewLifecycleOwner) {
            if (it) {
                analytics.sendDeleteDevice(device.description, device.device_id)
                UtilWithoutContext.showAppToast(
                    requireContext(),
                    localizationHelper.getStringByResId(R.string.device_list_remove_success)
                )
            } else {
                TryAgainDialog().show(childFragmentManager, EMPTY_TAG)
            }
            hideShimmer()
        }
    }

    /**
     * Container and shimmer visibility are always toggled opposite to each other, so only one is
     * visible at a time.
     */
    private fun hideShimmer() {
        viewBinding.container.visibility = View.VISIBLE
        viewBinding.shimmerView.visibility = View.GONE
        viewBinding.shimmerView.hideShimmer()
    }

    private fun showShimmer() {
        viewBinding.container.visibility = View.GONE
        viewBinding.shimmerView.visibility = View.VISIBLE
        viewBinding.shimmerView.showShimmer(true)
    }

    companion object {
        const val EMPTY_TAG = ""
        /**
         * Device count above which the warning banner is shown.
         */
        private const val MAX_DEVICE_LIST_SIZE = 5

        @JvmStatic
        fun newInstance() = DeviceListFragment()
    }
}
