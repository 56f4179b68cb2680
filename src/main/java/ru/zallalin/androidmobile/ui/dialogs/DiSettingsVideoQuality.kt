/*
 * Lets the user choose a video download quality of 1080p, 720p or 480p and reports the choice as
 * an Int to the parent fragment through OnQualitySelected. newInstance stores the current quality
 * string in the arguments. onCreateDialog maps that string to a radio id with getCurrentSelected
 * and checks that button. The group's change listener updates selectedQuality and logs each
 * recognised choice. The layout's save button hands selectedQuality to the listener before closing
 * the dialog.
 */
package ru.zallalin.androidmobile.ui.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.blockable.SampleElement
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLoggerable

/**
 * Quality is passed as the display string and mapped to a radio id; save reports a string resource
 * id or 0. The quality travels in the arguments and the listener is the parent fragment, so both
 * are found again when the system recreates the fragment.
 */
class DiSettingsVideoQuality : DialogFragment(){
    private var listener: OnQualitySelected? = null

    /**
     * Read from the arguments on each access; a missing value becomes an empty string, which
     * getCurrentSelected maps to 0.
     */
    private val quality: String
        get() = arguments?.getString(EXTRA_QUALITY).orEmpty()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Unlike the gender dialog, the activity is not tried, so hosting this dialog directly in
        // an activity leaves no listener and save only closes the dialog.
        listener = parentFragment as? OnQualitySelected
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let {
            val builder = AlertDialog.Builder(it)
            val example = View.inflate(requireContext(), R.layout.di_video_quality, null)
            val rbGroup = example.findViewById<RadioGroup>(R.id.radioGroup)
            var selectedQuality = getCurrentSelected(quality)
            rbGroup.check(selectedQuality)
            // Each recognised button stores its quality string resource id and logs a click; any
            // other id stores 0 and sends no event.
            rbGroup.setOnCheckedChangeListener { _, i ->
                when (i) {
                    R.id.quality_1080p -> {
                        selectedQuality = R.string.settings_app_title_quality_of_uploaded_videos_1080p
                        sendEvent(R.string.custom_element_attribute_download_quality_1080p, selectedQuality)
                    }
                    R.id.quality_720p -> {
                        selectedQuality = R.string.settings_app_title_quality_of_uploaded_videos_720p
                        sendEvent(R.string.custom_element_attribute_download_quality_720p, selectedQuality)
                    }
                    R.id.quality_480p ->{
                        selectedQuality = R.string.settings_app_title_quality_of_uploaded_videos_480p
                        sendEvent(R.string.custom_element_attribute_download_quality_480p, selectedQuality)
                    }
                    else -> selectedQuality = 0
                }
            }
            // The layout supplies both buttons, so each one must close the dialog itself.
            example.findViewById<ButtonCustomLoggerable>(R.id.btnCancel).setOnClickListener {
                dialog?.cancel()
            }
            example.findViewById<ButtonCustomLoggerable>(R.id.btn_save).setOnClickListener {
                listener?.selectedQuality(selectedQuality)
                dialog?.cancel()
            }
            builder.setView(example)
            builder.create()
        }?:throw IllegalStateException("Activity cannot be null")
    }

    private fun sendEvent(idAttr: Int, idText:Int){
        val element = SampleElement(type = getString(R.string.custom_element_type_radio_button), attribute = getString(idAttr), attributeIndex = null, attributeText = getString(idText))
        App.repo.postStatClick(element, referer_screen_info = App.referer_screen_info)
    }

    private fun getCurrentSelected(current: String): Int {
        // Matches against the localized titles, so the caller must pass the same resource string.
        // For example, the 720p title gives R.id.quality_720p, while any other text falls through
        // all three checks to 0.
        return if (current == getString(R.string.settings_app_title_quality_of_uploaded_videos_1080p)) {
           R.id.quality_1080p
        } else{
            if (current == getString(R.string.settings_app_title_quality_of_uploaded_videos_720p)) {
                R.id.quality_720p
            }else{
                if (current == getString(R.string.settings_app_title_quality_of_uploaded_videos_480p)) {
                    R.id.quality_480p
                }else 0
            }
        }
    }

    companion object {
        private const val EXTRA_QUALITY = "EXTRA_QUALITY"

        /**
         * Only the quality is stored here; the listener is found in onAttach, not passed in.
         */
        fun newInstance(quality: String) =
            DiSettingsVideoQuality().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_QUALITY, quality)
                }
            }
    }
}
