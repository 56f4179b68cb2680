package com.vk.core.util

import android.os.Handler
import android.os.Looper
import androidx.annotation.IdRes

object UiThreadUtils {
    /**
     * The default lazy is synchronized, so one Handler is shared by all threads.
     */
    private val handlerLazy: Lazy<Handler> = lazy(MainLooperHandlerFactory)

    /** the main thread handler */
    @JvmStatic
    val handler: Handler
        get() = handlerLazy.value

    @JvmStatic
    fun hasMessage(@IdRes what: Int) = handler.hasMessages(what)

    @JvmStatic
    fun isMainThread() = Looper.getMainLooper() == Looper.myLooper()

    @JvmStatic
    fun postExceptionToMainThread(t: Throwable) {
        // The throwable is rethrown on the main thread at dispatch, so it escapes there rather
        // than in the caller.
        postOnMainThread(Runnable { throw t }, 0)
    }

    /** posts to the main thread with no delay  */
    @JvmStatic
    fun postOnMainThread(runnable: Runnable) {
        handler.post(runnable)
    }

    @JvmStatic
    fun removeMessage(@IdRes what: Int) {
        handler.removeMessages(what)
    }

    /** removes pending callbacks and messages whose token is `runnable`; null removes all of them.  */
    @JvmStatic
    fun removeOnMainThreadCallbacksAndMessages(runnable: Runnable?) {
        handler.removeCallbacksAndMessages(runnable)
    }

    @JvmStatic
    fun runOnMainThread(runnable: Runnable, delayMillis: Long = 0) {
        // Only a zero delay on the main thread runs inline; any delay, or any other thread, goes
        // through the queue.
        if (Looper.myLooper() == Looper.getMainLooper() && delayMillis == 0L) {
            runnable.run()
        } else {
            handler.postDelayed(runnable, delayMillis)
        }
    }

    @JvmStatic
    fun sendEmptyMessage(@IdRes what: Int): Boolean = handler.sendEmptyMessage(what)

    fun removeCallbacks(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }

    /** posts to the main thread with a delay  */
    @JvmStatic
    fun postOnMainThread(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }

    @JvmStatic
    fun postOnMainThread(action: () -> Unit) {
        handler.post {
            action.invoke()
        }
    }

    // Does nothing in this build.
    fun assertMainThread() {}

    // Does nothing in this build.
    fun assertNotMainThread() {}
}
