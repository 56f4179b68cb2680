package com.vk.superapp.api.contract.mappers

import com.vk.api.generated.email.dto.EmailCreationResponseDto
import com.vk.superapp.api.dto.email.EmailCreationResponse

class EmailMapper {
    fun map(from: EmailCreationResponseDto): EmailCreationResponse = EmailCreationResponse(
        canCreate = from.status == 1,
        email = from.email,
        suggestions = from.suggestions.orEmpty()
    )
}
