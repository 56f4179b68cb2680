/*
 * Callbacks that SettingsDebugActivity implements: opening a debug menu item, and selecting,
 * adding or deleting an environment, where the environment argument is nullable.
 */
package ru.zallalin.androidmobile.ui.activities.settings.debug

import ru.zallalin.androidmobile.config.DebugConfigHandler

interface ISettingsDebugActivity {
    fun onDebugItemSelected(itemMenu: DebugType)
    fun onDebugFavorSelected(favor: DebugConfigHandler.Environment?)
    fun onDebugAddEnvironment(env: DebugConfigHandler.Environment?)
    fun onDebugDeleteEnvironment(env: DebugConfigHandler.Environment?)

}
