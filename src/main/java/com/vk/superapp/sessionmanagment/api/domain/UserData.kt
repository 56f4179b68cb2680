/*
 * Holds a user's profile: id and profile type are required, name and contact fields are optional,
 * and a display name is built from the name parts.
 */
package com.vk.superapp.sessionmanagment.api.domain

import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId

data class UserData(
    val userId: UserId,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val avatar: String? = null,
    val profileType: AccountProfileType,
) {
    constructor(userId: UserId, profileType: AccountProfileType) :
        this(userId, null, null, null, null, null, profileType)

    /**
     * Blank or null last name yields the first name, or null if that is blank; otherwise both are
     * joined by a space.
     */
    val fullName: String?
        get() = if (lastName.isNullOrBlank()) {
            firstName?.takeIf { it.isNotBlank() }
        } else {
            "$firstName $lastName"
        }

    companion object {
        val EMPTY = UserData(UserId.DEFAULT, null, null, null, null, null, AccountProfileType.NORMAL)
    }
}
