package com.vk.log.settings

import java.io.File

/**
 * Settings to describe a log file that store logs.
 *
 * @param appId Name of the subdirectory of [dir] that holds the log files
 * @param dir The log file directory
 * @property fileName The log file name
 * @property archiveName Archive name
 */
data class FileSettings(
        val appId: String,
        val dir: String,
        val header: HeaderFileBuilder,
        val fileName: String = "VK.log",
        val archiveName: String = "VK.logup.zip",
) {
    companion object {
        private fun getAppDirPath(settings: FileSettings): String =
                settings.dir + File.separator + settings.appId

        /**
         * The archive goes directly in dir. Log files go one level deeper, in dir/appId.
         */
        fun outputArchive(settings: FileSettings): File =
                File(settings.dir + File.separator + settings.archiveName)

        fun outputDir(settings: FileSettings): File =
                File(settings.dir)

        fun outputLogPath(settings: FileSettings): String =
                outputLogPath(settings, settings.fileName)

        /**
         * For example, dir "/data/logs", appId "app" and fileName "VK.log" give
         * "/data/logs/app/VK.log".
         */
        fun outputLogPath(settings: FileSettings, fileName: String): String =
                getAppDirPath(settings) + File.separator + fileName
    }
}
