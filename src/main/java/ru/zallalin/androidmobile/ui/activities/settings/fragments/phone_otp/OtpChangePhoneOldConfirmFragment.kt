/*
 * Runs the SMS-code step that confirms the phone number passed in the arguments while changing the
 * phone in settings. newInstance stores a PhoneCodeConfirmData in the arguments, and onViewCreated
 * reads it into originData before building the header and body. A code arrives either by typing or
 * through the SMS user-consent receiver, which is created in onCreate, registered in onResume and
 * unregistered in onPause. Confirmation and resend requests go through the activity-scoped
 * ActivitySettingsViewModel, and failures go through fillResponseError, which can open a captcha
 * screen. The captcha answer comes back through viewModel.captchaData and triggers a resend, while
 * a self-reposting Runnable drives the resend countdown.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments.phone_otp

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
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
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentOtpSettingsPhoneCodeSendBinding
import ru.zallalin.androidmobile.databinding.HeaderTitleBoldWithCloseBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.models.api_models.otp_change_email_phone.ResponseAuthChangeToken
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.broadcast.SmsBroadcastReceiver
import ru.zallalin.androidmobile.ui.activities.settings.listeners.ISettingsOtpListener
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.CodeConfirmEditTextValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls

/**
 * The class is open so subclasses can replace initHeader and mainClickSucceed, and it implements
 * SmsListener so the receiver can call back into it.
 */
