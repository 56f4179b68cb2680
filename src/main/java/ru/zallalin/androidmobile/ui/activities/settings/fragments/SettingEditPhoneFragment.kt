/*
 * Shows a settings screen where the user enters a new phone number and the current password,
 * checks both locally, and sends them through the activity-scoped ActivitySettingsViewModel. Local
 * checks run when either input loses focus and again on the save click, and the request is sent
 * only when both pass. The server's answer comes back through onValidationResult. That method
 * either hands a PhoneCodeConfirmData to the host activity's ISettingsAccountListener or shows an
 * error under one of the two inputs. The password typed at submit time is kept in a field so it
 * can be attached to that data.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.android.textinputlayoutcustom.formatter.PhoneFormatter
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentEditPhoneBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.account.ISettingsAccountListener
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.Validator

class SettingEditPhoneFragment : FragmentLoggerable(R.layout.fragment_edit_phone),
        IValidationServerResult<EnumServerResponse> {
    private val viewBinding by viewBinding(FragmentEditPhoneBinding::bind)
    /**
     * Set only when the host activity implements ISettingsAccountListener; otherwise it stays null
     * and a Valid response is not forwarded anywhere.
     */
    private var listener: ISettingsAccountListener? = null

    /**
     * Scoped to the activity, so this instance is shared with the activity and any other fragment
     * that asks for it the same way.
     */
    private val viewModel: ActivitySettingsViewModel by activityViewModels()
    /**
     * Written in onChangePhoneClick just before the request and read in onValidationResult to fill
     * PhoneCodeConfirmData.password.
     */
    private var password: String? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ISettingsAccountListener
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
                ScreenInfo.ScreenType.SETTINGS,
                ScreenInfo.ScreenAttribute.SETTINGS_CHANGE_PHONE
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillHeader()
        fillBody()
        fillButton()
    }

    private fun fillHeader() {
        viewBinding.header.titleTextView.text = localizationHelper.getStringByResId(R.string.settings_edit_phone_change_title)
        viewBinding.header.closeButton.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun fillButton() {
        viewBinding.baseLayout.btnSave.element.updateParams(null, ElementAttribute.CHANGE, null, getString(R.string.settings_edit_phone_change_button_title))
        viewBinding.baseLayout.btnSave.text = localizationHelper.getStringByResId(R.string.settings_edit_phone_change_button_title)
        viewBinding.baseLayout.btnSave.setOnClickListener { validationMainClick() }
    }

    private fun fillBody() {
        viewBinding.baseLayout.editTextPhone.setFormatter(PhoneFormatter())
        // Prefills the current number from the arguments; it is null when the fragment has no
        // arguments.
        viewBinding.baseLayout.editTextPhone.setText(phone)
        viewBinding.baseLayout.editTextPhone.setValidator(object : Validator<InputCustomLoggerable?>() {
            override fun validate(view: InputCustomLoggerable?): Int {
                return ValidationUitls.checkPhoneAuth(view?.text)
            }
        })
        viewBinding.baseLayout.tilcPass.setValidator(object : Validator<InputCustomLoggerable?>() {
            override fun validate(view: InputCustomLoggerable?): Int {
                return ValidationUitls.checkPassword(view?.text)
            }
        })

        // Read once when the view is created and never refreshed. The focus checks below run only
        // if this fragment was the last one in the activity's fragment manager at that moment.
        val fragments = requireActivity().supportFragmentManager.fragments
        val fragment = fragments.lastOrNull()

        viewBinding.baseLayout.editTextPhone.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && fragment == this) {
                checkPhone()
            }
        }
        viewBinding.baseLayout.tilcPass.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && fragment == this) {
                checkPass()
            }
        }
    }

    private fun validationMainClick() {
        viewBinding.baseLayout.editTextPhone.setError(null)
        viewBinding.baseLayout.tilcPass.setError(null)
        // Uses the non-short-circuit `and` so both checks always run and both inputs can show
        // their errors at once. With `&&`, a bad phone would hide a password error.
        val allValid = checkPhone() and checkPass()
        if (allValid) {
            // The loader stays up until the observer below receives a response and hides it.
            viewBinding.baseLayout.btnSave.showLoader()
            onChangePhoneClick()
        }
    }

    private fun onChangePhoneClick() {
        val phone = viewBinding.baseLayout.editTextPhone.text
        val password = viewBinding.baseLayout.tilcPass.text
        this.password = password
        val data = viewModel.postAuthPhoneChange(phone, password)
        // Each valid save click registers a new observer on newly returned data, bound to the view
        // lifecycle so it is removed with the view.
        data.observe(viewLifecycleOwner, { item ->
            viewBinding.baseLayout.btnSave.hideLoader()
            this.onValidationResult(item)
        })
    }

    override fun onValidationResult(result: EnumServerResponse) {
        val editTextPhone = viewBinding.baseLayout.editTextPhone
        val tilcPass = viewBinding.baseLayout.tilcPass
        // Phone-related responses mark the phone input. SMS, password and any unlisted response
        // mark the password input, with the unlisted ones falling to the generic unknown error.
        when (result) {
            EnumServerResponse.Valid -> {
                UtilWithoutContext.hideKeyboard(context)
                // The timestamp is the current time in whole seconds, e.g. 1700000000123 ms
                // becomes 1700000000.
                val data = PhoneCodeConfirmData(editTextPhone.text, 0L, System.currentTimeMillis() / 1000)
                data.password = password
                listener?.onSavePhoneEdits(data)
            }
            EnumServerResponse.PHONE_ALREADY_USED -> setError(editTextPhone, R.string.error_phone_already_exist)
            EnumServerResponse.PHONE_NOT_CHANGED -> setError(editTextPhone, R.string.error_phone_not_changed)
            EnumServerResponse.SMS_SEND_DISABLED -> setError(tilcPass, R.string.error_change_phone_try_again_sms_server_error)
            EnumServerResponse.INVALID_PASSWORD -> setError(tilcPass, R.string.error_invalid_pass)
            EnumServerResponse.SMS_LIMIT_EXCEEDED ->
                setError(tilcPass, R.string.error_registration_phone_sms_limit)
            else -> setError(tilcPass, R.string.error_unknown)
        }
    }

    /**
     * A null errorId clears the input's error. A non-null one also sends the localized text to
     * analytics first. The input update is posted to the UI thread, and it is skipped when the
     * fragment has no activity, though analytics is still sent.
     */
    private fun setError(input: InputCustomLoggerable?, errorId: Int?) {
        if (errorId != null) {
            analytics.sendError(localizationHelper.getStringByResId(errorId))
        }
        activity?.runOnUiThread {
            input?.setError(if (errorId != null) localizationHelper.getStringByResId(errorId) else null)
        }
    }

    private fun checkPhone(): Boolean {
        val editTextPhone = viewBinding.baseLayout.editTextPhone
        val isValid: Boolean
        val validate: Int = editTextPhone.validate()
        // Validation result is a bit mask
        if (validate and ValidationResult.Valid > 0) {
            isValid = true
            setError(editTextPhone, null)
        } else if (validate and ValidationResult.IsEmpty > 0) {
            isValid = false
            setError(editTextPhone, R.string.error_phone_is_not_valid)
        } else if (validate and ValidationResult.InvalidFormat > 0) {
            isValid = false
            setError(editTextPhone, R.string.error_phone_is_not_valid)
        } else {
            isValid = true
            setError(editTextPhone, null)
        }
        return isValid
    }

    private fun checkPass(): Boolean {
        val tilcPass = viewBinding.baseLayout.tilcPass
        val isValid: Boolean
        val validate: Int = tilcPass.validate()
        // Only the TooShort bit rejects the password; any other mask, including one without Valid,
        // is accepted.
        if (validate and ValidationResult.TooShort > 0) {
            isValid = false
            setError(tilcPass, R.string.error_pass_login_is_too_short)
        } else {
            isValid = true
            setError(tilcPass, null)
        }
        return isValid
    }

    private val phone: String?
        get() {
            // Returns null when no arguments were set, e.g. when the fragment is created without
            // newInstance.
            val args = arguments
            return if (args != null) args.getString(PHONE_NUMBER) else null
        }

    override fun onStop() {
        super.onStop()

        // Hides the keyboard and drops focus from both inputs whenever the fragment stops.
        UtilWithoutContext.hideKeyboard(context)
        viewBinding.baseLayout.editTextPhone.clearFocus()
        viewBinding.baseLayout.tilcPass.clearFocus()
    }

    companion object {
        const val PHONE_NUMBER = "phone"

        /**
         * A null phone is stored as an empty string, so an instance built here always has the key
         * present.
         */
        fun newInstance(phone: String? = ""): SettingEditPhoneFragment {
            val fragment = SettingEditPhoneFragment()
            val args = Bundle()
            val phoneEnsure = phone ?: ""
            args.putString(PHONE_NUMBER, phoneEnsure)
            fragment.arguments = args
            return fragment
        }
    }
}
