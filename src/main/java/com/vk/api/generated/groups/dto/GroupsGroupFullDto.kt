package com.vk.api.generated.groups.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.dto.common.id.UserId
import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupsGroupFullDto(
    @SerializedName("id")
    val id: UserId,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("screen_name")
    val screenName: String? = null,
    @SerializedName("is_closed")
    val isClosed: GroupsGroupIsClosedDto? = null,
    @SerializedName("type")
    val type: GroupsGroupTypeDto? = null,
    @SerializedName("is_member")
    val isMember: BaseBoolIntDto? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("members_count")
    val membersCount: Int? = null,
    @SerializedName("photo50")
    val photo50: String? = null,
    @SerializedName("photo100")
    val photo100: String? = null,
    @SerializedName("photo200")
    val photo200: String? = null,
    @SerializedName("photo400")
    val photo400: String? = null
) : Parcelable
