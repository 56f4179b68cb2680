/*
 * Callback for DiSettingsGender's save button, receiving the localized gender label.
 */
package ru.zallalin.androidmobile.ui.dialogs

interface OnGenderSelected {
    fun selectedGender(gender: String)
}
