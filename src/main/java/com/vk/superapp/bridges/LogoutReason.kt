package com.vk.superapp.bridges

/**
 * Why the user was signed out.
 */
enum class LogoutReason { USER, AT_EXPIRED, USER_DEACTIVATED, USER_BANNED, PHONE_VALIDATION_DECLINED }
