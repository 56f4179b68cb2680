package com.vk.api.generated.groups.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupsGetByIdObjectResponseDto(
    @SerializedName("groups")
    val groups: List<GroupsGroupFullDto>? = null
) : Parcelable
