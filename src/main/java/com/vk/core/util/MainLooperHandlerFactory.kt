/*
 * Builds a new Handler on the main Looper each time it is invoked.
 */
package com.vk.core.util

import android.os.Handler
import android.os.Looper

internal object MainLooperHandlerFactory : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
