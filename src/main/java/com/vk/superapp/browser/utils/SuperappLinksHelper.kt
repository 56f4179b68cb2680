package com.vk.superapp.browser.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.vk.superapp.core.utils.WebLogger

/**
 * Opens links outside the kit.
 */
object SuperappLinksHelper {

    /**
     * Opens [uri] in the app that handles it (a browser for web links); false when none does.
     */
    fun open(context: Context, uri: Uri): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            WebLogger.e(e)
            false
        }
    }
}
