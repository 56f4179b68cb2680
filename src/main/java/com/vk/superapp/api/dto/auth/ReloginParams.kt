/*
 * Parcelable user id with an optional auth payload, which is null when omitted.
 */
package com.vk.superapp.api.dto.auth

import android.os.Parcelable
import com.vk.dto.common.id.UserId
import kotlinx.parcelize.Parcelize

@Parcelize
class ReloginParams(
    val userId: UserId,
    val authPayload: AuthPayload? = null
) : Parcelable
