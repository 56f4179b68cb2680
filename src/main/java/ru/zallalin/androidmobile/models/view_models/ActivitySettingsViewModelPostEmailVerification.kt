/*
 * Starts email verification through the auth manager and emits the full server response into the
 * LiveData scope.
 */
package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.ServerResponse
import ru.zallalin.androidmobile.models.api_models.auth.ResponseAuthEmail

internal suspend fun LiveDataScope<ServerResponse<ResponseAuthEmail>>.postEmailVerificationBlock(
    captcha: String?,
    captchaKey: String?,
) {
        // Captcha and its key may be null and are passed on unchanged.
        val response = authManager.postAuthEmailVerification(captcha, captchaKey)
        emit(response)
}
