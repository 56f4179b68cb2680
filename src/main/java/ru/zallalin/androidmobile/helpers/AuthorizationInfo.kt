package ru.zallalin.androidmobile.helpers

import kotlinx.coroutines.runBlocking
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.ui.utils.SharedPrefs
import ru.zallalin.network.model.AuthData
import ru.zallalin.network.model.SubscriptionInfo

/**
 * The TV variant's sign-in state, read from its stored sign-in answer ([SharedPrefs.authData]).
 */
object AuthorizationInfo {

    val authToken: String?
        get() = SharedPrefs(appContext).authData?.authentication_token

    /** The stored sign-in answer of the account (e-mail, phone, PIN status). */
    val data: AuthData?
        get() = SharedPrefs(appContext).authData

    /** The account's longest subscription, as the stored sign-in answer lists it. */
    val subscription: SubscriptionInfo?
        get() = data?.getActualSubscription()

    /** Signed in with an account of one's own, not the device's anonymous one. */
    fun isUserAuthorized(): Boolean = SharedPrefs(appContext).authData?.isVirtual() == false

    /** The account's longest subscription runs past now. */
    fun hasActiveSubscription(): Boolean =
        (SharedPrefs(appContext).authData?.getActualSubscription()?.expiration ?: 0L) * 1000 > System.currentTimeMillis()

    /** Stores the account's consent to the terms in the stored sign-in answer. */
    fun setGdpr(gdpr: Boolean) {
        val prefs = SharedPrefs(appContext)
        prefs.authData = prefs.authData?.apply { setGdpr(gdpr) }
    }

    /** The consent to the terms that the stored sign-in answer holds. */
    val gdpr: Boolean
        get() = data?.getGdpr() == true

    /** The stored sign-in answer says the account may still take a trial. */
    fun trialIsAvailable(): Boolean = data?.trial_is_available == true

    fun hasAuthToken(): Boolean = !authToken.isNullOrEmpty()

    /** The country the account is in now, as the sign-in answer gives it. */
    val currentCountryCode: String?
        get() = data?.current_country_code

    /** Signed in, and the sign-in answer says the account has not given its consent to the terms. */
    fun needGDPR(): Boolean = isUserAuthorized() && data?.getGdpr() == false

    /**
     * Stores a sign-in answer (null forgets it). Its token also becomes the app's session token, which
     * the API client sends, so that the calls that follow are the new account's.
     */
    fun setData(data: AuthData?) {
        SharedPrefs(appContext).authData = data
        data?.authentication_token?.let { token -> runBlocking { authManager.updateAuthToken(token) } }
    }

    fun setAuthToken(token: String?) {
        setData(SharedPrefs(appContext).authData?.apply { authentication_token = token })
    }

    fun addSubscriptionData(subscriptions: List<SubscriptionInfo>?) {
        val prefs = SharedPrefs(appContext)
        prefs.authData = prefs.authData?.apply { addSubscriptions(subscriptions) }
    }

    fun refreshSubscriptionData(subscriptions: List<SubscriptionInfo>?) {
        val prefs = SharedPrefs(appContext)
        prefs.authData = prefs.authData?.apply { refreshSubscriptions(subscriptions) }
    }
}
