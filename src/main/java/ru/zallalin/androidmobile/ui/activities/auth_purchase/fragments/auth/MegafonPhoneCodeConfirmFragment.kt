/*
 * A phone-confirmation screen that reads a PhoneCodeConfirmData argument, shows the formatted
 * phone, and runs a once-per-second countdown until a new code may be requested. Submitting checks
 * the code field and, when the server has asked for one, a captcha field, then posts a login
 * through the activity-scoped view model and tells the host activity's listener on success.
 * Requesting a new code follows the same captcha pattern with its own state. Two CaptchaData
 * fields record whether each flow needs a captcha, and after each non-valid server response the
 * matching captcha block is shown or hidden from that field.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import java.util.Locale
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.toCaptchaData
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.TextInputLoggerable
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.CaptchaFragmentLayoutBinding
import ru.zallalin.androidmobile.databinding.FragmentEnterMegafonPhoneConfirmCodeBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.CaptchaData
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IMegafonEnterListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.MegafonAllViewModel
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.CaptchaValidator
import ru.zallalin.androidmobile.ui.validation.CodeConfirmValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult

class MegafonPhoneCodeConfirmFragment :
    FragmentLoggerable(R.layout.fragment_enter_megafon_phone_confirm_code) {
    private val viewBinding: FragmentEnterMegafonPhoneConfirmCodeBinding by viewBinding(CreateMethod.BIND)
    /**
     * Filled from the fragment arguments in onViewCreated; its phone goes into both requests and
     * its expireLong drives the countdown.
     */
    private var originData: PhoneCodeConfirmData? = null
    private var listener: IMegafonEnterListener? = null
    /**
     * The countdown runnable now scheduled, kept so updateCodeView can remove the pending one
     * before posting a new one and never run two timers at once.
     */
    private var repeatCallback: Runnable? = null

    /**
     * Captcha state for the login flow: non-null means the server asked for a captcha, and its key
     * goes with the next login; null makes checkCaptcha pass and refreshCaptcha hide the block.
     */
    private var captchaCodeData: CaptchaData? = null
    /**
     * Same role as captchaCodeData, but for the new-code request flow and its separate captcha
     * block.
     */
    private var captchaRefreshData: CaptchaData? = null

    /**
     * Scoped to the activity, so this view model instance is shared with the activity and any
     * other fragment that asks for it the same way.
     */
    private val viewModel: MegafonAllViewModel by activityViewModels()

    companion object {
        private const val EXTRA_CODE_DATA = "EXTRA_CODE_DATA"

        // Stores the data as a parcelable argument so it survives fragment recreation;
        // onViewCreated reads it back under the same key.
        fun newInstance(
            phone: PhoneCodeConfirmData
        ): MegafonPhoneCodeConfirmFragment = MegafonPhoneCodeConfirmFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_CODE_DATA, phone)
            }
        }
    }

    override fun initScreenInfo() {
        screenInfo =
            ScreenInfo(ScreenInfo.ScreenType.LOGIN, ScreenInfo.ScreenAttribute.LOGIN_MF)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
            header.backButton.setOnClickListener { activity?.onBackPressed() }

            originData = arguments?.getParcelable(EXTRA_CODE_DATA)
            with(baseLayout) {
                phoneNumber.text = PhoneNumberUtils.formatNumber(
                    originData?.phone,
                    Locale.getDefault().country
                )
                // These validators are what validate() consults later in checkCode and
                // checkCaptcha.
                tilcCodeConfirm.setValidator(CodeConfirmValidator())
                captchaCodeLayout.tilcCaptcha.setValidator(CaptchaValidator())
                captchaRefreshLayout.tilcCaptcha.setValidator(CaptchaValidator())

                mainButton.setOnClickListener {
                    validateMainClick()
                }

                refreshCodeButton.setOnClickListener { refreshCode() }
            }
            // Starts the countdown from the data passed in at creation; refreshCode restarts it
            // with newer data.
            updateCodeView(originData)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the activity does not implement the interface, in which case a successful
        // login calls nothing.
        listener = context as? IMegafonEnterListener
    }

    private fun validateMainClick() {
        with(viewBinding) {
            with(baseLayout) {
                val captchaLayout = captchaCodeLayout
                val tilcCaptcha = captchaLayout.tilcCaptcha
                val tilcCodeConfirm = tilcCodeConfirm
                tilcCaptcha.error = null

                // The code is checked first and the captcha only if the code passes, so at most
                // one of the two inputs gets a validation error per click.
                if (checkCode()) {
                    if (checkCaptcha(captchaCodeData, captchaLayout)) {
                        val codeConfirm = tilcCodeConfirm.text
                        // An empty captcha field is sent as null rather than as empty text.
                        val captcha = if (tilcCaptcha.text.isEmpty()) null else tilcCaptcha.text
                        val key = captchaCodeData?.key
                        val phone = originData?.phone
                        // The response is observed with the view's lifecycle, so callbacks stop
                        // once the view is destroyed.
                        viewModel.postMFLogin(phone, codeConfirm, captcha, key)
                            .observe(viewLifecycleOwner) { resp ->
                                val respCode = resp.type
                                val data = resp.error?.toCaptchaData()
                                if (respCode == EnumServerResponse.Valid) {
                                    listener?.onMegafonAuthSuccess()
                                } else {
                                    when (respCode) {
                                        // The server asked for a captcha: remember it for the next
                                        // submit, but show the message on the code field because
                                        // the captcha input was not yet visible.
                                        EnumServerResponse.CAPTCHA_IS_NEEDED -> {
                                            captchaCodeData = data
                                            setError(tilcCodeConfirm, respCode.resId)
                                        }
                                        EnumServerResponse.CAPTCHA_IS_WRONG -> {
                                            captchaCodeData = data
                                            setError(tilcCaptcha, respCode.resId)
                                        }
                                        else -> {
                                            // Any other error drops the captcha requirement, so
                                            // the block is hidden by refreshCaptcha below.
                                            captchaCodeData = null
                                            setError(tilcCodeConfirm, respCode.resId)
                                        }
                                    }
                                    // Runs for every non-valid response, reloading or hiding the
                                    // captcha block to match the state just set.
                                    refreshCaptcha(captchaCodeData, captchaLayout)
                                }
                            }
                    }
                }
            }
        }
    }

    /**
     * Returns true without reading the field when no captcha is required. With one, the Valid bit
     * is checked before IsEmpty, and any other flag combination (say TooShort alone) also passes.
     */
    private fun checkCaptcha(
        data: CaptchaData?,
        captchaFragmentLayoutBinding: CaptchaFragmentLayoutBinding
    ): Boolean {
        val tilcCaptcha = captchaFragmentLayoutBinding.tilcCaptcha
        return if (data != null) {
            // validate() reports its result as bit flags
            val validator = tilcCaptcha.validate()
            when {
                (validator and ValidationResult.Valid) > 0 -> {
                    setError(tilcCaptcha, null)
                    true
                }
                (validator and ValidationResult.IsEmpty) > 0 -> {
                    setError(tilcCaptcha, R.string.error_captcha_is_empty)
                    false
                }
                else -> {
                    setError(tilcCaptcha, null)
                    true
                }
            }
        } else true
    }

    /**
     * Clears the code input, its error and the previous request error before asking the server for
     * a fresh code.
     */
    private fun refreshCode() {
        with(viewBinding) {
            with(baseLayout) {
                val tilcCodeConfirm = tilcCodeConfirm
                tilcCodeConfirm.setText(null)
                tilcCodeConfirm.error = null

                refreshCodeButtonErrorText.visibility = View.GONE
                val captchaLayout = captchaRefreshLayout
                val tilcCaptcha = captchaLayout.tilcCaptcha
                tilcCaptcha.error = null

                val phone = originData?.phone
                // The captcha text and key are read before the request, so they reflect the block
                // as it was when the button was pressed.
                val captcha = if (tilcCaptcha.text.isEmpty()) null else tilcCaptcha.text
                val key = captchaRefreshData?.key

                if (checkCaptcha(captchaRefreshData, captchaLayout)) {
                    // A missing phone is sent as an empty string.
                    viewModel.postMFCode(phone.orEmpty(), captcha, key, true)
                        .observe(viewLifecycleOwner) {
                            val errorCode = it.type
                            when (errorCode) {
                                EnumServerResponse.Valid -> {
                                    captchaRefreshData = null
                                    // A new code was issued: drop the captcha and restart the
                                    // countdown from the returned data's expiry.
                                    updateCodeView(it.data)
                                }
                                EnumServerResponse.CAPTCHA_IS_NEEDED -> {
                                    captchaRefreshData = it.error?.toCaptchaData()
                                }
                                EnumServerResponse.CAPTCHA_IS_WRONG -> {
                                    captchaRefreshData = it.error?.toCaptchaData()
                                    setError(tilcCaptcha, errorCode.resId)
                                }
                                else -> {
                                    captchaRefreshData = null
                                    // Errors other than captcha ones appear in the text under the
                                    // refresh button, not on an input.
                                    refreshCodeButtonErrorText.visibility = View.VISIBLE
                                    refreshCodeButtonErrorText.setText(errorCode.resId)
                                }
                            }
                            refreshCaptcha(captchaRefreshData, captchaLayout)
                        }
                }
            }
        }
    }

    /**
     * The first matching flag wins, in this order: Valid, IsEmpty, TooShort, TooLong,
     * InvalidFormat. A result with both IsEmpty and TooShort bits therefore shows only the empty
     * message, and one with none of these bits passes.
     */
    private fun checkCode(): Boolean {
        with(viewBinding) {
            with(baseLayout) {
                val tilcCodeConfirm = tilcCodeConfirm

                // validate() reports its result as bit flags
                val validator = tilcCodeConfirm.validate()
                return when {
                    (validator and ValidationResult.Valid) > 0 -> {
                        setError(tilcCodeConfirm, null)
                        true
                    }
                    (validator and ValidationResult.IsEmpty) > 0 -> {
                        setError(tilcCodeConfirm, R.string.error_megafon_phone_code_is_empty)
                        false
                    }
                    (validator and ValidationResult.TooShort) > 0 -> {
                        setError(tilcCodeConfirm, R.string.error_registration_phone_code_too_short)
                        false
                    }
                    (validator and ValidationResult.TooLong) > 0 -> {
                        setError(tilcCodeConfirm, R.string.error_megafon_phone_code_too_long)
                        false
                    }
                    (validator and ValidationResult.InvalidFormat) > 0 -> {
                        setError(tilcCodeConfirm, R.string.error_megafon_phone_code_invalid)
                        false
                    }
                    else -> {
                        setError(tilcCodeConfirm, null)
                        true
                    }
                }
            }
        }
    }

    private fun updateCodeView(data: PhoneCodeConfirmData?) {
        // Cancels any countdown still pending from an earlier call before scheduling this one.
        view?.removeCallbacks(repeatCallback)
        // Shows the countdown until the code can be requested again, re-posting itself every second
        repeatCallback = Runnable {
            try {
                // Both values are in seconds, with expireLong treated as epoch seconds. Example:
                // expireLong = now + 75 shows 75 seconds left and re-posts; once now passes
                // expireLong, the button shows. Null data gives 0, so the button shows at once.
                val now: Long = System.currentTimeMillis() / 1000
                val diffTime = (data?.expireLong ?: 0L)
                // The >= keeps the countdown running at the exact expiry second, so it shows zero
                // once before switching to the button.
                val needRepeatCode = diffTime >= now
                with(viewBinding) {
                    with(baseLayout) {
                        if (needRepeatCode) {
                            refreshCodeButtonLayout.visibility = View.GONE
                            refreshCodeText.visibility = View.VISIBLE
                            refreshCodeText.text = buildCodeText(diffTime - now)
                            // Re-posts whatever runnable the field holds at that moment, which is
                            // this same runnable unless updateCodeView has replaced it.
                            view?.postDelayed(repeatCallback, 1000L)
                        } else {
                            refreshCodeButtonLayout.visibility = View.VISIBLE
                            refreshCodeButtonErrorText.visibility = View.GONE
                            refreshCodeText.visibility = View.GONE
                        }
                    }
                }
            } catch (ignored: Exception) {
            }
        }
        view?.post(repeatCallback)
    }

    /**
     * Builds the localized "repeat" sentence with the duration text in the accent colour; the span
     * covers the first place the duration appears in the sentence.
     */
    private fun buildCodeText(diffTime: Long): SpannableStringBuilder {
        val durationText = UtilWithoutContext.durationToString(diffTime)
        val text =
            localizationHelper.getStringByResId(R.string.registration_phone_confirm_repeat_text, durationText) ?: ""

        val start = text.indexOf(durationText)
        val end = start + durationText.length
        val spannableStringBuilder = SpannableStringBuilder(text)
        // Falls back to white when the fragment has no context.
        val spanColor = context?.let { ContextCompat.getColor(it, R.color.colorAccent) } ?: Color.WHITE
        spannableStringBuilder.setSpan(ColoredSpan(spanColor), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannableStringBuilder
    }

    /**
     * Shows the block with a cleared input and the image loaded from the given captcha, or hides
     * the whole block when the captcha is null.
     */
    private fun refreshCaptcha(
        captcha: CaptchaData?,
        captchaFragmentLayoutBinding: CaptchaFragmentLayoutBinding
    ) {
        if (captcha == null) {
            captchaFragmentLayoutBinding.root.visibility = View.GONE
        } else {
            captchaFragmentLayoutBinding.root.visibility = View.VISIBLE

            val captchaImageView = captchaFragmentLayoutBinding.captchaImageView
            val captchaRefreshButton = captchaFragmentLayoutBinding.captchaRefreshButton
            val tilcCaptcha = captchaFragmentLayoutBinding.tilcCaptcha

            tilcCaptcha.setText(null)
            // The refresh button re-runs this method with the same CaptchaData, reloading its
            // image and clearing the typed text.
            captchaRefreshButton.setOnClickListener {
                refreshCaptcha(captcha, captchaFragmentLayoutBinding)
            }
            Glide.with(captchaImageView)
                .load(captcha.getImage())
                .into(captchaImageView)
        }
    }

    /**
     * A null errorId clears the input's error. The work is posted to the UI thread through the
     * activity, so nothing happens while the fragment is detached.
     */
    private fun setError(input: TextInputLoggerable?, errorId: Int?) {
        activity?.runOnUiThread {
            val resolveError = errorId?.let { localizationHelper.getStringByResId(it) }
            input?.error = resolveError
        }
    }
}
