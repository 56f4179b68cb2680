/*
 * Starts SAT authentication from a FragmentActivity and, on success, opens the passport.
 * openPassport marks the registration flow as AUTH_LK and wraps the caller's optional callback. It
 * then hands VkSatAuthenticatorDelegate a VkSatPassportCallback bound to the shared
 * VkPassportRouter. The returned CompositeDisposable collects that work so the caller can stop it.
 * The wrapper clears the flow type after either outcome, so the AUTH_LK mark lasts for a single
 * attempt.
 */
package com.vk.auth.passport

import androidx.fragment.app.FragmentActivity
import com.vk.auth.satauth.VkSatAuthenticatorDelegate
import com.vk.auth.satauth.VkSatAuthenticatorView
import com.vk.core.extensions.doOnDestroy
import com.vk.superapp.api.analytics.RegistrationStatFlowType
import com.vk.superapp.api.analytics.RegistrationStatParamsFactory
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Passport opener.
 *
 * Easy to use:
 * ```
 * val opener = VkPassportSatOpener(activity)
 * val subscription = opener.openPassport(object : VkPassportOpenerCallback {
 *     override fun onPassportOpenSucceed() {
 *         TODO()
 *     }
 *     override fun onPassportOpenFailed() {
 *        TODO()
 *     }
 * })
 * ...
 * subscription.dispose()
 * ```
 */
class VkPassportSatOpener(
    activity: FragmentActivity
) {

    private val view = VkSatAuthenticatorView(activity)
    private val passportRouter = VkPassportRouter(activity)
    private val authDelegate = VkSatAuthenticatorDelegate(
        view = view,
        router = passportRouter,
        model = VkPassportModel()
    )

    init {
        // Ties the SAT view's cleanup to the activity's destruction rather than to each
        // openPassport call.
        activity.doOnDestroy {
            view.onDestroy()
        }
    }

    fun openPassport(
        callback: VkPassportOpenerCallback? = null,
        reloadData: Boolean = true
    ): Disposable {
        RegistrationStatParamsFactory.setFlowType(RegistrationStatFlowType.AUTH_LK)
        val callbackWrapper = WrapCallback(callback)
        // No vkLkAction is passed, so on success the router opens the passport unconditionally.
        val satCallback = VkSatPassportCallback(
            router = passportRouter,
            passportOpenerCallback = callbackWrapper
        )
        val compositeDisposable = CompositeDisposable()
        authDelegate.authBySAT(reloadData, satCallback, compositeDisposable)
        return compositeDisposable
    }

    private class WrapCallback(private val callback: VkPassportOpenerCallback?) : VkPassportOpenerCallback {

        override fun onPassportOpenFailed() {
            callback?.onPassportOpenFailed()
            RegistrationStatParamsFactory.setFlowType(null)
        }

        override fun onPassportOpenSucceed() {
            // The caller is notified before the flow type is reset, so it still sees AUTH_LK.
            callback?.onPassportOpenSucceed()
            RegistrationStatParamsFactory.setFlowType(null)
            RegistrationStatParamsFactory.getFlowSource()
        }

    }

}
