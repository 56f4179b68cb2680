/*
 * Builds an app settings screen at runtime and shows how external storage is split between this
 * app's files and everything else. onViewCreated fetches shared preferences first, then lets the
 * inner builder add a network section and a download-and-storage section to the main block, and
 * only then fills the storage figures, whose views come from that section. The builder's controls
 * write preferences or open dialogs on the child fragment manager. Those dialogs call back through
 * selectedQuality and onDiClearStorageConfirm, and the second deletes stored files and their
 * preference records, then redraws the figures a second later.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatTextView

import com.jaredrummler.android.device.DeviceName

import java.io.File

import kotlin.math.roundToInt

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.SwitchCustomLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.TextViewLoggerable
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.SharedPrefCustom
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.ui.dialogs.DiClearStorageConfirm
import ru.zallalin.androidmobile.ui.dialogs.DiClearStorageConfirmNew
import ru.zallalin.androidmobile.ui.dialogs.DiSettingsVideoQuality
import ru.zallalin.androidmobile.ui.dialogs.OnQualitySelected
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag
import ru.zallalin.androidmobile.utils.SettingsMenuBuilder
import ru.zallalin.androidmobile.utils.UtilWithoutContext.availableExternalMemorySize
import ru.zallalin.androidmobile.utils.UtilWithoutContext.dirSize
import ru.zallalin.androidmobile.utils.UtilWithoutContext.getHumanReadableSize
import ru.zallalin.androidmobile.utils.UtilWithoutContext.totalExternalMemorySize

class SettingsAppFragment : FrBasic(), OnQualitySelected, DiClearStorageConfirm.DiClearStorageConfirmListener  {
    /**
     * Set in onViewCreated before the builder runs; the network switch reads it while building, so
     * touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var sp: SharedPrefCustom
    companion object {
        fun newInstance() : SettingsAppFragment = SettingsAppFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings_app, container, false)
    }

    override fun getCurrentEnumFragmentTag(): EnumFragmentTag {
        return EnumFragmentTag.FR_SETTINGS_APP
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sp = App.getSp()
        screenInfo = ScreenInfo(EnumScreenType.SETTINGS, EnumScreenAttribute.SETTINGS_APP.nameString, App.getReferer_screen_info())

        val llMain = view.findViewById<LinearLayoutLoggerable>(R.id.ll_main_block)
        // Must come after sp is set and before showHumanDiskSizes, because the storage texts, bars
        // and clear button it looks up exist only once this view is added to llMain.
        val buiderSettingsView = SettingsAppBuilder().buildView()
        llMain.addView(buiderSettingsView)
        fillHeader()
        // False means the app's files directory is really measured rather than reported as empty.
        showHumanDiskSizes(false)
    }

    private fun setDeviceName(textNameDevice: AppCompatTextView) {
        // The device name library is initialised with the fragment's context before asking it for
        // the consumer-facing device name.
        DeviceName.init(context)
        textNameDevice.text = DeviceName.getDeviceName()
    }

    private fun fillHeader() {
        requireView().findViewById<AppCompatTextView>(R.id.title_text_view).setText(R.string.settings_app_title)
        requireView().findViewById<ImageButtonLoggerable>(R.id.back_button).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    /**
     * Inner so that its blocks can reach the fragment's sp, getString and childFragmentManager;
     * mainLayout is created once at construction and each block is appended to it in call order.
     */
    inner class SettingsAppBuilder : SettingsMenuBuilder(context) {
        private val mainLayout:LinearLayout = buildMainContainer()

        private fun buildNetworkBlock() {
            var linearLayout = getTitleBlock(R.string.settings_app_title_network)
            mainLayout.addView(linearLayout)

            linearLayout =  getSwitchBlock(R.string.mobile_data_usage_title)
            val swMobile = linearLayout.findViewById<SwitchCustomLoggerable>(R.id.item_switch)
            swMobile.element?.elementName = getString(R.string.custom_element_attribute_mobile_data)
            swMobile.element?.elementText = getString(R.string.mobile_data_usage_title)
            // The stored value is applied before the listener is attached, so setting the initial
            // state does not write it straight back.
            swMobile.isChecked = sp.isMobileTrafficAvailable
            swMobile.setOnCheckedChangeListener{ _: CompoundButton, isChecked: Boolean ->
                sp.setIsMobileTrafficAvailable(isChecked)
            }
            mainLayout.addView(linearLayout)
        }

        private fun buildDownloadBlock(){
            var linearLayout = getTitleBlock(R.string.settings_app_title_download_and_store)
            mainLayout.addView(linearLayout)

            linearLayout = getSwitchBlock(R.string.settings_app_title_download_from_wifi)
            val swDownloadWF = linearLayout.findViewById<SwitchCustomLoggerable>(R.id.item_switch)
            swDownloadWF.element?.elementName = getString(R.string.custom_element_attribute_wifi_only)
            swDownloadWF.element?.elementText = getString(R.string.settings_app_title_download_from_wifi)

            swDownloadWF.setOnCheckedChangeListener{ _: CompoundButton, _: Boolean ->
                println("////////?swDownloadWF")
            }
            mainLayout.addView(linearLayout)
            linearLayout = getTextWithIconBlock( R.string.settings_app_title_quality_of_uploaded_videos,
                R.string.settings_app_title_quality_of_uploaded_videos_1080p)
            val loggerTxt = linearLayout.findViewById<TextViewLoggerable>(R.id.txt_open_di)
            loggerTxt.element.elementName = getString(R.string.custom_element_attribute_download_quality)
            // The logged element text is captured from the label as it reads at build time.
            loggerTxt.element.elementText = loggerTxt.text.toString()
            loggerTxt.setOnClickListener{
                // On this fragment's child fragment manager, so the dialog finds this fragment
                // again as its listener when the system makes it again.
                val transaction = childFragmentManager.beginTransaction()
                val dialog = DiSettingsVideoQuality.newInstance(
                    requireView().findViewById<TextViewLoggerable>(R.id.txt_open_di).text.toString())
                dialog.show(transaction, "FR_TAG_DI_QUALITY_VIDEO")
            }
            mainLayout.addView(linearLayout)
           linearLayout = getProgressBlock()
            val progressLayout = linearLayout.findViewById<AppCompatTextView>(R.id.text_title_block)
            // The progress block's title shows the device name instead of a fixed string.
            setDeviceName(progressLayout)

            linearLayout.findViewById<ButtonCustomLoggerable>(R.id.btnClearStore).setOnClickListener{
                // On this fragment's child fragment manager, so the dialog finds this fragment
                // again as its listener when the system makes it again.
                val transaction = childFragmentManager.beginTransaction()
                val dialog = DiClearStorageConfirmNew()
                dialog.show(transaction, "FR_TAG_DI_CLEARE_STORAGE")
            }
            mainLayout.addView(linearLayout)
        }

        /**
         * Network is built before download, which fixes their order on screen.
         */
        public override fun buildView(): View {
            buildNetworkBlock()
            buildDownloadBlock()

            return mainLayout
        }
    }

    /**
     * Receives a string resource id from the quality dialog and only updates the label; nothing is
     * stored here.
     */
    override fun selectedQuality(res: Int) {
        val loggerTxt = requireView().findViewById<TextViewLoggerable>(R.id.txt_open_di)
        loggerTxt.text = getString(res)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    private fun getApkSize(): Long {
        val appInfo = requireContext().packageManager.getApplicationInfo(requireActivity().packageName, 0)
        return File(appInfo.publicSourceDir).length()
    }

    /**
     * With total 64 GB, free 24 GB and app files 4 GB: used is 40 GB, the used text shows 36 GB,
     * the used bar gets 36*100/64 = 56 and the start bar 40*100/64 = 62.5, which rounds to 63, so
     * the app's share is drawn stacked above the rest.
     */
    private fun showHumanDiskSizes(afterClean: Boolean) {
        val filesDir = File(requireActivity().getExternalFilesDir(null).toString() + File.separator)
        // afterClean skips the directory walk and reports the app's files as zero.
        val startStore = if (afterClean) 0L else dirSize(filesDir)
        val freeStore = availableExternalMemorySize
        val totalSize = startStore + freeStore
        val total = totalExternalMemorySize
        val used = total - freeStore

        requireView().findViewById<AppCompatTextView>(R.id.txtStartStore)
            .text = getString(R.string.settings_title_start_store, if (startStore > 0) getHumanReadableSize(startStore) else getString(R.string.storage_size_empty))

        requireView().findViewById<AppCompatTextView>(R.id.txtFreeStore)
            .text = getString(R.string.settings_title_free_store, getHumanReadableSize(freeStore))

        requireView().findViewById<AppCompatTextView>(R.id.txtUsedStore)
            .text = getString(R.string.settings_title_used_store, getHumanReadableSize((used-startStore)))
        // Percentages are taken out of total; when startStore plus free space is zero, only the
        // start bar is reset.
        if (totalSize > 0) {
            val pcUsed = ((used-startStore)*100f/total.toFloat()).roundToInt()
            val pcStart = (used*100f/total.toFloat()).roundToInt()
            requireView().findViewById<ProgressBar>(R.id.progressBar_used).progress = pcUsed
            requireView().findViewById<ProgressBar>(R.id.progressBar_start).progress = pcStart
        } else {
            requireView().findViewById<ProgressBar>(R.id.progressBar_start).progress = 0
        }

        // Hidden whenever there is nothing of the app's to clear, so it disappears after a clean.
        requireView().findViewById<ButtonCustomLoggerable>(R.id.btnClearStore).visibility = if(startStore <= 0) View.GONE else View.VISIBLE

    }

    override fun onDiClearStorageConfirm() {
        try {
            val files = requireActivity().getExternalFilesDir(null)
            if (files != null && files.isDirectory) {
                // Only the direct children of the external files directory are visited, and each
                // one's three preference records keyed by its name are removed before the file
                // itself.
                for (file in files.listFiles()) {
                    val fileName = file.name
                    sp.removeFileDmId(fileName)
                    sp.removeFileDmIdForStat(fileName)
                    sp.removeFileProductData(fileName)
                    file.delete()
                }
            }
        } catch (e: Exception) {
            // Any exception ends the loop where it happened; it is logged and the method still
            // goes on to remove downloads.
            Log.e("onDiClearStorageConfirm", e.message, e)
        }
        // Runs whether or not the deletion loop finished.
        App.getDownloadManager().removeAllDownloads()

        // Sizes are refreshed a second later, after the removals have had time to land. The
        // Handler binds to the thread's looper, and the callback skips the refresh if the view is
        // gone by then.
        Handler().postDelayed({
        // Passing true reports the app's files as zero, which also hides the clear button.
        if (view != null) showHumanDiskSizes(true)
        }, 1000)
        // Set at once, before the delayed refresh runs, with an empty Intent.
        requireActivity().setResult(1004, Intent())
    }
}
