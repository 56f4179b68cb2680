package com.vk.auth.main

import com.vk.auth.DefaultAuthActivity

/**
 * The SDK's sign-in screen; [OauthActivity] is the one a sign-in through an outside service
 * (VkOAuthManager) is started in.
 */
open class VkClientAuthActivity : DefaultAuthActivity() {

    class OauthActivity : VkClientAuthActivity()
}
