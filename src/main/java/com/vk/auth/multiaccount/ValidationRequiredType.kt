package com.vk.auth.multiaccount

/**
 * What a switcher user whose session failed must go through before the switch.
 */
enum class ValidationRequiredType {
    FULL_AUTH
}
