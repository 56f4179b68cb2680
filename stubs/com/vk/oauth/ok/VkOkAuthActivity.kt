// Stand-in for VK's OK sign-in module (com.vk.oauth.ok, not served by the registry): there is no OK
// sign-in here, so starting it opens nothing.
package com.vk.oauth.ok

import android.app.Activity

class VkOkAuthActivity {

    companion object {
        fun startAuth(activity: Activity, appId: String, appKey: String, redirectUri: String) = Unit
    }
}
