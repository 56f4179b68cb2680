/*
 * Reads one experiment group from JSON: its name, its default flag and the screen swaps it
 * applies. Each listed screen name is looked up in ExperimentWindow and kept under the screen it
 * replaces, so getScreenReplaceName can map a screen id to its replacement.
 */
package ru.zallalin.androidmobile.experiments

import org.json.JSONArray
import org.json.JSONObject

class ExperimentGroupTag(jso: JSONObject) {
    @JvmField
    var name: String = ""
    private val screens: HashMap<String, ExperimentWindow> = HashMap()
    var default: Boolean? = null

    init {
        try {
            name = if (jso.has("name")) jso.getString("name") else ""
            default = if (jso.has("default")) jso.getBoolean("default") else false
            val jsonArray = if (jso.has("screens")) jso.getJSONArray("screens") else JSONArray()
            for (i in 0 until jsonArray.length()) {
                val window: ExperimentWindow? =
                    ExperimentWindow.findExperimentWindow(jsonArray.getString(i))
                window?.let { screenWindow ->
                    screens[screenWindow.originName] = screenWindow
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null when the group does not swap the given screen, including when originName is
     * null.
     */
    fun getScreenReplaceName(originName: String?): String? {
        val window: ExperimentWindow? = screens[originName]
        return window?.replaceName
    }

    override fun toString(): String {
        return "name: $name; default: $default; screens: ${screens.values}"
    }

}
