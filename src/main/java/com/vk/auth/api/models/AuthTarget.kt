package com.vk.auth.api.models

/**
 * What a sign-in is for beyond the app itself, e.g. the communities' web pages.
 */
data class AuthTarget(val webviewGroupsAuth: Boolean = false)
