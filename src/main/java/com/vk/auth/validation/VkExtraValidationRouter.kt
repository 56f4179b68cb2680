/*
 * Navigation targets for extra validation steps, namely phone change or validation, passport,
 * additional sign-up, email entry and banned-user page.
 */
package com.vk.auth.validation

import com.vk.auth.screendata.VkEmailRequiredData
import com.vk.auth.signup.VkAdditionalSignUpData

internal interface VkExtraValidationRouter {

    fun openChangePhone()

    fun openPhoneValidation(info: VkValidateRouterInfo)

    fun openPassport(info: VkPassportRouterInfo)

    fun openAdditionSignUp(data: VkAdditionalSignUpData)

    fun openEnterEmail(info: VkEmailRequiredData)

    fun openBannedUserPage(info: VkBanRouterInfo)
}
