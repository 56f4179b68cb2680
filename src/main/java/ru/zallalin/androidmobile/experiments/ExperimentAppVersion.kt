/*
 * Parses a "major.minor.patch" string into three integers and compares two versions one part at a
 * time. A string that does not split into exactly three parts leaves every part 0.
 */
package ru.zallalin.androidmobile.experiments

import ru.zallalin.androidmobile.helpers.UtilWithoutContext

class ExperimentAppVersion (stringVersion: String?) {

    private val CODES_COUNT: Int = 3
    var stringVersion: String? = null
    var versionCodes: IntArray = IntArray(3)

    init {
        this.stringVersion = stringVersion
        stringVersion?.let { it ->
            if (it.isNotEmpty()) {
                val versionWithoutTest =
                    if (it.endsWith("_test")) it.replace("_test", "") else it
                val versions: List<String> = versionWithoutTest.split(".")
                if (versions.size == CODES_COUNT) {
                    for (i in 0 until CODES_COUNT) {
                        // A part that is not a number becomes 0.
                        versionCodes[i] = versions[i].toIntOrNull() ?: 0
                    }
                }
            }
        }
    }

    /**
     * Returns -1, 0 or 1 at the first part that differs. For example, 1.2.5 against 1.10.0 stops
     * at the second part, where 2 < 10, and returns -1. A null argument counts as lower, so the
     * result is 1.
     */
    fun compare(experimentToCompareVersion: ExperimentAppVersion?): Int {
        if (experimentToCompareVersion == null) {
            return 1
        } else {
            for (i in 0 until CODES_COUNT) {
                when {
                    versionCodes[i] < experimentToCompareVersion.versionCodes[i] -> return -1
                    versionCodes[i] > experimentToCompareVersion.versionCodes[i] -> return 1
                }
            }
        }
        return 0
    }

    fun compare(versionString: String?): Int = this.compare(ExperimentAppVersion(versionString))
}
