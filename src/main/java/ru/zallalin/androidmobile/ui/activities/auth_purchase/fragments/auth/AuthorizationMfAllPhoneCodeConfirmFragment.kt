/*
 * Runs the screen where the user types the SMS code sent to a phone number, for either login or
 * registration, picked by a boolean argument. newInstance packs the phone data and the flag into
 * the arguments, and onViewCreated reads them back to set up the title, the agreement blocks and
 * the input checks. The main button checks the code and sends a login request through the
 * activity-scoped view model; handleResponseLogin handles the reply. Separately, updateCodeView
 * runs a per-second countdown whose resend link calls refreshCode, which handles its reply in
 * handleResponseCode. One captcha block serves both requests, with captchaCodeData kept for login
 * and captchaRefreshData kept for resend. The host activity, through ILoginListener, gets success,
 * close and terms-link events.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide

import ru.zallalin.android.codeconfirmedittext.CodeConfirmEditText
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.CaptchaFragmentLayoutForAuthBinding
import ru.zallalin.androidmobile.databinding.FragmentAuthMfPhoneCodeConfirmBinding
import ru.zallalin.androidmobile.helpers.TextUtils
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.ILoginListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.MegafonAllViewModel
import ru.zallalin.androidmobile.ui.activities.settings.TermsType
import ru.zallalin.androidmobile.ui.elements.ColoredClickableUrlSpan
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.CaptchaValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.Validator

/**
 * Implements ISpanUrlClick so that taps on the links built in onViewCreated arrive in onUrlClick.
 */
class AuthorizationMfAllPhoneCodeConfirmFragment : FragmentLoggerable(R.layout.fragment_auth_mf_phone_code_confirm), ColoredClickableUrlSpan.ISpanUrlClick {

