package com.vk.auth.base

/** A sign-in screen with a login (and password) to fill and a login button to lock. */
interface LoginView : AuthView {
    fun fillLoginAndPassword(login: String, password: String?)

    fun setLoginButtonLocked(lock: Boolean)
}
