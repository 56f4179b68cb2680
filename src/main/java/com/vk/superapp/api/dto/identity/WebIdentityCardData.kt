package com.vk.superapp.api.dto.identity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The user's identity card: their phones, mails and addresses, the places they name and how many
 * of each the user may keep.
 */
@Parcelize
data class WebIdentityCardData(
    val phones: List<WebIdentityPhone>,
    val emails: List<WebIdentityEmail>,
    val addresses: List<WebIdentityAddress>,
    val countries: List<WebCity>,
    val cities: List<WebCity>,
    val limits: Map<String, Int>
) : Parcelable
