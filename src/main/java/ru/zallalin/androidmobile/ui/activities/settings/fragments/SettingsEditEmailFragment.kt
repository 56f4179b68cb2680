/*
 * Lets the user add an email to their account by entering it with their password, checking both on
 * the device and then sending them through the settings view model shared with the host activity.
 * onViewCreated sets up the header and the field validators. Pressing save clears old errors,
 * checks both fields, shows the save button's loader and, once account info arrives, posts the
 * request. The server reply comes back through onValidationResult, which either puts a localized
 * error on one field or shows a toast and leaves the screen. Every error shown is also sent to
 * analytics and hides the loader.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentEditEmailBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.account.ISettingsAccountListener
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.Validator

/**
 * Implementing IValidationServerResult lets the request's LiveData hand each server response
 * straight to onValidationResult.
 */
class SettingsEditEmailFragment :
    FragmentLoggerable(R.layout.fragment_edit_email),
    IValidationServerResult<EnumServerResponse> {

    companion object {
        fun newInstance() = SettingsEditEmailFragment()
    }

    private var listener: ISettingsAccountListener? = null
    /**
     * Scoped to the host activity, so accountInfo and the email request come from the view model
     * that other fragments of the same activity also see.
     */
    private val viewModel: ActivitySettingsViewModel by activityViewModels()
    /**
     * Binds to the view inflated from R.layout.fragment_edit_email given to the superclass
     * constructor, so it can only be used while the fragment's view exists.
     */
    private val viewBinding: FragmentEditEmailBinding by viewBinding(CreateMethod.BIND)

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.SETTINGS, ScreenInfo.ScreenAttribute.SETTINGS_ADD_EMAIL)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the host activity implements ISettingsAccountListener;
        // otherwise it stays null.
        if (context is ISettingsAccountListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fillHeader()
        fillBody()
    }

    private fun fillHeader() {
        with(viewBinding.header) {
            titleTextView.text = localizationHelper.getStringByResId(R.string.add_email_for_pin_code_button)
            closeButton.setOnClickListener {
                requireActivity().onBackPressed()
            }
        }
    }

    private fun fillBody() {
        with(viewBinding.baseLayout) {
            btnSave.setOnClickListener { validateMainClick() }

            tilcEmail.setValidator(object : Validator<InputCustomLoggerable>() {
                override fun validate(view: InputCustomLoggerable?): Int =
                    ValidationUitls.checkEmail(view?.text)
            })

            tilcPass.setValidator(object : Validator<InputCustomLoggerable>() {
                override fun validate(view: InputCustomLoggerable?): Int =
                    ValidationUitls.checkPassword(view?.text)
            })

            // The fragment list is read once, when the body is filled in. The focus listeners
            // below compare against whichever fragment was last at that moment, not when focus
            // changes. If the list is empty, currentFragment is null and the checks never run on
            // focus loss.
            val fragmentsList = requireActivity().supportFragmentManager.fragments
            val currentFragment = if (fragmentsList.isNotEmpty()) fragmentsList.last() else null

            // Checks the email only when focus leaves the field, so errors show up after the user
            // moves on rather than while typing.
            tilcEmail.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus && currentFragment == this@SettingsEditEmailFragment) {
                    checkEmail()
                }
            }

            tilcPass.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus && currentFragment == this@SettingsEditEmailFragment) {
                    checkPass()
                }
            }
        }
    }

    private fun validateMainClick() {
        with(viewBinding.baseLayout) {
            // Both errors are cleared first so that a message from an earlier attempt does not
            // stay on a field whose input is now valid.
            tilcEmail.setError(null as String?)
            tilcPass.setError(null as String?)

            // The infix and on Boolean does not short-circuit. checkPass runs even when checkEmail
            // fails, so both fields get their messages in one press.
            if (checkEmail() and checkPass()) {
                btnSave.showLoader()
                onChangeEmailClick()
            }
        }
    }

    /**
     * A null errorId clears the field's error. A non-null id sends the localized text to
     * analytics, then sets it on the input on the UI thread and hides the save loader so the user
     * can try again.
     */
    private fun setError(input: InputCustomLoggerable?, errorId: Int?) {
        if (errorId != null) {
            analytics.sendError(localizationHelper.getStringByResId(errorId))
        }

        // When the fragment has no activity, nothing is shown, although the analytics event above
        // has already been sent.
        activity?.runOnUiThread {
            input?.setError(
                if (errorId != null) {
                    viewBinding.baseLayout.btnSave.hideLoader()
                    localizationHelper.getStringByResId(errorId)
                } else {
                    null
                },
            )
        }
    }

    // validate() returns a bit mask of failed checks
    private fun checkEmail(): Boolean {
        var isValid = true
        with(viewBinding.baseLayout) {
            val code = tilcEmail.validate()
            // Bits are tested in this order, so a mask with both IsEmpty and InvalidFormat set
            // shows only the empty-email message. InvalidFormat and TooLong share one message. A
            // mask with none of these three bits counts as valid and clears the error.
            when {
                (code and ValidationResult.IsEmpty) > 0 -> {
                    setError(tilcEmail, R.string.error_email_is_empty)
                    isValid = false
                }
                (code and ValidationResult.InvalidFormat) > 0 -> {
                    setError(tilcEmail, R.string.error_email_is_not_valid)
                    isValid = false
                }
                (code and ValidationResult.TooLong) > 0 -> {
                    setError(tilcEmail, R.string.error_email_is_not_valid)
                    isValid = false
                }
                else -> setError(tilcEmail, null)
            }
            return isValid
        }
    }

    private fun checkPass(): Boolean {
        with(viewBinding.baseLayout) {
            val code = tilcPass.validate()
            val isValid: Boolean
            // Only the TooShort bit fails the password; any other bit set by checkPassword is
            // treated as valid here.
            when {
                (code and ValidationResult.TooShort) > 0 -> {
                    setError(tilcPass, R.string.error_pass_login_is_too_short)
                    isValid = false
                }
                else -> {
                    setError(tilcPass, null)
                    isValid = true
                }
            }
            return isValid
        }
    }

    /**
     * Reached only after both field checks passed and the loader was shown.
     */
    private fun onChangeEmailClick() = with(viewBinding.baseLayout) {
        val emailInput = tilcEmail
        val passwordInput = tilcPass
        // The request is only sent after accountInfo has produced one value. If the account has no
        // phone, an error is shown on the email field instead. If the email field is empty, nothing
        // is posted and the loader shown in validateMainClick keeps spinning.
        viewModel.accountInfo.observeOnce(viewLifecycleOwner) {
            if (viewBinding.baseLayout.tilcEmail.text.isNotEmpty() && !it.phone.isNullOrEmpty()) {
                // Each response emitted by postAuthEmailAdd goes to onValidationResult while the
                // view lifecycle is active.
                viewModel.postAuthEmailAdd(emailInput.text, passwordInput.text).observe(viewLifecycleOwner, ::onValidationResult)
            } else if (it.phone.isNullOrEmpty()) {
                setError(emailInput, R.string.error_registration_not_phone)
            }
        }
    }

    /**
     * Turns each server response into feedback. Email-related codes put an error on the email
     * field, and Valid hides the loader and finishes. Every other response, listed or not, is
     * shown as a wrong-password error. The error branches hide the loader through setError.
     */
    override fun onValidationResult(result: EnumServerResponse) =
        with(viewBinding.baseLayout) {
            val emailInput = tilcEmail
            val passwordInput = tilcPass
            when (result) {
                EnumServerResponse.EMAIL_ALREADY_USED,
                EnumServerResponse.EMAIL_ALREADY_EXISTS,
                -> {
                    setError(emailInput, R.string.error_text_change_email_already_exists)
                }
                EnumServerResponse.Emailhaswrongformat -> {
                    setError(emailInput, R.string.error_email_is_not_valid)
                }
                EnumServerResponse.PHONE_IS_MISSING -> {
                    setError(emailInput, R.string.error_registration_not_phone)
                }
                EnumServerResponse.EMAIL_NOT_CHANGED -> {
                    setError(emailInput, R.string.error_text_change_email_up_to_date)
                }
                EnumServerResponse.Valid -> {
                    btnSave.hideLoader()
                    onSuccess()
                }
                else -> {
                    setError(passwordInput, R.string.error_text_change_pass_invalid)
                }
            }
        }

    private fun onSuccess() {
        UtilWithoutContext.showAppToast(
            requireContext(),
            localizationHelper.getStringByResId(R.string.toast_change_email_success),
        )

        // Going back through the dispatcher closes this screen after the toast has been queued.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Hides the keyboard and clears focus from both fields, so neither field is focused when the
     * screen comes back.
     */
    override fun onStop() {
        super.onStop()
        UtilWithoutContext.hideKeyboard(context)
        viewBinding.baseLayout.tilcEmail.clearFocus()
        viewBinding.baseLayout.tilcPass.clearFocus()
    }
}
