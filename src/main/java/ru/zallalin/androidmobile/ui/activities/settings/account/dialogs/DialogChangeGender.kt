/*
 * Shows a bottom sheet where the user picks a gender from three radio buttons and reports the
 * choice to a host when saved. newInstance stores the current Gender in the arguments bundle, the
 * currentGender getter reads it back, and onViewCreated checks the matching button. Each radio
 * click records a localized label string in genderIdRes. The save button then forwards that string
 * to the Listener found during onAttach and dismisses the sheet.
 */
package ru.zallalin.androidmobile.ui.activities.settings.account.dialogs

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.databinding.FragmentModalBottomSheetChangeGenderBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.BottomSheetDialogExpandedFragment
import ru.zallalin.androidmobile.ui.activities.settings.account.userdata.Gender

class DialogChangeGender : BottomSheetDialogExpandedFragment(R.layout.fragment_modal_bottom_sheet_change_gender) {
    interface Listener {
        /**
         * Receives the localized label of the chosen option, not a Gender value.
         */
        fun selectedGender(genderIdRes: String)
    }

    private val viewBinding by viewBinding<FragmentModalBottomSheetChangeGenderBinding>(CreateMethod.BIND)

    private var listener: Listener? = null

    /**
     * Stays null until one of the radio buttons is clicked.
     */
    private var genderIdRes: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        }
        // Checked after the context, so a parent fragment that implements Listener overwrites a
        // context listener and wins.
        if (parentFragment is Listener) {
            listener = parentFragment as? Listener
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the sheet keeps no reference to its host once detached.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analytics.sendPopupView(LoggerableUtils.getElementBlock(view))
        viewBinding.closeButton.setOnClickListener { dismiss() }
        setDialogBackground()
        setCheckButton()
        setButtonsListeners()
        viewBinding.buttonSave.setOnClickListener {
            // The sheet is dismissed either way, but the listener is called only if a button was
            // clicked. Saving straight away with the preselected option reports nothing.
            genderIdRes?.let { listener?.selectedGender(it) }
            dismiss()
        }
    }

    private fun setButtonsListeners() {
        viewBinding.radioButtonFemale.setOnClickListener {
            // Each click tags the button's analytics element with the true-result action before it
            // records that option's label.
            viewBinding.radioButtonFemale.element?.setAction(getString(R.string.enum_action_result_true))
            genderIdRes = localizationHelper.getStringByResId(R.string.settings_di_gender_female)
        }
        viewBinding.radioButtonMale.setOnClickListener {
            viewBinding.radioButtonMale.element?.setAction(getString(R.string.enum_action_result_true))
            genderIdRes = localizationHelper.getStringByResId(R.string.settings_di_gender_male)
        }
        viewBinding.radioButtonNotSelected.setOnClickListener {
            viewBinding.radioButtonNotSelected.element?.setAction(getString(R.string.enum_action_result_true))
            genderIdRes = localizationHelper.getStringByResId(R.string.settings_di_gender_not_selected)
        }
    }

    private fun setCheckButton() {
        // A null Gender, or any value other than MALE and FEMALE, checks the not-selected option.
        // For example, newInstance(null) opens with that option checked.
        when (currentGender) {
            Gender.MALE -> viewBinding.radioButtonMale.isChecked = true
            Gender.FEMALE -> viewBinding.radioButtonFemale.isChecked = true
            else -> viewBinding.radioButtonNotSelected.isChecked = true
        }
    }

    private val currentGender: Gender?
        get() {
            // Returns null when the dialog has no arguments or the key holds no value.
            arguments?.let { arguments ->
                return arguments.getParcelable(EXTRA_CURRENT_GENDER)
            }
            return null
        }

    private fun setDialogBackground() {
        // Non-tablet configurations use the half-rounded background, and tablets use the fully
        // rounded one.
        if (!resources.getBoolean(R.bool.is_tablet)) {
            viewBinding.container.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bottom_sheet_dialog_background_halfrounded_big_dark)
        } else {
            viewBinding.container.background = ContextCompat.getDrawable(requireContext(), R.drawable.bottom_sheet_dialog_background_rounded_big_dark)
        }
    }

    companion object {
        const val TAG = "DialogChangeGender"
        private const val EXTRA_CURRENT_GENDER = "EXTRA_CURRENT_GENDER"
        fun newInstance(gender: Gender?): DialogChangeGender {
            val dialog = DialogChangeGender()
            val args = Bundle()
            // A null gender is stored as null, and currentGender later reads it back as null.
            args.putParcelable(EXTRA_CURRENT_GENDER, gender)
            dialog.arguments = args
            return dialog
        }
    }
}
