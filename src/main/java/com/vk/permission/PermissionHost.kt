package com.vk.permission

import android.app.Activity
import android.content.Context

/**
 * Where a permission request runs: the activity (and its context) that asks.
 */
interface PermissionHost {
    fun retrieveActivity(): Activity?

    fun retrieveContext(): Context?
}
