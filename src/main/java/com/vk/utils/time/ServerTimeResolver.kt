package com.vk.utils.time

/**
 * Resolves the server's time; [Callback] gets the result.
 */
interface ServerTimeResolver {

    interface Callback {
        fun onTimeResolvingFailed()

        fun onTimeResolvingSuccess(time: Long)
    }
}
