package com.vk.auth

import android.content.Context

/**
 * Opens the client's debug screen from the auth screens.
 */
interface AuthDebugRouter {
    fun go(context: Context)
}
