package com.vk.auth.oauth

import com.vk.auth.utils.VkAuthErrorsUtils

/**
 * Where the outcome of linking an outside service to the signed-in account (VkOAuthGoal.ACTIVATION) goes.
 */
interface VkOAuthServiceActivateResulter {

    fun onSuccessActivated()

    /** The account was already linked with the service. */
    fun onAlreadyActivated()

    fun onError(error: VkAuthErrorsUtils.VkError)
}
