package com.vk.superapp.api.contract.mappers

import com.vk.api.generated.superApp.dto.SuperAppGetBirthdayResponseDto
import com.vk.superapp.api.dto.birthday.SuperAppBirthdayResponse

/**
 * The birthday greeting the superapp shows on the user's birthday.
 */
class BirthdayMapper(private val common: CommonMapper, private val imageMapper: ImageMapper) {
    fun map(from: SuperAppGetBirthdayResponseDto): SuperAppBirthdayResponse = SuperAppBirthdayResponse(
        title = from.title,
        image = from.image?.let(common::mapToWebImage),
        subtitle = from.subtitle,
        backgroungLottieUrl = from.backgroungLottieUrl,
        app = from.miniapp?.let(common::mapToWebApiApplication),
        button = null,
        coupons = null
    )
}
