package com.vk.superapp.stats

import android.app.Application
import android.content.Context
import com.vk.superapp.bridges.superappAnalytics
import com.vk.superapp.core.SuperappConfig

/**
 * Opens the app's analytics session: starts the analytics bridge the kit was given and tracks the
 * session's start with the app's id and version.
 */
object SuperappSessionStat {

    fun initSession(context: Context, appInfo: SuperappConfig.AppInfo) {
        if (!superappAnalytics.isInitialized()) {
            superappAnalytics.initialize(context.applicationContext as Application)
        }
        superappAnalytics.trackEvent("session_start", mutableMapOf("app_id" to appInfo.appId, "app_version" to appInfo.appVersion))
    }
}
