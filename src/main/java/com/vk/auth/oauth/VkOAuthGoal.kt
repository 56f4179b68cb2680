package com.vk.auth.oauth

/**
 * What a sign-in through an outside service is for: signing in, linking the service to the
 * account, or an extra sign-in besides the current one.
 */
enum class VkOAuthGoal {
    AUTH, ACTIVATION, ADDITIONAL_OAUTH_AUTH
}
