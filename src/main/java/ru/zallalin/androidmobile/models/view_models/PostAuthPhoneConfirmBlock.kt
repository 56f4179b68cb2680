/*
 * Sends a phone number and confirmation code to the auth manager and emits its server response
 * once, whatever the outcome.
 */
package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveDataScope

import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.ServerResponse
import ru.zallalin.androidmobile.models.api_models.auth.AuthData

internal suspend fun LiveDataScope<ServerResponse<AuthData>>.postAuthPhoneConfirmBlock(
    phone : String,
    code : String
) {
    emit(authManager.postAuthPhoneSetConfirm(phone, code))
}
