package com.vk.auth.oauth

import android.os.Bundle
import android.os.Parcelable
import com.vk.silentauth.SilentAuthInfo
import kotlinx.parcelize.Parcelize

/**
 * The sign-in through an outside service that the auth activity is started for.
 */
@Parcelize
data class VkOAuthRouterInfo(
    val service: VkOAuthService,
    val goal: VkOAuthGoal,
    val extras: Bundle? = null,
    val silentAuthInfo: SilentAuthInfo? = null
) : Parcelable
