/*
 * Adapts a Fragment to PermissionHost; both lookups return null while the fragment is not
 * attached.
 */
package com.vk.permission

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

class FragmentHost(
    val fragment: Fragment,
) : PermissionHost {
    override fun retrieveActivity(): Activity? = fragment.activity
    override fun retrieveContext(): Context? = fragment.context
}
