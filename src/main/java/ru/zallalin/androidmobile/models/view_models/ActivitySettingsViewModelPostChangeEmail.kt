/*
 * Requests an email change through authManager and emits the server reply into the LiveData
 * builder that runs this block.
 */
package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.ServerResponse
import ru.zallalin.androidmobile.models.api_models.EmailCodeConfirmData

internal suspend fun LiveDataScope<ServerResponse<EmailCodeConfirmData>>.postChangeEmailBlock(phone: String?, authToken: String?, captcha: String?, key: String?){
    // A null phone skips the request and emits nothing.
    phone?.let {
        val data = authManager.postEmailChange(it, authToken, captcha, key)
        emit(data)
    }
}
