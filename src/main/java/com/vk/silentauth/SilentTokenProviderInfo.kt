package com.vk.silentauth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The app that gave a silent token: its package, weight and the token's uuid, hash and value.
 */
@Parcelize
data class SilentTokenProviderInfo(
    val applicationProviderPackage: String?,
    val weight: Int,
    val uuid: String,
    val userHash: String,
    val token: String
) : Parcelable {

    companion object {
        fun fromSilentAuthInfo(info: SilentAuthInfo): SilentTokenProviderInfo =
            SilentTokenProviderInfo(info.applicationProviderPackage, info.weight, info.uuid, info.userHash, info.token)
    }
}
