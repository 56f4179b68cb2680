package com.vk.auth.main

import com.vk.auth.credentials.VkCredentialsManager

/**
 * Gives the credentials manager the auth screens save and load logins with (null: none).
 */
fun interface CredentialsManagerProvider {
    operator fun invoke(): VkCredentialsManager?
}
