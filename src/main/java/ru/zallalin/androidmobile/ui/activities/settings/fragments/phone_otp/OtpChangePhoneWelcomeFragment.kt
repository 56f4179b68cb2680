/*
 * Shows the current phone number and, when continue is tapped, asks the activity-scoped settings
 * view model to start a phone change, then routes the server's reply. A valid reply clears captcha
 * data and passes the confirm data to the listener. Other replies become a warning text, a toast,
 * a captcha screen opened through the listener, or a per-second countdown that keeps the button
 * disabled. Captcha answers come back through the view model's captchaData, whose observer resends
 * the request with code and key. The listener is set only while attached to an activity
 * implementing ISettingsOtpListener.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments.phone_otp

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.concurrent.TimeUnit
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.info.ScreenInfo.ScreenAttribute
import ru.zallalin.androidmobile.analytics.info.ScreenInfo.ScreenType
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentOtpWelcomeChangePhoneBinding
import ru.zallalin.androidmobile.databinding.HeaderTitleBoldWithCloseBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.listeners.ISettingsOtpListener
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls

/**
 * Open so subclasses can replace initHeader and mainClickSucceed while keeping the request and
 * error routing.
 */
open class OtpChangePhoneWelcomeFragment :
    FragmentLoggerable(R.layout.fragment_otp_welcome_change_phone),
    IValidationServerResult<EnumServerResponse> {
    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
                ScreenType.SETTINGS,
                ScreenAttribute.SEND_CODE_SMS
            )
    }

    /**
     * Null when the fragment has no arguments; newInstance always sets them, possibly with a null
     * phone.
     */
    val phone: String?
        get() = if (arguments != null) requireArguments().getString(EXTRA_PHONE_NUMBER) else null

    /**
     * Scoped to the activity, so captcha data set outside this fragment reaches the observer in
     * initCaptcha.
     */
    private val viewModel: ActivitySettingsViewModel by activityViewModels()
    private val viewBinding: FragmentOtpWelcomeChangePhoneBinding by viewBinding(CreateMethod.BIND)
    val header: HeaderTitleBoldWithCloseBinding get() = viewBinding.header
    var listener: ISettingsOtpListener? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the activity does not implement the listener, it stays null and every listener?. call
        // below does nothing.
        if (context is ISettingsOtpListener) listener = context
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * The captcha observer is registered last, after the header and body views are wired, because
     * a pending captcha value triggers a request that touches the button and texts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initHeader()
        initBody()
        initCaptcha()
    }

    open fun initHeader() {
        viewBinding.let {
            it.header.closeButton.setOnClickListener {
                closeFragment()
            }
            // Bound to the view lifecycle and always enabled, so while the view exists back
            // presses go to closeFragment instead of the default back handling.
            this.requireActivity().onBackPressedDispatcher.addCallback(
                this.viewLifecycleOwner,
                object :
                    OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        closeFragment()
                    }
                }
            )
        }
    }

    private fun closeFragment() {
        UtilWithoutContext.hideKeyboardFromFragment(this)
        // Resets captcha data in the shared view model before handing control to the listener.
        viewModel.setCaptchaData(null, null)
        listener?.let { list -> list.onClose() }
    }

    fun initBody() {
        viewBinding.mainLayout.let { layout ->
            layout.txtSubtitle.text = ValidationUitls.formatPhoneNumber(phone)
            layout.continueButton.setOnClickListener {
                mainClick()
            }
        }
    }

    private fun initCaptcha() {
        // Null values are skipped; each non-null value sends the request again with its code and
        // key.
        viewModel.captchaData.observe(this.viewLifecycleOwner) { data ->
            data?.let { captcha ->
                postPhoneChangeByPhone(captcha.code, captcha.key)
            }
        }
    }

    private fun mainClick() {
        // Clears the previous warning before a fresh request without captcha.
        val warning = viewBinding.mainLayout.txtErrorWarning
        setError(warning, null)
        postPhoneChangeByPhone()
    }

    private fun postPhoneChangeByPhone(captcha: String? = null, key: String? = null) {
        // With a null or empty phone nothing happens: no loader, no request.
        phone?.let { value ->
            if (value.isNotEmpty()) {
                viewBinding.mainLayout.continueButton.showLoader()
                // Each call returns new LiveData and adds a new observer bound to the view
                // lifecycle.
                val data = viewModel.postChangeByPhone(phone = value, captcha = captcha, captchaKey = key)
                data.observe(this.viewLifecycleOwner) {
                    viewBinding.mainLayout.continueButton.hideLoader()
                    // A Valid type still flows into fillResponseError below, reaching its else
                    // branch and onValidationResult.
                    when (it?.type) {
                        EnumServerResponse.Valid -> {
                            val res = it.data
                            mainClickSucceed(res)
                            viewModel.setCaptchaData(null, null)
                        }

                        else -> {}
                    }
                    // A null reply only hides the loader.
                    it?.type?.let { type ->
                        fillResponseError(
                            response = type,
                            data = it.data,
                            captcha = it.error
                        )
                    }
                }
            }
        }
    }

    /**
     * Default success step: hides the keyboard, then passes the confirm data to the listener.
     */
    open fun mainClickSucceed(data: PhoneCodeConfirmData?) {
        UtilWithoutContext.hideKeyboard(this@OtpChangePhoneWelcomeFragment.requireContext())
        listener?.onOldPhoneConfirm(data)
    }

    /**
     * Maps each server response to one UI reaction; the data parameter is not read here.
     */
    private fun fillResponseError(
        response: EnumServerResponse,
        data: PhoneCodeConfirmData?,
        captcha: ErrorData?
    ) {
        viewBinding.mainLayout.let { layout ->
            when (response) {
                EnumServerResponse.PHONE_NOT_FOUND -> {
                    setError(layout.txtErrorWarning, R.string.settings_otp_something_wrong_title)
                }

                EnumServerResponse.INVALID_PHONE -> {
                    setError(layout.txtErrorWarning, R.string.settings_otp_something_wrong_title)
                }

                EnumServerResponse.Phonenumberisinvalid -> {
                    setError(layout.txtErrorWarning, R.string.settings_otp_something_wrong_title)
                }

                EnumServerResponse.Unknown -> {
                    setError(layout.txtErrorWarning, R.string.settings_otp_phone_invalid_error_title)
                }

                // The error data's expired field drives the countdown; without it a one-minute
                // fallback is used.
                EnumServerResponse.SMS_LIMIT_EXCEEDED -> {
                    updateConfirmView(captcha, R.string.auth_missing_phone_limit_reach_error)
                }

                EnumServerResponse.PHONE_ALREADY_USED -> {
                    setError(layout.txtErrorWarning, R.string.error_phone_already_exist)
                }

                EnumServerResponse.CAPTCHA_IS_NEEDED,
                EnumServerResponse.CAPTCHA_IS_WRONG -> {
                    // The header title and the error data go to the captcha screen; its answer
                    // returns through captchaData.
                    listener?.onOpenCaptchaScreen(
                        title = viewBinding.header.headerTitleView.text.toString(),
                        data = captcha,
                        response = response
                    )
                }

                EnumServerResponse.USER_PHONE_EXISTS -> {
                    setError(layout.txtErrorWarning, R.string.auth_missing_phone_already_exist_error)
                }

                EnumServerResponse.INTERNAL_SERVER_ERROR -> {
                    setUnknownError()
                }

                else -> {
                    // Remaining types, Valid included, show the text from the enum's resId.
                    onValidationResult(response)
                }
            }
        }
    }

    private fun setUnknownError() {
        // If the fragment has no activity, no toast is shown.
        activity?.runOnUiThread {
            UtilWithoutContext.showAppToast(
                requireContext(),
                localizationHelper.getStringByResId(
                    R.string.auth_enter_or_register_unknown_error
                )
            )
        }
    }

    override fun onValidationResult(result: EnumServerResponse) {
        val warning = viewBinding.mainLayout.txtErrorWarning
        setError(warning, result.resId)
    }

    /**
     * Visibility is set at once on the warning view, while the text goes to input on the UI
     * thread; a null id hides the warning and clears the text.
     */
    private fun setError(input: TextViewCustomLocalized, @StringRes errorId: Int?) {
        viewBinding.mainLayout.txtErrorWarning.visibility = if (errorId == null) View.GONE
        else View.VISIBLE

        activity?.runOnUiThread {
            input.text = errorId?.let { localizationHelper.getStringByResId(it) }
        }
    }

    /**
     * Holds the one pending countdown runnable; removing it first keeps two countdowns from
     * running at once.
     */
    private var repeatCallback: Runnable? = null
    private fun updateConfirmView(data: ErrorData?, @StringRes errorId: Int) {
        this.view?.removeCallbacks(repeatCallback)
        // Computed once per updateConfirmView call, in seconds: at now = 1000 the fallback end is
        // 1060.
        val fallbackEndTime = System.currentTimeMillis().div(1000) + TimeUnit
            .MINUTES.toSeconds(1)
        repeatCallback = Runnable {
            try {
                val nowTime = System.currentTimeMillis().div(1000)
                // Without an expiry from the server, the lock lasts one minute from when the
                // countdown started. The fallback is computed once, so the countdown reaches the
                // else branch.
                val endTime = data?.expired?.toLong() ?: fallbackEndTime
                viewBinding.mainLayout.let { mainLayout ->
                    if (endTime >= nowTime) {
                        mainLayout.continueButton.isEnabled = false
                        mainLayout.refreshCodeText.visibility = View.VISIBLE
                        val diffTime = endTime - nowTime
                        mainLayout.refreshCodeText.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.textIconSecondary,
                                context?.theme
                            )
                        )
                        mainLayout.refreshCodeText.text =
                            buildCodeText(diffTime, errorId)
                        // Reschedules itself one second later; once the view is gone, view is null
                        // and the countdown stops.
                        this.view?.postDelayed(repeatCallback, 1000)
                    } else {
                        mainLayout.continueButton.isEnabled = true
                        mainLayout.refreshCodeText.visibility = View.GONE
                    }
                }
            } catch (ex: java.lang.Exception) {
                // errors while updating the countdown are ignored
            }
        }
        this.view?.post(repeatCallback)
    }

    /**
     * Builds the countdown text with the remaining time as a format argument, trying errorId, then
     * the limit string, then an empty string, and colours the span where the duration text
     * appears.
     */
    private fun buildCodeText(diffTime: Long, @StringRes errorId: Int): SpannableStringBuilder {
        val diffStr = UtilWithoutContext.durationToString(diffTime)
        val text = localizationHelper.getStringByResId(errorId, diffStr)
            ?: localizationHelper.getStringByResId(
                R.string.auth_missing_phone_limit_reach_error,
                diffStr
            ) ?: ""
        val startResend = text.indexOf(diffStr)
        val endResend = startResend + diffStr.length
        return SpannableStringBuilder(text).apply {
            // Without a context the span colour is -1.
            val box = context?.let {
                ContextCompat.getColor(
                    it,
                    R.color.textIconError
                )
            } ?: -1
            setSpan(ColoredSpan(box), startResend, endResend, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    companion object {
        const val EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER"
        /**
         * Stores phone under EXTRA_PHONE_NUMBER; a null phone means continue never sends a
         * request.
         */
        fun newInstance(phone: String?): OtpChangePhoneWelcomeFragment {
            val fragment = OtpChangePhoneWelcomeFragment()
            fragment.arguments = Bundle().apply {
                putString(EXTRA_PHONE_NUMBER, phone)
            }
            return fragment
        }
    }
}
