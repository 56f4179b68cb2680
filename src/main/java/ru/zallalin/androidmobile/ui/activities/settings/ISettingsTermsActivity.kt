/*
 * Callbacks a host activity implements to switch the terms screens shown.
 */
package ru.zallalin.androidmobile.ui.activities.settings

interface ISettingsTermsActivity {
    fun onTermsItemSelected(itemMenu: TermsType)
    fun onLanguageSelectionClick()
}
