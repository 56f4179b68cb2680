// Stand-in for VK's API SDK core (com.vk.api.sdk.auth): supplies the anonymous token that calls
// without a user are signed with.
package com.vk.api.sdk.auth

interface VKAccessTokenProvider {
    val token: String?

    /**
     * False while the provider has no token to offer; callers then sign with client id and secret.
     */
    val isUsed: Boolean
}
