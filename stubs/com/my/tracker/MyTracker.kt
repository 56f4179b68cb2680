// Stand-in for the MyTracker SDK (com.my.tracker), which no registry serves: only the members the
// kit's MyTrackerAnalytics calls. Nothing is sent anywhere; the instance id is one per install.
package com.my.tracker

import android.app.Application
import android.content.Context
import com.my.tracker.miniapps.MiniAppEvent
import java.util.UUID

object MyTracker {
    private val trackerParams = MyTrackerParams()

    @JvmStatic
    fun getInstanceId(context: Context): String {
        val prefs = context.getSharedPreferences("mytracker_standin", Context.MODE_PRIVATE)
        return prefs.getString("instance_id", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("instance_id", it).apply()
        }
    }

    @JvmStatic
    fun initTracker(trackerId: String, app: Application) = Unit

    @JvmStatic
    fun trackEvent(name: String, params: Map<String, String>) = Unit

    @JvmStatic
    fun trackMiniAppEvent(event: MiniAppEvent) = Unit

    @JvmStatic
    fun getTrackerParams(): MyTrackerParams = trackerParams
}

class MyTrackerParams {
    var customUserIds: Array<String>? = null
    var vkId: String? = null
}
