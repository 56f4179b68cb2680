package ru.zallalin.androidmobile.config.data

/**
 * Версия приложения в виде трех цифр, разделенных точками:
 * Пример:
 * 8.2.0
 */
class AppVersion(
    var stringVersion: String?
) {

    private val CODES_COUNT = 3
    var versionCodes = IntArray(CODES_COUNT)

    init {
        stringVersion?.takeIf { it.isNotEmpty() }?.apply {
            // Anything after the first underscore is dropped, so "8.2.0_beta" compares as 8.2.0.
            var latestVersion = stringVersion!!
            if (latestVersion.contains("_"))
                latestVersion = latestVersion.substring(0, latestVersion.indexOf("_"))
            // Only exactly three dot-separated parts are parsed; any other count leaves all codes
            // at 0.
            latestVersion
                .split(".")
                .toTypedArray()
                .takeIf { it.size == 3 }
                ?.apply {
                    for (i in versionCodes.indices) {
                        versionCodes[i] = tryParse(this[i])
                    }
                }
        }
    }

    /**
     * Сравнивает версию приложения с другой версией приложения
     * Если this > version: return 1
     * Если this == version: return 0
     * Если this < version: return -1
     */
    fun compare(version: AppVersion?): Int {
        // A null version always ranks lower, so this one is reported as greater.
        version ?: return 1
        // Compares left to right; the first differing part decides, e.g. 8.10.0 > 8.2.0.
        for (i in 0 until CODES_COUNT) {
            if (versionCodes[i] < version.versionCodes[i])
                return -1
            else if (versionCodes[i] > version.versionCodes[i])
                return 1
        }
        return 0
    }

    /**
     * Сравнивает версию приложения с другой версией приложения
     * Если this > version: return 1
     * Если this == version: return 0
     * Если this < version: return -1
     */
    fun compare(version: String?): Int = compare(AppVersion(version))

    /**
     * Non-numeric parts count as 0 instead of failing, so "8.x.1" reads as 8.0.1.
     */
    private fun tryParse(obj: Any?): Int {
        return try {
            (obj as? String)?.toInt() ?: 0
        } catch (e: NumberFormatException) {
            0
        }
    }
}
