/*
 * Shows the address from its arguments as the first step of changing the account email. Pressing
 * continue sends a change-by-email request through the activity-scoped ActivitySettingsViewModel,
 * and each response is observed for the view's lifetime. A Valid response hands its data to the
 * host's ISettingsOtpListener, and captcha responses ask the host to open a captcha screen. Limit
 * responses start a per-second countdown that keeps the button disabled, and the rest become text
 * in txtErrorWarning or a toast. The view model's captchaData resends the same request with a code
 * and key; closing and success both reset it to null.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments.email_otp

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.concurrent.TimeUnit
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentOtpWelcomeChangeEmailBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.EmailCodeConfirmData
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.listeners.ISettingsOtpListener
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult

class OtpChangeEmailWelcomeFragment : FragmentLoggerable(R.layout.fragment_otp_welcome_change_email),
    IValidationServerResult<EnumServerResponse> {

    companion object {
        private const val EXTRA_EMAIL = "EXTRA_EMAIL"

        /**
         * The email may be null; getEmail then returns null and postEmailChangeByEmail returns
         * without sending anything.
         */
        fun newInstance(email: String?): OtpChangeEmailWelcomeFragment {
            val frag = OtpChangeEmailWelcomeFragment()
            val args = Bundle()
            args.putString(EXTRA_EMAIL, email)
            frag.arguments = args
            return frag
        }
    }

    /**
     * Fills the inherited screenInfo with the settings screen type and the change-email attribute.
     */
    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.SETTINGS, ScreenInfo.ScreenAttribute.SETTINGS_CHANGE_EMAIL)
    }

    private val viewBinding: FragmentOtpWelcomeChangeEmailBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: ActivitySettingsViewModel by activityViewModels()
    /**
     * Set only when the host activity implements ISettingsOtpListener and cleared on detach, so
     * every callback goes through a safe call and is skipped otherwise.
     */
    private var listener: ISettingsOtpListener? = null
    private fun getEmail() = arguments?.getString(EXTRA_EMAIL)
    /**
     * Holds the current countdown runnable so that a new countdown can remove the one still
     * pending on the view.
     */
    private var repeatCallback: Runnable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ISettingsOtpListener)
            listener = context
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.header.closeButton.setOnClickListener { closeFragment() }

        // Bound to viewLifecycleOwner and created enabled, so while the view exists a back press
        // runs closeFragment instead of the default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    closeFragment()
                }
            })

        viewBinding.header.headerTitleView.text =
            localizationHelper.getStringByResId(R.string.settings_otp_email_edit_title_header)

        viewBinding.mainLayout.apply {
            txtSubtitle.text = getEmail()

            continueButton.setOnClickListener {
                mainClick()
            }

            val textIconSecondaryColor = ContextCompat.getColor(requireContext(), R.color.textIconSecondary)
            refreshCodeButton.setTextColor(textIconSecondaryColor)

            // No request is sent here; the button only reports to the listener.
            refreshCodeButton.setOnClickListener {
                listener?.onNewEmailUnavailableEmail()
            }
        }

        // A non-null value means captcha data is available, so the request is repeated with its
        // code and key; closeFragment and a Valid response set the data back to null.
        viewModel.captchaData.observe(viewLifecycleOwner) {
            if (it != null) {
                postEmailChangeByEmail(captcha = it.code, key = it.key)
            }
        }
    }

    /**
     * Clears any shown error first, then sends the request without captcha values.
     */
    private fun mainClick() {
        viewBinding.mainLayout.apply {
            setError(txtErrorWarning, null)
            postEmailChangeByEmail()
        }
    }

    /**
     * Captcha data lives in the activity-scoped view model, so it is reset before the host is told
     * to close.
     */
    private fun closeFragment() {
        UtilWithoutContext.hideKeyboardFromFragment(this)
        viewModel.setCaptchaData(null, null)
        listener?.onClose()
    }

    /**
     * Each call starts a new request and registers a new observer on its result, tied to the view
     * lifecycle.
     */
    private fun postEmailChangeByEmail(captcha: String? = null, key: String? = null) {
        if (getEmail().isNullOrEmpty())
            return

        viewModel.postChangeByEmail(getEmail(), captcha = captcha, captchaKey = key).observe(viewLifecycleOwner) {
            // After a Valid result the type is still passed to fillResponseError below, where
            // Valid matches no branch and goes to the else case.
            if (it != null && it.type == EnumServerResponse.Valid) {
                UtilWithoutContext.hideKeyboard(requireContext())
                listener?.onOldEmailConfirm(it.data)
                viewModel.setCaptchaData(null, null)
            }

            it?.type?.let { type ->
                fillResponseError(type, data = it.data, captcha = it.error)
            }
        }
    }

    /**
     * The data argument is not read; the ErrorData passed as captcha goes both to the captcha
     * screen and, for the two limit cases, to the countdown.
     */
    private fun fillResponseError(
        response: EnumServerResponse,
        data: EmailCodeConfirmData?,
        captcha: ErrorData?
    ) = viewBinding.mainLayout
        .run {
            when (response) {
                EnumServerResponse.CAPTCHA_IS_NEEDED,
                EnumServerResponse.CAPTCHA_IS_WRONG -> {
                    listener?.onOpenCaptchaScreen(
                        viewBinding.header.headerTitleView.text.toString(),
                        captcha,
                        response
                    )
                }

                EnumServerResponse.PHONE_ALREADY_USED ->
                    setError(txtErrorWarning, R.string.error_phone_already_exist)

                EnumServerResponse.USER_PHONE_EXISTS ->
                    setError(txtErrorWarning, R.string.auth_missing_phone_already_exist_error)

                EnumServerResponse.Unknown ->
                    setError(txtErrorWarning, R.string.settings_otp_phone_invalid_error_title)

                EnumServerResponse.INVALID_EMAIL,
                EnumServerResponse.EMAIL_NOT_FOUND,
                EnumServerResponse.Invalidemailorpassword ->
                    setError(txtErrorWarning, R.string.settings_otp_something_wrong_title)

                // SMS and email limits use the same message and countdown; the remaining time
                // comes from the ErrorData's expired value.
                EnumServerResponse.SMS_LIMIT_EXCEEDED ->
                    updateConfirmView(captcha, R.string.auth_missing_phone_limit_reach_error)

                EnumServerResponse.EMAIL_NOT_EXISTS -> {
                    setError(
                        txtErrorWarning,
                        R.string.error_text_change_email_already_verificate
                    )
                }

                EnumServerResponse.EMAIL_LIMIT_EXCEEDED -> {
                    updateConfirmView(data = captcha, R.string.auth_missing_phone_limit_reach_error)
                }

                EnumServerResponse.INTERNAL_SERVER_ERROR -> {
                    run { setUnknownError() }
                }

                else -> onValidationResult(response)
            }
        }


    /**
     * Nothing is shown when the fragment has no activity, since the toast is posted only through
     * activity?.runOnUiThread.
     */
    private fun setUnknownError() {
        activity?.runOnUiThread {
            UtilWithoutContext.showAppToast(
                requireContext(),
                localizationHelper.getStringByResId(
                    R.string.auth_enter_or_register_unknown_error
                )
            )
        }
    }

    /**
     * Shows the message resource stored on the enum value itself.
     */
    override fun onValidationResult(result: EnumServerResponse) {
        val errorId = result.resId
        viewBinding.mainLayout.apply {
            setError(txtErrorWarning, errorId)
        }
    }

    /**
     * Visibility is always applied to txtErrorWarning, whichever view is passed; the text is set
     * on the passed view on the UI thread, and a null errorId hides it and clears its text.
     */
    private fun setError(input: TextViewCustomLocalized, errorId: Int?) {
        viewBinding.mainLayout
            .txtErrorWarning
            .visibility = if (errorId != null) View.VISIBLE else View.GONE

        activity?.runOnUiThread {
            val timer = if (errorId != null)
                localizationHelper.getStringByResId(errorId)
            else
                null
            input.text = timer
        }
    }

    private fun updateConfirmView(data: ErrorData?, errorId: Int) {
        // Removing the previous runnable first keeps a single countdown loop running when limit
        // responses repeat.
        view?.removeCallbacks(repeatCallback)

        // Counts down to the unlock time once per second, keeping the continue button disabled meanwhile
        val fallbackEnd = System.currentTimeMillis() / 1000 + TimeUnit.MINUTES.toSeconds(1)
        repeatCallback = Runnable {
            // Any exception in a tick, such as touching the binding after the view is gone, is
            // swallowed, and since the repost is skipped the countdown stops.
            try {
                // Time is in epoch seconds, so `expired` is compared as seconds. Without it, the
                // unlock time is one minute from when the countdown started.
                val timeNow = System.currentTimeMillis() / 1000
                // For example, with expired 90 seconds ahead, the first tick shows 90 and disables
                // continue. Because the check is greater-or-equal, a difference of 0 still
                // disables it, and only the following tick re-enables it.
                val endUnlock = data?.expired?.toLong() ?: run {
                    fallbackEnd
                }

                viewBinding.mainLayout.apply {
                    if (endUnlock >= timeNow) {
                        continueButton.isEnabled = false
                        refreshCodeText.visibility = View.VISIBLE
                        val diffTime = endUnlock - timeNow
                        refreshCodeText.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.textIconSecondary,
                                context?.theme
                            )
                        )
                        refreshCodeText.text = buildCodeText(diffTime, errorId)
                        // Reposts the same runnable; once the fragment's view is null no further
                        // tick is scheduled.
                        view?.postDelayed(repeatCallback, 1000)
                    } else {
                        continueButton.isEnabled = true
                        refreshCodeText.visibility = View.GONE
                    }
                }
            } catch (_: Exception) {
            }

        }

        // The first tick runs on the view's message queue rather than inline.
        view?.post(repeatCallback)
    }

    /**
     * Formats the remaining seconds with durationToString and inserts them into the errorId
     * string. If that lookup gives null it falls back to the limit string, then to an empty
     * string.
     */
    private fun buildCodeText(diffTime: Long, errorId: Int): SpannableStringBuilder {
        val diffTimeString = UtilWithoutContext.durationToString(diffTime)

        val timer = localizationHelper.getStringByResId(
            errorId,
            diffTimeString
        ) ?: kotlin.run {
            localizationHelper.getStringByResId(
                R.string.auth_missing_phone_limit_reach_error,
                diffTimeString
            ) ?: ""
        }

        // The colored span covers the first occurrence of the duration text inside the localized
        // message.
        val startIndex = timer.indexOf(diffTimeString)
        val endIndex = startIndex + diffTimeString.length

        val spannable = SpannableStringBuilder(timer)
        // The span uses the textIconError color, or white when the fragment has no context;
        // inclusive-exclusive means text inserted at the span's start joins it and text inserted
        // at its end does not.
        spannable.setSpan(
            ColoredSpan(context?.let {
                ContextCompat.getColor(
                    it,
                    R.color.textIconError
                )
            } ?: run { android.graphics.Color.WHITE }),
            startIndex,
            endIndex,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannable
    }
}
