package com.vk.auth.main

import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.validation.VkPhoneValidationErrorReason

import com.vk.auth.api.models.AuthResult
import com.vk.auth.oauth.VkOAuthConnectionResult
import com.vk.auth.oauth.model.AdditionalOauthAuthResult

/** Hears what the sign-in flows do; every event is optional. */
interface AuthCallback {

    fun onAuth(authResult: AuthResult) {}

    /** A sign-up made the user [userId] with [signUpData]. */
    fun onSignUp(userId: Long, signUpData: SignUpData) {}

    fun onCancelEnterPassword() {}

    fun onValidatePhoneError() {}

    fun onPhoneValidationCompleted(result: VkPhoneValidationCompleteResult) {}

    fun onPhoneValidationError(reason: VkPhoneValidationErrorReason) {}

    fun onAdditionalSignUpError() {}

    fun onEmailSignUpError() {}

    fun onRestoreBannedUserError() {}

    fun onRestoreDeactivatedUserError() {}

    fun onAccessFlowCancel() {}

    /** The user's access check passed; [token] is what it gave. */
    fun onCheckAccessSuccess(token: String) {}

    fun onOAuthConnectResult(result: VkOAuthConnectionResult) {}

    fun onAdditionalOAuthAuth(result: AdditionalOauthAuthResult) {}
}
