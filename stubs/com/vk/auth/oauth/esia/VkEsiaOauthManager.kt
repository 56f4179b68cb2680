// Stand-in for VK's ESIA (Gosuslugi) sign-in module (com.vk.auth.oauth.esia, not served by the
// registry): there is no ESIA sign-in here, so starting it opens nothing and no result is ESIA's.
package com.vk.auth.oauth.esia

import android.content.Context

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

object VkEsiaOauthManager {

    fun startAuth(activity: Activity, url: Uri) = Unit

    fun startAuth(fragment: Fragment, url: Uri) = Unit

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): VkEsiaAuthResult = VkEsiaAuthResult.Invalid

    fun forceOauthClosure(fragment: Fragment) = Unit

    /**
     * The app's ESIA client id (its resources, if it names one; the test one for the test domain).
     */
    fun getEsiaClientId(context: Context, useTestDomain: Boolean): String =
        context.stringByName(if (useTestDomain) "vk_esia_test_client_id" else "vk_esia_client_id")

    fun getEsiaRedirectUrl(context: Context): String = context.stringByName("vk_esia_redirect_url")

    private fun Context.stringByName(name: String): String {
        val id = resources.getIdentifier(name, "string", packageName)
        return if (id == 0) "" else getString(id)
    }
}
