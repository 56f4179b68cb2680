package com.vk.auth.main

import java.util.concurrent.CopyOnWriteArrayList

/** The callbacks that hear the sign-in flows, and the configuration of the flow that runs. */
object AuthLib {

    /**
     * The running flow's configuration; the auth activity sets it when it starts a flow.
     */
    lateinit var authConfig: AuthConfig

    val signUpRouter: SignUpRouter
        get() = authConfig.router

    val signUpDataHolder: SignUpDataHolder
        get() = authConfig.dataHolder

    val signUpStrategy: SignUpStrategy
        get() = authConfig.strategy

    private val callbacks = CopyOnWriteArrayList<AuthCallback>()

    fun addAuthCallback(callback: AuthCallback): Boolean = callbacks.addIfAbsent(callback)

    fun removeAuthCallback(callback: AuthCallback): Boolean = callbacks.remove(callback)

    fun forEachCallback(action: (AuthCallback) -> Unit) {
        callbacks.forEach(action)
    }
}
