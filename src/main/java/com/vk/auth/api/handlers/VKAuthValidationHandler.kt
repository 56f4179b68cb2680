package com.vk.auth.api.handlers

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.vk.api.sdk.VKApiValidationHandler
import com.vk.api.sdk.exceptions.VKApiExecutionException

/**
 * Answers an API error that asks the user to validate (it names a redirect_uri) by opening that
 * page.
 */
class VKAuthValidationHandler(context: Context) : VKApiValidationHandler {

    private val appContext = context.applicationContext

    override fun handle(error: VKApiExecutionException) {
        val redirectUri = error.extra?.getString("redirect_uri") ?: return
        appContext.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(redirectUri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
