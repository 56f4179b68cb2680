/*
 * Items of the debug settings menu, mapped by SettingsDebugActivity to the flavor screen or the
 * flags screen.
 */
package ru.zallalin.androidmobile.ui.activities.settings.debug

enum class DebugType {
    MENU_ITEM_CHANGE_FLAVOR, MENU_ITEM_CHANGE_FLAGS
}
