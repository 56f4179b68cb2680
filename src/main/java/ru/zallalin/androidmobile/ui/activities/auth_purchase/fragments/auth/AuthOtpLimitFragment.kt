/*
 * Shows a screen for a login that hit an OTP request limit: a countdown to the moment a new code
 * may be requested, then a button that asks for an SMS code again. The login, optional error data
 * and response arrive in the argument bundle built by newInstance, and the error data's expired
 * time drives the countdown. onViewCreated wires the close and back-to-login buttons, then starts
 * updateConfirmView, whose self-reposting Runnable redraws the text each second through
 * buildCodeText until expiry and then swaps in the resend button. Clicks act only through the
 * nullable listener, so the host activity must implement IAuthOtpListener for them to do anything.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.concurrent.TimeUnit
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.auth.AuthManager
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentAuthEmailPhoneLimitBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IAuthOtpListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.AuthOtpViewModel
import ru.zallalin.android.coloredspan.ColoredSpan

class AuthOtpLimitFragment : FragmentLoggerable(R.layout.fragment_auth_email_phone_limit) {

    private val viewBinding: FragmentAuthEmailPhoneLimitBinding by viewBinding(CreateMethod.BIND)
    /**
     * The view model is scoped to the activity, so it is the same instance that any fragment of
     * this activity asking for AuthOtpViewModel receives.
     */
    private val viewModel by activityViewModels<AuthOtpViewModel>()
    /**
     * Set only while attached and only when the host context implements IAuthOtpListener; every
     * click handler tolerates null.
     */
    private var listener: IAuthOtpListener? = null

    companion object {
        private const val EXTRA_LOGIN = "EXTRA_LOGIN"
        private const val EXTRA_ERROR_DATA = "EXTRA_ERROR_DATA"
        private const val EXTRA_ERROR_RESPONSE = "EXTRA_ERROR_RESPONSE"

        /**
         * data may be null, in which case the countdown falls back to one minute; response
         * defaults to null.
         */
        fun newInstance(
            login: String,
            data: ErrorData?,
            response: EnumServerResponse? = null
        ) = AuthOtpLimitFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_LOGIN, login)
                putParcelable(EXTRA_ERROR_DATA, data)
                putSerializable(EXTRA_ERROR_RESPONSE, response)
            }
        }
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
            ScreenInfo.ScreenType.LOGIN_REGISTRATION,
            ScreenInfo.ScreenAttribute.TO_MUCH_REQUESTS
        )
    }

    /**
     * API 33 added the typed getParcelable; older releases use the deprecated form with a safe
     * cast, so a missing or foreign value yields null.
     */
    private val errorData: ErrorData?
        get() = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(EXTRA_ERROR_DATA, ErrorData::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(EXTRA_ERROR_DATA) as? ErrorData
            }
        }

    private val login: String?
        get() = arguments?.getString(EXTRA_LOGIN)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IAuthOtpListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.header.closeButton.setOnClickListener {
            listener?.onClose()
        }
        viewBinding.baseLayout.secondaryButton.setOnClickListener {
            // Clears captcha data in the shared view model before returning to the login step.
            viewModel.setCaptchaData(null, null)
            listener?.onReturnToLogin()
        }
        UtilWithoutContext.hideKeyboardFromFragment(this)
        updateConfirmView(errorData, R.string.registration_phone_confirm_repeat_text_new)
    }

    /**
     * Holds the current ticker so a later updateConfirmView call can cancel it before posting a
     * new one, keeping a single countdown running.
     */
    private var repeatCallback: Runnable? = null
    private fun updateConfirmView(
        data: ErrorData?,
        errorId: Int,
    ) {
        repeatCallback?.let { view?.removeCallbacks(it) }
        // Times are whole seconds since the epoch, the same unit in which expired is compared.
        val currentTime = System.currentTimeMillis() / 1000
        // Without error data or an expired value, expiry is set one minute ahead, e.g. now 1000
        // gives 1060.
        val expired = data?.expired?.toLong() ?: (currentTime + TimeUnit.MINUTES.toSeconds(1))
        repeatCallback = Runnable {
            try {
                val now = System.currentTimeMillis() / 1000
                viewBinding.baseLayout.let { layout ->
                    if (expired >= now) {
                        layout.refreshCodeText.visibility = View.VISIBLE
                        layout.refreshButtonSms.visibility = View.GONE
                        val diff = (expired - now)
                        layout.refreshCodeText.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.textIconSecondary,
                                context?.theme
                            )
                        )
                        layout.refreshCodeText.text = buildCodeText(diff, errorId)
                        // Reposts itself each second only in this branch, so the ticker stops once
                        // the button is shown.
                        view?.postDelayed(repeatCallback, 1000)
                    } else {
                        layout.refreshCodeText.visibility = View.GONE
                        layout.refreshButtonSms.visibility = View.VISIBLE
                        layout.refreshButtonSms.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.textIconSecondary,
                                context?.theme
                            )
                        )
                        layout.refreshButtonSms.setOnClickListener {
                            // Without a login argument the click does nothing.
                            this.login?.let { login ->
                                listener?.onAuthPhoneOtpClick(
                                    login,
                                    AuthManager.ProvidersPhoneOtp.SMS,
                                    true,
                                    true
                                )
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
            }
        }
        // The first run goes through the view's message queue; if there is no view, the countdown
        // never starts.
        view?.post(repeatCallback)
    }

    /**
     * Inserts the formatted remaining time into the localized text and colors just that substring
     * with systemRed100.
     */
    private fun buildCodeText(diffTime: Long, errorId: Int?): SpannableStringBuilder {
        val time = UtilWithoutContext.durationToString(diffTime)
        val alertText = (if (errorId != null) {
            localizationHelper.getStringByResId(errorId, time)
        } else {
            localizationHelper.getStringByResId(R.string.registration_phone_confirm_repeat_text_new, time)
        }) ?: ""
        // The span covers the first occurrence of the time string within the text.
        val startIndex = alertText.indexOf(time)
        val endIndex = startIndex + time.length
        val alertTextSpan = SpannableStringBuilder(alertText)
        // -1 is used as the color when the fragment has no context.
        val errorColor = context?.let {
            ContextCompat.getColor(it, R.color.systemRed100)
        } ?: -1
        alertTextSpan.setSpan(
            ColoredSpan(errorColor),
            startIndex,
            endIndex,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return alertTextSpan
    }
}
