/*
 * Maps each experiment screen name (replaceName) to the app screen id it replaces (originName).
 * Two entries share each origin. The lookup matches on replaceName only and returns null when
 * nothing matches.
 */
package ru.zallalin.androidmobile.experiments

import ru.zallalin.androidmobile.data.EnumScreenType

enum class ExperimentWindow(val originName: String, val replaceName: String) {
    INQUIRER_EXPERIMENT_TRUE(EnumScreenType.PAYMENTS.id ,"inquirer_true"),
    INQUIRER_EXPERIMENT_FALSE(EnumScreenType.PAYMENTS.id,"inquirer_false"),
    MAIN_EXPERIMENT_OLD(EnumScreenType.MAIN.id,"newmain_false"),
    MAIN_EXPERIMENT_NEW(EnumScreenType.MAIN.id,"newmain_true");
    companion object {
        fun findExperimentWindow(windowName: String): ExperimentWindow? {
            return values().firstOrNull { experimentWindow ->
                windowName == experimentWindow.replaceName
            }
        }
    }
}
