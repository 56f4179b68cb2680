package ru.zallalin.androidmobile.helpers

import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.ui.utils.SharedPrefs

/**
 * The TV variant's sign-in state, read from its stored sign-in answer ([SharedPrefs.authData]).
 */
object AuthorizationInfo {

    val authToken: String?
        get() = SharedPrefs(appContext).authData?.authentication_token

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
}
