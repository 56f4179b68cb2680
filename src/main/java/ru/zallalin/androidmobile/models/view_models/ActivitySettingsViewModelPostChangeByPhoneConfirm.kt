/*
 * Confirms a phone change by sending the phone and code to authManager, then emits the
 * change-token response.
 */
package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.ServerResponse
import ru.zallalin.androidmobile.models.api_models.otp_change_email_phone.ResponseAuthChangeToken

internal suspend fun LiveDataScope<ServerResponse<ResponseAuthChangeToken>>.postChangeByPhoneConfirmBlock(
    phone: String?,
    code: String
) {
    // A null phone returns early, so no request is made and no value reaches observers.
    if (phone == null)
        return

    var response = authManager.postPhoneChangeByPhoneConfirm(
        phone,
        code
    )
    emit(response)
}
