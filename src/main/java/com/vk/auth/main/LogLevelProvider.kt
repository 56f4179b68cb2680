/*
 * Gives the API logger a fixed verbose level, read lazily by the default API config.
 */
package com.vk.auth.main

import com.vk.api.sdk.utils.log.Logger

internal class LogLevelProvider : () -> Logger.LogLevel {

    override fun invoke(): Logger.LogLevel {
        return Logger.LogLevel.VERBOSE
    }
}
