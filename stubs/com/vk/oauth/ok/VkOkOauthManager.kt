// Stand-in for VK's OK sign-in module (com.vk.oauth.ok, not served by the registry): the OK app id
// and redirect address the sign-in SDK reads; no OK sign-in runs here.
package com.vk.oauth.ok

import android.content.Context
import android.content.Intent
import ru.ok.android.sdk.OkListener

object VkOkOauthManager {

    val okRedirectUri: String = "okauth://ok"

    fun getAppId(context: Context): String {
        val id = context.resources.getIdentifier("vk_odnoklassniki_app_id", "string", context.packageName)
        return if (id == 0) "" else context.getString(id)
    }

    /**
     * No OK sign-in runs here, so no activity result is OK's.
     */
    fun onOAuthCodeFlowResult(requestCode: Int, resultCode: Int, data: Intent?, listener: OkListener): Boolean = false
}
