package com.vk.auth.debug

import android.content.Context
import com.vk.auth.AuthDebugRouter

class AuthDebugRouterDecorator(private val authDebugRouter: AuthDebugRouter) : AuthDebugRouter {

    private var callCount = 0

    // Opens the debug router only on every fifth call
    override fun go(context: Context) {
        // Pre-increment so the fifth call opens it; resetting to zero restarts the count for the
        // next five.
        if (++callCount >= 5) {
            authDebugRouter.go(context)
            callCount = 0
        }
    }

    companion object
}
