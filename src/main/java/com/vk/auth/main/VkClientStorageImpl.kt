/*
 * Persists a short profile and a migration flag in a private SharedPreferences file.
 * saveProfileInfo writes every profile field together with a presence flag, or removes them all
 * when given null. getProfileInfo rebuilds a profile only while that flag is set. The migration
 * flag is stored and read separately from the profile.
 */
package com.vk.auth.main

import android.content.Context
import android.content.SharedPreferences
import com.vk.superapp.api.dto.account.ProfileShortInfo

open class VkClientStorageImpl(context: Context) : VkClientStorage {

    /**
     * Every instance opens the same named file, whatever context it is given.
     */
    private val sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)

    override fun getProfileInfo(): ProfileShortInfo? =
        if (sharedPreferences.getBoolean(SS_USER_INFO_STATUS, false)) {
            ProfileShortInfo(
                sharedPreferences.getString(SS_FIRST_NAME, null),
                sharedPreferences.getString(SS_LAST_NAME, null),
                sharedPreferences.getString(SS_PHONE, null),
                sharedPreferences.getString(SS_PHOTO_200, null),
                sharedPreferences.getString(SS_EMAIL, null),
                null,
                null
            )
        } else {
            null
        }

    override fun saveProfileInfo(profileInfo: ProfileShortInfo?) {
        val editor = sharedPreferences.edit()
        if (profileInfo != null) {
            editor.putBoolean(SS_USER_INFO_STATUS, true)
                .putString(SS_FIRST_NAME, profileInfo.firstName)
                .putString(SS_LAST_NAME, profileInfo.lastName)
                .putString(SS_PHONE, profileInfo.phone)
                .putString(SS_PHOTO_200, profileInfo.photo200)
                .putString(SS_EMAIL, profileInfo.email)
        } else {
            // Removing the flag alone would make getProfileInfo return null. The fields are
            // removed as well, so no old values stay in the file.
            editor.remove(SS_USER_INFO_STATUS)
                .remove(SS_FIRST_NAME)
                .remove(SS_LAST_NAME)
                .remove(SS_PHONE)
                .remove(SS_PHOTO_200)
                .remove(SS_EMAIL)
        }
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so an immediate getProfileInfo sees the update.
        editor.apply()
    }

    override fun setMigrationWasCompleted(wasCompleted: Boolean) {
        sharedPreferences.edit().putBoolean(SS_MIGRATION_WAS_COMPLETED, wasCompleted).apply()
    }

    /**
     * Returns false when the flag was never written.
     */
    override fun wasMigrationCompleted(): Boolean = sharedPreferences.getBoolean(SS_MIGRATION_WAS_COMPLETED, false)

    companion object {
        private const val SHARED_PREFERENCES_NAME = "com.vk.superappkit.vkconnect"

        // ProfileShortInfo
        private const val SS_USER_INFO_STATUS = "userInfoExists"
        private const val SS_FIRST_NAME = "firstName"
        private const val SS_LAST_NAME = "lastName"
        private const val SS_PHONE = "phone"
        private const val SS_PHOTO_200 = "photo200"
        private const val SS_EMAIL = "email"

        private const val SS_MIGRATION_WAS_COMPLETED = "migrationWasCompleted"
    }
}
