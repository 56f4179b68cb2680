// Stand-in for VK's API SDK core (com.vk.api.sdk.auth): the fixed values of its OAuth requests.
package com.vk.api.sdk.auth

object VKAuthParams {
    /**
     * Where the OAuth host sends a token it gives an app that has no page of its own.
     */
    const val DEFAULT_REDIRECT_URL = "https://oauth.vk.com/blank.html"
}
