package com.vk.superapp.api.dto.app

import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.user.WebUserShortInfo

/**
 * A player's place in a game's leaderboard.
 */
data class WebGameLeaderboard(
    val score: Int,
    val user: WebUserShortInfo,
    val userId: UserId,
    val isShowScore: Boolean
)
