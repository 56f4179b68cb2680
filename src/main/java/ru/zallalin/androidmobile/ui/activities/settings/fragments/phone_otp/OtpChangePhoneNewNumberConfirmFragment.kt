/*
 * Runs the screen where the user types the SMS code sent to a new phone number while changing the
 * account phone. Arguments carry the phone data and an auth token. Resending the code and
 * confirming it both call ActivitySettingsViewModel and observe the LiveData it returns; failures
 * go through fillResponseError, which shows an inline error, hands off to the host's captcha
 * screen, or restarts the resend countdown in updateConfirmView. An SmsBroadcastReceiver is
 * created in onCreate, registered in onResume and unregistered in onPause, and its onSmsReceived
 * callback fills the input and submits the code automatically when it validates.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments.phone_otp

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.gms.auth.api.phone.SmsRetriever

import java.util.concurrent.TimeUnit

import ru.zallalin.android.codeconfirmedittext.CodeConfirmEditText
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.CodeConfirmEditTextLoggerable
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentOtpSettingsPhoneCodeSendBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.models.api_models.auth.AuthData
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.broadcast.SmsBroadcastReceiver
import ru.zallalin.androidmobile.ui.activities.settings.listeners.ISettingsOtpListener
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.CodeConfirmEditTextValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls

/**
 * Implements SmsListener so the receiver created in createSmsRetriever can pass message text and
 * consent intents back to this fragment.
 */
class OtpChangePhoneNewNumberConfirmFragment : FragmentLoggerable(R.layout.fragment_otp_settings_phone_code_send), SmsBroadcastReceiver.SmsListener {

    private val viewBinding: FragmentOtpSettingsPhoneCodeSendBinding by viewBinding<FragmentOtpSettingsPhoneCodeSendBinding>(CreateMethod.BIND)
    private val viewModel: ActivitySettingsViewModel by activityViewModels()

