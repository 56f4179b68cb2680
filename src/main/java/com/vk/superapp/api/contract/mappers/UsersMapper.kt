/*
 * Maps generated user records into short user-info models, either as a plain list or wrapped with
 * the search response's total count. The photo is delegated to the injected image mapper.
 */
package com.vk.superapp.api.contract.mappers

import com.vk.api.generated.base.dto.BaseSexDto
import com.vk.api.generated.users.dto.UsersSearchResponseDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.superapp.api.dto.common.VkList
import com.vk.superapp.api.dto.user.WebUserShortInfo

internal class UsersMapper(private val imageMapper: ImageMapper) {

    fun map(generated: UsersSearchResponseDto): VkList<WebUserShortInfo> {
        // The count is passed through from the response, so it can exceed the number of mapped
        // items on one page.
        return VkList(generated.count, map(generated.items))
    }

    fun map(generated: List<UsersUserFullDto>): List<WebUserShortInfo> {
        // Each name falls back to its nominative field, then to an empty string. Nullable booleans
        // count as true only when explicitly true, and the sex must be FEMALE for isFemale.
        return generated.map { item ->
            WebUserShortInfo(
                id = item.id,
                firstName = item.firstName ?: item.firstNameNom.orEmpty(),
                lastName = item.lastName ?: item.lastNameNom.orEmpty(),
                isFemale = item.sex == BaseSexDto.FEMALE,
                isClosed = item.isClosed == true,
                canAccessClosed = item.canAccessClosed == true,
                photo = imageMapper.map(item),
                city = item.city?.title
            )
        }
    }
}
