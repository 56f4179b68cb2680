package ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners

/**
 * The host of the TV registration by a code shown on screen: told when it is done, or when the user
 * goes to the sign-in instead.
 */
interface ICodeRegistrationSuccessListener : ICodeAuthorizationSuccessListener {
    fun onSwitchToLogin()
}
