/*
 * Unlinks the Yandex account using the password and emits a response type instead of the full
 * response.
 */
package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.EnumServerResponse

internal suspend fun LiveDataScope<EnumServerResponse>.postYandexUnlinkBlock(
    password: String,
) {
        val type = authManager.postYandexUnlink(password).type
        // The raw type goes through replaceYandexError before it is emitted.
        val response = EnumServerResponse.replaceYandexError(type)
        emit(response)
}
