/*
 * Restores a password from a single input that accepts either an email or a phone number. The
 * input is validated on focus loss and again on the main button; after it passes, isEmail chooses
 * the email reset request or the phone reset request. An email success shows a toast and calls
 * onRestorePassSuccess, a phone success passes the returned data to onRestorePassNeedConfirmCode,
 * and every failure is shown on the input through the status's resId. The listener is held only
 * between onAttach and onDetach.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer

import ru.zallalin.android.textinputlayoutcustom.TextInputLayoutCustom

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.TextInputLoggerable
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag
import ru.zallalin.androidmobile.ui.listeners.IRestorePasswordListener
import ru.zallalin.androidmobile.ui.validation.EmailPhoneValidatorReg
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.helpers.UtilWithoutContext

class RestorePasswordFragment : FrBasic(), IValidationServerResult<EnumServerResponse> {

    /**
     * Nullable and cleared in onDetach, so callbacks arriving after detach are skipped by the safe
     * calls.
     */
    private var listener: IRestorePasswordListener? = null

    init {
        // Set in the initializer so screen info exists before any lifecycle callback runs.
        screenInfo = ScreenInfo(EnumScreenType.AUTH, "recover_password", App.referer_screen_info)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_enter_restore_pass, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val btnBack: ImageButtonLoggerable = requireView().findViewById(R.id.back_button)
        btnBack.setOnClickListener {
            requireActivity().onBackPressed()
        }

        val mainButton: ButtonCustomLoggerable = requireView().findViewById(R.id.main_button)
        mainButton.setOnClickListener { validateMainClick() }
        val email: TextInputLoggerable = requireView().findViewById(R.id.tilc_email)
        email.setValidator(EmailPhoneValidatorReg())
        // Unlike the settings screen, this check runs on any focus loss, without checking which
        // fragment is on top.
        email.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validateEmail()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        requireView().findViewById<TextInputLoggerable>(R.id.tilc_email).clearFocus()
    }

    private fun validateMainClick() {
        val email: TextInputLoggerable = requireView().findViewById(R.id.tilc_email)
        email.error = null

        if (validateEmail()) {
            val login = email.text
            // Any input that passes validation but is not an email is sent as a phone number.
            if (UtilWithoutContext.isEmail(login)) {
                App.repo.postAuthPassEmailReset(login).observe(viewLifecycleOwner, Observer { result ->
                    if (result == EnumServerResponse.Valid) {
                        // The entered login is formatted into the success message before the
                        // listener is notified.
                        val message = getString(R.string.pass_restore_success, login)
                        UtilWithoutContext.showAppToast(requireContext(), message)
                        UtilWithoutContext.hideKeyboard(requireContext())
                        listener?.onRestorePassSuccess()
                    } else {
                        onValidationResult(result)
                    }
                })
            } else {
                App.repo.postAuthPassPhoneReset(login).observe(viewLifecycleOwner, Observer { result ->
                    if (result == null) {
                        onValidationResult(EnumServerResponse.Unknown)
                    } else {
                        // The phone reset returns a pair of status and data; the data is used only
                        // when the status is Valid.
                        val status = result.first
                        val data = result.second
                        if (status == EnumServerResponse.Valid) {
                            listener?.onRestorePassNeedConfirmCode(data)
                        } else {
                            onValidationResult(status)
                        }
                    }
                })
            }


        }
    }

    override fun onValidationResult(result: EnumServerResponse) {
        // Every non-valid status is shown on the single input with the message the status itself
        // carries.
        val email: TextInputLoggerable = requireView().findViewById(R.id.tilc_email)
        setError(email, result.resId)
    }

    /**
     * Flags are checked in the order Valid, IsEmpty, TooLong, InvalidFormat; a format error says
     * email or phone depending on whether isEmail accepts the text, and no matching bit counts as
     * passing.
     */
    private fun validateEmail(): Boolean {
        val email: TextInputLoggerable = requireView().findViewById(R.id.tilc_email)
        val result: Int = email.validate()
        if ((result and ValidationResult.Valid) > 0) {
            setError(email, null)
        } else {
            if ((result and ValidationResult.IsEmpty) > 0) {
                setError(email, R.string.error_email_phone_is_empty)
                return false
            } else if ((result and ValidationResult.TooLong) > 0) {
                setError(email, R.string.error_input_text_is_too_long)
                return false
            } else if ((result and ValidationResult.InvalidFormat) > 0) {
                setError(email, if (UtilWithoutContext.isEmail(email.text)) R.string.error_email_is_not_valid else R.string.error_phone_is_not_valid)
                return false
            } else {
                setError(email, null)
            }
        }
        return true
    }

    private fun setError(input: TextInputLayoutCustom, errorId: Int?) {
        // Does nothing once the fragment has no activity; a null errorId clears the error.
        activity?.runOnUiThread {
            input.error = if (errorId != null) getString(errorId) else null
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IRestorePasswordListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun getCurrentEnumFragmentTag(): EnumFragmentTag? {
        // This screen reports no fragment tag.
        return null
    }

    companion object {
        /**
         * Attaches an empty arguments bundle; the fragment reads nothing from it.
         */
        fun newInstance(): RestorePasswordFragment {
            val fragment = RestorePasswordFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
