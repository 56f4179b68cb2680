package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.EnumServerResponse

internal class ActivitySettingsViewModelPostYandexUnlink(
    private val password: String,
) {
    suspend fun invoke(scope: LiveDataScope<EnumServerResponse>) {
        // Only the response type is kept. It is passed through replaceYandexError before emitting,
        // unlike the other account updates.
        val type = authManager.postYandexUnlink(password).type
        val response = EnumServerResponse.replaceYandexError(type)
        scope.emit(response)
    }
}
