// Stand-in for VK's Yandex sign-in module (com.vk.oauth.yandex, not served by the registry): there
// is no Yandex sign-in here, so starting it opens nothing.
package com.vk.oauth.yandex

import android.app.Activity

class VkYandexOAuthActivity {

    companion object {
        fun startForResult(activity: Activity) = Unit
    }
}
