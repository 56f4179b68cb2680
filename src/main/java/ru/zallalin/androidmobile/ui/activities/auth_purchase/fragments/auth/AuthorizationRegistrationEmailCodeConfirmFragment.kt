/*
 * Drives the email confirmation step of registration: the user types the code sent to their email,
 * it is validated and posted through a view model shared with the host activity, and a per-second
 * countdown controls when a new code may be requested. Registration data arrives in the arguments
 * bundle, is kept in originData and supplies both the confirm call and the resend call. A failed
 * response goes through fillResponseError, which decides whether to keep the server's ErrorData in
 * captchaData, shows field errors or a toast, and then calls refreshCaptcha. While captchaData is
 * set, the captcha block is shown, resend requires a valid captcha, and its expired time sets when
 * the countdown ends. A successful confirm is reported to the host activity's listener, and a
 * successful resend re-runs initView with the new data.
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
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import ru.zallalin.android.codeconfirmedittext.CodeConfirmEditText
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentAuthRegistrationEmailConfirmCodeBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.auth.ResponseAuthEmail
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IRegistrationListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.RegistrationCodeConfirmViewModel
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.CaptchaValidator
import ru.zallalin.androidmobile.ui.validation.CodeConfirmEditTextValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult

class AuthorizationRegistrationEmailCodeConfirmFragment : FragmentLoggerable(R.layout.fragment_auth_registration_email_confirm_code) {

    /**
     * The binding is bound to the view inflated from the layout given to the FragmentLoggerable
     * constructor.
     */
    private val viewBinding: FragmentAuthRegistrationEmailConfirmCodeBinding by viewBinding(CreateMethod.BIND)
    /**
     * Scoped to the host activity, so the same view model instance is shared with other fragments
     * of that activity.
     */
    private val viewModel: RegistrationCodeConfirmViewModel by activityViewModels()

    /**
     * Set only in onViewCreated. It supplies the email, password and notification flag for both
     * confirmCodeButton and refreshCodeButton.
     */
    private var originData: ResponseAuthEmail? = null

    /**
     * Last ErrorData kept from a captcha or limit response. When it is non-null, checkCaptcha
     * enforces the captcha, refreshCaptcha may show it, and updateConfirmView counts down from its
     * expired time.
     */
    private var captchaData: ErrorData? = null
    /**
     * The countdown tick currently posted on the view. It is kept so updateConfirmView can remove
     * it before posting a new one.
     */
    private var repeatCallback: Runnable? = null

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.REGISTRATION, ScreenInfo.ScreenAttribute.CODE_EMAIL)
    }

    /**
     * Set only when the host context implements IRegistrationListener, so the close and success
     * calls do nothing otherwise.
     */
    private var listener: IRegistrationListener? = null

    companion object {
        /**
         * Both newInstance and onViewCreated use this key, so the parcelable written here is the
         * one read back.
         */
        private const val EXTRA_PHONE_REG_DATA = "EXTRA_EMAIL_REG_DATA"

        /**
         * data may be null. In that case originData stays null and postEmailCodeConfirm returns
         * before any request.
         */
        fun newInstance(data: ResponseAuthEmail?): AuthorizationRegistrationEmailCodeConfirmFragment = AuthorizationRegistrationEmailCodeConfirmFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_PHONE_REG_DATA, data)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IRegistrationListener)
            listener = context
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val data = arguments?.let {
            // API 33 and later use the typed getParcelable. Older versions use the deprecated
            // overload with a safe cast, so a value of another type becomes null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(EXTRA_PHONE_REG_DATA, ResponseAuthEmail::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable(EXTRA_PHONE_REG_DATA) as? ResponseAuthEmail
            }
        }
        originData = data

        initView(data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Wires the header, validators and buttons, shows the email and starts the resend countdown.
     * It runs from onViewCreated and again after a successful resend.
     */
    private fun initView(data: ResponseAuthEmail?) {
        viewBinding.header.backButton.setOnClickListener {
            UtilWithoutContext.hideKeyboard(requireContext())
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        viewBinding.header.closeButton.setOnClickListener {
            listener?.onClose()
        }

        viewBinding.baseLayout.run {

            txtCodeEntry.setValidator(CodeConfirmEditTextValidator())
            captchaCodeLayout.tilcCaptcha.setValidator(CaptchaValidator())

            txtCodeEntry.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }
                override fun afterTextChanged(s: Editable) {
                    // Any error on the code field is cleared on every edit, so a server error does
                    // not stay visible while the user retypes.
                    setError(txtCodeEntry, null)
                }
            })

            titleEmail.setText(data?.email)
            confirmCodeButton.setOnClickListener {
                txtCodeEntry.clearFocus()
                UtilWithoutContext.hideKeyboardFromFragment(this@AuthorizationRegistrationEmailCodeConfirmFragment)
                // checkCodeConfirm has already set the field error when it returns false, so no
                // request is sent and no loader is shown.
                if (checkCodeConfirm()) {
                    // The loader is hidden in the response observer of postEmailCodeConfirm.
                    viewBinding.baseLayout.confirmCodeButton.showLoader()
                    postEmailCodeConfirm(
                        originData?.email, originData?.password,
                        txtCodeEntry.text.toString(),
                        notificationsOn = originData?.notificationOn ?: false
                    )
                }
            }
            refreshCodeButton.setOnClickListener {
                runEmailRegister()
            }

            txtCodeEntry.focusAndShowKeyboard()
        }
        // On first entry captchaData is null, so the countdown runs 60 seconds from now.
        updateConfirmView(data)
    }

    /**
     * Clears focus from the filled fields, then observes the confirm LiveData with
     * viewLifecycleOwner, so results stop arriving once the view is destroyed.
     */
    private fun postEmailCodeConfirm(email: String?, password: String?, code: String, notificationsOn: Boolean) {
        clearFocusTextField()
        if (email == null || password == null)
            return

        viewModel.postAuthEmailRegisterConfirm(
            email, password,
            notificationsOn,
            code
        ).observe(viewLifecycleOwner) { response ->
            viewBinding.baseLayout.confirmCodeButton.hideLoader()

            if (response.type != EnumServerResponse.Valid) {
                fillResponseError(response.type, response.error)
            }
            else {
                onRegistrationSuccess()
            }
        }

    }

    /**
     * Focus is cleared only from fields that already hold text.
     */
    private fun clearFocusTextField() {
        viewBinding.baseLayout.run {
            if (txtCodeEntry.text?.isNotEmpty() == true) {
                txtCodeEntry.clearFocus()
            }
            if (captchaCodeLayout.tilcCaptcha.text.isNotEmpty()) {
                captchaCodeLayout.tilcCaptcha.clearFocus()
            }
        }
    }

    private fun onRegistrationSuccess() {
        listener?.onRegistrationSuccess()
    }

    /**
     * Requests a new code. The typed captcha text goes out as captchaKey (null when the field is
     * empty) and the server-issued key from captchaData as captchaValue.
     */
    private fun runEmailRegister() {

        val phoneValue = originData?.email
        val passwordValue = originData?.password
        val captchaKey = if (viewBinding.baseLayout.captchaCodeLayout.tilcCaptcha.text.isEmpty()) null
        else viewBinding.baseLayout.captchaCodeLayout.tilcCaptcha.text
        val captchaValue = captchaData?.key
        val notificationOn = originData?.notificationOn ?: false

        // checkCaptcha returns true straight away when no captcha is outstanding, so a plain
        // resend is not blocked.
        if (checkCaptcha()) {
            // Make Call
            viewModel.postAuthEmailRegister(phoneValue, passwordValue, notificationOn, captchaKey, captchaValue).observe(viewLifecycleOwner) { response ->
                if (response.type == EnumServerResponse.Valid) {
                    // On success the captcha and warning blocks are hidden, and initView restarts
                    // the countdown with the returned data.
                    response.data?.run {
                        viewBinding.baseLayout.captchaCodeLayout.root.isVisible = false
                        viewBinding.baseLayout.warningBlock.root.isVisible = false
                        initView(this)
                    }
                } else {
                    fillResponseError(response.type, response.error)
                }
            }
        }
    }

    /**
     * Shows the captcha block and the warning only when captchaData has both a key and an image;
     * otherwise both are hidden. The captcha input is cleared each time it is shown.
     */
    private fun refreshCaptcha() {
        viewBinding.baseLayout.captchaCodeLayout.run {
            if (captchaData?.key != null && captchaData?.getImage() != null) {
                root.isVisible = true
                viewBinding.baseLayout.warningBlock.root.isVisible = true
                viewBinding.baseLayout.warningBlock.headlineText.isVisible = false

                viewBinding.baseLayout.warningBlock.paragraphText.setTextLocalized(R.string.auth_missing_phone_warning_block_headline)

                tilcCaptcha.setText(null)

                // The refresh button reruns this method, which reloads the image of the current
                // captchaData.
                captchaRefreshButton.setOnClickListener { refreshCaptcha() }
                Glide.with(captchaImageView).load(captchaData?.getImage()).into(captchaImageView)
            } else {
                root.isVisible = false
                viewBinding.baseLayout.warningBlock.root.isVisible = false
            }
        }
    }

    /**
     * Captcha and limit responses keep the server ErrorData so the captcha and its expiry can be
     * used, while every other case drops it. refreshCaptcha then shows or hides the captcha block
     * to match.
     */
    private fun fillResponseError(response: EnumServerResponse, captcha: ErrorData?) {
        when (response) {
            EnumServerResponse.CAPTCHA_IS_NEEDED -> {
                captchaData = captcha
                setErrorCaptcha(viewBinding.baseLayout.captchaCodeLayout.tilcCaptcha, R.string.captcha_hint)
                // Restarts the countdown, now measured from the captcha's expired time.
                updateConfirmView(null)
            }
            EnumServerResponse.CAPTCHA_IS_WRONG -> {
                captchaData = captcha
                setErrorCaptcha(viewBinding.baseLayout.captchaCodeLayout.tilcCaptcha, R.string.captcha_hint_incorrect_number)
                updateConfirmView(null)
            }
            EnumServerResponse.Unknown -> {
                captchaData = null
                setUnknownError()
            }
            EnumServerResponse.INTERNAL_SERVER_ERROR -> {
                captchaData = null
                setUnknownError()
            }
            EnumServerResponse.EMAIL_ALREADY_IN_USE -> {
                captchaData = null
                setError(viewBinding.baseLayout.txtCodeEntry, R.string.error_text_change_email_already_exists)
            }
            EnumServerResponse.USER_ALREADY_LOGGED_IN -> {
                captchaData = null
                setError(viewBinding.baseLayout.txtCodeEntry, R.string.email_register_user_already_logged_in_title)
            }
            EnumServerResponse.INVALID_EMAIL -> {
                captchaData = null
                setError(viewBinding.baseLayout.txtCodeEntry, R.string.error_email_is_not_valid)
            }
            EnumServerResponse.CODE_NOT_FOUND -> {
                captchaData = null
                setError(viewBinding.baseLayout.txtCodeEntry, R.string.error_auth_email_phone_code_not_found)
            }
            EnumServerResponse.CODE_ENTRY_LIMIT_REACHED -> {
                captchaData = captcha
                // With errorId set, the countdown text uses the limit message instead of the usual
                // resend text.
                updateConfirmView(null, R.string.auth_missing_phone_code_entry_limit_reached_error)
            }
            EnumServerResponse.EMAIL_LIMIT_EXCEEDED -> {
                captchaData = captcha
                updateConfirmView(null, R.string.email_limit_exceed_error)
            }
            else -> {
                captchaData = null
                // Any response without its own branch shows the message resource attached to the
                // enum value.
                setError(viewBinding.baseLayout.txtCodeEntry, response.resId)
            }
        }
        refreshCaptcha()
    }

    /**
     * Removes the previous tick so only one countdown runs. Then it posts a runnable that redraws
     * the remaining time every second. Example: expired 1000 gives maxResendTime 1060; at 1045 the
     * text shows 15 seconds, and at 1061 the refresh button appears.
     */
    private fun updateConfirmView(data: ResponseAuthEmail?, errorId: Int? = null) {
        // Remove if exists
        view?.removeCallbacks(repeatCallback)

        // With no captchaData the expiry is the current epoch second, so resend opens 60 seconds
        // later.
        val expireTime = captchaData?.expired ?: (System.currentTimeMillis()/1000)
        val maxResendTime = expireTime + 60

        repeatCallback = Runnable {
            // An exception inside a tick is swallowed. Because the tick then does not repost
            // itself, the countdown stops.
            try {

                val currentTime = System.currentTimeMillis()/1000
                viewBinding.baseLayout.run {

                    // Uses >=, so a tick with zero seconds left still shows the text before the
                    // button appears.
                    if (maxResendTime >= currentTime) {
                        refreshCodeButton.isVisible = false
                        refreshCodeText.isVisible = true
                        val diffTime = maxResendTime - currentTime

                        refreshCodeText.setTextColor(ResourcesCompat.getColor(resources, R.color.grey60, context?.theme))

                        refreshCodeText.text = buildCodeText(diffTime, errorId)

                        // The tick reposts itself one second later until the deadline passes.
                        view?.postDelayed(repeatCallback, 1000)
                    } else {
                        refreshCodeButton.isVisible = true
                        refreshCodeButton.setTextColor(ResourcesCompat.getColor(resources, R.color.grey60, context?.theme))
                        refreshCodeText.isVisible = false
                    }
                }

            }
            catch (_: Exception) { }
        }
        // The first tick runs at once instead of after one second.
        view?.post(repeatCallback)
    }

    /**
     * Formats the remaining seconds, puts them into the localized message, and colors the first
     * place where that formatted time appears. A missing string gives an empty text.
     */
    private fun buildCodeText(diffTime: Long, errorId: Int?): SpannableStringBuilder {
        val sec = UtilWithoutContext.durationToString(diffTime)

        val mainText: String = if (errorId != null) {
            localizationHelper.getStringByResId(errorId, sec) ?: ""
        } else {
            localizationHelper.getStringByResId(R.string.registration_phone_confirm_repeat_text_new, sec) ?: ""
        }
        val start = mainText.indexOf(sec)
        val end = start + sec.length

        return SpannableStringBuilder(mainText).apply {
            // Falls back to white when the fragment has no context.
            setSpan(ColoredSpan((context?.let { ctx -> ContextCompat.getColor(ctx, R.color.systemRed100) } ?: Color.WHITE)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Reads the validator's bit mask and tests the flags in the order Valid, TooShort, IsEmpty.
     * For example, a mask with only TooShort set shows the too-short error and returns false.
     */
    private fun checkCodeConfirm(): Boolean {
        // validate() returns a bit mask of results
        val validationMask = viewBinding.baseLayout.txtCodeEntry.validate()

        return if (validationMask and ValidationResult.Valid > 0) {
            setError(viewBinding.baseLayout.txtCodeEntry, null)
            true
        } else if (validationMask and ValidationResult.TooShort > 0) {
            setError(viewBinding.baseLayout.txtCodeEntry, R.string.error_registration_phone_code_too_short)
            false
        } else if (validationMask and ValidationResult.IsEmpty > 0) {
            setError(viewBinding.baseLayout.txtCodeEntry, R.string.error_registration_phone_code_too_short)
            false
        } else {
            setError(viewBinding.baseLayout.txtCodeEntry, null)
            true
        }
    }

    /**
     * The captcha is validated only while captchaData is non-null; otherwise the check always
     * passes.
     */
    private fun checkCaptcha(): Boolean {
        if (captchaData != null) {
            // validate() returns a bit mask of results
            val validationMask = viewBinding.baseLayout.run {
                captchaCodeLayout.tilcCaptcha.validate()
            }

            return if (validationMask and ValidationResult.Valid > 0) {
                setErrorCaptcha(viewBinding.baseLayout.captchaCodeLayout.tilcCaptcha, null)
                true
            }
            else if (validationMask and ValidationResult.IsEmpty > 0) {
                setErrorCaptcha(viewBinding.baseLayout.captchaCodeLayout.tilcCaptcha, R.string.error_megafon_phone_code_is_empty)
                false
            }
            else if (validationMask and ValidationResult.TooLong > 0 || validationMask and ValidationResult.TooShort > 0) {
                setErrorCaptcha(viewBinding.baseLayout.captchaCodeLayout.tilcCaptcha, R.string.error_input_text_captcha_too_long)
                false
            } else {
                setErrorCaptcha(viewBinding.baseLayout.captchaCodeLayout.tilcCaptcha, null)
                true
            }
        }
        return true
    }

    /**
     * A non-null errorId is sent to analytics and then shown on the captcha field. A null errorId
     * clears the error without any analytics event.
     */
    private fun setErrorCaptcha(input: InputCustomLoggerable?, errorId: Int?) {

        errorId?.let {
            analytics.sendErrorCaptcha(localizationHelper.getStringByResId(it))
        }

        // The error is set on the UI thread through the activity; nothing happens when the
        // fragment has no activity.
        activity?.runOnUiThread {
            input?.setError(errorId?.let { localizationHelper.getStringByResId(it) })
        }
    }

    /**
     * Same pattern as setErrorCaptcha, but for the code field and using the general error
     * analytics event.
     */
    private fun setError(input: CodeConfirmEditText?, errorId: Int?) {
        errorId?.let {
            analytics.sendError(localizationHelper.getStringByResId(it))
        }

        activity?.runOnUiThread {
            input?.setError(errorId?.let { localizationHelper.getStringByResId(it) })
        }
    }

    /**
     * Logs the internal-error string with the "registration" tag, then shows a generic toast on
     * the UI thread.
     */
    private fun setUnknownError() {

        analytics.sendAuthError(localizationHelper.getStringByResId(R.string.error_internal), "registration")

        activity?.runOnUiThread {
            UtilWithoutContext.showAppToast(requireContext(), localizationHelper.getStringByResId(R.string.auth_enter_or_register_unknown_error))
        }
    }

}
