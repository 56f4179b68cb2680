/*
 * Outcome of connecting an OAuth service. Each case carries the service it concerns, so a handler
 * can tell which one finished.
 */
package com.vk.auth.oauth

sealed class VkOAuthConnectionResult(
    val service: VkOAuthService
) {
    class AlreadyConnected(service: VkOAuthService) : VkOAuthConnectionResult(service)

    class Activated(service: VkOAuthService) : VkOAuthConnectionResult(service)

    class AuthCompleted(service: VkOAuthService) : VkOAuthConnectionResult(service)

    class Error(service: VkOAuthService) : VkOAuthConnectionResult(service)
}
