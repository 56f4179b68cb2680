/*
 * Forwards a phone-set request with its optional captcha and key to authManager and emits the
 * reply.
 */
package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.ServerResponse
import ru.zallalin.androidmobile.models.api_models.change_data_user.ResponseAuthPhoneSet

internal suspend fun LiveDataScope<ServerResponse<ResponseAuthPhoneSet>>.postAuthPhoneSetBlock(
    phone: String, captcha: String?,
    key: String?
) {
    var response = authManager.postPhoneSetAuth(phone, captcha, key)
    // The reply is emitted as is, whether or not it reports success.
    emit(response)
}
