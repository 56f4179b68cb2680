package com.vk.superapp.api.dto.email

/**
 * Whether a mail box can be (or was) made under the name asked for, and other names to try.
 */
data class EmailCreationResponse(
    val canCreate: Boolean,
    val email: String?,
    val suggestions: List<String>
)
