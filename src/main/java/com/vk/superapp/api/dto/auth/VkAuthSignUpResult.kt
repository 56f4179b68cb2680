package com.vk.superapp.api.dto.auth

import com.vk.dto.common.id.UserId

/**
 * The account a sign-up made.
 */
data class VkAuthSignUpResult(val userId: UserId, val sid: String?)
