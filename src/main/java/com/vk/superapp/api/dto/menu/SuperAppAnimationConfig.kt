package com.vk.superapp.api.dto.menu

/**
 * The animations the superapp's menu plays, by name and the address of each.
 */
data class SuperAppAnimationConfig(val animations: Map<String, String>)
