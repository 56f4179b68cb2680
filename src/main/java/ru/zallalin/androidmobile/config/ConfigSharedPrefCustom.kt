/*
 * Wraps a private SharedPreferences file named ConfigSharedPrefCustom that holds two entries: a
 * debug player view flag and a flavor name for a debug menu.
 */
package ru.zallalin.androidmobile.config

import android.content.Context
import android.content.SharedPreferences

class ConfigSharedPrefCustom(context: Context) {
    private val settingsCustom: SharedPreferences =
        context.getSharedPreferences("ConfigSharedPrefCustom", Context.MODE_PRIVATE)
    private val IS_DEBUG_PLAYER_VIEW_ENABLED = "IS_DEBUG_PLAYER_VIEW_ENABLED"
    private val FLAVOR_FOR_DEBUG_MENU = "FLAVOR_FOR_DEBUG_MENU"

    fun isDebugPlayerViewEnabled(): Boolean {
        // Reports true when the key has never been written.
        return settingsCustom.getBoolean(IS_DEBUG_PLAYER_VIEW_ENABLED, true)
    }

    fun setDebugPlayerViewEnabled(isShown: Boolean) {
        settingsCustom.edit().putBoolean(IS_DEBUG_PLAYER_VIEW_ENABLED, isShown).apply()
    }

    fun getFlavorForDebugMenu(): String? {
        return settingsCustom.getString(FLAVOR_FOR_DEBUG_MENU, null)
    }

    fun setFlavorForDebugMenu(value: String?) {
        // Unlike the apply above, commit writes synchronously; its result is ignored, and a null
        // value removes the key.
        settingsCustom.edit().putString(FLAVOR_FOR_DEBUG_MENU, value).commit()
    }
}
