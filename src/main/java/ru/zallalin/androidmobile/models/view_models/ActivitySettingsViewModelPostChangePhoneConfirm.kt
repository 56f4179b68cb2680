/*
 * Confirms a phone change with the given code through authManager and emits the AuthData response
 * to the LiveData observers.
 */
package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.ServerResponse
import ru.zallalin.androidmobile.models.api_models.auth.AuthData

internal suspend fun LiveDataScope<ServerResponse<AuthData>>.postChangePhoneConfirmBlock(phone: String?, code: String){
    // A null phone ends the block without emitting anything.
    phone?.let {
        val response = authManager.postPhoneChangeConfirm(it, code)
        emit(response)
    }
}
