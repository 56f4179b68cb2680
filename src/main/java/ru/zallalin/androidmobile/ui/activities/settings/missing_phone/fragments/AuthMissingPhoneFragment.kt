/*
 * A screen where the user adds a phone number and password to an account, with links to the terms
 * and the privacy policy. Tapping the main button validates all fields, then sends phone, password
 * and any captcha answer through the activity-scoped view model. It watches the returned LiveData:
 * success goes to the host listener, and error codes become field errors, a captcha block or a
 * resend countdown. The captchaData field decides whether the captcha block is shown and whether
 * its input is checked, and every server reply resets it.
 */
package ru.zallalin.androidmobile.ui.activities.settings.missing_phone.fragments

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import ru.zallalin.android.textinputlayoutcustom.formatter.PhoneFormatter
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentAuthMissingPhoneBinding
import ru.zallalin.androidmobile.helpers.TextUtils
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.change_data_user.ResponseAuthPhoneSet
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.TermsType
import ru.zallalin.androidmobile.ui.activities.settings.missing_phone.listeners.IMissingPhoneListener
import ru.zallalin.androidmobile.ui.activities.settings.missing_phone.viewmodels.AuthMissingPhoneViewModel
import ru.zallalin.androidmobile.ui.elements.ColoredClickableUrlSpan
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.Validator

/**
 * Hosts the phone form and receives both server validation results and clicks on link spans.
 */
