package com.vk.superapp.api.dto.auth

import com.vk.dto.common.id.UserId

/**
 * The account a sign-up made; [csrfHash] lets an additional sign-up extend its sid.
 */
data class VkAuthSignUpResult(val userId: UserId, val sid: String?, val csrfHash: String? = null)
