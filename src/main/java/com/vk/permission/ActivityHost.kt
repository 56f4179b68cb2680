/*
 * Adapts an Activity to PermissionHost, serving it as both activity and context.
 */
package com.vk.permission

import android.app.Activity
import android.content.Context

class ActivityHost(
    val activity: Activity,
) : PermissionHost {
    override fun retrieveActivity(): Activity = activity
    override fun retrieveContext(): Context = activity
}
