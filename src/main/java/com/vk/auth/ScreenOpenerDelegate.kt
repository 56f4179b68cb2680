/*
 * Lists the screens an auth flow can ask to open, such as confirmation, email and phone
 * validation, restore, access check, token extension, extra sign-up, multi-account, ban and
 * deactivation pages. Each method takes the data its target screen needs, so the flow logic can
 * ask for navigation without knowing how screens are shown. The interface is internal to the
 * module.
 */
package com.vk.auth

import com.vk.auth.main.RestoreReason
import com.vk.auth.screendata.MultiAccountData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.screendata.VkEmailRequiredData
import com.vk.auth.signup.VkAdditionalSignUpData
import com.vk.auth.validation.VkBanRouterInfo
import com.vk.auth.validation.VkPassportRouterInfo
import com.vk.auth.validation.VkValidateRouterInfo
import com.vk.auth.verification.checkaccess.VkCheckAccessRequiredData

internal interface ScreenOpenerDelegate {
    fun openLoginConfirmation(loginConfirmationCode: Int)
    fun openValidateEmail(validateEmailData: VerificationScreenData.Email)
    fun openValidatePhone(validatePhoneData: VkValidatePhoneRouterInfo)
    fun openEnterEmail(emailRequiredData: VkEmailRequiredData)
    fun openRestoreScreen(reason: RestoreReason)
    fun openAccessValidate(vkCheckAccessRequiredData: VkCheckAccessRequiredData)
    fun openExtendToken(extendTokenData: VkExtendTokenData)
    fun openValidationScreen(validationData: VkValidateRouterInfo)
    fun openAdditionalSignUp(additionalSignUpData: VkAdditionalSignUpData)
    fun openForMultiAccount(multiAccountData: MultiAccountData)
    /**
     * The two flags choose between showing login/password entry first and using the old login
     * flow.
     */
    fun openDefaultFirstScreen(openEnterLoginPassword: Boolean, useOldLoginFlow: Boolean)
    fun openBannedUserPage(banData: VkBanRouterInfo)
    fun openDeactivatedUserPage(passportData: VkPassportRouterInfo)
}
