/*
 * Parses a "major.minor.patch" string into three ints and compares versions one position at a
 * time. Anything after the first underscore is dropped before parsing.
 */
package ru.zallalin.androidmobile.config

class AppVersion(stringVersion: String?) {

    private val CODES_COUNT = 3
    val versionCodes = IntArray(CODES_COUNT)

    init {
        if (!stringVersion.isNullOrEmpty()) {
            //отрежем _dev
            val underscoreIndex = stringVersion.indexOf("_")
            // For example, "2.10.3_dev" becomes "2.10.3", which parses to [2, 10, 3].
            val correctVersionCodesString = if (underscoreIndex != -1)
                stringVersion.removeRange(
                    startIndex = underscoreIndex,
                    endIndex = stringVersion.length
                ).toString()
            else stringVersion

            val stringCodes = correctVersionCodesString.split(".").toTypedArray()
            // Any other part count, such as "2.10", leaves all codes at 0. A non-numeric part
            // becomes 0.
            if (stringCodes.size == CODES_COUNT)
                for (index in 0 until CODES_COUNT) {
                    versionCodes[index] = stringCodes[index].toIntOrNull() ?: 0
                }
        }
    }

    /**
     * @param otherVersion другая версия, с которой сравнить. если составить версию не получилось, будет возвращен 1 (текущая версия новее)
     * @return 0 - эквивалентны, -1 - current < other, 1 - current > other
     */
    fun compare(otherVersion: AppVersion?): Int {
        otherVersion ?: return 1
        // The first position that differs decides the result. [2, 10, 3] against [2, 9, 7] returns
        // 1 at index 1.
        for (index in 0 until CODES_COUNT) {
            if (versionCodes[index] < otherVersion.versionCodes[index]) {
                return -1
            } else if (versionCodes[index] > otherVersion.versionCodes[index]) {
                return 1
            }
        }
        return 0
    }

    fun compare(otherVersion: String?): Int {
        // A null or malformed string becomes 0.0.0, not null, so the null branch that returns 1 is
        // never reached from here.
        return compare(AppVersion(otherVersion))
    }
}
