package com.vk.superapp.api.contract.mappers

import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.api.dto.app.WebImageSize

/**
 * A user's square pictures as one [WebImage], leaving out the sizes the answer lacks.
 */
class ImageMapper {
    fun map(user: UsersUserFullDto): WebImage = WebImage(listOfNotNull(
        user.photo50?.let { WebImageSize(it, 50, 50) },
        user.photo100?.let { WebImageSize(it, 100, 100) },
        user.photo200?.let { WebImageSize(it, 200, 200) },
        user.photo400?.let { WebImageSize(it, 400, 400) }
    ))
}
