package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.EnumServerResponse

internal class ActivitySettingsViewModelPutAccountName(
    private val name: String,
) {
    /**
     * The name is sent as given, and only the response type reaches the observer.
     */
    suspend fun invoke(scope: LiveDataScope<EnumServerResponse>) {
        val type = authManager.putAccountName(name).type
        scope.emit(type)
    }
}
