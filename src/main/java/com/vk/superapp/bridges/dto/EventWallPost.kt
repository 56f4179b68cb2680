/*
 * Identifies a wall post by its integer id and owning UserId.
 */
package com.vk.superapp.bridges.dto

import com.vk.dto.common.id.UserId

data class EventWallPost(
    val postId: Int,
    val ownerId: UserId
)
