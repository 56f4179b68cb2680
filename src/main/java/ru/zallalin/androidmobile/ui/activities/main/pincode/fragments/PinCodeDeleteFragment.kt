/*
 * Shows a prompt for deleting the PIN code. It fills the support and subtitle texts from the
 * account info, with the email in each set in bold. The main button asks the view model to remove
 * the PIN code; success is reported to the listener, and a generic error shows an alert message.
 * The listener is taken from the host activity or the parent fragment when the fragment is
 * attached, and is cleared on detach.
 */
package ru.zallalin.androidmobile.ui.activities.main.pincode.fragments

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.AnalyticsClient
import ru.zallalin.androidmobile.analytics.getAnalytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentDeletePinCodeBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.ui.activities.main.pincode.viewmodels.PinCodeViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce

class PinCodeDeleteFragment : Fragment() {
    /**
     * Set in onAttach and cleared in onDetach, so calls through it are null-safe and do nothing
     * while detached.
     */
    var listener: IPinCodeDeleteListener? = null
    private val viewBinding: FragmentDeletePinCodeBinding by viewBinding()
    private val viewModel: PinCodeViewModel by viewModels()

    companion object {
        const val TAG = "BottomSheetDeletePinCode"

        fun newInstance(): PinCodeDeleteFragment {
            return PinCodeDeleteFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host context is checked first, so a parent fragment that implements the interface
        // replaces it and takes the callbacks.
        when {
            context is IPinCodeDeleteListener -> listener = context
        }
        val pF = parentFragment
        if (pF is IPinCodeDeleteListener) {
            listener = pF
        }
    }

    @Override
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding delegate above binds to this inflated view, so the layout must be
        // fragment_delete_pin_code.
        return inflater.inflate(R.layout.fragment_delete_pin_code, container, false)
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getAnalytics().sendPopupView(LoggerableUtils.getElementBlock(view))

        with(viewBinding) {
            // observeOnce handles only the first account info value, so both texts are set a
            // single time per view.
            viewModel.getAccountInfo().observeOnce(viewLifecycleOwner) { value ->
                setTextWithBoldEmail(
                    localizationHelper.getStringByResId(R.string.support_email),
                    localizationHelper.getStringByResId(R.string.delete_pin_code_support), supportTextView
                )
                setTextWithBoldEmail(
                    value.email,
                    localizationHelper.getStringByResId(R.string.delete_pin_code_subtitle, value.email),
                    subtitleTextView
                )
            }

            closeButton.setOnClickListener {
                listener?.onPinCodeDeleteClose()
            }

            mainButton.setOnClickListener {
                // Each click calls postRemovePinCode again and observes the new result for the
                // view's lifecycle; results that are neither Success nor GenericError are ignored.
                viewModel.postRemovePinCode().observe(viewLifecycleOwner) { result ->
                    when (result) {
                        is ResultWrapper.Success -> {
                            listener?.onPinCodeDeleteSendEmail()
                            AnalyticsClient.getInstance()
                                .sendPinCodeDelete(LoggerableUtils.getElementBlock(root))
                        }
                        is ResultWrapper.GenericError -> handleError(result)
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Only GenericError changes the UI. EMAIL_LIMIT_EXCEEDED gets its own message, and any other
     * server error gets the general PIN code error; both make the alert visible.
     */
    internal fun handleError(error: ResultWrapper<*>) {
        if (error is ResultWrapper.GenericError) {
            when (error.serverError) {
                EnumServerResponse.EMAIL_LIMIT_EXCEEDED -> {
                    with(viewBinding){
                        alertTextView.text = localizationHelper.getStringByResId(R.string.error_pin_code_email_limit_exceeded)
                        alertTextView.visibility = View.VISIBLE
                    }
                 }
                else -> {
                    with(viewBinding){
                        alertTextView.text = localizationHelper.getStringByResId(R.string.error_pin_code)
                        alertTextView.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun setTextWithBoldEmail(email: String?, text: String?, view: TextView?) {
        val spannable = SpannableStringBuilder(text)
        val start = text?.indexOf(email.toString())
        val end = start?.plus(email?.length ?: 0)
        // Bold only when the email was actually found in the text
        if (start != null && end != null && start >= 0 && end > start) {
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view?.text = spannable
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the reference to the host so callbacks cannot reach an activity or fragment the
        // fragment is no longer attached to.
        listener = null
    }

    /**
     * Implemented by the host activity or parent fragment, which handles closing the prompt and
     * the follow-up after a successful removal request.
     */
    interface IPinCodeDeleteListener {
        fun onPinCodeDeleteClose()
        fun onPinCodeDeleteSendEmail()
    }
}
