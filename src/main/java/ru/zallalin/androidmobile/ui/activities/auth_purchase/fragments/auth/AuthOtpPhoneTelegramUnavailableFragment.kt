/*
 * Shows the fallback screen used when a code can't be sent through Telegram. The screen shows the
 * formatted phone number from the fragment arguments. Its main button leaves the screen and asks
 * the host to start the SMS code flow with a resend. The close button goes to the host's onClose.
 * The host is kept only between attach and detach.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.content.Context
import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.auth.AuthManager
import ru.zallalin.androidmobile.databinding.FragmentAuthOtpTelegramUnavailableErrorBinding
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IAuthOtpListener
import ru.zallalin.androidmobile.ui.validation.ValidationUitls

/**
 * This fragment allows the user to receive a passcode via sms.
 */
class AuthOtpPhoneTelegramUnavailableFragment : FragmentLoggerable(
    layoutId = R.layout.fragment_auth_otp_telegram_unavailable_error
) {
    companion object {

        const val EXTRA_LOGIN = "EXTRA_LOGIN"

        fun newInstance(login: String): AuthOtpPhoneTelegramUnavailableFragment =
            AuthOtpPhoneTelegramUnavailableFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_LOGIN, login)
                }
            }
    }

    /**
     * This is set only when the hosting activity implements IAuthOtpListener; otherwise both
     * buttons do nothing beyond the back press.
     */
    private var listener: IAuthOtpListener? = null

    protected val viewBinding: FragmentAuthOtpTelegramUnavailableErrorBinding by viewBinding()

    /**
     * The login is read from the arguments on each access, and it is null when the fragment was
     * built without newInstance.
     */
    private val login: String? get() = arguments?.getString(EXTRA_LOGIN)

    override fun initScreenInfo() {
        // Empty
    }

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
        viewBinding.baseLayout.txtPhoneTitle.text = ValidationUitls.formatPhoneNumber(login)
        viewBinding.baseLayout.mainButton.setOnClickListener {
            // The back press comes before the null check, so a null login still closes this
            // screen. Unlike the Telegram code screen, withoutButtonBack is false here, so the SMS
            // screen keeps its back button.
            activity?.onBackPressedDispatcher?.onBackPressed()
            listener?.onAuthPhoneOtpClick(
                login = login ?: return@setOnClickListener,
                providerType = AuthManager.ProvidersPhoneOtp.SMS,
                withResendSmsCode = true,
                withoutButtonBack = false
            )
        }
        viewBinding.header.closeButton.setOnClickListener {
            listener?.onClose()
        }
    }
}
