package com.vk.superapp.logs

import android.app.Application
import com.vk.api.sdk.utils.log.Logger
import com.vk.log.L
import com.vk.log.internal.logger.ExtraFileLoggerImpl
import com.vk.log.internal.utils.FileManager
import com.vk.log.internal.writable.OneFileWritable
import com.vk.log.settings.FileSettings
import com.vk.log.settings.HeaderFileBuilder
import com.vk.superapp.core.utils.WebLogger
import java.io.File
import java.util.concurrent.Executors

/**
 * The kit's log file: with debugging on, what the kit logs ([WebLogger]) is also written to
 * `<externalDir>/logs/<appId>/superapp.log`, under a header naming the app and the device.
 */
object SuperappLogger {

    fun initLogger(application: Application, appId: String, appVersion: String, externalDir: File, debugEnabled: Boolean) {
        val header = HeaderFileBuilder.DefaultHeaderFileBuilder(contextProvider = { application })
            .add("APP_ID", appId)
            .add("APP_VERSION", appVersion)
        val settings = FileSettings(appId = appId, dir = File(externalDir, "logs").path, header = header)
        val fileManager = FileManager(Executors.newSingleThreadExecutor { Thread(it, "SuperappLogger").apply { isDaemon = true } })
        val fileLogger = ExtraFileLoggerImpl(OneFileWritable(fileManager), settings, "superapp.log") { debugEnabled }
        WebLogger.addExternalLogger(object : Logger {
            override val logLevel: Lazy<Logger.LogLevel> = lazyOf(if (debugEnabled) Logger.LogLevel.VERBOSE else Logger.LogLevel.NONE)

            override fun log(level: Logger.LogLevel, msg: String?, t: Throwable?) {
                val type = when (level) {
                    Logger.LogLevel.DEBUG -> L.LogType.d
                    Logger.LogLevel.WARNING -> L.LogType.w
                    Logger.LogLevel.ERROR -> L.LogType.e
                    else -> L.LogType.v
                }
                fileLogger.log(type, msg.orEmpty(), t, false)
            }
        })
    }
}
