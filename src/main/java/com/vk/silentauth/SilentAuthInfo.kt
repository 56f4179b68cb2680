package com.vk.silentauth

import android.os.Bundle
import android.os.Parcelable
import com.vk.dto.common.id.UserId
import kotlinx.parcelize.Parcelize

/**
 * A user that a VK app on the device (or the external web sign-in) offers for silent sign-in: the
 * silent token with its uuid, and the user's name, photos and phone.
 */
@Parcelize
data class SilentAuthInfo(
    val userId: UserId,
    val uuid: String,
    val token: String,
    val expireTime: Long,
    val firstName: String,
    val photo50: String?,
    val photo100: String?,
    val photo200: String?,
    val lastName: String,
    val phone: String?,
    val serviceInfo: String?,
    val extras: Bundle? = null,
    val weight: Int = 0,
    val userHash: String = "",
    val applicationProviderPackage: String? = null,
    val providerInfoItems: List<SilentTokenProviderInfo> = emptyList()
) : Parcelable {

    val fullName: String get() = "$firstName $lastName".trim()

    /** Users of the same account share it, whichever app offers them. */
    val distinctId: String get() = userHash.ifEmpty { userId.value.toString() }

    companion object {
        /** A user this app keeps: offered by name and photo, signed in again with its exchange token. */
        fun createForExchangeUser(userId: UserId, exchangeToken: String, firstName: String, avatar: String?): SilentAuthInfo =
            SilentAuthInfo(userId, "", exchangeToken, 0L, firstName, avatar, avatar, avatar, "", null, null)
    }
}
