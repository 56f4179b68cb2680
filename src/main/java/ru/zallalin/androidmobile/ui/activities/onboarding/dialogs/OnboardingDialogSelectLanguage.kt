/*
 * Shows a dialog that lists the available interface languages as radio buttons and preselects the
 * locale observed from the view model. Save compares the checked language with that locale. Only
 * when they differ does it set the new interface locale in a lifecycle coroutine and then notify
 * the optional listener. Cancel and Save both close the dialog.
 */
package ru.zallalin.androidmobile.ui.activities.onboarding.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.RadioButtonLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.getElementBlock
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.utils.viewmodels.BaseViewModel

/**
 * The listener is optional and is called only after a different locale has been set.
 */
class OnboardingDialogSelectLanguage(private val listener: IDialogSelectLanguageListener? = null) :
    DialogFragment(R.layout.di_onboarding_language_selection) {

    private val viewModel by viewModels<BaseViewModel>()


    interface IDialogSelectLanguageListener {
        fun onLanguageChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Onboarding_DialogStyle)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.sendPopupView(view.getElementBlock())
        // All setup runs inside the observer, so the preselected button and the comparison on save
        // both use the locale value that was delivered.
        viewModel.locale.observe(viewLifecycleOwner) { locale ->
            val languages = LocalizationHelper.getAvailableInterfaceLanguages()
            val group = view.findViewById<RadioGroup>(R.id.languages_radiogroup)
            // Button ids are generated at runtime, so this map is the only way to turn the checked
            // id back into a language.
            val languagesIds: HashMap<Int, LocalizationHelper.LocalizationLanguage> = HashMap()
            // This stays -1 when no language equals the locale, and RadioGroup.check(-1) then
            // leaves no button checked.
            var selectedId = -1

            languages.forEachIndexed { index, value ->
                val radioButton: RadioButtonLoggerable = ((LayoutInflater.from(context).inflate(
                    R.layout.rv_item_onboarding_interface_language_selection,
                    group,
                    false
                ) as RadioButtonLoggerable))
                radioButton.text = value.title
                // A unique generated id lets checkedRadioButtonId be looked up in languagesIds.
                radioButton.id = View.generateViewId()
                if (value == locale) selectedId = radioButton.id
                languagesIds[radioButton.id] = value
                // This tags the analytics element with the button's position and title, for
                // example index 0 for the first listed language. Nothing is tagged when element is
                // null.
                radioButton.element?.updateParams(index = index, attribute = value.title)
                group.addView(radioButton)
            }
            group.check(selectedId)

            val cancelButton =
                view.findViewById<ButtonCustomLocalizedLoggerable>(R.id.cancel_button)
            cancelButton.setOnClickListener {
                dismiss()
            }
            val saveButton = view.findViewById<ButtonCustomLocalizedLoggerable>(R.id.save_button)
            saveButton.setOnClickListener {
                // When no button is checked, checkedRadioButtonId is -1 and the lookup yields
                // null.
                val selectedLocale = languagesIds[group.checkedRadioButtonId]
                // Choosing the already active language skips the coroutine and just closes the
                // dialog.
                if (selectedLocale != locale) {
                    lifecycleScope.launch {
                        localizationHelper.setAppInterfaceLocale(selectedLocale)
                        // The listener runs in the same coroutine, so it fires only after
                        // setAppInterfaceLocale has returned.
                        listener?.onLanguageChanged()
                    }
                }
                // The dialog is dismissed whether or not the locale changed.
                dismiss()
            }
        }
    }
}
