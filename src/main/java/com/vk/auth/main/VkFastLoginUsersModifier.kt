package com.vk.auth.main

/**
 * Lets the service change how the fast-login users are shown.
 */
interface VkFastLoginUsersModifier
