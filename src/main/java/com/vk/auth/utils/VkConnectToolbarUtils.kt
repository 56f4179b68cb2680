package com.vk.auth.utils

import android.content.Context
import android.graphics.drawable.Drawable
import com.vk.auth.internal.AuthLibBridge

/**
 * The picture the sign-in screens' toolbars show: the client app's icon.
 */
object VkConnectToolbarUtils {

    fun getToolbarPicture(context: Context): Drawable? = AuthLibBridge.clientInfo.icon48
}
