/*
 * Outcomes of a password change: success, or an error that is either not authorized or cancelled.
 */
package com.vk.auth.changepassword

sealed interface VkChangePasswordResult {

    object Success : VkChangePasswordResult

    sealed interface Error : VkChangePasswordResult {
        object NotAuthorized : Error
        object Cancelled : Error
    }

}
