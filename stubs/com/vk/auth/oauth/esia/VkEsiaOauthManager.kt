// Stand-in for VK's ESIA (Gosuslugi) sign-in module (com.vk.auth.oauth.esia, not served by the
// registry): there is no ESIA sign-in here, so starting it opens nothing and no result is ESIA's.
package com.vk.auth.oauth.esia

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

object VkEsiaOauthManager {

    fun startAuth(activity: Activity, url: Uri) = Unit

    fun startAuth(fragment: Fragment, url: Uri) = Unit

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): VkEsiaAuthResult = VkEsiaAuthResult.Invalid

    fun forceOauthClosure(fragment: Fragment) = Unit
}
