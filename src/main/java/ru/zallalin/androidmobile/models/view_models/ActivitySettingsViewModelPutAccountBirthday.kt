package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveDataScope
import java.util.Date
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.EnumServerResponse

internal class ActivitySettingsViewModelPutAccountBirthday(
    private val birthday: Date,
) {
    suspend fun invoke(scope: LiveDataScope<EnumServerResponse>) {
        // Emits only the response type, so callers see success or error without any payload from
        // the server.
        val type = authManager.putAccountBirthday(birthday).type
        scope.emit(type)
    }
}
