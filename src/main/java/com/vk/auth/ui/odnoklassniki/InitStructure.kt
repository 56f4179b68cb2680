package com.vk.auth.ui.odnoklassniki

import android.graphics.Bitmap
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the OK-to-VK migration sheet opens with: the OK user's name and avatar, the service's badge
 * and the superapp token the user's VK accounts are looked up by.
 */
@Parcelize
data class InitStructure(
    val userName: String,
    val avatarUrl: String,
    val serviceIcon: Bitmap?,
    val supperAppToken: String
) : Parcelable
