/*
 * Confirms the email set for a login using the code and captcha pair, then emits the AuthData
 * reply from authManager into the LiveData builder.
 */
package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.ServerResponse
import ru.zallalin.androidmobile.models.api_models.auth.AuthData

internal suspend fun LiveDataScope<ServerResponse<AuthData>>.postEmailSetConfirmBlock(login: String?, code: String, captcha: String?, captchaKey: String?){
    // When login is null no request is made and observers receive nothing new.
    login?.let {
        val response = authManager.postAuthEmailSetConfirm(it, code, captcha, captchaKey)
        emit(response)
    }
}
