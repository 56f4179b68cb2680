/*
 * Holds the default click debounce interval, in milliseconds, for clickWithDebounce.
 */
package ru.zallalin.androidmobile.ui.views

object ViewUtilConstants {
    const val DEFAULT_DEBOUNCE_TIME = 300L // 0.3 sec
}
