package com.vk.dto.common.id

fun Long.toUserId(): UserId = UserId(this)

fun Int.toUserId(): UserId = UserId(toLong())

/**
 * False for a missing (0) id.
 */
val UserId?.isReal: Boolean get() = this != null && value != 0L

/**
 * True for a user's id; groups have negative ids.
 */
fun isUserId(userId: UserId): Boolean = userId.value > 0
