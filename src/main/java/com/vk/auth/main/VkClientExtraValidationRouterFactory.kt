package com.vk.auth.main

import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.screendata.VkEmailRequiredData
import com.vk.auth.signup.VkAdditionalSignUpData
import com.vk.auth.validation.VkBanRouterInfo
import com.vk.auth.validation.VkExtraValidationRouter
import com.vk.auth.validation.VkPassportRouterInfo
import com.vk.auth.validation.VkValidateRouterInfo

/**
 * Makes the client's router of extra validation steps: each step opens the client's auth
 * activity with the step and its data.
 */
internal object VkClientExtraValidationRouterFactory : (FragmentActivity) -> VkExtraValidationRouter {

    override fun invoke(activity: FragmentActivity): VkExtraValidationRouter = object : VkExtraValidationRouter {
        override fun openChangePhone() = open("changePhone", null)
        override fun openPhoneValidation(info: VkValidateRouterInfo) = open("phoneValidation", info)
        override fun openPassport(info: VkPassportRouterInfo) = open("passport", info)
        override fun openAdditionSignUp(data: VkAdditionalSignUpData) = open("additionalSignUp", data)
        override fun openEnterEmail(info: VkEmailRequiredData) = open("enterEmail", info)
        override fun openBannedUserPage(info: VkBanRouterInfo) = open("bannedUser", info)

        private fun open(step: String, data: Parcelable?) {
            activity.startActivity(
                DefaultAuthActivity.addExtraValidation(Intent(activity, AuthLibBridge.authActivityClass), step, data)
            )
        }
    }
}
