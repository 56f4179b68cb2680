/*
 * Hosts a phone sign-in flow inside one child container, switching between the request-code,
 * confirm-code and captcha child screens as each of them reports a result. Each child posts a
 * bundle under one of three result keys. onViewCreated sends all three keys to onFragmentResult,
 * which pushes the next screen, pops a finished captcha, passes a server error to the screen
 * underneath, or reports success to the listener. The listener is bound in onAttach and cleared in
 * onDetach, and every child screen is created with the flag true.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.auth_v2.fragments

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.phone.AuthPhoneCaptchaFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.phone.AuthPhoneConfirmCodeFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.phone.AuthPhoneRequestCodeFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IAuthorizationSuccessListener
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragmentToBackStack
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.network.model.PhoneCodeConfirmData
import ru.zallalin.network.model.support.CaptchaData

class AuthV2MegafonPlusFragment : Fragment(R.layout.fragment_auth_v2_megafon_plus) {

    /**
     * Resolved in onAttach, with the host activity preferred over the parent fragment. If neither
     * implements the interface, it stays null, and a confirmed code then reports success to no
     * one.
     */
    private var listener: IAuthorizationSuccessListener? = null
    /**
     * Holds only the request-code child, so its phone input can take focus again after a captcha
     * closes. After a restore it is null when the container holds any other screen, and the focus
     * call is then skipped.
     */
    var fragment: AuthPhoneRequestCodeFragment? = null

    companion object {
        fun newInstance() = AuthV2MegafonPlusFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = if (context is IAuthorizationSuccessListener) {
            context
        } else {
            parentFragment as? IAuthorizationSuccessListener
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // On a fresh start the request-code screen is placed in the container. After recreation
        // the child manager has already restored its screen, so only the reference is looked up
        // again; replacing here would throw that restored screen away.
        if (savedInstanceState == null) {
            fragment = AuthPhoneRequestCodeFragment.newInstance(true)
            fragment?.let { replaceFragment(this, it, R.id.fragment_container) }
        } else {
            fragment = childFragmentManager.findFragmentById(R.id.fragment_container) as? AuthPhoneRequestCodeFragment
        }

        // The listeners are bound to the view lifecycle, so they are removed when the view is
        // destroyed and registered again here. A result set while no listener is started is kept
        // by the fragment manager and delivered once one is.
        childFragmentManager.setFragmentResultListener("REQUEST_MEGAFON_REQUEST_CODE", viewLifecycleOwner) { key, bundle ->
            onFragmentResult(key, bundle)
        }

        childFragmentManager.setFragmentResultListener("MEGAFON_LOGIN_CAPTCHA", viewLifecycleOwner) { key, bundle ->
            onFragmentResult(key, bundle)
        }

        childFragmentManager.setFragmentResultListener("REQUEST_MEGAFON_CONFIRM_CODE", viewLifecycleOwner) { key, bundle ->
            onFragmentResult(key, bundle)
        }
    }

    /**
     * In each branch the success extra is checked first, so a bundle that carries both outcomes
     * counts as success. A bundle with neither key, or with a null value under the matched key,
     * changes nothing.
     */
    private fun onFragmentResult(requestKey: String, bundle: Bundle) {

        when (requestKey) {
            "REQUEST_MEGAFON_REQUEST_CODE" -> {
                when {
                    bundle.containsKey("EXTRA_REQUEST_CODE_SUCCESS_DATA") -> {
                        bundle.getParcelable<PhoneCodeConfirmData>("EXTRA_REQUEST_CODE_SUCCESS_DATA")?.also { data ->
                            onPhoneCodeConfirm(data)
                        }
                    }
                    bundle.containsKey("EXTRA_REQUEST_CODE_FAILURE_DATA") -> {
                        val data = bundle.getParcelable<CaptchaData>("EXTRA_REQUEST_CODE_FAILURE_DATA")
                        // This phone extra may be absent, in which case the captcha screen
                        // receives null.
                        val phone = bundle.getString("EXTRA_REQUEST_CODE_FAILURE_PHONE")
                        data?.also { onNeedCaptcha(it, phone) }
                    }
                }
            }
            "REQUEST_MEGAFON_CONFIRM_CODE" -> {
                when {
                    bundle.containsKey("EXTRA_CONFIRM_CODE_SUCCESS_DATA") -> {
                        listener?.onAuthSuccess()
                    }
                    bundle.containsKey("EXTRA_CONFIRM_CODE_FAILURE_DATA") -> {
                        val data = bundle.getParcelable<CaptchaData>("EXTRA_CONFIRM_CODE_FAILURE_DATA")
                        val phone = bundle.getString("EXTRA_CONFIRM_CODE_FAILURE_PHONE")
                        data?.also { onNeedCaptcha(it, phone) }
                    }
                }
            }
            "MEGAFON_LOGIN_CAPTCHA" -> {
                // The captcha is popped synchronously before anything else runs. This lets
                // onServerError's lookup find the request or confirm screen underneath instead of
                // the captcha, which would otherwise fall into its ignore branch.
                hideCaptcha()
                // This runs on every captcha result, whatever screen is on top afterwards.
                fragment?.requestPhoneFocus()
                when {
                    bundle.containsKey("CAPTCHA_SUCCESS_PHONE_DATA") -> {
                        bundle.getParcelable<PhoneCodeConfirmData>("CAPTCHA_SUCCESS_PHONE_DATA")?.also { data ->
                            onPhoneCodeConfirm(data)
                        }
                    }
                    // Only an EnumServerResponse is forwarded; the safe cast drops any other
                    // serializable value stored under this key.
                    bundle.containsKey("EXTRA_CAPTCHA_FAILURE_DATA") -> {
                        (bundle.getSerializable("EXTRA_CAPTCHA_FAILURE_DATA") as? EnumServerResponse)?.also { data ->
                            onServerError(data)
                        }
                    }
                }
            }
        }
    }

    /**
     * It pops only when the captcha is on top, so a captcha result that arrives after the user has
     * left that screen does not pop some other step.
     */
    private fun hideCaptcha() {
        val currentFragment = childFragmentManager.findFragmentById(R.id.fragment_container)
        if (currentFragment is AuthPhoneCaptchaFragment) {
            childFragmentManager.popBackStackImmediate()
        }
    }

    /**
     * Opens the confirm-code screen for phone data that comes from either the request step or a
     * solved captcha; hideCaptcha's back-stack pop is what leaves this screen later.
     */
    private fun onPhoneCodeConfirm(phoneData: PhoneCodeConfirmData) {
        replaceFragmentToBackStack(
            this,
            AuthPhoneConfirmCodeFragment.newInstance(phoneData, true),
            R.id.fragment_container
        )
    }

    private fun onNeedCaptcha(captchaData: CaptchaData, phone: String?) {
        replaceFragmentToBackStack(
            this,
            AuthPhoneCaptchaFragment.newInstance(phone, captchaData, true),
            R.id.fragment_container
        )
    }

    /**
     * Only the request-code and confirm-code screens receive the error.
     */
    private fun onServerError(errorData: EnumServerResponse) {
        when (val currentFragment = childFragmentManager.findFragmentById(R.id.fragment_container)) {
            is AuthPhoneRequestCodeFragment -> {
                currentFragment.handleExternalError(errorData)
            }
            is AuthPhoneConfirmCodeFragment -> {
                currentFragment.handleExternalError(errorData)
            }
            else -> {
                // ignore
            }
        }
    }
}