    /**
     * Set only when the host activity implements ISettingsOtpListener; otherwise the close,
     * success and captcha calls made with ?. do nothing.
     */
    private var listener: ISettingsOtpListener? = null
    /**
     * Holds the running countdown Runnable so updateConfirmView can remove the old one before
     * posting a new one; without that, two tick loops would update the same views.
     */
    private var repeatCallback: Runnable? = null
    private var receiver: SmsBroadcastReceiver? = null
    /**
     * Starts as the argument data and is replaced by the server's data after each successful
     * resend, so later confirms and resends use the latest phone data.
     */
    private var originData: PhoneCodeConfirmData? = null
    /**
     * Stores the ErrorData from CODE_ENTRY_LIMIT_REACHED, and several other error branches reset
     * it to null.
     */
    private var limitData: ErrorData? = null

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.SETTINGS, ScreenInfo.ScreenAttribute.CODE_SMS)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if(context is ISettingsOtpListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()

        listener = null
        receiver = null
    }

    override fun onResume() {
        super.onResume()
        // Passing SmsRetriever.SEND_PERMISSION means only broadcasters holding that permission
        // reach the receiver; it must be exported because the broadcast comes from another app. It
        // is paired with the unregister call in onPause.
        ContextCompat.registerReceiver(
            requireContext(), receiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    override fun onPause() {
        super.onPause()
        context?.unregisterReceiver(receiver)
    }

    /**
     * Read from the arguments on every access, so it is null when newInstance was given no token.
     */
    private val authToken: String?
        get() {
            return arguments?.getString(EXTRA_AUTH_TOKEN)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // API 33 and later use the typed getParcelable; older versions use the untyped call with a
        // safe cast, so a value of the wrong type becomes null instead of throwing.
        val phoneData: PhoneCodeConfirmData? = if (Build.VERSION.SDK_INT >= 33)
            arguments?.getParcelable(EXTRA_PHONE_REG_DATA, PhoneCodeConfirmData::class.java)
        else
            arguments?.getParcelable<Parcelable>(EXTRA_PHONE_REG_DATA) as? PhoneCodeConfirmData

        originData = phoneData
        initView(phoneData)

        // A non-null captcha value resends the code with that captcha code and key. closeFragment
        // and a successful resend write null, which this ignores, so a new observer does not
        // resend with an old captcha when LiveData replays its last value.
        viewModel.captchaData.observe(viewLifecycleOwner) { captchaData ->
            if (captchaData != null){
                postChangeByPhone(originData?.phone, authToken, captchaData.code, captchaData.key)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The receiver must exist before onResume registers it, and consent listening starts as
        // soon as the fragment is created.
        createSmsRetriever()
        startSmsRetriever()
    }

    private fun createSmsRetriever() {
        // Получение сообщения и передача его в пользовательский интерфейс
        receiver = SmsBroadcastReceiver().apply {
            setListener(this@OtpChangePhoneNewNumberConfirmFragment)
        }
    }

    private fun startSmsRetriever() {
        // Получить экземпляр SmsRetrieverClient
        val client = SmsRetriever.getClient(requireContext())

        // Начать прослушивание входящих сообщений
        val task = client.startSmsUserConsent(null)

        // Both listeners are empty, so a failed start shows nothing and no message is captured
        // until startSmsRetriever runs again.
        task.addOnSuccessListener {
            // Успешно запущен обработчик сообщений
        }
        task.addOnFailureListener {

            // Не удалось запустить обработчик сообщений
        }
    }

    private fun initView(data: PhoneCodeConfirmData?) {
        // The callback is tied to the view lifecycle and sends back presses to closeFragment, so
        // the host gets onClose instead of a default pop.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    closeFragment()
                }
            })

        viewBinding.header.closeButton.setOnClickListener { closeFragment() }
        viewBinding.header.headerTitleView.text =
            localizationHelper.getStringByResId(R.string.settings_otp_phone_edit_title_header)
        val mainLayout = viewBinding.mainLayout

        mainLayout.codeInput.setValidator(CodeConfirmEditTextValidator())
            // Any edit clears the inline error, so a message left by an earlier failure goes away
            // once the user starts typing.
            mainLayout.codeInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(code: Editable) {
                    setError(mainLayout.codeInput, null)
                }
            })

        mainLayout.codeInput.focusAndShowKeyboard()

        // The subtitle uses the argument data, not originData, so it keeps the first number even
        // after a resend replaces originData.
        val title = ValidationUitls.formatPhoneNumber(data?.phone)
        mainLayout.txtSubtitle.text = title

        // Validation runs here and again inside phoneChangeByPhoneConfirm; an invalid code shows
        // the six-digit error and sends nothing.
        mainLayout.confirmCodeButton.setOnClickListener {
            mainLayout.codeInput.clearFocus()
            UtilWithoutContext.hideKeyboardFromFragment(this)

            if(checkCodeConfirm()) {
                phoneChangeByPhoneConfirm()
            }
        }

        mainLayout.refreshCodeButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.textIconSecondary))
        // A manual resend sends no captcha values. If the server then asks for a captcha, the
        // captcha observer repeats the request with them.
        mainLayout.refreshCodeButton.setOnClickListener {
            postChangeByPhone(originData?.phone, authToken)
        }

        // With no ErrorData, the first countdown runs for the default minute before the resend
        // button appears.
        updateConfirmView(null, R.string.registration_phone_confirm_repeat_text_new)
    }

    /**
     * Captcha data is cleared before the host is told to close, so a captcha value left in the
     * shared view model cannot later trigger a resend.
     */
    private fun closeFragment() {
        UtilWithoutContext.hideKeyboardFromFragment(this)

        viewModel.setCaptchaData(null, null)
        listener?.onClose()
    }

    /**
     * Returns before any request when phone is null. The loader on the confirm button is shown for
     * the request and hidden on any response. Each call observes a new LiveData. A Valid response
     * with data stores the new data, clears captcha data and restarts the one-minute countdown;
     * any other response goes to fillResponseError.
     */
    private fun postChangeByPhone(phone: String?,
                                  authChangeToken: String?,
                                  captcha: String? = null,
                                  key: String? = null) {
        val mainLayout = viewBinding.mainLayout
        if (phone == null) return

        mainLayout.confirmCodeButton.showLoader()
        val responseLiveData = viewModel.postChangePhone(
            phone, authChangeToken,
            captcha, key
        )
        responseLiveData.observe(viewLifecycleOwner) { response ->
            mainLayout.confirmCodeButton.hideLoader()
            val type = response.type
            val data = response.data
            if (type == EnumServerResponse.Valid && data != null) {
                clearFocusTextField()
                UtilWithoutContext.hideKeyboard(context)

                originData = data

                viewModel.setCaptchaData(null, null)

                updateConfirmView(null, R.string.registration_phone_confirm_repeat_text_new)
            } else {
                fillResponseError(response.type, response.error)
            }
        }
    }

    /**
     * Sends the current phone and the typed code. On a Valid response with data it shows a toast
     * with the formatted phone and calls onConfirmSuccess; a Valid response without data does
     * nothing, and every other type goes to fillResponseError.
     */
    private fun phoneChangeByPhoneConfirm() {
        val phone = originData?.phone
        val code = viewBinding.mainLayout.codeInput.text.toString()
        if (!checkCodeConfirm()) return

        val responseLiveData = viewModel.postChangePhoneConfirm(phone, code)
        responseLiveData.observe(viewLifecycleOwner) { response ->
            val type = response.type
            val data = response.data
            if (type == EnumServerResponse.Valid) {
                if (data != null) {
                    UtilWithoutContext.showAppToast(requireContext(), localizationHelper.getStringByResId(R.string.settings_otp_phone_edit_success_title_toast, ValidationUitls.formatPhoneNumber(phone)))
                    listener?.onConfirmSuccess()
                }
            } else {
                fillResponseError(type, response.error)
            }
        }
    }

    /**
     * Focus is cleared only when the input holds text; an empty input keeps its focus.
     */
    private fun clearFocusTextField() {
        val mainLayout = viewBinding.mainLayout
        val text = mainLayout.codeInput.text
        if (text != null && text.isNotEmpty()) {
            mainLayout.codeInput.clearFocus()
        }
    }

    /**
     * Maps each server response type to a UI reaction. Most types set an inline error on the code
     * input. The two limit types restart the countdown with the server's ErrorData. Captcha types
     * go to the host. Any unlisted type uses the enum's own resId as the error text.
     */
    private fun fillResponseError(response: EnumServerResponse, optionalData: ErrorData?) {
        var data = optionalData
        val mainLayout = viewBinding.mainLayout
        when (response) {
            // The current header title, the error data and the response type go to the host, so
            // the captcha screen can tell a needed captcha from a wrong one.
            EnumServerResponse.CAPTCHA_IS_NEEDED, EnumServerResponse.CAPTCHA_IS_WRONG -> {
                val title = viewBinding.header.headerTitleView.text.toString()
                listener?.onOpenCaptchaScreen(title, data, response)
            }
            EnumServerResponse.USER_ALREADY_LOGGED_IN -> {
                limitData = null
                setError(
                    mainLayout.codeInput,
                    R.string.email_register_user_already_logged_in_title,
                )
            }
            // The countdown then ends at the server's expired time and uses the entry-limit
            // message, so resending stays hidden until that time.
            EnumServerResponse.CODE_ENTRY_LIMIT_REACHED -> {
                limitData = data
                updateConfirmView(
                    data,
                    R.string.auth_missing_phone_code_entry_limit_reached_error
                )
            }

            EnumServerResponse.INVALID_EMAIL -> {
                limitData = null
                setError(
                    mainLayout.codeInput,
                    R.string.error_email_is_not_valid
                )
            }

            EnumServerResponse.PHONE_NOT_FOUND -> {
                setError(
                    mainLayout.codeInput,
                    R.string.settings_otp_something_wrong_title
                )
            }

            EnumServerResponse.CODE_NOT_FOUND -> {
                setError(
                    mainLayout.codeInput,
                    R.string.error_registration_phone_code_not_found
                )
            }

            EnumServerResponse.INVALID_PHONE,
            EnumServerResponse.Phonenumberisinvalid -> {
                setError(
                    mainLayout.codeInput,
                    R.string.settings_otp_something_wrong_title
                )
            }

            EnumServerResponse.Unknown -> {
                limitData = null
                setError(
                    mainLayout.codeInput,
                    R.string.settings_otp_phone_invalid_error_title
                )
            }

            EnumServerResponse.EMAIL_ALREADY_IN_USE -> {
                limitData = null
                setError(
                    mainLayout.codeInput,
                    R.string.error_text_change_email_already_exists
                )
            }

            EnumServerResponse.PHONE_ALREADY_USED -> {
                setError(
                    mainLayout.codeInput,
                    R.string.error_phone_already_exist
                )
            }

            EnumServerResponse.SMS_LIMIT_EXCEEDED -> {
                limitData = null
                updateConfirmView(data, R.string.auth_missing_phone_limit_reach_error)
            }

            EnumServerResponse.INTERNAL_SERVER_ERROR -> {
                limitData = null
                setUnknownError()
            }

            EnumServerResponse.INVALID_TOKEN -> {
                setError(
                    mainLayout.codeInput,
                    R.string.settings_otp_phone_invalid_token_title
                )
            }
            else -> {
                limitData = null
                setError(mainLayout.codeInput, response.resId)
            }
        }
    }



    /**
     * Shows a countdown until endTime and then swaps the text for the resend button. Times are in
     * whole seconds. For example, a start at 1000 with no data gives endTime 1060; at 1015 the
     * text shows 45 seconds, and at 1061 the button appears. Each tick reposts itself after 1000
     * ms while endTime >= now, so a tick also runs when 0 seconds remain.
     */
    private fun updateConfirmView(data: ErrorData?, errorId: Int) {
        // Removing the previous Runnable first keeps a single countdown running when a resend or
        // limit error starts a new one.
        view?.removeCallbacks(repeatCallback)
        val startTime = System.currentTimeMillis() / 1000
        // expired is compared with currentTimeMillis()/1000, so it is treated as an absolute time
        // in epoch seconds, not as a duration.
        val endTime = data?.expired?.toLong() ?: (startTime + TimeUnit.MINUTES.toSeconds(1))

        repeatCallback = Runnable {
            try {
                val nowTime = System.currentTimeMillis() / 1000

                val mainLayout = viewBinding.mainLayout
                if (endTime >= nowTime) {
                    mainLayout.refreshCodeButton.visibility = View.GONE
                    mainLayout.refreshCodeText.visibility = View.VISIBLE

                    val diffTime = endTime - nowTime
                    mainLayout.refreshCodeText.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.textIconSecondary,
                            context?.theme
                        )
                    )
                    mainLayout.refreshCodeText.text = buildCodeText(
                        diffTime,
                        errorId
                    )
                    view?.postDelayed(repeatCallback, 1000)
                } else {
                    mainLayout.refreshCodeButton.visibility = View.VISIBLE
                    mainLayout.refreshCodeText.visibility = View.GONE
                }
            } catch (ignored: Exception) {
            }
        }
        view?.post(repeatCallback)
    }

    /**
     * Builds the countdown text from errorId with the formatted time inserted. If that lookup
     * gives null, it falls back to the SMS-limit string, then to an empty string. The time
     * substring is colored with textIconError, or with -1 when there is no context.
     */
    private fun buildCodeText(diffTime: Long, errorId: Int): SpannableStringBuilder {
        val diffTimeString = UtilWithoutContext.durationToString(diffTime)

        var text = localizationHelper.getStringByResId(errorId, diffTimeString)
        if (text == null) {
            text = localizationHelper.getStringByResId(R.string.auth_missing_phone_limit_reach_error, diffTimeString)
            if (text == null) {
                text = ""
            }
        }

        val start = text.indexOf(diffTimeString)
        val end = start + diffTimeString.length

        val sb = SpannableStringBuilder(text)
        val color = context?.let { ContextCompat.getColor(it, R.color.textIconError) } ?: -1

        sb.setSpan(
            ColoredSpan(color),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return sb
    }

    /**
     * validate() returns bit flags, so each result is tested with a bitwise and. Valid clears the
     * error and passes. TooShort or IsEmpty shows the six-digit error and fails. Any other
     * combination also clears the error and passes.
     */
    private fun checkCodeConfirm(): Boolean {
        var result = false

        val codeInput: CodeConfirmEditTextLoggerable = viewBinding.mainLayout.codeInput
        val code = codeInput.validate()
        if ((code and ValidationResult.Valid) > 0) {
            setError(
                codeInput,
                null
            )
            result = true
        } else if ((code and ValidationResult.TooShort) > 0 || (code and ValidationResult.IsEmpty) > 0) {
            setError(
                codeInput,
                R.string.auth_missing_phone_six_number_code_error
            )

            result = false
        } else {
            setError(
                codeInput,
                null
            )
            result = true
        }

        return result
    }

    /**
     * Consent is restarted after each message so a later SMS is caught too, and a code that
     * validates is submitted without a tap.
     */
    override fun onSmsReceived(message: String) {
        viewBinding.mainLayout.codeInput.setText(message)
        startSmsRetriever()

        if(checkCodeConfirm()) {
            phoneChangeByPhoneConfirm()
        }
    }

    override fun onSmsTimeOut() {
    }

    /**
     * Launches the consent intent with the receiver's request code; the result comes back through
     * onActivityResult.
     */
    override fun onIntentReceive(intent: Intent?, codeIntentConsent: Int) {
        UtilWithoutContext.hideKeyboardFromFragment(this)

        intent?.let {
            startActivityForResult(intent, codeIntentConsent)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The result goes to the receiver, which uses it to produce the message passed to
        // onSmsReceived.
        receiver?.let {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * A null errorId clears the error and sends no analytics; a non-null one logs the localized
     * text and shows it. The view is updated on the UI thread, and the update is skipped when the
     * fragment has no activity.
     */
    private fun setError(input: CodeConfirmEditText?, errorId: Int?) {
        errorId?.let { analytics.sendError(localizationHelper.getStringByResId(it)) }

        activity?.runOnUiThread {
            input?.error = errorId?.let { localizationHelper.getStringByResId(it) }
        }
    }

    /**
     * Logs an internal-error event tagged "registration" and shows a generic toast instead of an
     * inline error.
     */
    private fun setUnknownError() {
        analytics.sendAuthError(localizationHelper.getStringByResId(R.string.error_internal), "registration")

        activity?.runOnUiThread {
            UtilWithoutContext.showAppToast(requireContext(), localizationHelper.getStringByResId(R.string.auth_enter_or_register_unknown_error))
        }
    }

    companion object {
        private const val EXTRA_PHONE_REG_DATA = "EXTRA_PHONE_REG_DATA"
        private const val EXTRA_AUTH_TOKEN = "EXTRA_AUTH_TOKEN"

        /**
         * Both values go into the arguments bundle and may be null. onViewCreated and authToken
         * read them back under the same keys.
         */
        fun newInstance(
            data: PhoneCodeConfirmData?,
            authToken: String?
        ): OtpChangePhoneNewNumberConfirmFragment {
            val fragment = OtpChangePhoneNewNumberConfirmFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_PHONE_REG_DATA, data)
            args.putString(EXTRA_AUTH_TOKEN, authToken)
            fragment.arguments = args
            return fragment
        }
    }
}
