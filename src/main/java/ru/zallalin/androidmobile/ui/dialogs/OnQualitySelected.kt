/*
 * Callback for DiSettingsVideoQuality's save button, receiving an Int for the chosen quality.
 */
package ru.zallalin.androidmobile.ui.dialogs

interface OnQualitySelected {
    fun selectedQuality(res: Int)
}
