package com.vk.auth.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a sign-in is for beyond the app itself, e.g. the communities' web pages.
 */
@Parcelize
data class AuthTarget(val webviewGroupsAuth: Boolean = false) : Parcelable
