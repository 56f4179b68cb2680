/*
 * Runs a settings screen for changing the password. Three password fields are checked locally when
 * they lose focus and when the user saves. Only when all three pass is the request sent through
 * the activity-scoped AppSettingsViewModel. Its LiveData answer is handed to onValidationResult,
 * which either confirms success and leaves the screen or puts an error on one field. All listeners
 * are attached in onViewCreated, so every handler runs against an existing view binding.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.android.textinputlayoutcustom.TextInputLayoutCustom
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.TextInputLoggerable
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentChangePasswordBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.viewmodels.AppSettingsViewModel
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.PasswordValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult

class SettingsChangePassFragment :
    FragmentLoggerable(R.layout.fragment_change_password),
    IValidationServerResult<EnumServerResponse> {
    companion object {
        fun newInstance(): SettingsChangePassFragment {
            return SettingsChangePassFragment()
        }

        private const val TAG = "SettingsChangePassFragment"
    }

    private val viewBinding: FragmentChangePasswordBinding by viewBinding(CreateMethod.BIND)
    /**
     * Scoped to the activity, so the hosting activity and its other fragments share this instance
     * and its pending requests.
     */
    private val viewModel: AppSettingsViewModel by activityViewModels()

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
                ScreenInfo.ScreenType.SETTINGS,
                ScreenInfo.ScreenAttribute.SETTINGS_CHANGE_PASSWORD
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillHeader()
        fillBody()
    }

    private fun fillHeader() {
        viewBinding.headerLayout.apply {
            backButton.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            okButton.setOnClickListener {
                onSaveClick()
            }
        }
    }

    private fun fillBody() {
        viewBinding.baseLayout.apply {
            btnSave.setOnClickListener {
                onSaveClick()
            }
            editOldPassword.setValidator(PasswordValidator())
            editNewPassword.setValidator(PasswordValidator())
            editNewPassword2.setValidator(PasswordValidator())

            /* проверяем поле при потере фокуса, только если этот фрагмент был верхним в стеке */
            val fragmentStack = requireActivity().supportFragmentManager.fragments
            // Captured once while the body is filled, not when focus later changes. The focus
            // checks below run only if this fragment was last in the activity's fragment list at
            // that moment.
            val lastFragment = fragmentStack.lastOrNull()
            editOldPassword.setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus && lastFragment == this@SettingsChangePassFragment) {
                    checkPass(editOldPassword)
                }
            }
            editNewPassword.setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus && lastFragment == this@SettingsChangePassFragment) {
                    checkPass(editNewPassword)
                }
            }
            editNewPassword2.setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus && lastFragment == this@SettingsChangePassFragment) {
                    checkPass(editNewPassword2)
                }
            }
        }
    }

    private fun onSaveClick() {
        viewBinding.baseLayout.apply {
            // Clearing every error first means a field that now passes does not keep a message
            // from an earlier attempt.
            editOldPassword.setError(null)
            editNewPassword.setError(null)
            editNewPassword2.setError(null)

            // Boolean and is not short-circuiting, so all three checks run and each invalid field
            // shows its own error, not just the first one.
            val isCorrect = checkPass(editOldPassword) and
                    checkPass(editNewPassword) and
                    checkPass(editNewPassword2)
            if (isCorrect) {
                viewModel
                    .putAuthChangePass(
                        password = editOldPassword.text,
                        newPassword = editNewPassword.text
                    )
                    .observe(viewLifecycleOwner) {
                        onValidationResult(it!!)
                    }
            }
        }
    }

    /**
     * Runs the update on the UI thread because it can be called from callbacks. A null errorId
     * clears the field's error, and a detached fragment skips the update.
     */
    private fun setError(input: TextInputLayoutCustom?, errorId: Int?) {
        activity?.runOnUiThread {
            input?.error =
                errorId?.let {
                    localizationHelper.getStringByResId(it)
                }
        }
    }

    private fun checkPass(view: TextInputLoggerable): Boolean {
        // The validation result is treated as a bit set. If the TooShort bit is set, the masked
        // value is nonzero and the field is rejected whatever other bits are present.
        if ((view.validate() and ValidationResult.TooShort) > 0) {
            setError(
                view,
                R.string.error_pass_login_is_too_short
            )
            return false
        } else if (view == viewBinding.baseLayout.editNewPassword2) {
            if (viewBinding.baseLayout.editNewPassword.text != viewBinding.baseLayout.editNewPassword2.text) {
                setError(
                    view,
                    R.string.error_pass_change_do_not_match
                )
                return false
            }
        } else {
            setError(view, null)
        }

        return true
    }

    override fun onStop() {
        super.onStop()
        // Hides the soft keyboard whenever the screen stops, including when it is left after a
        // successful change.
        UtilWithoutContext.hideKeyboard(context)
    }

    override fun onValidationResult(result: EnumServerResponse) {
        with(viewBinding.baseLayout) {
            when (result) {
                // A successful change shows a toast and then closes the screen through the
                // activity's back handling.
                EnumServerResponse.Valid -> {
                    UtilWithoutContext.showAppToast(
                        requireContext(),
                        localizationHelper
                            .getStringByResId(R.string.toast_change_password_success)
                    )
                    requireActivity().onBackPressed()
                }

                // PASSWORD_NOT_CHANGED is shown on the new-password field. Every other non-Valid
                // response is shown on the old-password field.
                EnumServerResponse.PASSWORD_NOT_CHANGED -> {
                    setError(
                        editNewPassword,
                        R.string.error_change_pass_invalid
                    )
                }

                else -> {
                    setError(editOldPassword, R.string.error_invalid_pass)
                }
            }
        }
    }
}
