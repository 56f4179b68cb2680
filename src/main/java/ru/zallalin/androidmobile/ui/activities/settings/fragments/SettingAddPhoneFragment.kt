/*
 * Settings screen where the user enters a new phone number and their password to request a phone
 * change. Both fields are checked locally when they lose focus and again on the save tap. Only
 * when both pass are phone and password posted through the activity-scoped view model, whose
 * returned LiveData is observed. onValidationResult maps each server response to an error on one
 * field, or on success builds a PhoneCodeConfirmData for the host's listener. Every error shown is
 * also reported to analytics.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.android.textinputlayoutcustom.formatter.PhoneFormatter
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentAddPhoneBinding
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

class SettingAddPhoneFragment : FragmentLoggerable(R.layout.fragment_add_phone),
    IValidationServerResult<EnumServerResponse> {

    private val viewBinding: FragmentAddPhoneBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: ActivitySettingsViewModel by activityViewModels()
    /**
     * Set in onAttach only when the host context implements ISettingsAccountListener and cleared
     * in onDetach; while null, a successful response is quietly dropped.
     */
    private var listener: ISettingsAccountListener? = null

    /**
     * Captured at submit time in onChangePhoneClick and read later in the Valid branch, so the
     * password travels with the confirmation data.
     */
    private var password: String? = null

    companion object {
        fun newInstance(): SettingAddPhoneFragment {
            return SettingAddPhoneFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Safe cast: a host that does not implement the interface leaves listener null instead of
        // throwing.
        listener = context as? ISettingsAccountListener
    }

    override fun onDetach() {
        super.onDetach()

        listener = null
    }

    /**
     * Screen type and attribute that the analytics base class uses to tag events from this screen.
     */
    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
            ScreenInfo.ScreenType.SETTINGS,
            ScreenInfo.ScreenAttribute.SETTINGS_ADD_PHONE
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fillHeader()
        fillBody()
        fillButton()
    }

    private fun fillHeader() {
        viewBinding.header.titleTextView.text =  localizationHelper.getStringByResId(R.string.settings_edit_phone_add_title)
        viewBinding.header.closeButton.setOnClickListener { requireActivity().onBackPressed() }
    }

    private fun fillButton() {
        viewBinding.baseLayout.btnSave.text = localizationHelper.getStringByResId(R.string.settings_edit_phone_add_button_title)
    }

    private fun fillBody() {
        // The analytics element label comes from getString, while the visible button text in
        // fillButton comes from localizationHelper.
        viewBinding.baseLayout.btnSave.element.updateParams(
            attribute = ElementAttribute.ADD,
            text = getString(R.string.settings_edit_phone_add_button_title)
        )
        viewBinding.baseLayout.btnSave.setOnClickListener {
            validationMainClick()
        }

        viewBinding.baseLayout.editTextPhone.setFormatter(PhoneFormatter())
        viewBinding.baseLayout.editTextPhone.setPlaceholderImageVisibility(false)
        // Validators return an Int bitmask of ValidationResult flags, which checkPhone and
        // checkPass then test bit by bit.
        viewBinding.baseLayout.editTextPhone.setValidator(object: Validator<InputCustomLoggerable>() {
            override fun validate(view: InputCustomLoggerable?): Int {
                return ValidationUitls.checkPhoneAuth(view?.text)
            }
        })

        viewBinding.baseLayout.tilcPass.setValidator(object: Validator<InputCustomLoggerable>() {
            override fun validate(view: InputCustomLoggerable?): Int {
                return ValidationUitls.checkPassword(view?.text)
            }
        })

        // Fields are validated on focus loss only while this fragment is the topmost one
        val lastFragment: Fragment? = requireActivity().supportFragmentManager.fragments.lastOrNull()

        // lastFragment is read once when the view is created, so this compares against the
        // fragment that was topmost at that moment, not at focus loss.
        viewBinding.baseLayout.editTextPhone.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                if (lastFragment == this) {
                    checkPhone()
                }
            }
        }

        viewBinding.baseLayout.tilcPass.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                if (lastFragment == this) {
                    checkPass()
                }
            }
        }
    }


    private fun validationMainClick() {
        // Clears old errors first so stale messages from an earlier attempt or server response do
        // not linger.
        viewBinding.baseLayout.editTextPhone.setError(null)
        viewBinding.baseLayout.tilcPass.setError(null)

        // Uses the non-short-circuit or so both checks always run; with || an invalid phone would
        // skip checkPass and leave a bad password unmarked.
        if (!checkPhone() or !checkPass()) {
            return
        }

        onChangePhoneClick()
    }

    private fun onChangePhoneClick() {
        val phone = viewBinding.baseLayout.editTextPhone.text
        password = viewBinding.baseLayout.tilcPass.text

        // Each tap starts a new request and a new observation; results arrive through
        // onValidationResult.
        val data = viewModel.postAuthPhoneChange(phone, password)
        // Bound to viewLifecycleOwner so the observer is removed when the view is destroyed.
        data.observe(viewLifecycleOwner) {
            onValidationResult(it)
        }
    }

    override fun onValidationResult(result: EnumServerResponse) {
        val inputPhone = viewBinding.baseLayout.editTextPhone
        val inputPassword = viewBinding.baseLayout.tilcPass

        when (result) {
            EnumServerResponse.Valid -> {
                UtilWithoutContext.hideKeyboard(context)
                // The second argument is 0 and the timestamp is in seconds, e.g. 1700000000123 ms
                // becomes 1700000000 by integer division.
                val data = PhoneCodeConfirmData(inputPhone.text, 0, System.currentTimeMillis() / 1000)
                data.password = password
                listener?.onSavePhoneEdits(data)
            }
            EnumServerResponse.PHONE_ALREADY_USED -> {
                setError(
                    inputPhone,
                    R.string.error_phone_already_exist
                )
            }
            EnumServerResponse.PHONE_NOT_CHANGED -> {
                setError(
                    inputPhone,
                    R.string.error_phone_not_changed
                )
            }
            // SMS-related and password failures are all shown under the password field, not the
            // phone field.
            EnumServerResponse.SMS_SEND_DISABLED -> {
                setError(
                    inputPassword,
                    R.string.error_change_phone_try_again_sms_server_error
                )
            }
            EnumServerResponse.INVALID_PASSWORD -> {
                setError(
                    inputPassword,
                    R.string.error_invalid_pass
                )
            }
            EnumServerResponse.SMS_LIMIT_EXCEEDED -> {
                setError(
                    inputPassword,
                    R.string.error_registration_phone_sms_limit
                )
            }
            else -> {
                setError(
                    inputPassword,
                    R.string.error_unknown
                )
            }
        }
    }

    /**
     * A null errorId clears the field's error and sends nothing to analytics; a non-null id is
     * logged first and then shown on the UI thread. If the activity is gone, analytics still fires
     * but nothing is displayed.
     */
    private fun setError(input: InputCustomLoggerable?, errorId: Int?) {
        if (errorId != null) {
            analytics.sendError(localizationHelper.getStringByResId(errorId))
        }

        this.activity?.runOnUiThread {
            input?.setError(if (errorId != null) {
                localizationHelper.getStringByResId(errorId)
            } else {
                null
            })
        }

    }

    /**
     * Shows the message in the shared errorText view below the form rather than on a specific
     * input.
     */
    private fun setSendDisabledError(errorId: Int) {
        analytics.sendError(localizationHelper.getStringByResId(errorId))

        viewBinding.baseLayout.errorText.visibility = View.VISIBLE
        viewBinding.baseLayout.errorText.text =  localizationHelper.getStringByResId(errorId)
    }

    private fun checkPhone(): Boolean {
        val inputPhone = viewBinding.baseLayout.editTextPhone

        // Flags are tested in order, so a result with the Valid bit set passes even if other bits
        // are also set.
        val phoneValidationResult = inputPhone.validate()

        when {
            phoneValidationResult and ValidationResult.Valid > 0 -> {
                setError(inputPhone, null)
            }
            phoneValidationResult and ValidationResult.IsEmpty > 0 -> {
                setError(
                    inputPhone,
                    R.string.error_phone_is_not_valid
                )
                return false
            }
            // Empty and malformed input produce the same message; only the flag that triggers it
            // differs.
            phoneValidationResult and ValidationResult.InvalidFormat > 0 -> {
                setError(
                    inputPhone,
                    R.string.error_phone_is_not_valid
                )
                return false
            }
            else -> {
                setError(inputPhone, null)
            }
        }

        return true
    }

    private fun checkPass(): Boolean {
        val inputPass = viewBinding.baseLayout.tilcPass

        val passValidationResult = inputPass.validate()

        when {
            (passValidationResult and ValidationResult.TooShort) > 0 -> {
                setError(
                    inputPass,
                    R.string.error_pass_login_is_too_short
                )
                return false
            }
            else -> {
                setError(
                    inputPass,
                    null
                )
            }
        }

        return true
    }

    override fun onStop() {
        super.onStop()
        // Clearing focus makes a focused field fire its focus listener with hasFocus false, so
        // that field may be validated again here if this fragment was topmost.
        UtilWithoutContext.hideKeyboard(context)
        viewBinding.baseLayout.editTextPhone.clearFocus()
        viewBinding.baseLayout.tilcPass.clearFocus()
    }
}
