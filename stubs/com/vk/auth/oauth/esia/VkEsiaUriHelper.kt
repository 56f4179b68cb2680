// Stand-in for VK's ESIA (Gosuslugi) sign-in module (com.vk.auth.oauth.esia, not served by the
// registry): the address of the ESIA sign-in page with the signed request's fields.
package com.vk.auth.oauth.esia

import android.content.Context
import android.net.Uri

object VkEsiaUriHelper {

    fun buildUri(context: Context, secret: String, scope: String, state: String, timestamp: String, useTestDomain: Boolean): Uri =
        Uri.parse(if (useTestDomain) "https://esia-portal1.test.gosuslugi.ru/aas/oauth2/ac" else "https://esia.gosuslugi.ru/aas/oauth2/ac")
            .buildUpon()
            .appendQueryParameter("client_secret", secret)
            .appendQueryParameter("scope", scope)
            .appendQueryParameter("state", state)
            .appendQueryParameter("timestamp", timestamp)
            .build()
}
