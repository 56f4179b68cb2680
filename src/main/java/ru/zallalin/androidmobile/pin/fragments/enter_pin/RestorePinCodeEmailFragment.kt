/*
 * Asks the server to send a PIN-restore code to the email passed in the arguments, then routes the
 * reply. Either the confirm button or captcha data arriving through the activity-scoped
 * PinViewModel calls confirmCode. Its observer clears the old errors, then hands a valid result to
 * the Listener or passes the failure to fillResponseError. A limit error starts a CountDownTimer
 * that shows the remaining time and disables the button until the server's expiry moment.
 * limitErrorData lives on the fragment instance, not the view, so onViewCreated can restart that
 * countdown when the view is rebuilt.
 */
package ru.zallalin.androidmobile.pin.fragments.enter_pin

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentRestorePinCodeBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.pin.PinCodeConfirmData
import ru.zallalin.androidmobile.pin.viewmodels.PinViewModel
import ru.zallalin.android.coloredspan.ColoredSpan

class RestorePinCodeEmailFragment : Fragment(R.layout.fragment_restore_pin_code) {
    private val viewBinding: FragmentRestorePinCodeBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: PinViewModel by activityViewModels()
    private var listener: Listener? = null
    /**
     * Read from the arguments on every access; null when the fragment was created without
     * newInstance or with a null email.
     */
    private val email get() = arguments?.getString(EXTRA_EMAIL)

