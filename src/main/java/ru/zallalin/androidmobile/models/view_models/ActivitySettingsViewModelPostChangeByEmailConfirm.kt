/*
 * Sends the confirmation code for an email change to authManager and emits the resulting
 * change-token response.
 */
package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.ServerResponse
import ru.zallalin.androidmobile.models.api_models.otp_change_email_phone.ResponseAuthChangeToken

internal suspend fun LiveDataScope<ServerResponse<ResponseAuthChangeToken>>.postChangeByEmailConfirmBlock(
    phone: String?,
    code: String
) {
    // A null phone ends the block with nothing sent or emitted; the code itself is never checked
    // here.
    if (phone == null)
        return

    val response = authManager.postEmailChangeByEmailConfirm(
        phone,
        code
    )
    emit(response)
}
