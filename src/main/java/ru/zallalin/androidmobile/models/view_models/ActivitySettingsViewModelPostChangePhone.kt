/*
 * Requests a phone change through authManager, passing the token, captcha and key as given, and
 * emits the server reply into the calling LiveData builder.
 */
package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.ServerResponse
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData

internal suspend fun LiveDataScope<ServerResponse<PhoneCodeConfirmData>>.postChangePhoneBlock(phone: String?, authToken: String?, captcha: String?, key: String?){
    // Nothing runs or is emitted when phone is null.
    phone?.let {
        val response = authManager.postPhoneChange(it, authToken, captcha, key)
        emit(response)
    }
}