    /**
     * Last limit error, kept so a rebuilt view can resume its countdown; finishLimitError clears
     * it.
     */
    private var limitErrorData: ErrorData? = null
    private var errorCountDownTimer: CountDownTimer? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity wins over the parent fragment; if neither implements Listener, success
        // and captcha results are dropped because every call goes through listener?.
        listener = if (context is Listener) context else if (parentFragment is Listener) parentFragment as Listener else null
    }

    override fun onDestroyView() {
        // Cancelling here keeps the timer from ticking into a binding whose view is gone; onTick
        // also checks isAdded and view as a second guard.
        stopErrorTimer()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.container.setBlock(BlockType.POPUP, BlockAttribute.REMIND_PIN_BY_EMAIL, null)

        initHeader()
        fillBody()
        // Because the expiry is an absolute time, the remaining time is recomputed from the
        // current clock, so time spent without a view is not counted twice.
        limitErrorData?.let { setLimitError(it) }

        // Another screen posts the captcha result to the shared view model, and the request is
        // resent with its code and key; null values are ignored.
        viewModel.captchaData.observe(viewLifecycleOwner) {
            it?.let { confirmCode(it.code, it.key) }
        }
    }

    private fun initHeader() {
        val headerLayout = viewBinding.header
        headerLayout.backButton.apply {
            setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        headerLayout.closeButton.apply {
            setOnClickListener {
                requireActivity().finish()
            }
        }
    }

    private fun fillBody() = viewBinding.mainLayout.let { mainLayout ->
        mainLayout.txtSubtitle.text = email
        mainLayout.txtTitle.text = localizationHelper.getStringByResId(R.string.restore_pin_code_email_title)

        mainLayout.confirmButton.setOnClickListener {
            // The first attempt carries no captcha code or key.
            confirmCode(null, null)
        }
    }

    /**
     * Each call starts a new observation of the request's result; hideErrors runs before any
     * branch, so a new limit error replaces the previous countdown.
     */
    private fun confirmCode(code: String?, key: String?) = viewBinding.mainLayout.let { mainLayout ->
        viewModel.postPinRemindEmail(email, code, key).observe(viewLifecycleOwner) { r ->
            hideErrors()

            if (r.type == EnumServerResponse.Valid) {
                listener?.onSwitchToConfirmEmailRestorePin(email, r.data)
            } else fillResponseError(r.type, r.error)
        }
    }

    private fun fillResponseError(type: EnumServerResponse, errorData: ErrorData?) {
        when (type) {
            EnumServerResponse.PIN_NOT_FOUND,
            EnumServerResponse.NEED_DELETE,
            EnumServerResponse.ACCOUNT_NOT_FOUND -> setError(type.resId)
            EnumServerResponse.USER_NOT_FOUND -> setError(R.string.error_account_not_found)
            // The captcha screen gets the error data; its answer comes back through
            // viewModel.captchaData and triggers confirmCode again.
            EnumServerResponse.CAPTCHA_IS_NEEDED, EnumServerResponse.CAPTCHA_IS_WRONG -> listener?.onOpenCaptchaScreen(errorData, type)
            EnumServerResponse.SMS_LIMIT_EXCEEDED,
            EnumServerResponse.EMAIL_LIMIT_EXCEEDED,
            EnumServerResponse.CODE_ENTRY_LIMIT_REACHED -> setLimitError(errorData)
            // A server failure is shown as a toast, not as inline error text.
            EnumServerResponse.INTERNAL_SERVER_ERROR -> showToast(localizationHelper.getString(R.string.auth_login_other_method_google_error_title))
            else -> setError(type.resId)
        }
    }

    //Показать ошибку сервиса
    private fun showToast(text: String) {
        UtilWithoutContext.showAppToast(requireContext(), text)
        UtilWithoutContext.hideKeyboard(requireContext())
    }

    private fun setLimitError(errorData: ErrorData?) {
        limitErrorData = errorData
        // expired is treated as Unix seconds, since startErrorTimer subtracts the current time in
        // seconds; a missing value becomes 0, which gives a negative diff and ends the limit at
        // once.
        val expire = errorData?.expired?.toLong() ?: 0L
        stopErrorTimer()
        startErrorTimer(expire)
    }

    private fun stopErrorTimer() {
        errorCountDownTimer?.cancel()
    }

    private fun startErrorTimer(expire: Long) {
        // Example: expire = 1000060 and currentTimeMillis = 1000000500 gives (1000060 - 1000000) *
        // 1000 = 60000 ms; the integer division drops the 500 ms.
        val diff = (expire - System.currentTimeMillis() / 1000) * 1000
        if (diff <= 0) finishLimitError()
        else {
            errorCountDownTimer?.let {
                it.cancel()
                errorCountDownTimer = null
            }

            // Ticks every second, and each tick rewrites the countdown text and keeps the button
            // disabled until onFinish.
            errorCountDownTimer = object : CountDownTimer(diff, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    if (!isAdded || view == null) return

                    viewBinding.mainLayout.refreshCodeText.apply {
                        visibility = View.VISIBLE
                        setTextColor(ResourcesCompat.getColor(resources, R.color.textIconSecondary, context?.theme))
                        text = buildCodeText(millisUntilFinished)
                    }
                    viewBinding.mainLayout.confirmButton.isEnabled = false
                }

                override fun onFinish() {
                    finishLimitError()
                }
            }
            errorCountDownTimer?.start()
        }
    }

    private fun finishLimitError() {
        limitErrorData = null
        viewBinding.mainLayout.refreshCodeText.visibility = View.GONE
        viewBinding.mainLayout.confirmButton.isEnabled = true
        stopErrorTimer()
    }

    private fun buildCodeText(diffTime: Long): SpannableStringBuilder {
        // Example: 59999 ms becomes 59 seconds before formatting; the formatted duration is then
        // found inside the localized message so that only it is colored.
        val diffSpan = UtilWithoutContext.durationToString(diffTime / 1000)
        val text = localizationHelper.getStringByResId(R.string.pin_limit_exceeded_error, diffSpan) ?: ""
        val start = text.indexOf(diffSpan)
        val last = start + diffSpan.length
        val ssb: SpannableStringBuilder = SpannableStringBuilder(text)

        val color = context?.let { ContextCompat.getColor(it, R.color.textIconAccent) } ?: -1
        ssb.setSpan(ColoredSpan(color), start, last, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        return ssb
    }

    /**
     * A null resource hides the inline error; otherwise the text is shown and also reported to
     * analytics.
     */
    private fun setError(errorRes: Int?) = viewBinding.mainLayout.let { mainLayout ->
        if (errorRes == null) mainLayout.errorText.visibility = View.GONE
        else {
            val errorText = localizationHelper.getStringByResId(errorRes)
            mainLayout.errorText.apply {
                visibility = View.VISIBLE
                text = errorText
            }

            analytics.sendError(localizationHelper.getStringByResId(errorRes))
        }
    }

    /**
     * Runs at the start of every response, so a stale inline error and its countdown never outlive
     * a new answer.
     */
    private fun hideErrors() {
        setError(null)
        stopErrorTimer()
    }

    /**
     * Implemented by the host activity or the parent fragment, as onAttach resolves it.
     */
    interface Listener {
        fun onSwitchToConfirmEmailRestorePin(email: String?, codeData: PinCodeConfirmData?)
        fun onOpenCaptchaScreen(data: ErrorData?, response: EnumServerResponse)
    }

    companion object {
        private const val EXTRA_EMAIL = "EXTRA_EMAIL"

        /**
         * The email is stored in the arguments so it survives fragment recreation; the email
         * getter reads it back.
         */
        fun newInstance(email: String?) = RestorePinCodeEmailFragment().apply {
            arguments = Bundle().apply { putString(EXTRA_EMAIL, email) }
        }
    }
}
