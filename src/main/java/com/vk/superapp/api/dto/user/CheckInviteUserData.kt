/*
 * Pairs a required text with a photo URL; neither may be null.
 */
package com.vk.superapp.api.dto.user

data class CheckInviteUserData(
    val text: String,
    val photoUrl: String
)
