/*
 * Reads the app's version code and name from the package manager and caches both for later calls.
 * Either getter fills both caches from one package lookup, so the other getter then usually
 * returns its cached value. Both getters are synchronized, so concurrent first calls do their
 * lookups one at a time.
 */
package com.vk.core.util

import android.content.Context
import com.vk.log.L

object PackageInfoProvider {

    @Volatile private var cachedVersionCode: Int? = null
    @Volatile private var cachedVersionName: String? = null

    @Synchronized fun getAppVersionCode(context: Context): Int {
        cachedVersionCode?.let { return it }
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // longVersionCode is read only when OsUtil.isAtLeastPie() holds; the older versionCode
            // field serves the other devices.
            cachedVersionCode = if (OsUtil.isAtLeastPie()) {
                packageInfo.longVersionCode.toInt()
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode
            }
            cachedVersionName = packageInfo.versionName
        } catch (ex: Exception) {
            L.e(ex)
            // On any failure the caches keep -1 and an empty name, so later calls return these
            // without retrying.
            cachedVersionCode = -1
            cachedVersionName = ""
        }
        return cachedVersionCode!!
    }

    @Synchronized fun getAppVersionName(context: Context): String {
        cachedVersionName?.let { return it }
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            cachedVersionCode = if (OsUtil.isAtLeastPie()) {
                packageInfo.longVersionCode.toInt()
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode
            }
            cachedVersionName = packageInfo.versionName
        } catch (ex: Exception) {
            L.e(ex)
            cachedVersionCode = -1
            cachedVersionName = ""
        }
        return cachedVersionName!!
    }
}
