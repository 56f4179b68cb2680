package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveDataScope

import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.ServerResponse
import ru.zallalin.androidmobile.models.api_models.auth.AuthData

/**
 * Emits the server response as is, errors included, so observers must inspect it; phone and code
 * are passed unchanged.
 */
private class PostAuthPhoneConfirmBlock(
    private val phone : String,
    private val code : String
) : suspend LiveDataScope<ServerResponse<AuthData>>.() -> Unit {
    override suspend fun invoke(scope: LiveDataScope<ServerResponse<AuthData>>) {
        scope.emit(authManager.postAuthPhoneSetConfirm(phone, code))
    }
}
