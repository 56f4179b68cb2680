package com.vk.auth.main

import android.content.Context
import com.vk.auth.AuthHelper
import com.vk.auth.screendata.VerificationScreenData
import com.vk.superapp.api.dto.auth.VkAuthConfirmResponse
import com.vk.superapp.api.states.VkAuthState

/**
 * A phone confirmed in the flow without a password, with the step the server named next.
 */
class PhoneConfirmedInfo(
    val verificationScreenData: VerificationScreenData,
    val vkAuthConfirmResponse: VkAuthConfirmResponse,
    val authDelegate: VkAuthActionsDelegate,
    val nextStep: VkAuthConfirmResponse.NextStep
)

/**
 * Takes the step the server named after a phone confirmed in the flow without a password: sign in
 * by the confirmed phone's sid, or go on to the sign-up screens after the phone.
 */
class PhoneConfirmedStrategy(
    context: Context,
    signUpDataHolder: SignUpDataHolder,
    signUpRouter: SignUpRouter,
    strategyInfo: VkSignUpStrategyInfo
) : SignUpStrategy(context, signUpDataHolder, signUpRouter, strategyInfo) {

    fun performNextStep(info: PhoneConfirmedInfo) {
        when (info.nextStep) {
            VkAuthConfirmResponse.NextStep.AUTH -> {
                val authState = VkAuthState.forDirectAuth(info.vkAuthConfirmResponse.sid, info.verificationScreenData.login, true)
                info.authDelegate.runAuth(AuthHelper.auth(context, authState, signUpDataHolder.authMetaInfo))
            }
            VkAuthConfirmResponse.NextStep.REGISTRATION -> openNextScreen(from = SignUpRouter.DataScreen.PHONE, info.authDelegate)
        }
    }
}
