package ru.zallalin.androidmobile.ui.activities.settings.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.databinding.DiGenderBinding
import ru.zallalin.androidmobile.ui.activities.DialogFragmentBasic
import ru.zallalin.androidmobile.ui.activities.settings.account.userdata.Gender

/**
 * Диалоговое окно выбора пола пользователя.
 *
 * The current gender travels in the arguments and the listener is the parent fragment, so both
 * are found again when the system recreates the fragment.
 */
class DiSettingsGender : DialogFragmentBasic() {

    private val viewBinding: DiGenderBinding by viewBinding(createMethod = CreateMethod.INFLATE)

    private var listener: OnGenderSelected? = null

    private val currentGender: Gender?
        get() = arguments?.getParcelable(EXTRA_GENDER)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = parentFragment as? OnGenderSelected
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Создание диалогового окна для выбора пола пользователя.
     * Инициализация view, кнопок и обработчиков событий для UI.
     *
     * @throws IllegalStateException Если текущая активность == null при создании диалогового окна.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Holds the localized label of the current choice; the save button reports this text, not
        // a radio button id.
        var gender: String? = null

        val dialog = activity?.let { activity ->
            val radioGroup = viewBinding.radioGroup

            // Starts at the label of the current gender, matching isCheck(), which falls back to female when
            // no gender is known, so saving without touching the group still reports a value.
            gender = localizationHelper.getStringByResId(
                if (currentGender == Gender.MALE) R.string.settings_di_gender_male
                else R.string.settings_di_gender_female
            )
            // The initial check is set before the listener is attached, so it does not fire the
            // change callback.
            radioGroup.check(isCheck())
            radioGroup.setOnCheckedChangeListener { _, selectedId ->
                gender = when (selectedId) {
                    R.id.female -> localizationHelper.getStringByResId(R.string.settings_di_gender_female)

                    R.id.male -> localizationHelper.getStringByResId(R.string.settings_di_gender_male)

                    else -> localizationHelper.getStringByResId(R.string.settings_di_gender_female)
                }
            }

            viewBinding.btnCancel.setOnClickListener {
                // Cancel closes the dialog without notifying the listener.
                this@DiSettingsGender.dialog?.cancel()
            }

            viewBinding.btnSave.setOnClickListener {
                // The listener receives the localized label, so it depends on the current language
                // rather than on the Gender enum.
                gender?.let { gender -> listener?.selectedGender(gender) }
                this@DiSettingsGender.dialog?.cancel()
            }

            AlertDialog
                .Builder(requireContext())
                .setView(viewBinding.root)
                .create()
        }

        // Without an attached activity no dialog is built and creation fails with
        // IllegalStateException.
        return dialog
            ?: throw IllegalStateException("Activity cannot be null")
    }

    /**
     * Метод для получения состояния выбранного пола в Radio Group.
     * Определяет id Radio Button,
     * который будет отображаться как выбранный в диалоговом окне пола.
     */
    private fun isCheck() = when (currentGender) {
        // A null or unlisted gender selects female, the same default as the gender text.
        Gender.FEMALE -> R.id.female
        Gender.MALE -> R.id.male
        else -> R.id.female
    }

    companion object {
        private const val EXTRA_GENDER = "EXTRA_GENDER"

        fun newInstance(currentGender: Gender?) =
            DiSettingsGender().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_GENDER, currentGender)
                }
            }
    }
}
