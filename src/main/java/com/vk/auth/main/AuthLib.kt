package com.vk.auth.main

import java.util.concurrent.CopyOnWriteArrayList

/** The callbacks that hear the sign-in flows. */
object AuthLib {

    private val callbacks = CopyOnWriteArrayList<AuthCallback>()

    fun addAuthCallback(callback: AuthCallback): Boolean = callbacks.addIfAbsent(callback)

    fun removeAuthCallback(callback: AuthCallback): Boolean = callbacks.remove(callback)

    fun forEachCallback(action: (AuthCallback) -> Unit) {
        callbacks.forEach(action)
    }
}
