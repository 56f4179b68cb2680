package com.vk.auth.external

/** How a service signs its users in with VK ID: not at all outside its own screens, or through the web sign-in. */
enum class VkExternalServiceAuthMethod {
    NONE, WEB
}
