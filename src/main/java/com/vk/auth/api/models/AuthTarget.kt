package com.vk.auth.api.models

import android.os.Parcelable
import com.vk.api.sdk.auth.AccountProfileType
import kotlinx.parcelize.Parcelize

/**
 * What a sign-in is for beyond the app itself, e.g. the communities' web pages; the profile type
 * of the account it signs in to, and whether that account is a service's.
 */
@Parcelize
data class AuthTarget(
    val webviewGroupsAuth: Boolean = false,
    val targetProfileType: AccountProfileType? = null,
    val targetIsService: Boolean = false
) : Parcelable
