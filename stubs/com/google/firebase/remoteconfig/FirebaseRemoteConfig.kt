// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served by the
// registry): the members the app calls. There is no Firebase project to fetch from, so it answers
// the defaults the app sets (setDefaultsAsync: an XML map of key and value entries), as the real
// one does before its first fetch; a fetch activates nothing.
package com.google.firebase.remoteconfig

import android.content.res.XmlResourceParser

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp

class FirebaseRemoteConfig private constructor() {

    private val values = HashMap<String, String>()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val parser = FirebaseApp.getInstance().applicationContext.resources.getXml(resourceId)
        var key: String? = null
        var tag: String? = null
        while (parser.next() != XmlResourceParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlResourceParser.START_TAG -> tag = parser.name
                XmlResourceParser.END_TAG -> tag = null
                XmlResourceParser.TEXT -> when (tag) {
                    "key" -> key = parser.text
                    "value" -> key?.let { synchronized(values) { values[it] = parser.text } }
                }
            }
        }
        parser.close()
        return Tasks.forResult(null)
    }

    /** Nothing is fetched: the task answers that no new values were activated. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    /** The key's value, or an empty string where none is set, as the library answers. */
    fun getString(key: String): String = synchronized(values) { values[key] } ?: ""

    companion object {
        private val config by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = config
    }
}
