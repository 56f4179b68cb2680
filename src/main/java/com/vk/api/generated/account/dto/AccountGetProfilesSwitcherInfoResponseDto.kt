package com.vk.api.generated.account.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The switcher's users: those whose sessions answered, and the positions of those whose sessions
 * failed (each with its place in the request's session list).
 */
@Parcelize
data class AccountGetProfilesSwitcherInfoResponseDto(
    @SerializedName("success")
    val success: List<AccountProfileSwitcherItemDto> = emptyList(),
    @SerializedName("errors")
    val errors: List<AccountProfileSwitcherErrorDto> = emptyList()
) : Parcelable