class AuthMissingPhoneFragment : FragmentLoggerable(R.layout.fragment_auth_missing_phone),
    IValidationServerResult<EnumServerResponse>, ColoredClickableUrlSpan.ISpanUrlClick {

    /**
     * Captcha challenge from the last CAPTCHA_IS_NEEDED or CAPTCHA_IS_WRONG reply; while non-null,
     * the captcha block is visible and checkCaptcha validates its input.
     */
    private var captchaData: ErrorData? = null
    /**
     * Host activity, set only if it implements the interface; every use goes through ?. so calls
     * are skipped when it is null.
     */
    private var listener: IMissingPhoneListener? = null
    /**
     * Countdown runnable now posted on the root view, kept so a new countdown can cancel the old
     * one.
     */
    private var repeatCallback: Runnable? = null
    private val viewBinding by viewBinding(FragmentAuthMissingPhoneBinding::bind)
    /**
     * Scoped to the activity, so the fragment shares this view model instance with the hosting
     * activity.
     */
    private val viewModel by activityViewModels<AuthMissingPhoneViewModel>()

    /**
     * Rebuilt on each read; onUrlClick compares clicked URLs against this exact string.
     */
    private val termsurl: String
        get() = getString(R.string.docs_url_prefix, getString(R.string.docs_terms_of_service_url))

    private val privacyurl: String
        get() = getString(R.string.docs_url_prefix, getString(R.string.docs_privacy_policy_url))

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
                ScreenInfo.ScreenType.LOGIN_REGISTRATION,
                ScreenInfo.ScreenAttribute.ADD_NEW_LOGIN_TO_APPLE_GOOGLE
            )
    }

    /**
     * The listener is picked up only when the host context implements IMissingPhoneListener;
     * otherwise it stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IMissingPhoneListener) {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered disabled and tied to this fragment's lifecycle, so it does not intercept back
        // presses.
        requireActivity().onBackPressedDispatcher.addCallback(this, false) {
            // true - полностью блокирует кнопку назад
        }
        val licenseDescriptionColor = ContextCompat.getColor(requireContext(), R.color.textIconSecondary)

        // Builds the agreement text from a template and two (title, URL) pairs; because listener
        // is this fragment, link taps arrive in onUrlClick.
        TextUtils.createLinkClickableText(
            textView = viewBinding.baseLayout.licenseAgreementText,
            listener = this,
            resId = R.string.auth_registration_license_description,
            values = arrayListOf(
                Pair(localizationHelper.getStringByResId(R.string.docs_terms_of_confidentiality_title).orEmpty(), privacyurl),
                Pair(localizationHelper.getStringByResId(R.string.docs_terms_of_service_substitution).orEmpty(), termsurl),
            ),
            color = licenseDescriptionColor,
            isUnderline = true,
        )

        with(viewBinding.baseLayout) {
            mainButton.setOnClickListener {
                mainClick()
            }
            // Gaining focus does nothing; losing focus validates the password at once so its error
            // shows before submit.
            tilcPhonePassword.setOnFocusChangeListener { _, hasFocus ->
                when (hasFocus) {
                    true -> null
                    false -> checkPassword()
                }
            }
            tilcPhonePassword.setValidator(object : Validator<InputCustomLoggerable>() {
                override fun validate(view: InputCustomLoggerable?): Int {
                    return ValidationUitls.checkPassword(view?.text)
                }
            })
            // The phone field gets both a validator and a PhoneFormatter mask, so its text is
            // checked in the formatted form.
            val mask = PhoneFormatter()
            tilcPhone.setValidator(object : Validator<InputCustomLoggerable>() {
                override fun validate(view: InputCustomLoggerable?): Int {
                    return ValidationUitls.checkMegafonPhoneAuth(view?.text)
                }
            })
            tilcPhone.setFormatter(mask)
            enterOtherWay.setOnClickListener {
                listener?.onLoginOtherWay()
            }
        }
    }

    private fun mainClick() {
        val layout = viewBinding.baseLayout
        clearFocusTextField()
        // The non-short-circuit or runs all three checks, so every invalid field shows its error
        // at once instead of only the first.
        if (!checkPassword() or !checkPhone() or !checkCaptcha()) return
        val password = layout.tilcPhonePassword.text
        val phone = layout.tilcPhone.text
        // An empty captcha field becomes null, so the request carries no code when no captcha is
        // shown.
        val captchaCode = layout.captchaCodeLayout.tilcCaptcha.text?.let {
            if (it.isEmpty())
                null
            else
                it
        }
        val captchaKey = captchaData?.key

        if (phone.isNotEmpty()) {
            // Each click starts a new request and observes it with the view lifecycle, so updates
            // stop once the view is destroyed.
            viewModel.postAuthPhoneSet(phone, password, captchaCode, captchaKey)
                .observe(viewLifecycleOwner) { result ->
                    if (result?.type == EnumServerResponse.Valid) {
                        UtilWithoutContext.hideKeyboard(requireContext())
                        // The server response gets the locally typed password attached before it
                        // goes to the listener for the code-confirmation step.
                        val item = result.data?.apply {
                            this.password = password
                        }
                        listener?.onSetPhoneNeedConfirmCode(item)
                    }
                    // Runs for every non-null result type, Valid included, so captcha state and
                    // visibility are reset after every reply.
                    result?.type?.let {
                        fillResponseError(it, result.data, result.error)
                    }
                }
        }
    }

    /**
     * Maps a server response code to UI feedback; only the two captcha codes keep a challenge, so
     * all other replies hide the captcha block.
     */
    private fun fillResponseError(response: EnumServerResponse, data: ResponseAuthPhoneSet?, captcha: ErrorData?) {
        val layout = viewBinding.baseLayout
        when (response) {
            EnumServerResponse.PHONE_ALREADY_USED -> {
                captchaData = null
                layout.tilcPhone.setError(R.string.auth_missing_phone_already_use_error)
            }

            EnumServerResponse.USER_PHONE_EXISTS -> {
                captchaData = null
                layout.tilcPhone.setError(R.string.auth_missing_phone_already_exist_error)
            }

            EnumServerResponse.INVALID_PHONE,
            EnumServerResponse.Phonenumberisinvalid -> {
                captchaData = null
                layout.tilcPhone.setError(R.string.auth_missing_phone_invalid_phone_error)
            }

            // The error payload carries the expiry time used by the resend countdown.
            EnumServerResponse.SMS_LIMIT_EXCEEDED -> {
                captchaData = null
                updateConfirmView(captcha)
            }

            // Keeps the new challenge from the reply so refreshCaptcha shows its image and
            // checkCaptcha requires an answer.
            EnumServerResponse.CAPTCHA_IS_NEEDED,
            EnumServerResponse.CAPTCHA_IS_WRONG -> {
                captchaData = captcha
                layout.captchaCodeLayout.tilcCaptcha.setError(response.resId)
            }

            else -> {
                // Any other code, including ones not listed here, is shown as a server message
                // under the password field.
                captchaData = null
                onValidationResult(response)
            }
        }
        refreshCaptcha()
    }

    /**
     * Only non-empty fields lose focus; the password field keeps its focus here.
     */
    private fun clearFocusTextField() {
        val layout = viewBinding.baseLayout
        if (layout.tilcPhone.text.isNotEmpty()) {
            layout.tilcPhone.clearFocus()
        }
        if (layout.captchaCodeLayout.tilcCaptcha.text.isNotEmpty()) {
            layout.captchaCodeLayout.tilcCaptcha.clearFocus()
        }
    }

    /**
     * Hides the block when there is no challenge; otherwise it shows it, clears the old answer and
     * loads the challenge image with Glide.
     */
    private fun refreshCaptcha(): Unit = with(viewBinding.baseLayout.captchaCodeLayout) {
        if (captchaData == null) {
            root.visibility = View.GONE
            return@with
        }
        root.visibility = View.VISIBLE
        tilcCaptcha.setText(null)
        // The refresh button re-runs this method, which clears the answer and reloads the image of
        // the same captchaData.
        captchaRefreshButton.setOnClickListener {
            refreshCaptcha()
        }
        Glide.with(captchaImageView)
            .load(captchaData?.getImage())
            .into(captchaImageView)
    }

    /**
     * With no active challenge the captcha counts as valid, so the form can submit without it.
     */
    private fun checkCaptcha(): Boolean {
        if (captchaData == null) return true
        val captchaView = viewBinding.baseLayout.captchaCodeLayout.tilcCaptcha
        val validate = captchaView.validate()
        // Bit 1 means the captcha passed, so it wins over any other bit in the result; bit 2 means
        // empty input, and bits 8 or 0x10 mean the text is too short or too long. Any other
        // combination is treated as valid.
        if (validate and ValidationResult.Valid > 0) {
            captchaView.setError(null as Int?)
            return true
        }
        if (validate and ValidationResult.IsEmpty > 0) {
            captchaView.setError(R.string.error_megafon_phone_code_is_empty)
            return false
        }
        if (validate and ValidationResult.TooShort > 0 || validate and ValidationResult.TooLong > 0) {
            captchaView.setError(R.string.error_input_text_captcha_too_long)
            return false
        }
        captchaView.setError(null as Int?)
        return true
    }

    /**
     * Only the length bits fail the password; any other result, including empty input, passes this
     * method.
     */
    private fun checkPassword(): Boolean {
        val passwordView = viewBinding.baseLayout.tilcPhonePassword
        val validate = passwordView.validate()
        if (validate and ValidationResult.TooShort > 0) {
            passwordView.setError(R.string.auth_missing_phone_password_too_short_error)
            return false
        }
        if (validate and ValidationResult.TooLong > 0) {
            passwordView.setError(R.string.auth_missing_phone_password_too_long_error)
            return false
        }
        passwordView.setError(null as Int?)
        return true
    }

    /**
     * The empty check comes first, so an empty field shows the phone hint text instead of the
     * format error.
     */
    private fun checkPhone(): Boolean {
        val phoneView = viewBinding.baseLayout.tilcPhone
        val validate = phoneView.validate()
        if (validate and ValidationResult.IsEmpty > 0) {
            phoneView.setError(R.string.megafon_phone_hint)
            return false
        } else if (validate and ValidationResult.InvalidFormat > 0) {
            phoneView.setError(R.string.auth_missing_phone_invalid_phone_error)
            return false
        }
        phoneView.setError(null as Int?)
        return true
    }

    /**
     * Finds which document was tapped by comparing URLs, tells the host, hides the keyboard and
     * logs a link click; a URL matching neither sends the event with null name and text.
     */
    override fun onUrlClick(url: String?) {
        var spanDescriptionResId: String? = null
        var spanElement: String? = null
        if (url == privacyurl) {
            listener?.onTermsItemSelected(TermsType.MENU_ITEM_PRIVACY_POLICY)
            spanDescriptionResId = localizationHelper.getStringByResId(R.string.docs_privacy_policy_substitution)
            spanElement = getString(R.string.custom_element_attribute_privacy_policy)
        }
        if (url == termsurl) {
            listener?.onTermsItemSelected(TermsType.MENU_ITEM_TERMS_OF_SERVICE)
            spanDescriptionResId = localizationHelper.getStringByResId(R.string.docs_terms_of_service_substitution)
            spanElement = getString(R.string.custom_element_attribute_terms_of_service)
        }
        UtilWithoutContext.hideKeyboard(requireContext())

        analytics.sendClick(LoggerableElement(
            type = getString(R.string.custom_element_type_link),
            name = spanElement,
            text = spanDescriptionResId,
        ), null)
    }

    /**
     * Shows a server response message under the password field, not the phone field.
     */
    override fun onValidationResult(result: EnumServerResponse) {
        viewBinding.baseLayout.tilcPhonePassword.setError(result.resId)
    }

    /**
     * Runs on the UI thread through the activity, so it does nothing once the fragment has no
     * activity; a null id clears the error.
     */
    private fun InputCustomLoggerable.setError(errorId: Int?) {
        activity?.runOnUiThread {
            val errorText = errorId?.let { localizationHelper.getStringByResId(it) }
            setError(errorText)
        }
    }

    /**
     * Cancels any countdown still running, so only one loop updates the retry text.
     */
    private fun updateConfirmView(data: ErrorData?) {
        view?.removeCallbacks(repeatCallback)
        repeatCallback = Runnable {
            try {
                // Times are in epoch seconds; for example, with expired 90 seconds ahead, diffTime
                // counts 90, 89 and so on at one-second steps until it passes zero.
                val currentTime = System.currentTimeMillis() / 1000
                // A missing payload or expiry gives 0, which is always in the past, so the button
                // is re-enabled at once.
                val expired = data?.expired?.toLong() ?: 0L
                with(viewBinding.baseLayout) {
                    if (expired >= currentTime) {
                        mainButton.isEnabled = false
                        retryText.visibility = View.VISIBLE
                        val diffTime = expired - currentTime
                        retryText.setTextColor(ResourcesCompat.getColor(resources, R.color.textIconSecondary, context?.theme))
                        retryText.text = buildCodeText(diffTime)
                        // The callback re-posts itself while the expiry has not passed, which
                        // makes a once-per-second loop that ends by itself.
                        view?.postDelayed(repeatCallback, 1_000)
                    } else {
                        mainButton.isEnabled = true
                        retryText.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
            }
        }
        view?.post(repeatCallback)
    }

    /**
     * Inserts the formatted duration into the limit message and colors the first place that
     * duration text appears with the error color.
     */
    private fun buildCodeText(diffTime: Long): SpannableStringBuilder {
        val diffTimeText = UtilWithoutContext.durationToString(diffTime)
        val text = localizationHelper.getStringByResId(R.string.auth_missing_phone_limit_reach_error, diffTimeText).orEmpty()
        val setStartIndex = text.indexOf(diffTimeText)
        val setEndIndex = setStartIndex + diffTimeText.length
        val builder = SpannableStringBuilder(text)
        builder.setSpan(ColoredSpan(context?.let { ContextCompat.getColor(it, R.color.textIconError) } ?: -1), setStartIndex, setEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return builder
    }

    /**
     * Clears the host reference so later callbacks do not reach a detached activity.
     */
    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    companion object {
        /**
         * Attaches an empty arguments bundle, since the screen takes no parameters.
         */
        fun newInstance(): AuthMissingPhoneFragment {
            return AuthMissingPhoneFragment()
                .apply {
                    arguments = Bundle()
                }
        }
    }
}
