/*
 * Holds a user's name, service name, avatar URL and an optional service icon.
 */
package com.vk.auth.ui.odnoklassniki

import android.graphics.Bitmap

data class VkcMigrationUserInfo(
    val fullName: String,
    val serviceName: String,
    val avatarUrl: String,
    val serviceIcon: Bitmap? = null
)
