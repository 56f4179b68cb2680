package com.vk.superapp.api.dto.auth

import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId

/**
 * An account offered in the profile carousel, signed in to by its exchange token.
 */
data class UserItem(
    val userId: UserId,
    val exchangeToken: String,
    val firstName: String?,
    val lastName: String?,
    val phone: String?,
    val email: String?,
    val avatar: String?,
    val notificationsCount: Int,
    val profileType: AccountProfileType
) {
    val fullName: String
        get() = listOfNotNull(firstName, lastName).joinToString(" ")

    fun hasPhone(): Boolean = !phone.isNullOrEmpty()

    fun hasEmail(): Boolean = !email.isNullOrEmpty()
}
