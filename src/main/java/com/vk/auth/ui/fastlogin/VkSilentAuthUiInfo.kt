package com.vk.auth.ui.fastlogin

import android.graphics.Bitmap
import com.vk.silentauth.SilentAuthInfo

/**
 * A fast-login row: the silent-auth user, the avatar it shows, and the badge and selection colour a
 * client's users modifier gave it (none and 0 for the adapter's own colour).
 */
data class VkSilentAuthUiInfo(
    val silentToken: SilentAuthInfo,
    val bottomIcon: Bitmap?,
    val borderSelectionColor: Int,
    val avatarUrl: String?
)
