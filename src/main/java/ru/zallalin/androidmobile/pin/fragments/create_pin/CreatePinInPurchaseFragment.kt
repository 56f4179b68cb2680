/*
 * Collects a new PIN inside a purchase flow, checks it locally and sends it through the
 * activity-scoped PinViewModel. The confirm button runs sendPin, which clears the old error, runs
 * checkPinCode and, only when that passes, posts the code and observes the response on the view
 * lifecycle. A Valid response is reported to analytics and handed to the host through
 * Listener.onPinCreate, and any other response goes to fillResponseError. Every error shown or
 * cleared passes through setError, which also reports non-null messages to analytics.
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
import ru.zallalin.androidmobile.databinding.FragmentCreatePinAfterPurchaseBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.pin.viewmodels.PinViewModel
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.Validator

class CreatePinInPurchaseFragment : Fragment(R.layout.fragment_create_pin_after_purchase) {

    companion object {
        fun newInstance(
        ) = CreatePinInPurchaseFragment()
    }

    private val viewBinding: FragmentCreatePinAfterPurchaseBinding by viewBinding(CreateMethod.BIND)
    /**
     * Scoped to the activity, so flags such as createPinWithoutOtp are seen by other screens using
     * the same activity.
     */
    private val viewModel by activityViewModels<PinViewModel>()

    private var listener: Listener? = null

    /**
     * The host activity wins over the parent fragment; if neither implements Listener, a
     * successful PIN is not forwarded anywhere.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is Listener) {
            listener = context
        } else if (parentFragment is Listener) {
            listener = parentFragment as? Listener
        }
    }

    /**
     * Dropped here so the fragment keeps no reference to its host after detaching.
     */
    override fun onDetach() {
        super.onDetach()

        listener = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.sendPopupView(viewBinding.root.block)
        initHeader()
        fillBody()
    }

    private fun initHeader() {
        with(viewBinding.header) {
            closeButton.setOnClickListener {
                // Set before the back press so whatever reacts to the navigation can already read
                // it.
                viewModel.setCreatePinWithoutOtp(true)
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private fun fillBody() {
        with(viewBinding.baseLayout) {
            txtCodeEntry.requestFocus()

            txtCodeEntry.setValidator(object : Validator<CodeConfirmEditText>() {
                override fun validate(view: CodeConfirmEditText?) =
                    ValidationUitls.checkConfirmPinCode(view?.text.toString())
            })
            txtCodeEntry.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                // Any edit removes the current error, so a stale server or validation message
                // never stays over new input.
                override fun afterTextChanged(s: Editable) {
                    setError(txtCodeEntry, null)
                }
            })

            confirmButton.setOnClickListener {
                sendPin()
            }
        }
    }

    private fun sendPin() {
        with(viewBinding.baseLayout) {
            txtCodeEntry.setError(null)
            // The PIN is posted only if this local check passes.
            val isPinValid = checkPinCode()

            if (isPinValid) {
                // The response is delivered through an observer tied to the view lifecycle, so it
                // stops once the view is destroyed.
                viewModel.postPinCode(txtCodeEntry.text.toString())
                    .observe(viewLifecycleOwner, { serverResponse ->
                        if (serverResponse.type == EnumServerResponse.Valid) {
                            analytics.sendPinCodeCreate(LoggerableUtils.getElementBlock(view));
                            listener?.onPinCreate()
                        } else {
                            fillResponseError(serverResponse.type)
                        }
                    })
            }
        }
    }

    /**
     * The validator returns bit flags, and a branch fires when its flag's bit is set: if
     * validateCode holds the IsEmpty bit, the bitwise AND is non-zero and the first branch returns
     * false. IsEmpty is tested before TooShort, and both set the same message. Only when neither
     * bit is set is the error cleared and true returned.
     */
    private fun checkPinCode(): Boolean {
        with(viewBinding.baseLayout) {
            val validateCode = txtCodeEntry.validate()

            when {
                (validateCode and ValidationResult.IsEmpty) > 0 -> {
                    setError(txtCodeEntry, R.string.error_pin_code_is_empty)

                    return false
                }
                (validateCode and ValidationResult.TooShort) > 0 -> {
                    setError(txtCodeEntry, R.string.error_pin_code_is_empty)

                    return false
                }
                else -> {
                    setError(txtCodeEntry, null)

                    return true
                }
            }
        }
    }

    private fun fillResponseError(responseCode: EnumServerResponse) {
        with(viewBinding.baseLayout) {
            when (responseCode) {
                EnumServerResponse.ACCOUNT_NOT_FOUND, EnumServerResponse.PIN_ALREADY_EXISTS -> {
                    setError(
                        txtCodeEntry,
                        responseCode.resId
                    )
                }
                // This case shows a toast and hides the keyboard instead of marking the field,
                // while every other response puts its resId on the input.
                EnumServerResponse.INTERNAL_SERVER_ERROR -> {
                    showToast(localizationHelper.getStringByResId(R.string.auth_login_other_method_google_error_title))
                }
                else -> {
                    setError(txtCodeEntry, responseCode.resId)
                }
            }
        }
    }

    private fun showToast(message: String?) {
        UtilWithoutContext.showAppToast(this.requireContext(), message)
        UtilWithoutContext.hideKeyboard(requireContext())
    }

    /**
     * A null id clears the field's error and sends no analytics event; a non-null id is logged and
     * then shown. The update runs on the UI thread, and when the fragment has no activity nothing
     * is set.
     */
    private fun setError(input: CodeConfirmEditText?, messageRId: Int?) {
        messageRId?.let {
            analytics.sendError(localizationHelper.getStringByResId(it))
        }

        activity?.runOnUiThread {
            input?.setError(messageRId?.let { localizationHelper.getStringByResId(it) })
        }
    }

    /**
     * Implemented by the host activity or the parent fragment, whichever onAttach finds first.
     */
    interface Listener {
        fun onPinCreate();
    }
}
