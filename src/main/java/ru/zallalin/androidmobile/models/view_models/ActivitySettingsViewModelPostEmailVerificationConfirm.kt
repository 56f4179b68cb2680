/*
 * Confirms email verification with the entered code and emits the server response carrying
 * AuthData.
 */
package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.ServerResponse
import ru.zallalin.androidmobile.models.api_models.auth.AuthData

internal suspend fun LiveDataScope<ServerResponse<AuthData>>.postEmailVerificationConfirmBlock(
    email: String?,
    code: String,
) {
        // With no email, nothing is sent or emitted.
        if (email == null) return

        val response = authManager.postAuthEmailVerificationConfirm(email, code)
        emit(response)
}