    companion object {
        private const val EXTRA_CODE_DATA = "EXTRA_CODE_DATA"
        private const val EXTRA_IS_LOGIN = "EXTRA_IS_LOGIN"
        /**
         * Not a Bundle key: setUnknownError passes it to sendAuthError as the auth kind, even on
         * the registration screen.
         */
        private const val EXTRA_LOGIN_ANALYTICS = "login"

        /**
         * Puts both values into the arguments Bundle rather than constructor fields, so they come
         * back when the system recreates the fragment.
         */
        fun newInstance(
            phone: PhoneCodeConfirmData,
            isLogin: Boolean
        ): AuthorizationMfAllPhoneCodeConfirmFragment {
            val fragment = AuthorizationMfAllPhoneCodeConfirmFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_CODE_DATA, phone)
            args.putBoolean(EXTRA_IS_LOGIN, isLogin)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Binds to the layout given to the superclass constructor instead of inflating a new one.
     */
    private val viewBinding: FragmentAuthMfPhoneCodeConfirmBinding by viewBinding(CreateMethod.BIND)
    /**
     * Scoped to the activity, so this view model instance is shared with every fragment of the
     * same activity.
     */
    private val viewModel: MegafonAllViewModel by activityViewModels()

    /**
     * Stays null until onViewCreated. Only the value true selects the login UI, so null is handled
     * like registration. The same value is passed to postMFCode.
     */
    private var fromLogin: Boolean? = null
    private var originData: PhoneCodeConfirmData? = null

    /**
     * The countdown tick posted on the root view. updateCodeView replaces it, and each tick
     * re-posts whatever this field holds at that moment.
     */
    private var repeatCallback: Runnable? = null
    private var listener: ILoginListener? = null

    /**
     * Error data from the last login reply in the else branch of handleResponseLogin; its key goes
     * with the next login request.
     */
    private var captchaCodeData: ErrorData? = null
    /**
     * Error data from the last resend reply. Its key goes with the next resend, and checkCaptcha
     * only requires captcha input while it is non-null.
     */
    private var captchaRefreshData: ErrorData? = null

    /**
     * Rebuilt on each read. onUrlClick compares the clicked URL with this getter, so it must
     * produce the same string that was handed to createLinkClickableText.
     */
    private val termsUrl: String
        get() = getString(R.string.docs_url_prefix, getString(R.string.docs_terms_of_service_url))

    private val privacyUrl: String
        get() = getString(R.string.docs_url_prefix, getString(R.string.docs_privacy_policy_url))

    override fun initScreenInfo() {
        // The arguments?.getBoolean call already gives false for a missing key, so the elvis
        // fallback only applies when there are no arguments at all; both cases yield the
        // REGISTRATION screen type.
        val isLogin = arguments?.getBoolean(EXTRA_IS_LOGIN) ?: false
        val screenType = if (isLogin) ScreenInfo.ScreenType.LOGIN else ScreenInfo.ScreenType.REGISTRATION
        val screenAttribute = ScreenInfo.ScreenAttribute.MEGAFON_OTP
        screenInfo = ScreenInfo(screenType, screenAttribute)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fromLogin = arguments?.getBoolean(EXTRA_IS_LOGIN)
        // Back goes through the activity's back dispatcher, and close goes to the host listener;
        // neither pops the fragment directly.
        viewBinding.header.backButton.setOnClickListener{
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        viewBinding.header.closeButton.setOnClickListener{
            listener?.onClose()
        }

        originData = arguments?.let {
            // API 33 and later use the typed getter. Older versions use the deprecated untyped one
            // with a safe cast, so a value of another type gives null instead of throwing.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable(EXTRA_CODE_DATA, PhoneCodeConfirmData::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<android.os.Parcelable>(EXTRA_CODE_DATA) as? PhoneCodeConfirmData
            }
        }

        val colorClickable = ContextCompat.getColor(
            requireContext(),
            R.color.textIconSecondary
        )
        // Each pair holds the link text to find in the description and the URL it opens. Taps go
        // back to this fragment through listener = this.
        TextUtils.createLinkClickableText(
            textView = viewBinding.baseLayout.licenseAgreementText,
            listener = this,
            resId = R.string.auth_registration_license_description,
            values = arrayListOf(
                Pair(localizationHelper.getStringByResId(R.string.docs_terms_of_confidentiality_title)?:"", privacyUrl),
                Pair(localizationHelper.getStringByResId(R.string.docs_terms_of_service_substitution)?:"", termsUrl)
            ),
            color = colorClickable,
            isUnderline = true
        )

        val layout = viewBinding.baseLayout
        // Login hides both agreement blocks. Registration shows them and relabels the main button
        // with the CONFIRM analytics attribute.
        if (fromLogin == true) {
            layout.txtTitle.text = localizationHelper.getStringByResId(R.string.auth_phone_code_confirm_header)
            layout.licenseAgreementBlock.isVisible = false
            layout.agreementCheckboxBlock.isVisible = false
        } else {
            layout.txtTitle.text =
                localizationHelper.getStringByResId(R.string.auth_phone_code_confirm_header_registration)
            layout.agreementCheckboxBlock.isVisible = true
            layout.licenseAgreementBlock.isVisible = true
            layout.mainButton.element.updateParams(
            attribute = ElementAttribute.CONFIRM,
            text = localizationHelper.getStringByResId(R.string.registration_restore_pass_main_button))
        }
        // originData can be null here, and formatPhoneNumber then receives null.
        layout.phoneNumber.text = ValidationUitls.formatPhoneNumber(originData?.phone)
        layout.txtCodeEntry.focusAndShowKeyboard()
        // The validator returns ValidationResult bit flags, which checkCode tests one by one.
        layout.txtCodeEntry.setValidator(object : Validator<CodeConfirmEditText>() {
            override fun validate(v: CodeConfirmEditText?): Int {
                return ValidationUitls.checkConfirmCode(v?.text.toString())
            }
        })

        // Any edit clears the code error right away, so a stale server error does not stay on new
        // input.
        layout.txtCodeEntry.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                setError(layout.txtCodeEntry, null)
            }
        })

        // Only checkCaptcha, on the resend path, calls this validator. The login click sends
        // whatever captcha text is present without checking it.
        layout.captchaCodeLayout.tilcCaptcha.setValidator(CaptchaValidator())
        layout.mainButton.setOnClickListener {
            validateMainClick()
        }
        layout.mailingAgreementCheckbox.setOnCheckedChangeListener { button, isChecked ->
            layout.mailingAgreementCheckbox.isSelected = isChecked
        }
        // Starts the countdown from the expiry in the initial arguments.
        updateCodeView(originData)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Is null when the activity does not implement ILoginListener. Every listener?.call then
        // does nothing.
        listener = context as? ILoginListener
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped on detach so the fragment holds no reference to the activity afterwards.
        listener = null
    }

    private fun validateMainClick() {
        clearFocusTextField()
        UtilWithoutContext.hideKeyboardFromFragment(this)
        val layout = viewBinding.baseLayout
        val layoutCaptcha = layout.captchaCodeLayout
        val captchaText = layoutCaptcha.tilcCaptcha
        val phoneCode = viewBinding.baseLayout.txtCodeEntry
        // Only the code is validated before the request; the captcha error is just cleared here.
        captchaText.setError(null)
        if (checkCode()) {
            val code = phoneCode.text.toString()
            val agreement = layout.mailingAgreementCheckbox.isChecked
            // An empty captcha field is sent as null rather than as an empty value. The key comes
            // from the error data of the last login response that handleResponseLogin kept.
            val captchaValue = if (captchaText.text.isEmpty()) null else captchaText.text
            val captchaKey = captchaCodeData?.key
            val result = viewModel.postMFLogin(
                phone = originData?.phone,
                code = code,
                captcha = captchaValue,
                key = captchaKey
            )
            // Each click observes a new LiveData tied to the view lifecycle, so its observer goes
            // away when the view is destroyed.
            result.observe(viewLifecycleOwner, {
                handleResponseLogin(it.type, it.error)
            })
        }
    }

    /**
     * Every branch drops the refresh captcha state. The else branch keeps this response's error
     * data as the login captcha, the others drop it. The refreshCaptcha call at the end
     * shows the captcha from this response's error data, or hides it when that data has no key.
     */
    private fun handleResponseLogin(type: EnumServerResponse, errorCodeData: ErrorData?) {
        val layoutBase = viewBinding.baseLayout
        when (type) {
            // Returns early, so on success the captcha block is left as it was and refreshCaptcha
            // is not called.
            EnumServerResponse.Valid -> {
                listener?.onMegafonAuthSuccess()
                captchaCodeData = null
                captchaRefreshData = null
                return
            }
            EnumServerResponse.USER_NOT_FOUND -> {
                captchaCodeData = null
                captchaRefreshData = null
                // The message is attached to the code field, not to the captcha field.
                setError(layoutBase.txtCodeEntry, R.string.error_registration_phone_code_not_found)
            }
            EnumServerResponse.INTERNAL_SERVER_ERROR, EnumServerResponse.Unknown -> {
                captchaCodeData = null
                captchaRefreshData = null
                setUnknownError()
            }
            else -> {
                captchaCodeData = errorCodeData
                captchaRefreshData = null
                setError(layoutBase.txtCodeEntry, type.resId)
            }
        }

        val layoutCaptcha = viewBinding.baseLayout.captchaCodeLayout
        refreshCaptcha(errorCodeData, layoutCaptcha)
    }

    /**
     * Clears focus only from fields that contain text; empty fields keep their focus.
     */
    private fun clearFocusTextField() {
        val baseLayout = viewBinding.baseLayout
        val codeText = baseLayout.txtCodeEntry.text
        if(codeText != null && codeText.length>0 ){
            baseLayout.txtCodeEntry.clearFocus()
        }

        val captchaText = viewBinding.baseLayout.captchaCodeLayout.tilcCaptcha
        if(captchaText.text.length>0){
            captchaText.clearFocus()
        }
    }

    /**
     * A null errorData means no resend captcha is pending, so the check passes untouched.
     * Otherwise the flags are tested in the order Valid, IsEmpty, then TooLong or TooShort.
     * Example: a result with only the IsEmpty bit shows error_megafon_phone_code_is_empty and
     * returns false. A result matching none of these flags passes with the error cleared.
     */
    private fun checkCaptcha(errorData: ErrorData?, layoutCaptcha: CaptchaFragmentLayoutForAuthBinding): Boolean {
        if(errorData == null ){
            return true
        }
        val captchaText = layoutCaptcha.tilcCaptcha
        val validate = captchaText.validate()
        if ((validate and ValidationResult.Valid) > 0) {
            setError(captchaText, null)
            return true
        }
        if ((validate and ValidationResult.IsEmpty) > 0) {
            setError(captchaText, R.string.error_megafon_phone_code_is_empty)
            return false
        }
        if ((validate and ValidationResult.TooLong) > 0 || (validate and ValidationResult.TooShort) > 0) {
            setError(captchaText, R.string.error_input_text_captcha_too_long)
            return false
        }
        setError(captchaText, null)
        return true
    }

    private fun refreshCode() {
        clearFocusTextField()
        val layout = viewBinding.baseLayout
        val phoneNumber = layout.txtCodeEntry
        // Clears the old code and hides the agreementError block that the else branch of
        // handleResponseCode may have shown.
        phoneNumber.setText(null)
        phoneNumber.error = null
        val resend: FrameLayout = layout.agreementError
        resend.isVisible = false
        val layoutCaptcha = viewBinding.baseLayout.captchaCodeLayout
        val captchaText = layoutCaptcha.tilcCaptcha
        // Puts the hint text in the captcha error slot. When captchaRefreshData is set,
        // checkCaptcha below overwrites it with its own result.
        captchaText.setError(localizationHelper.getStringByResId(R.string.captcha_hint))
        val number = originData?.phone
        // Here code holds the captcha entry, null when that field is empty.
        val code = if (captchaText.text.isEmpty()) null else captchaText.text
        val captchaKey = captchaRefreshData?.key
        // When the captcha check fails or the phone is unknown, no request is sent and nothing
        // else changes.
        if (checkCaptcha(captchaRefreshData, layoutCaptcha)) {
            if(number != null) {
            val result = viewModel.postMFCode(number, code, captchaKey, fromLogin)
            result.observe(viewLifecycleOwner, {
                handleResponseCode(it.type, it.data, it.error)
            })
            }
        }
    }

    private fun handleResponseCode(
        type: EnumServerResponse,
        data: PhoneCodeConfirmData?,
        errorData: ErrorData?
    ) {
        val layoutBase = viewBinding.baseLayout
        when (type) {
            // A new code was sent: the resend captcha is dropped and the countdown restarts from
            // the expiry in the reply.
            EnumServerResponse.Valid -> {
                captchaRefreshData = null
                updateCodeView(data)
            }
            // Leaves captchaRefreshData unchanged, so any pending captcha is shown again below
            // with a freshly loaded image.
            EnumServerResponse.INTERNAL_SERVER_ERROR, EnumServerResponse.Unknown -> {
                this.setUnknownError()
                }
            // Keeps the reply's error data so the next refreshCode sends its key and checkCaptcha
            // requires input.
            EnumServerResponse.CAPTCHA_IS_NEEDED -> {
                captchaRefreshData = errorData
            }
            EnumServerResponse.CAPTCHA_IS_WRONG -> {
                captchaRefreshData = errorData
                setError(layoutBase.captchaCodeLayout.tilcCaptcha, type.resId)
            }
            // The no-op click listener disables resend. Because the countdown has already ended,
            // no tick re-enables it.
            EnumServerResponse.SMS_LIMIT_EXCEEDED -> {
                layoutBase.refreshCodeText.setTextLocalized(R.string.auth_code_confirm_limit_exceed)
                layoutBase.refreshCodeText.setOnClickListener{}
            }
            else -> {
                // Any other reply shows its message in the agreementError block instead of on an
                // input.
                captchaRefreshData = null
                layoutBase.agreementError.isVisible = true
                viewBinding.baseLayout.agreementErrorText.setText(type.resId)
            }
        }
        val layoutCaptcha = layoutBase.captchaCodeLayout
        // Uses the field rather than errorData, so the captcha block follows whatever the branch
        // above left in captchaRefreshData.
        refreshCaptcha(captchaRefreshData, layoutCaptcha)
    }

    /**
     * The first matching flag decides, in the order Valid, IsEmpty, TooShort, TooLong,
     * InvalidFormat. For example, a result with both the Valid and TooShort bits passes. A result
     * matching none of them also passes, with the error cleared.
     */
    private fun checkCode(): Boolean {
        val phoneCode = viewBinding.baseLayout.txtCodeEntry
        val validate = phoneCode.validate()
        if ((validate and ValidationResult.Valid) > 0) {
            setError(phoneCode, null)
            return true
        }
        if ((validate and ValidationResult.IsEmpty) > 0) {
            setError(
                phoneCode,
                R.string.error_sms_code_is_empty
            )
            return false
        }
        if ((validate and ValidationResult.TooShort) > 0) {
            setError(
                phoneCode,
                R.string.error_registration_phone_code_too_short
            )
            return false
        }
        if ((validate and ValidationResult.TooLong) > 0) {
            setError(phoneCode, R.string.error_megafon_phone_code_too_long)
            return false
        }
        if ((validate and ValidationResult.InvalidFormat) > 0) {
            setError(
                phoneCode,
                R.string.error_megafon_phone_code_invalid
            )
            return false
        }
        setError(phoneCode, null)
        return true
    }

    // Shows a per-second countdown until the code expires, then offers to resend it
    private fun updateCodeView(data: PhoneCodeConfirmData?) {
        // Removes the pending tick so two countdown chains never run on the same view.
        view?.removeCallbacks(repeatCallback)
        repeatCallback = Runnable {
            try {
                val nowTimestamp = System.currentTimeMillis() / 1000

                // Compared against seconds since the epoch, so expireShort is read as seconds.
                // Null data gives 0, which offers a resend at once. Example: expire 1000 and now
                // 940 show a duration of 60 and post the next tick in 1000 ms.
                val expire = data?.expireShort ?: 0L
                val layout = viewBinding.baseLayout
                if (expire >= nowTimestamp) {
                    // The no-op listener replaces any resend listener from an earlier expiry, so
                    // taps do nothing during the countdown.
                    layout.refreshCodeText.setOnClickListener{}
                    layout.refreshCodeText.isVisible = true
                    val diffTime = expire - nowTimestamp
                    layout.refreshCodeText.setText(buildCodeText(diffTime))
                    view?.postDelayed(repeatCallback, 1000)
                } else {
                    // The chain stops here because nothing is re-posted; the resend listener stays
                    // until the next updateCodeView.
                    layout.refreshCodeText.setTextLocalized(R.string.auth_login_resend_new_code)
                    layout.refreshCodeText.setOnClickListener {
                        analytics.sendClick(
                            LoggerableElement(
                                layout.refreshCodeText,
                                ElementType.BUTTON,
                                ElementAttribute.RESEND_SMS,
                                null,
                                getString(R.string.auth_login_resend_new_code)
                            ),
                            null
                        )
                        refreshCode()
                    }
                }
            } catch (exception: Exception) {
            }
        }
        view?.post(repeatCallback)
    }

    private fun buildCodeText(diffTime: Long): SpannableStringBuilder {
        // Falls back to white when the fragment has no context.
        val color: Int = context?.let {
            ContextCompat.getColor(
                it,
                R.color.textIconError
            )
        } ?: Color.WHITE
        val durationString: String = UtilWithoutContext.durationToString(diffTime)
        val stringByResId = localizationHelper.getStringByResId(R.string.registration_phone_confirm_repeat_text_new, durationString) ?: ""
        // Colours only the duration inside the formatted text. For example, a duration of length 5
        // found at index 12 gets a span from 12 to 17.
        val first = stringByResId.indexOf(durationString)
        val second = first + durationString.length
        val ssb = SpannableStringBuilder(stringByResId)
        ssb.setSpan(
            ColoredSpan(color),
            first,
            second,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return ssb
    }

    private fun refreshCaptcha(
        captchaData: ErrorData?,
        captchaLayoutBinding: CaptchaFragmentLayoutForAuthBinding
    ) {
        // A reply without a key clears and hides the whole captcha block, which is also how the
        // block leaves the screen once it is no longer needed.
        if (captchaData?.key == null) {
            captchaLayoutBinding.tilcCaptcha.setText(null)
            captchaLayoutBinding.root.isVisible = false
            return
        } else {
            captchaLayoutBinding.root.isVisible = true
        }
        val captchaImagePhoneRegistarion = captchaLayoutBinding.captchaImageView
        val captchaRefreshButton =
            captchaLayoutBinding.captchaRefreshButton
        val captchaEntryText =
            captchaLayoutBinding.tilcCaptcha
        captchaEntryText.setText(null)
        // The refresh button calls this method again with the same data. That clears the entry and
        // loads the image again through Glide; no new request goes to the server.
        captchaRefreshButton.setOnClickListener { refreshCaptcha(captchaData, captchaLayoutBinding) }
        Glide.with(captchaImagePhoneRegistarion).load(captchaData.getImage(true))
            .into(captchaImagePhoneRegistarion)
    }


    /**
     * A non-null id is logged to analytics before display, and a null id clears the error without
     * logging. The change to the view is posted through runOnUiThread.
     */
    private fun setError(input: CodeConfirmEditText?, errorId: Int?) {
        errorId?.let { analytics.sendError(localizationHelper.getStringByResId(it)) }
        activity?.runOnUiThread {
            input?.let {
                input.error = errorId?.let { localizationHelper.getStringByResId(it) }
            }
        }
    }

    /**
     * Same as the overload above for InputCustomLoggerable fields, which take the text through
     * setError instead of the error property.
     */
    private fun setError(input: InputCustomLoggerable?, errorId: Int?) {
        errorId?.let { analytics.sendError(localizationHelper.getStringByResId(it)) }
        activity?.runOnUiThread {
            input?.let {
                input.setError(errorId?.let { localizationHelper.getStringByResId(it) })
            }
        }
    }

    /**
     * Logs the error and shows a toast rather than attaching it to a field; the toast step needs
     * an attached context.
     */
    private fun setUnknownError() {
        val locAttribute = R.string.auth_enter_or_register_unknown_error
        analytics.sendAuthError(localizationHelper.getStringByResId(locAttribute), EXTRA_LOGIN_ANALYTICS)
        activity?.runOnUiThread {
            val context = requireContext()
            val text = localizationHelper.getStringByResId(R.string.auth_enter_or_register_unknown_error)
            UtilWithoutContext.showAppToast(context, text)
        }
    }


    /**
     * Both checks run independently. A URL matching neither still sends a click event, with null
     * type and element, and calls no listener.
     */
    override fun onUrlClick(url: String?) {
        var type: String? = null
        var element: String? = null
        if (url == privacyUrl) {
            type = getString(R.string.custom_element_attribute_privacy_policy)
            element = localizationHelper.getStringByResId(R.string.docs_privacy_policy_substitution)
            listener?.onTermsItemSelected(TermsType.MENU_ITEM_PRIVACY_POLICY)
        }
        if (url == termsUrl) {
            type = getString(R.string.custom_element_attribute_terms_of_service)
            element = localizationHelper.getStringByResId(R.string.docs_terms_of_service_substitution)
            listener?.onTermsItemSelected(TermsType.MENU_ITEM_TERMS_OF_SERVICE)
        }
        analytics.sendClick(
            LoggerableElement(
                null,
                getString(R.string.custom_element_type_link),
                type,
                null,
                element
            ),
            null
        )
    }

}
