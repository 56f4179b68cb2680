/*
 * Callback receiving the selected terms menu item as an integer.
 */
package ru.zallalin.androidmobile.ui.activities

interface ISettingsTermsFragment {

    fun onTermsItemSelected(itemMenu: Int)

}
