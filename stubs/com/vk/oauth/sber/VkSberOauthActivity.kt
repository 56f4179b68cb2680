// Stand-in for VK's Sber ID sign-in module (com.vk.oauth.sber, not served by the registry): there is
// no Sber ID here, so starting it opens nothing.
package com.vk.oauth.sber

import android.app.Activity

class VkSberOauthActivity {

    companion object {
        fun startForResult(activity: Activity, requestCode: Int, nonce: String, code: String) = Unit
    }
}
