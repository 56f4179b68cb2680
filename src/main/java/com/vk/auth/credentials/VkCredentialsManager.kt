/*
 * Abstracts saving, picking and deleting stored login credentials: a fragment-bound Loader offers
 * a picker, an activity-bound Saver stores a username and password, and delete removes an entry.
 */
package com.vk.auth.credentials

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.vk.superapp.api.dto.auth.VkAuthCredentials

interface VkCredentialsManager {
    fun createLoader(fragment: Fragment): Loader
    fun createSaver(activity: Activity): Saver
    fun delete(credentials: VkAuthCredentials)

    interface Loader {
        fun showCredentialsSelector(
                requestCode: Int,
                credentialsSelectListener: (VkAuthCredentials) -> Unit,
                failListener: (Throwable?) -> Unit
        )
        // Reads credentials back from the result of a screen opened with the same requestCode;
        // null means none could be read.
        fun extractCredentialsFromActivityResult(data: Intent): VkAuthCredentials?
    }

    interface Saver {

        fun saveCredentials(
                requestCode: Int,
                credentials: VkAuthCredentials,
                successListener: () -> Unit,
                failListener: (Throwable?) -> Unit
        )
    }
}
