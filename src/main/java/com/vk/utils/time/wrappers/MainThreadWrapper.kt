/*
 * Wraps a server-time callback so that both failure and success are posted to the main looper's
 * queue and delivered to the delegate there, whichever thread reports them.
 */
package com.vk.utils.time.wrappers

import android.os.Handler
import android.os.Looper
import com.vk.utils.time.ServerTimeResolver

internal class MainThreadWrapper(private val delegate: ServerTimeResolver.Callback) :
    ServerTimeResolver.Callback {

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onTimeResolvingFailed() {
        mainHandler.post {
            delegate.onTimeResolvingFailed()
        }
    }

    override fun onTimeResolvingSuccess(time: Long) {
        mainHandler.post {
            delegate.onTimeResolvingSuccess(time)
        }
    }
}
