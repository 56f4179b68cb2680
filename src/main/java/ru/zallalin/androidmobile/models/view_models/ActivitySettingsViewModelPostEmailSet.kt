/*
 * Sets an email for the given login through authManager, passing the captcha pair as given, and
 * emits the server's ResponseAuthEmail to the LiveData.
 */
package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.ServerResponse
import ru.zallalin.androidmobile.models.api_models.auth.ResponseAuthEmail

internal suspend fun LiveDataScope<ServerResponse<ResponseAuthEmail>>.postEmailSetBlock(login: String?, captcha: String?, captchaKey: String?){
    // A null login skips the request, so no value is emitted.
    login?.let {
        val response = authManager.postAuthEmailSet(it, captcha, captchaKey)
        emit(response)
    }
}
