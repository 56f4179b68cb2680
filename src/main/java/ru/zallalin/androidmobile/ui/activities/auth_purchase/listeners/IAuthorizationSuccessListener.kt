package ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners

/**
 * The host of the TV sign-in screens (auth v2's pages and the operator's phone sign-in): told when
 * the user is signed in.
 */
interface IAuthorizationSuccessListener {
    fun onAuthSuccess()
}
