/*
 * Routes log calls through a lazily built composite that sends each entry to Logcat and to any
 * external loggers added later. Public methods strip signature data from messages with
 * SecureInfoStripper before logging, while the throwable-only overloads send a fixed text. Levels
 * are plain ints that each sink maps on its own; INFO has no branch of its own, so both sinks
 * record it as verbose.
 */
package com.vk.superapp.core.utils

import com.vk.api.sdk.utils.SecureInfoStripper
import com.vk.log.L

object WebLogger {
    /**
     * These ints are the level argument of Logger.log, and each sink treats any value other than
     * DEBUG, WARN or ERROR as verbose.
     */
    const val DEBUG = 1
    const val INFO = 2
    const val WARN = 3
    const val ERROR = 4

    /**
     * Starts with only the Logcat sink and is created on the first log or addExternalLogger call.
     */
    private val compositeLogger: CompositeLogger by lazy { CompositeLogger.of(LogcatLogger()) }

    /**
     * Each call wraps the logger in a new adapter, and adapters compare by identity, so adding the
     * same logger twice makes it receive every entry twice.
     */
    fun addExternalLogger(extLogger: com.vk.api.sdk.utils.log.Logger) {
        compositeLogger.addLogger(ExternalLoggerAdapter(extLogger))
    }

    /**
     * Log [debug][WebLogger.d] message with provided [msg].
     */
    fun d(msg: String) = compositeLogger.log(DEBUG, SecureInfoStripper.SIGN_STRIPPER_DEFAULT.strip(msg))

    /**
     * Log [info][WebLogger.i] message with provided [msg].
     */
    fun i(msg: String) = compositeLogger.log(INFO, SecureInfoStripper.SIGN_STRIPPER_DEFAULT.strip(msg))

    /**
     * Log [warn][WebLogger.w] message with provided [msg].
     */
    fun w(msg: String) = compositeLogger.log(WARN, SecureInfoStripper.SIGN_STRIPPER_DEFAULT.strip(msg))

    /**
     * Log [error][WebLogger.e] message with provided [msg].
     */
    fun e(msg: String) = compositeLogger.log(ERROR, SecureInfoStripper.SIGN_STRIPPER_DEFAULT.strip(msg))

    /**
     * Log [error][WebLogger.e] message with provided [error].
     */
    fun e(error: Throwable) = compositeLogger.log(ERROR, "An error occurred", error)

    /**
     * Log [warn][WebLogger.w] message with provided [error].
     */
    fun w(error: Throwable) = compositeLogger.log(WARN, "An error occurred", error)

    /**
     * Log [error][WebLogger.e] message with provided [msg] and [error].
     * */
    fun e(msg: String, error: Throwable) =
        compositeLogger.log(ERROR, SecureInfoStripper.SIGN_STRIPPER_DEFAULT.strip(msg), error)

    private class LogcatLogger : Logger {
        override fun log(level: Int, msg: String?, error: Throwable?) {
            val strippedMessage = SecureInfoStripper.SIGN_STRIPPER_DEFAULT.strip(msg)
            when (level) {
                DEBUG -> {
                    if (error != null) {
                        L.d(error, strippedMessage.toString())
                    } else {
                        L.d(strippedMessage.toString())
                    }
                }

                WARN -> {
                    if (error != null) {
                        L.w(error, strippedMessage.toString())
                    } else {
                        L.w(strippedMessage.toString())
                    }
                }

                ERROR -> {
                    if (error != null) {
                        L.e(error, strippedMessage.toString())
                    } else {
                        L.e(strippedMessage.toString())
                    }
                }

                else -> {
                    // INFO (2) and any unknown level end up here and go to L.v.
                    if (error != null) {
                        L.v(error, strippedMessage.toString())
                    } else {
                        L.v(strippedMessage.toString())
                    }
                }
            }
        }
    }

    /**
     * Does not strip the message again, so only the public methods' stripping applies; a null msg
     * becomes the text "null" through toString().
     */
    private class ExternalLoggerAdapter(private val logger: com.vk.api.sdk.utils.log.Logger) : Logger {
        override fun log(level: Int, msg: String?, error: Throwable?) {
            when (level) {
                // INFO and unknown levels fall to the else branch and are sent as VERBOSE.
                DEBUG -> logger.log(com.vk.api.sdk.utils.log.Logger.LogLevel.DEBUG, msg.toString(), error)
                WARN -> logger.log(com.vk.api.sdk.utils.log.Logger.LogLevel.WARNING, msg.toString(), error)
                ERROR -> logger.log(com.vk.api.sdk.utils.log.Logger.LogLevel.ERROR, msg.toString(), error)
                else -> logger.log(com.vk.api.sdk.utils.log.Logger.LogLevel.VERBOSE, msg.toString(), error)
            }
        }
    }

    /**
     * Keeps sinks in a HashSet, so iteration order is unspecified and equal loggers are stored
     * once.
     */
    private class CompositeLogger(private val loggers: MutableSet<Logger>) : Logger {
        companion object {
            fun of(vararg logger: Logger): CompositeLogger {
                return CompositeLogger(logger.toHashSet())
            }
        }

        /**
         * Every sink gets the same level, message and error, and a sink that throws stops delivery
         * to the sinks after it.
         */
        override fun log(level: Int, msg: String?, error: Throwable?) {
            loggers.forEach { it.log(level, msg, error) }
        }

        fun addLogger(logger: Logger) {
            loggers.add(logger)
        }
    }

    /**
     * msg and error default to null, so callers may pass only a level.
     */
    interface Logger {
        fun log(level: Int, msg: String? = null, error: Throwable? = null)
    }
}
