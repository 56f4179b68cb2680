// Stand-in for VK's API SDK core (com.vk.api.sdk.utils.log): where the SDK writes its log.
package com.vk.api.sdk.utils.log

interface Logger {
    enum class LogLevel { VERBOSE, DEBUG, WARNING, ERROR, NONE }

    val logLevel: Lazy<LogLevel>

    fun log(level: LogLevel, msg: String?, t: Throwable? = null)
}
