package com.vk.auth.main

/**
 * Gets the users a [VkFastLoginUsersModifier] changed, or its error.
 */
interface VkFastLoginUsersModifierCallback {

    fun onModifySuccess(modifiedUsers: List<VkFastLoginModifiedUser>)

    fun onModifyError(error: Throwable)
}
