package com.vk.auth.main

import com.vk.superapp.api.dto.account.ProfileShortInfo

/** Where the auth library keeps the signed-in user's profile and the migration flag. */
interface VkClientStorage {

    fun getProfileInfo(): ProfileShortInfo?

    fun saveProfileInfo(profileInfo: ProfileShortInfo?)

    fun setMigrationWasCompleted(wasCompleted: Boolean)

    fun wasMigrationCompleted(): Boolean
}
