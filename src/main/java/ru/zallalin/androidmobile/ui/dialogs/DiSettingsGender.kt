/*
 * Lets the user pick male or female in a custom layout and hands the chosen display string to
 * OnGenderSelected on save. onAttach looks up the listener and onDetach drops it, so the listener
 * is only set while the fragment is attached. onCreateDialog preselects a button from the stored
 * account gender via isCheck. A change listener then keeps selectedGender in step with the group
 * and logs each change as a radio button click. The layout's own cancel and save buttons close the
 * dialog, because the builder is given no buttons.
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
 * The listener is the parent fragment, or else the activity, so a system-recreated instance finds
 * it again.
 */
class DiSettingsGender : DialogFragment(){
    private var listener: OnGenderSelected? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = parentFragment as? OnGenderSelected ?: context as? OnGenderSelected
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing it keeps the detached fragment from holding on to its host.
        listener = null
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let {
            val builder = AlertDialog.Builder(it)
            // The root is null because the dialog view has no parent yet, which is why the
            // InflateParams lint warning is suppressed.
            val example = View.inflate(requireContext(), R.layout.di_gender, null)
            val rbGroup = example.findViewById<RadioGroup>(R.id.radioGroup)
            // Starts from the preselected value so saving without touching the group still
            // reports what was shown.
            var selectedGender = getString(if (isCheck() == R.id.male) R.string.settings_di_gender_male else R.string.settings_di_gender_female)
            rbGroup.check(isCheck())
            rbGroup.setOnCheckedChangeListener { _, i ->
                when (i) {
                    R.id.male -> {
                        selectedGender = getString(R.string.settings_di_gender_male)
                        sendEvent(R.string.custom_element_attribute_male, R.string.settings_di_gender_male)
                    }
                    R.id.female ->{
                        selectedGender = getString(R.string.settings_di_gender_female)
                        sendEvent(R.string.custom_element_attribute_female, R.string.settings_di_gender_female)
                    }
                    else ->{
                        selectedGender = getString(R.string.settings_di_gender_female)
                        sendEvent(R.string.custom_element_attribute_female, R.string.settings_di_gender_female)
                    }
                }
            }
            example.findViewById<ButtonCustomLoggerable>(R.id.btnCancel).setOnClickListener {
                dialog?.cancel()
            }
            example.findViewById<ButtonCustomLoggerable>(R.id.btn_save).setOnClickListener {
                // Reports the localized display string for the choice, then closes the dialog.
                listener?.selectedGender(selectedGender)
                dialog?.cancel()
            }
            builder.setView(example)
            builder.create()
        }?:throw IllegalStateException("Activity cannot be null")
    }

    // Preselects the stored gender; anything other than male falls back to female
    private fun isCheck():Int{
        val sp = App.sp
        val gender = sp.getAccountGender()
        return if(gender!=""){
            if(gender == getString(R.string.custom_element_attribute_male)){
                R.id.male
            }else R.id.female
        }else{
            R.id.female
        }
    }

    private fun sendEvent(idAttr: Int, idText:Int){
        val element = SampleElement(type = getString(R.string.custom_element_type_radio_button), attribute = getString(idAttr), attributeIndex = null, attributeText = getString(idText))
        // Logs without a block, unlike the download popup's clicks; the element text is the
        // localized label.
        App.repo.postStatClick(element, referer_screen_info = App.referer_screen_info)
    }
}
