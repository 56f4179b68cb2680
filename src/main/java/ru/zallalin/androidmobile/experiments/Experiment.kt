/*
 * Reads one experiment from JSON and, when activated, picks the group tag a user belongs to. The
 * constructor fills each field, using a default when its key is absent. It stores the group tags
 * twice: in a map keyed by name and in a list that keeps the JSON order. activate asks canActivate
 * whether the experiment applies, then either hashes the user into a tag from the list or returns
 * the tag flagged as default.
 */
package ru.zallalin.androidmobile.experiments

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ru.zallalin.androidmobile.helpers.UtilWithoutContext

class Experiment(jso: JSONObject) {

    private var _id: String? = null
    private var rawName: String? = null

    private var app_version: ExperimentAppVersion? = null
    var status: Boolean = true
    var initialization_screen: String? = null
    var initialization_tag: String? = null

    var group_tags: HashMap<String, ExperimentGroupTag> = HashMap()
    var group_tags_list: ArrayList<ExperimentGroupTag> = arrayListOf()

    private var isActive: Boolean = false

    init {
        try {
            // Missing keys give empty strings, and a missing status gives false. If a
            // JSONException stops parsing partway, fields not yet reached keep their initial
            // values, so status would stay true.
            _id = if (jso.has("_id")) jso.getString("_id") else ""
            rawName = if (jso.has("experiment_name")) jso.getString("experiment_name") else ""
            status = if (jso.has("status")) jso.getBoolean("status") else false
            app_version = ExperimentAppVersion(
                if (jso.has("android_app_version")) jso.getString("android_app_version") else ""
            )
            initialization_screen =
                if (jso.has("initialization_screen")) jso.getString("initialization_screen") else ""
            initialization_tag =
                if (jso.has("initialization_tag")) jso.getString("initialization_tag") else ""
            // An absent group_tags key gives an empty array, which later makes canActivate return
            // NOTHING.
            val jsonArray = if (jso.has("group_tags")) jso.getJSONArray("group_tags") else JSONArray()

            for (i in 0 until jsonArray.length()) {
                val ex = jsonArray.getJSONObject(i)
                val groupTag = ExperimentGroupTag(ex)
                // If two tags share a name, the map keeps the later one but the list keeps both,
                // so hashing can still pick either.
                group_tags[groupTag.name] = groupTag
                group_tags_list.add(groupTag)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun activate(userId: String): ExperimentGroupTag? {
        return when (canActivate()) {
            EnumStatus.ACTIVATE -> {
                isActive = true
                // The index stays 0, the first tag, when MD5 returns null.
                var currentIndex: Int = 0
                // The last byte of the hash picks the user's group deterministically
                UtilWithoutContext.MD5(userId + getName())?.let { hash ->
                    currentIndex = hash.substring(hash.length - 2).toInt(16) % group_tags_list.size
                }
                group_tags_list[currentIndex]
            }
            EnumStatus.DEFAULT -> {
                isActive = true
                // Returns null when no tag has default set to true.
                group_tags_list.firstOrNull{ tag -> tag.default == true }
            }
            EnumStatus.NOTHING -> {
                return null
            }
        }
    }

    private fun canActivate(): EnumStatus {
        // The check passes when the experiment's android_app_version is at most 1.2.5. For
        // example, "1.2.0" compares as 1 and passes, while "1.3.0" compares as -1 and gives
        // NOTHING. A missing version parses as 0.0.0 and passes.
        return if (ExperimentAppVersion("1.2.5").compare(app_version) >= 0
            && group_tags_list.isNotEmpty()) {
            if (status) EnumStatus.ACTIVATE else EnumStatus.DEFAULT
        } else
            EnumStatus.NOTHING
    }

    fun getName() = rawName ?: ""

    enum class EnumStatus {
        ACTIVATE, DEFAULT, NOTHING
    }
}
