/*
 * Lets the user change the phone number on the account or add one, then hands off to an SMS code
 * screen. The number passed to newInstance is read in onCreate, and onViewCreated wires the
 * header, the validators, the focus-loss checks and the save buttons. A submit clears old errors,
 * runs both field checks, then posts the phone and password to the repository. onValidationResult
 * maps the observed server response either to opening SettingsCodeSMSFragment through the host
 * listener or to an error on one of the two inputs.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer

import obdalix.samples.textinputlayoutcustom.TextInputLayoutCustom

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute
import ru.zallalin.androidmobile.analytics.loggerable.ButtonLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.TextInputLoggerable
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.ui.activities.ISettingsAccountFragment
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.PasswordValidator
import ru.zallalin.androidmobile.ui.validation.PhoneValidation
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.utils.UtilWithContext

class SettingEditPhoneFragment : FrBasic(), IValidationServerResult<EnumServerResponse> {

    /**
     * Set only when the host context implements ISettingsAccountFragment; it is read on a Valid
     * response, so a host without it makes that access throw.
     */
    private lateinit var listener: ISettingsAccountFragment
    /**
     * Starts as the number from the arguments and is replaced with the typed text on every submit.
     */
    private var phone: String? = null
    /**
     * Holds the password typed at the last submit so it can be forwarded to the SMS confirm
     * screen.
     */
    private var password: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ISettingsAccountFragment) {
            this.listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, phone stays null, and fillBody treats null as an existing number
        // because only the empty string selects add mode.
        arguments?.let {
            phone = it.getString(PHONE_NUMBER)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_phone, container, false)
    }

    override fun getCurrentEnumFragmentTag(): EnumFragmentTag? {
        return EnumFragmentTag.FR_SETTINGS_EDIT_PHONE
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillHeader()
        fillBody()

    }

    private fun fillHeader() {
        val btnBack: ImageButtonLoggerable = requireView().findViewById(R.id.back_button)
        btnBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun fillBody() {
        // Empty means add mode, with no handler on ok_button; any other value, null included, is
        // shown in the field and makes ok_button submit as well as btn_save.
        if (phone != "") {
            screenInfo = ScreenInfo(EnumScreenType.SETTINGS, EnumScreenAttribute.SETTINGS_CHANGE_PHONE.nameString, App.referer_screen_info)
            val editPhone: TextInputLoggerable = requireView().findViewById(R.id.edit_text_phone)
            editPhone.setText(phone)
            val okButton: ImageButtonLoggerable = requireView().findViewById(R.id.ok_button)
            okButton.setOnClickListener {
                validationMainClick()
            }
        } else {
            screenInfo = ScreenInfo(EnumScreenType.SETTINGS, EnumScreenAttribute.SETTINGS_ADD_PHONE.nameString, App.referer_screen_info)
        }
        val btnSave: ButtonLoggerable = requireView().findViewById(R.id.btn_save)
        btnSave.setOnClickListener {
            validationMainClick()
        }
        val editPhone: TextInputLoggerable? = requireView().findViewById(R.id.edit_text_phone)
        editPhone?.validator = PhoneValidation()
        val password: TextInputLoggerable? = requireView().findViewById(R.id.edit_text_password)
        password?.validator = PasswordValidator()

        // fields are only checked on focus loss while this fragment is the topmost one
        val fragmented: FragmentActivity = requireActivity()
        val fragmentManager: FragmentManager = fragmented.supportFragmentManager
        val list: List<Fragment> = fragmentManager.fragments
        // The topmost fragment is captured once, when the view is built, so the focus listeners
        // below compare against that snapshot and not against the list at the time focus changes.
        val currentVisibleFragment: Fragment? = list.lastOrNull()

        editPhone?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && currentVisibleFragment == this)
                checkPhone()
        }
        password?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && currentVisibleFragment == this)
                checkPass()
        }
    }

    private fun validationMainClick() {
        val editPhone: TextInputLoggerable? = requireView().findViewById(R.id.edit_text_phone)
        // Old errors are cleared first so that a field which now passes shows no stale message.
        editPhone?.error = null
        val password: TextInputLoggerable? = requireView().findViewById(R.id.edit_text_password)
        password?.error = null

        // The Boolean infix `and` does not short-circuit, so both checks always run and both
        // fields show their errors even when the phone already failed.
        if(checkPhone() and checkPass()) {
            onChangePhoneClick()
        }
    }

    private fun onChangePhoneClick() {
        // The texts are stored in fields because the response handler later reads password from
        // here.
        phone = (requireView().findViewById<View>(R.id.edit_text_phone) as TextInputLoggerable).text
        password = (requireView().findViewById<View>(R.id.edit_text_password) as TextInputLoggerable).text
        // The observer is bound to viewLifecycleOwner, so results arriving after the view is
        // destroyed are not delivered; each submit registers another observer on whatever
        // postAuthPhoneChange returns.
        App.repo.postAuthPhoneChange(phone, password).observe(
            viewLifecycleOwner,
            Observer { result ->
                onValidationResult(result)
            })
    }

    override fun onValidationResult(result: EnumServerResponse) {
        // Phone-related failures go on the phone input; SMS, password and any unlisted status,
        // including unknown ones, go on the password input.
        when (result) {
            EnumServerResponse.Valid -> {
                UtilWithContext(context).hideKeyboard()
                // The phone is re-read from the input rather than from the field; the time is in
                // whole seconds, e.g. 1700000000123 ms / 1000 gives 1700000000.
                val data: PhoneCodeConfirmData = PhoneCodeConfirmData(
                    (requireView().findViewById<View>(R.id.edit_text_phone) as TextInputLoggerable).text,
                    0L,
                    System.currentTimeMillis() / 1000
                )
                // The password is attached after construction and travels with the data to the SMS
                // screen.
                data.password = password
                listener.onItemSelectedFragmentListener(SettingsCodeSMSFragment.newInstance(data))
            }
            EnumServerResponse.PHONE_ALREADY_USED ->
                setError(requireView().findViewById(R.id.edit_text_phone), R.string.error_phone_already_exist)
            EnumServerResponse.PHONE_NOT_CHANGED ->
                setError(requireView().findViewById(R.id.edit_text_phone), R.string.error_phone_not_changed)
            EnumServerResponse.SMS_SEND_DISABLED ->
                setError(requireView().findViewById(R.id.edit_text_password), R.string.error_change_phone_sms_server_error)
            EnumServerResponse.INVALID_PASSWORD ->
                setError(requireView().findViewById(R.id.edit_text_password), R.string.error_invalid_pass)
            EnumServerResponse.SMS_LIMIT_EXCEEDED ->
                setError(requireView().findViewById(R.id.edit_text_password), R.string.error_registration_phone_sms_limit)
            else ->
                setError(requireView().findViewById(R.id.edit_text_password), R.string.error_unknown)

        }
    }

    /**
     * Does nothing when the fragment has no activity; a null errorId clears the error instead of
     * setting text.
     */
    private fun setError(input: (TextInputLayoutCustom)?, errorId: Int?) {
        activity?.runOnUiThread {
            input?.error = if (errorId != null) getString(errorId) else null
        }
    }

    /**
     * validate returns bit flags: Valid wins first, then IsEmpty before InvalidFormat; a result
     * with none of these three bits still returns true with the error cleared.
     */
    private fun checkPhone(): Boolean {
        val editPhone: TextInputLoggerable = requireView().findViewById(R.id.edit_text_phone)
        val result: Int = editPhone.validate()
        if ((result and ValidationResult.Valid) > 0) {
            setError(editPhone, null)
        } else {
            if ((result and ValidationResult.IsEmpty) > 0) {
                setError(editPhone, R.string.error_phone_is_empty)
                return false
            } else if ((result and ValidationResult.InvalidFormat) > 0) {
                setError(editPhone, R.string.error_phone_is_not_valid)
                return false
            } else {
                setError(editPhone, null)
            }
        }
        return true
    }

    /**
     * Only the TooShort bit fails the password; every other result passes and clears the error.
     */
    private fun checkPass(): Boolean {
        val password: TextInputLoggerable = requireView().findViewById(R.id.edit_text_password)
        val result: Int = password.validate()
        if ((result and ValidationResult.TooShort) > 0) {
            setError(password, R.string.error_pass_login_is_too_short)
            return false
        } else {
            setError(password, null)
        }
        return true
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, including when the SMS screen replaces this one after a Valid
        // response.
        val utilWithContext = UtilWithContext(context)
        utilWithContext.hideKeyboard()
    }

    companion object {
        const val PHONE_NUMBER = "phone"
        /**
         * The default empty string puts the screen in add mode in fillBody.
         */
        fun newInstance(phone: String = ""): SettingEditPhoneFragment = SettingEditPhoneFragment().apply {
            arguments = Bundle().apply {
                putString(PHONE_NUMBER, phone)
            }
        }
    }
}
