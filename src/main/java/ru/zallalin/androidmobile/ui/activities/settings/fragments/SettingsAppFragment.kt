/*
 * Shows the app settings screen. Two switches read and write shared preference flags directly. A
 * label shows the download quality held in the activity-scoped view model. A storage block shows
 * how much external storage the downloads use and offers a button to clear them. Quality selection
 * is handed to the host through the listener captured in onAttach. Clearing runs through a
 * confirmation dialog; the view model's clearDownloads result then redraws the storage block with
 * zero used space and sets an activity result.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.settings.VideoTrackItem
import ru.zallalin.androidmobile.databinding.FragmentSettingsAppBinding
import ru.zallalin.androidmobile.downloadTracker
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.sharedPrefs
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.dialogs.DiClearStorageConfirm
import ru.zallalin.androidmobile.ui.activities.settings.viewmodels.AppSettingsViewModel

class SettingsAppFragment : FragmentLoggerable(R.layout.fragment_settings_app) {
    interface ISettingsAppFragmentListener {
        fun onDownloadQualitySelection()
    }

    /**
     * Set only when the attached context implements the interface; otherwise tapping the quality
     * row does nothing.
     */
    private var listener: ISettingsAppFragmentListener? = null

    private val viewBinding: FragmentSettingsAppBinding by viewBinding(CreateMethod.BIND)
    /**
     * Shared with the host activity, so a quality chosen outside this fragment updates the label
     * here.
     */
    private val viewModel: AppSettingsViewModel by activityViewModels()

    private val sp = sharedPrefs

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ISettingsAppFragmentListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
            ScreenInfo.ScreenType.SETTINGS,
            ScreenInfo.ScreenAttribute.SETTINGS_APP,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fillHeader()

        initNetworkBlock()
        initDownloadsBlock()
        initStorageBlock()
    }

    private fun fillHeader() = with(viewBinding.header) {
        headerTitleView.setTextLocalized(R.string.settings_app_title)
        headerBackButton.setOnClickListener { vButton -> activity?.onBackPressedDispatcher?.onBackPressed() }
    }

    private fun initNetworkBlock() = with(viewBinding) {
        // The saved state is applied before the listener is attached, so restoring it does not
        // write the preference back.
        networkSwitch.isChecked = sp.isMobileTrafficPlaybackAvailable
        networkSwitch.setOnCheckedChangeListener { _, isChecked ->
            sp.setIsMobileTrafficPlaybackAvailable(isChecked)
        }
    }

    private fun initDownloadsBlock() = with(viewBinding) {
        // Same order as the network switch: state first, then the listener.
        downloadsSwitch.isChecked = sp.isMobileTrafficDownloadNotAvailable
        downloadsSwitch.setOnCheckedChangeListener { _, isChecked ->
            sharedPrefs.setIsMobileTrafficDownloadNotAvailable(isChecked)
        }

        val downloadsLabelView = downloadsQuality.downloadsLabelView
        // Tied to the view lifecycle, so updates stop when the view is destroyed. A null item
        // hides the label and empties its text.
        viewModel.downloadQuality.observe(viewLifecycleOwner) { qualityItem ->
            if (qualityItem == null) {
                downloadsLabelView.visibility = View.GONE
                downloadsLabelView.text = ""
            } else {
                downloadsLabelView.visibility = View.VISIBLE
                downloadsLabelView.text = createCorrectQualityLabel(qualityItem)
            }
        }
        downloadsQuality.downloadsMainLayout.setOnClickListener {
            listener?.onDownloadQualitySelection()
        }
    }

    /**
     * Produces "<localized title> (<label>)" from the item's title resource and its label.
     */
    private fun createCorrectQualityLabel(qualityItem: VideoTrackItem): String {
        return "${localizationHelper.getStringByResId(qualityItem.titleResId)} (${qualityItem.label})"
    }

    private fun initStorageBlock() {
        showHumanDiskSizes(false)
        initBtnClearStore()
    }

    /**
     * When afterClean is true, the used size is taken as 0 and downloadTracker is not queried.
     * Multiplying by 100 before the integer division keeps the percent whole: for example, 2 GB
     * used of 8 GB gives 200 / 8 = 25. A total of 0 yields 0 and avoids a division by zero.
     */
    private fun showHumanDiskSizes(afterClean: Boolean) = with(viewBinding.storageViewInclude) {
        val allDownloadsSize = if (afterClean) 0L else downloadTracker.getAllDownloadsSize()
        val totalExternalMemorySize = UtilWithoutContext.getTotalExternalMemorySize()
        val percentProgress = if (totalExternalMemorySize > 0)
            (100 * allDownloadsSize / totalExternalMemorySize).coerceIn(0L, 100L)
        else 0L
        progressBarUsed.progress = percentProgress.toInt()
        txtUsedStore.text = localizationHelper.getStringByResId(
            R.string.settings_title_used_store,
            UtilWithoutContext.getHumanReadableSize(allDownloadsSize),
            UtilWithoutContext.getHumanReadableSize(totalExternalMemorySize)
        )
        // With nothing downloaded there is nothing to clear, so the button is hidden.
        btnClearStore.visibility = if (allDownloadsSize > 0) View.VISIBLE else View.GONE
    }

    private fun initBtnClearStore() = with(viewBinding.storageViewInclude) {
        btnClearStore.setOnClickListener { view ->
            // сначала подтверждение
            val dlg = DiClearStorageConfirm(object : DiClearStorageConfirm.DiClearStorageConfirmListener {
                override fun onDiClearStorageConfirm() {
                    // удаляем загрузки
                    viewModel.clearDownloads().observe(viewLifecycleOwner) { isCleared ->
                        // показываем, что очищено и процент заполнения
                        showHumanDiskSizes(true)
                        // Sets result code 1004 with an empty Intent on the host activity, if one
                        // is attached.
                        activity?.setResult(1004, Intent())
                    }
                }
            })
            // Shown through the activity's fragment manager under a fixed tag.
            dlg.show(requireActivity().supportFragmentManager, "FR_TAG_DI_CLEAR_STORAGE")
        }
    }

    companion object {
        /**
         * Takes no arguments, so the fragment carries no Bundle state.
         */
        fun newInstance(): SettingsAppFragment {
            return SettingsAppFragment()
        }
    }
}
