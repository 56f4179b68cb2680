package com.vk.superapp.api.dto.group

import android.os.Parcelable
import com.vk.superapp.api.dto.app.WebImage
import kotlinx.parcelize.Parcelize

/**
 * A community with what a join screen shows of it.
 */
@Parcelize
data class WebGroupShortInfo(
    val group: WebGroup,
    val screenName: String,
    val isClosed: Int,
    val type: String,
    val isMember: Int,
    val description: String,
    val membersCount: Int,
    val image: WebImage
) : Parcelable
