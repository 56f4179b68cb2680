package ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners

/**
 * The host of the TV sign-in by a code shown on screen (and its QR code): told when the code was
 * entered on another device and the sign-in is done.
 */
interface ICodeAuthorizationSuccessListener {
    fun onCodeAuthSuccess()
}
