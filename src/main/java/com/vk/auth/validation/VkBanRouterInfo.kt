package com.vk.auth.validation

import com.vk.auth.main.VkAuthMetaInfo
import com.vk.superapp.core.api.models.BanInfo
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import android.os.Parcelable

/**
 * The ban of the user who signs in, for the banned-user page.
 */
@Parcelize
internal class VkBanRouterInfo(
    val banInfo: @RawValue BanInfo,
    val authMetaInfo: VkAuthMetaInfo
) : Parcelable
