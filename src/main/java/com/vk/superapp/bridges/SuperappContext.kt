package com.vk.superapp.bridges

/**
 * Which mini app, if any, a bridge call is made for.
 */
data class SuperappContext(val appId: Long? = null)
