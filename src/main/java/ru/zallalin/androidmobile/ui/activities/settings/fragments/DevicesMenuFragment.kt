/*
 * Shows the devices block of the settings screen, where two rows open the device list and the TV
 * code login screens, and a subtitle shows how many devices are registered against a limit of
 * five. onViewCreated wires both click listeners, then asks the activity-scoped view model for the
 * list and observes its LiveData for the view's lifetime. Each emission hides the subtitle for a
 * null or empty list, or shows a count line that turns into a yellow warning text once the count
 * passes the limit.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentDevicesMenuBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.devices.DeviceListActivity
import ru.zallalin.androidmobile.ui.activities.devices.viewmodels.DeviceListViewModel
import ru.zallalin.androidmobile.ui.activities.settings.SettingsTvCodeLoginActivity

class DevicesMenuFragment : Fragment(R.layout.fragment_devices_menu) {

    private val viewBinding: FragmentDevicesMenuBinding by viewBinding(CreateMethod.BIND)
    /**
     * Scoped to the host activity, so the list and its request outlive this fragment's view and
     * are shared with anything else using that activity's model.
     */
    private val viewModel: DeviceListViewModel by activityViewModels()

    companion object {
        // Serves both as the threshold in showDevices and as the second format argument of the
        // normal subtitle.
        private const val EXTRA_MAX_COUNT_DEVICE = 5

        fun newInstance(): DevicesMenuFragment {
            return DevicesMenuFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDeviceMenu()
        setTvLogin()
        loadDevices()
    }

    private fun setDeviceMenu() {
        view?.rootView?.visibility = View.VISIBLE
        viewBinding.devicesItem.setOnClickListener {
            startActivity(
                DeviceListActivity.newIntent(requireContext()),
            )
        }
    }

    private fun setTvLogin() {
        viewBinding.enteringQrTvItem.setOnClickListener {
            startActivity(
                SettingsTvCodeLoginActivity.newIntent(requireContext()),
            )
        }
    }

    private fun loadDevices() {
        // The request is made before observing; the observer still receives the value because
        // LiveData delivers its latest value once the observer becomes active.
        viewModel.requestDeviceList()
        viewModel.deviceList.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty()) {
                showEmptyView()
            } else {
                showDevices(it.size)
            }
        }
    }

    private fun showEmptyView() {
        viewBinding.devicesCountTitle.isVisible = false
    }

    /**
     * Only called with the size of a non-empty list, so listSize is never null in practice; a null
     * would fail the check below and fall to the normal subtitle.
     */
    private fun showDevices(listSize: Int?) {
        with(viewBinding) {
            devicesCountTitle.isVisible = true
            // With 6 devices, 6 > 5 selects the warning string with no arguments in yellow; with 5
            // devices the normal string gets (5, 5) in grey.
            if (listSize?.let { it > EXTRA_MAX_COUNT_DEVICE } == true) {
                devicesCountTitle.text = localizationHelper.getStringByResId(
                    R.string.settings_device_list_count_subtitle_max,
                )

                devicesCountTitle.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.systemYellow100),
                )
            } else {
                devicesCountTitle.text = localizationHelper.getStringByResId(
                    R.string.settings_device_list_count_subtitle,
                    listSize,
                    EXTRA_MAX_COUNT_DEVICE,
                )

                devicesCountTitle.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.grey30),
                )
            }
        }
    }
}
