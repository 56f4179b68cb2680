/*
 * Lets the user enter a new PIN, checks it locally and then either posts it to the server or hands
 * it to the host for a phone or SMS confirmation step. On confirm, a one-time flag from the
 * activity-scoped PinViewModel picks the path: when it is true the PIN is posted and a Valid
 * response reports onPinCreate; when it is false, account info decides between onAddPhoneNumber
 * and onRequestSendSms. Errors are shown on the code field through setError, and any edit clears
 * them. Outcomes reach the host only through Listener, so with no listener they are silently
 * dropped.
 */
package ru.zallalin.androidmobile.pin.fragments.create_pin

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.android.codeconfirmedittext.CodeConfirmEditText
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentCreatePinInContentBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.pin.viewmodels.PinViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.Validator

class CreatePinInProductFragment : Fragment(R.layout.fragment_create_pin_in_content) {

    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity takes precedence; the early return keeps a parent fragment that also
        // implements Listener from replacing it.
        if (context is Listener) {
            listener = context
            return
        }
        if (parentFragment is Listener) {
            listener = parentFragment as? Listener
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach so the fragment no longer refers to its host; later listener calls
        // become no-ops through the safe calls.
        listener = null
    }

    interface Listener {
        fun onPinCreate()
        fun onRequestSendSms(code: String, phone: String)
        fun onAddPhoneNumber(code: String)
    }

    private val viewBinding: FragmentCreatePinInContentBinding by viewBinding(CreateMethod.BIND)
    /**
     * Scoped to the activity, so the create-without-OTP flag, accountInfo and postPinCode come
     * from a view model shared with the host.
     */
    private val viewModel: PinViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.sendPopupView(viewBinding.root.block)
        initHeader()
        fillBody()
    }

    private fun initHeader() {
        viewBinding.header.closeButton.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun fillBody() {
        viewBinding.baseLayout.apply {
            txtCodeEntry.requestFocus()
            txtCodeEntry
                .setValidator(object : Validator<CodeConfirmEditText>() {
                    // Returns the error bit flags from checkConfirmPinCode, which checkPinCode
                    // tests against ValidationResult.
                    override fun validate(editText: CodeConfirmEditText?): Int {
                        return ValidationUitls.checkConfirmPinCode(editText?.text.toString())
                    }
                })
            txtCodeEntry.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    // Any edit removes the shown error at once, so a stale message never sits over
                    // newly typed digits.
                    setError(txtCodeEntry, null)
                }
            })
            confirmButton.setOnClickListener {
                // observeOnce reads the flag a single time per tap instead of leaving an observer
                // behind after each click.
                viewModel.getCreatePinWithoutOtp().observeOnce(viewLifecycleOwner) {
                    if (it) {
                        sendPinWithoutOtp()
                    } else {
                        sendPin()
                    }
                }
            }
        }
    }

    private fun sendPinWithoutOtp() {
        viewBinding.baseLayout.txtCodeEntry.apply {
            setError(null)

            if (!checkPinCode()) {
                return
            }

            // A Valid response sends analytics and notifies the listener; every other type is
            // turned into an on-screen error.
            viewModel.postPinCode(text.toString()).observe(viewLifecycleOwner) {
                when (it.type) {
                    EnumServerResponse.Valid -> {
                        analytics.sendPinCodeCreate(LoggerableUtils.getElementBlock(view))
                        listener?.onPinCreate()
                    }
                    else -> {
                        fillResponseError(it.type)
                    }
                }
            }
        }
    }

    /**
     * INTERNAL_SERVER_ERROR shows a toast; every other type, including PIN_ALREADY_EXISTS and
     * ACCOUNT_NOT_FOUND, puts that type's resId on the code field.
     */
    private fun fillResponseError(responseType: EnumServerResponse) {
        viewBinding.baseLayout.txtCodeEntry.apply {
            when (responseType) {
                EnumServerResponse.INTERNAL_SERVER_ERROR -> {
                    showToast(
                        localizationHelper.getString(R.string.auth_login_other_method_google_error_title)
                    )
                }
                EnumServerResponse.PIN_ALREADY_EXISTS, EnumServerResponse.ACCOUNT_NOT_FOUND -> {
                    setError(this, responseType?.resId)
                }
                else -> {
                    setError(this, responseType?.resId)
                }
            }
        }
    }

    /**
     * The keyboard is hidden after the toast so the message is not covered.
     */
    private fun showToast(text: String) {
        UtilWithoutContext.showAppToast(requireContext(), text)
        UtilWithoutContext.hideKeyboard(requireContext())
    }

    /**
     * The PIN is not sent to the server here; the host gets it and runs the phone or SMS step.
     */
    private fun sendPin() {
        viewBinding.baseLayout.txtCodeEntry.apply {
            setError(null)

            if (!checkPinCode()) {
                return
            }

            // A null or empty phone asks the host to add a number, passing the typed PIN;
            // otherwise the PIN and the existing phone go to the SMS request.
            viewModel.accountInfo.observeOnce(viewLifecycleOwner) { accountInfo ->
                if (accountInfo.phone.isNullOrEmpty()) {
                    listener?.onAddPhoneNumber(text.toString())
                } else {
                    listener?.onRequestSendSms(
                        text.toString(),
                        accountInfo.phone
                    )
                }
            }
        }
    }

    /**
     * Returns true only when neither the IsEmpty nor the TooShort bit is set, clearing the error;
     * other flags do not block. Both failures show the same message, and IsEmpty is checked first.
     */
    private fun checkPinCode(): Boolean {
        // Validation result is a set of error flags
        val result = viewBinding.baseLayout.txtCodeEntry.validate()
        // Infix `and` binds tighter than `>`, so this tests whether the IsEmpty bit is present in
        // result.
        if (result and ValidationResult.IsEmpty > 0) {
            setError(viewBinding.baseLayout.txtCodeEntry, R.string.error_pin_code_is_empty)
            return false
        } else if (result and ValidationResult.TooShort > 0) {
            setError(viewBinding.baseLayout.txtCodeEntry, R.string.error_pin_code_is_empty)
            return false
        }

        setError(viewBinding.baseLayout.txtCodeEntry, null)
        return true
    }

    private fun setError(input: CodeConfirmEditText?, error: Int?) {
        // Posts to the UI thread so it can be called from observers on any thread; with no
        // activity attached nothing happens, and a null error clears the field.
        activity?.runOnUiThread {
            input?.setError(error?.let { localizationHelper.getStringByResId(it) })
        }
    }

    override fun onStop() {
        super.onStop()
        // Hiding the keyboard and dropping focus on stop; fillBody requests focus again when the
        // view is next created.
        UtilWithoutContext.hideKeyboard(context)
        viewBinding.baseLayout.txtCodeEntry.clearFocus()
    }

    companion object {
        fun newInstance(): CreatePinInProductFragment {
            return CreatePinInProductFragment()
        }
    }

}