open class OtpChangePhoneOldConfirmFragment :
    FragmentLoggerable(R.layout.fragment_otp_settings_phone_code_send), SmsBroadcastReceiver.SmsListener {

    companion object {
        const val EXTRA_PHONE_REG_DATA = "EXTRA_PHONE_REG_DATA"
        /**
         * A null data argument is allowed; originData then stays null, the subtitle is formatted
         * from a null phone, and resend requests return early.
         */
        fun newInstance(data: PhoneCodeConfirmData?): OtpChangePhoneOldConfirmFragment {
            val instance = OtpChangePhoneOldConfirmFragment()

            val params = Bundle()
            params.putParcelable(EXTRA_PHONE_REG_DATA, data)
            instance.arguments = params

            return instance
        }
    }

    /**
     * CreateMethod.BIND binds the view already inflated from the layout given to the constructor,
     * so the binding can only be used between view creation and destruction.
     */
    private val viewBinding by viewBinding<FragmentOtpSettingsPhoneCodeSendBinding>(CreateMethod.BIND)

    override fun initScreenInfo() {
        screenInfo =
            ScreenInfo(ScreenInfo.ScreenType.SETTINGS, ScreenInfo.ScreenAttribute.CODE_SMS)
    }

    /**
     * Keeps the current countdown Runnable so updateConfirmView can cancel it before starting
     * another; without that, two loops would write to the same text every second.
     */
    private var repeatCallback: Runnable? = null
    private var receiver: SmsBroadcastReceiver? = null
    /**
     * A successful resend replaces this value with the response data, so later confirm and resend
     * calls use the server's copy.
     */
    private var originData: PhoneCodeConfirmData? = null
    /**
     * Set in onAttach only when the host context implements ISettingsOtpListener; otherwise it
     * stays null and every listener?. call does nothing.
     */
    var listener: ISettingsOtpListener? = null
    private val viewModel by activityViewModels<ActivitySettingsViewModel>()

    //region lifecycle
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ISettingsOtpListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        // onCreate builds a new receiver, so clearing it here keeps a detached fragment from
        // holding the old one.
        receiver = null
    }

    override fun onResume() {
        super.onResume()
        // The SmsRetriever SEND_PERMISSION limits delivery to senders that hold that permission,
        // and the receiver is exported because the broadcast comes from Google Play services
        // outside the app.
        ContextCompat.registerReceiver(
            requireContext(),
            receiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION, null,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so the receiver listens only while the fragment
        // is resumed.
        context?.unregisterReceiver(receiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On API 33 and later the typed getParcelable is used; older versions use the deprecated
        // call with a safe cast, which gives null on a type mismatch.
        originData = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable(EXTRA_PHONE_REG_DATA, PhoneCodeConfirmData::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable(EXTRA_PHONE_REG_DATA) as? PhoneCodeConfirmData
            }
        }

        // originData must be assigned before initBody, because the subtitle and the later requests
        // read it.
        initHeader()
        initBody(originData)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receiver has to exist before onResume registers it, so it is created here rather
        // than in onViewCreated.
        createSmsRetriever()
        startSmsRetriever()

    }

    private fun createSmsRetriever() {
        receiver = SmsBroadcastReceiver()
        receiver?.setListener(this)
    }

    private fun startSmsRetriever() {
        val client = SmsRetriever.getClient(requireContext())
        // A null sender means messages from any sender may be offered for consent. Both listeners
        // are empty, so the outcome of starting does not change the screen, and results arrive
        // only through the registered receiver.
        val task = client.startSmsUserConsent(null)
        task.addOnSuccessListener {

        }
        task.addOnFailureListener {

        }
    }

    /**
     * The keyboard is hidden before the consent screen opens; a null intent is ignored. The result
     * comes back to onActivityResult under codeIntentConsent.
     */
    override fun onIntentReceive(intent: Intent?, codeIntentConsent: Int) {
        UtilWithoutContext.hideKeyboardFromFragment(this)
        intent ?: return

        startActivityForResult(intent, codeIntentConsent)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every activity result to the receiver so it can handle the one for the consent
        // request code.
        receiver?.onActivityResult(requestCode, resultCode, data)
    }

    //endregion

    //region header
    open fun initHeader() {
        viewBinding.header.closeButton.setOnClickListener {
            closeFragment()
        }

        //region handle back button press
        val dispatcher = requireActivity().onBackPressedDispatcher
        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // Being enabled, it takes every back press while the view lives and routes it through
        // closeFragment.
        dispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    closeFragment()
                }
            })
        //endregion
    }

    /**
     * Gives subclasses access to the header binding, for example to change the title that
     * fillResponseError later passes to the captcha screen.
     */
    fun getHeader(): HeaderTitleBoldWithCloseBinding {
        return viewBinding.header
    }

    //endregion

    //region -------------------------Body------------------------

    private fun initBody(data: PhoneCodeConfirmData?) {
        val bodyLayout = viewBinding.mainLayout

        //region codeInput
        bodyLayout.codeInput.setValidator(CodeConfirmEditTextValidator())
        // Any edit clears the error shown under the code input.
        bodyLayout.codeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // not needed
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // not needed
            }

            override fun afterTextChanged(s: Editable) {
                setError(bodyLayout.codeInput, null)
            }
        })
        bodyLayout.codeInput.focusAndShowKeyboard()
        //endregion

        //region subtitle
        val phone = data?.phone
        val formatPhoneNumber = ValidationUitls.formatPhoneNumber(phone)
        bodyLayout.txtSubtitle.text = formatPhoneNumber
        //endregion

        //region confirm button
        bodyLayout.confirmCodeButton.setOnClickListener {
            // Focus is cleared and the keyboard hidden before validating and sending the code.
            bodyLayout.codeInput.clearFocus()
            UtilWithoutContext.hideKeyboardFromFragment(this)
            phoneChangeByPhoneConfirm()
        }
        //endregion

        //region повторный запрос кода
        val colorSecondary = ContextCompat.getColor(requireContext(), R.color.textIconSecondary)
        bodyLayout.refreshCodeButton.setTextColor(colorSecondary)
        bodyLayout.refreshCodeButton.setOnClickListener {
            postPhoneChangeByPhone()
        }
        // Starts the first countdown with no ErrorData, so it lasts one minute from now before the
        // resend button appears.
        updateConfirmView(
            null,
            R.string.registration_phone_confirm_repeat_text_new
        )
        //endregion

        //region captchaData
        val captchaData = viewModel.captchaData
        // The view model is shared with the activity, so a captcha answer entered on another
        // screen arrives here; a null value is skipped, and a non-null one resends the code with
        // its code and key.
        captchaData.observe(viewLifecycleOwner) { captchaDataRequest ->
            captchaDataRequest ?: return@observe
            val captcha = captchaDataRequest.code
            val key = captchaDataRequest.key
            postPhoneChangeByPhone(captcha, key)
        }
        //endregion

    }

    /**
     * Clears the captcha data in the shared view model before handing the close to the listener.
     */
    private fun closeFragment() {
        UtilWithoutContext.hideKeyboardFromFragment(this)
        viewModel.setCaptchaData(null, null)
        listener?.onClose()
    }

    //region повторный запрос кода
    private fun postPhoneChangeByPhone(captcha: String? = null, key: String? = null) {

        //Если номер телефона пустой - ничего не делаем
        if (originData?.phone.isNullOrEmpty()) return

        // Each resend observes a new LiveData. On Valid, the data from the response replaces
        // originData; if that data is null, later resends return early. The countdown restarts
        // from the response error's expiry and the captcha data is cleared. Every non-null
        // response type, Valid included, is then also passed to fillResponseError.
        viewModel.postChangeByPhone(originData?.phone, captcha, key).observe(viewLifecycleOwner) {
            if (it?.type == EnumServerResponse.Valid) {
                val context = requireContext()
                UtilWithoutContext.hideKeyboard(context)

                originData = it.data
                updateConfirmView(
                    it.error,
                    R.string.registration_phone_confirm_repeat_text_new
                )

                viewModel.setCaptchaData(null, null)
            }
            it?.type?.let { responseType ->
                fillResponseError(responseType, it.error)
            }
        }
    }

    //region подтверждение телефона
    private fun phoneChangeByPhoneConfirm() {
        // The phone and code are read before validation; an invalid code stops here before any
        // request is sent.
        val phone = originData?.phone
        val code = viewBinding.mainLayout.codeInput.text.toString()

        //Чекаем код смс
        if (checkCodeConfirm().not()) return

        val bodyLayout = viewBinding.mainLayout
        // The loader shows until the first emission of the request's LiveData hides it.
        bodyLayout.confirmCodeButton.showLoader()
        val data = viewModel.postChangeByPhoneConfirm(phone, code)
        data.observe(viewLifecycleOwner) {

            bodyLayout.confirmCodeButton.hideLoader()
            val response: EnumServerResponse = it.type
            val result = it.data

            // A Valid response with null data ends here without calling the listener and without
            // showing an error.
            if (response == EnumServerResponse.Valid) {
                if (result != null) {
                    mainClickSucceed(it.data)
                }
                return@observe
            }

            fillResponseError(response, it.error)

        }
    }
    //endregion

    open fun mainClickSucceed(data: ResponseAuthChangeToken?) {
        // Hands the token from the confirm response to the listener; subclasses may override this
        // to route it differently.
        listener?.onNewPhone(data)
    }

    /**
     * The ErrorData parameter named captcha goes to the captcha screen for captcha responses and
     * supplies the expiry time for the limit responses.
     */
    private fun fillResponseError(
        response: EnumServerResponse,
        captcha: ErrorData?,
        data: PhoneCodeConfirmData? = null,
    ) {
        val body = viewBinding.mainLayout
        when (response) {
            // The current header title is passed along so the captcha screen can show the same
            // title, and the response tells it whether the captcha was missing or wrong.
            EnumServerResponse.CAPTCHA_IS_NEEDED, EnumServerResponse.CAPTCHA_IS_WRONG -> {
                val title = viewBinding.header.headerTitleView.text.toString()
                listener?.onOpenCaptchaScreen(title, captcha, response)
            }

            EnumServerResponse.Unknown -> {
                setError(body.codeInput, R.string.settings_otp_phone_invalid_error_title)
                return
            }

            EnumServerResponse.INTERNAL_SERVER_ERROR -> {
                setUnknownError()
                return
            }

            // Restarts the countdown with the server's expiry and the SMS-limit template, so the
            // resend button stays hidden until that time.
            EnumServerResponse.SMS_LIMIT_EXCEEDED -> {
                updateConfirmView(
                    captcha,
                    R.string.auth_missing_phone_limit_reach_error
                )
            }

            EnumServerResponse.EMAIL_ALREADY_IN_USE -> {
                setError(body.codeInput, R.string.error_text_change_email_already_exists)
            }

            EnumServerResponse.USER_ALREADY_LOGGED_IN -> {
                setError(body.codeInput, R.string.email_register_user_already_logged_in_title)
            }

            EnumServerResponse.INVALID_PHONE, EnumServerResponse.Phonenumberisinvalid, EnumServerResponse.PHONE_NOT_FOUND -> {
                setError(body.codeInput, R.string.settings_otp_something_wrong_title)
            }

            EnumServerResponse.CODE_NOT_FOUND -> {
                //Код неверный
                setError(body.codeInput, R.string.error_registration_phone_code_not_found)
            }

            // Uses the same countdown mechanism as the SMS limit, with text about the code-entry
            // limit.
            EnumServerResponse.CODE_ENTRY_LIMIT_REACHED -> {
                updateConfirmView(
                    captcha,
                    R.string.auth_missing_phone_code_entry_limit_reached_error
                )
                return
            }

            else -> {
                // Any other response shows the text resource carried by the enum value itself.
                setError(body.codeInput, response.resId)
                return
            }
        }
    }

    private fun updateConfirmView(
        data: ErrorData?,
        @StringRes errorId: Int,
    ) {
        // Cancels the previous countdown tick so only one loop runs.
        view?.removeCallbacks(repeatCallback)

        //Время, пока отправить код заново
        val timeStart = System.currentTimeMillis() / 1000L
        // The expiry is treated as epoch seconds, like timeStart. For example, with no expiry and
        // timeStart 1000, timeEnd is 1060.
        val timeEnd = data?.expired?.toLong()
            ?: (timeStart + TimeUnit.MINUTES.toSeconds(1L))

        //Запускаем цикл уменьшения таймера до нуля
        repeatCallback = Runnable {
            // An exception thrown before postDelayed ends the loop silently, because no further
            // tick is posted.
            try {

                val timeStamp = System.currentTimeMillis() / 1000L
                val body = viewBinding.mainLayout
                if (timeEnd < timeStamp) {
                    body.refreshCodeButton.visibility = View.VISIBLE
                    body.refreshCodeText.visibility = View.GONE
                    return@Runnable
                }

                body.refreshCodeButton.visibility = View.GONE
                body.refreshCodeText.visibility = View.VISIBLE
                val diffTime = timeEnd.minus(timeStamp)
                val titleTextColor = R.color.textIconSecondary
                body.refreshCodeText.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        titleTextColor,
                        context?.theme
                    ))

                body.refreshCodeText.text = buildCodeText(diffTime, errorId)
                // If the view is gone, view is null and the loop stops without reposting.
                view?.postDelayed(repeatCallback, 1000)

            } catch (ex: Exception) {

            }
        }
        // The first tick runs as soon as the view's queue processes it, rather than after one
        // second.
        view?.post(repeatCallback)
    }

    /**
     * Получить текстовое представление обратного отчёта
     */
    private fun buildCodeText(diffTime: Long, @StringRes errorId: Int): SpannableStringBuilder {

        //Сколько ждать:
        val counter = UtilWithoutContext.durationToString(diffTime)
        // The formatted wait is inserted into the template for errorId. If that lookup gives null,
        // the SMS-limit template is used, and an empty string if that also fails.
        var description = localizationHelper.getStringByResId(errorId, counter)
        if (description == null) {
            //В случае ошибки парсинга ресурса, покажем текст по умолчанию
            description = localizationHelper.getStringByResId(
                R.string.auth_missing_phone_limit_reach_error,
                counter
            ) ?: ""
        }
        // The span covers the first place the counter text appears in the description.
        val start = description.indexOf(counter)
        val end = start + counter.length

        val spannedText = SpannableStringBuilder(description)
        //Окрашиваем время в красный, как в стандартном текстовом поле
        val spanColorNumbers = context?.let {
            ContextCompat.getColor(
                it,
                R.color.textIconError
            )
        } ?: -0x1
        spannedText.setSpan(ColoredSpan(spanColorNumbers),
            start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannedText
    }

    //endregion

    //region validation
    /**
     * Валидация SMS-кода
     */
    private fun checkCodeConfirm(): Boolean {

        // validate returns bit flags that are tested in order. Any result with the Valid bit
        // passes, even if other bits are set.
        val bodyLayout = viewBinding.mainLayout
        //Дополнительная валидация поля ввода кода из смс
        val check = bodyLayout.codeInput.validate()

        //Удачная валидация
        if ((check and ValidationResult.Valid) > 0) {
            setError(bodyLayout.codeInput, null)
            return true
        }

        //Ошибки длины кода
        if ((check and ValidationResult.TooShort) > 0) {
            // A code that is too short and an empty code get the same six-digit message.
            setError(bodyLayout.codeInput, R.string.auth_missing_phone_six_number_code_error)
            return false
        }
        if ((check and ValidationResult.IsEmpty) > 0) {
            setError(bodyLayout.codeInput, R.string.auth_missing_phone_six_number_code_error)
            return false
        }

        // Any result without the Valid, TooShort or IsEmpty bits is treated as passing.
        setError(bodyLayout.codeInput, null)
        return true
    }
    //endregion -------------------------Body------------------------

    override fun onSmsTimeOut() {
    }

    override fun onSmsReceived(message: String) {
        // The received message text is put into the field as given and confirmed at once. The
        // retriever is then restarted so a later SMS can also be offered.
        viewBinding.mainLayout.codeInput.setText(message)
        phoneChangeByPhoneConfirm()
        startSmsRetriever()
    }

    //region error handle
    private fun setError(input: CodeConfirmEditText?, @StringRes errorId: Int?) {
        // The error text is sent to analytics on the calling thread. A null errorId only clears
        // the field's error and sends nothing.
        if (errorId != null) {
            analytics.sendError(localizationHelper.getStringByResId(errorId))
        }
        // The UI change is posted to the main thread. When the fragment has no activity, nothing
        // is shown.
        activity?.runOnUiThread {
            input ?: return@runOnUiThread
            val errorText = errorId?.let { localizationHelper.getStringByResId(it) }
            input.setError(errorText)
        }
    }

    /**
     * Server errors show a toast instead of an inline error on the code field.
     */
    private fun setUnknownError() {
        activity?.runOnUiThread {
            UtilWithoutContext.showAppToast(
                requireContext(),
                localizationHelper.getStringByResId(R.string.auth_enter_or_register_unknown_error)
            )
        }
    }
    //endregion
}
