package com.vk.superapp.api.contract.mappers

import com.vk.api.generated.base.dto.BaseSexDto
import com.vk.api.generated.friends.dto.FriendsGetFieldsResponseDto
import com.vk.superapp.api.dto.user.WebUserShortInfo

/**
 * The user's friends as the browser shows them.
 */
class FriendsMapper(private val imageMapper: ImageMapper) {
    fun map(from: FriendsGetFieldsResponseDto): List<WebUserShortInfo> = from.items.map { user ->
        WebUserShortInfo(
            id = user.id,
            firstName = user.firstName ?: user.firstNameNom.orEmpty(),
            lastName = user.lastName ?: user.lastNameNom.orEmpty(),
            isFemale = user.sex == BaseSexDto.FEMALE,
            isClosed = user.isClosed == true,
            canAccessClosed = user.canAccessClosed == true,
            photo = imageMapper.map(user),
            city = user.city?.title
        )
    }
}
