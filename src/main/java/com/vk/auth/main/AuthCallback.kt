package com.vk.auth.main

import com.vk.auth.api.models.AuthResult
import com.vk.auth.oauth.VkOAuthConnectionResult
import com.vk.auth.oauth.model.AdditionalOauthAuthResult

/** Hears what the sign-in flows do; every event is optional. */
interface AuthCallback {

    fun onAuth(authResult: AuthResult) {}

    fun onCancelEnterPassword() {}

    fun onValidatePhoneError() {}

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
