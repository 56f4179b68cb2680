package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.ui.activities.settings.account.userdata.Gender

internal class ActivitySettingsViewModelPutAccountGender(
    private val gender: Gender,
) {
    /**
     * Sends the chosen gender to the account endpoint and emits only the resulting response type
     * to the scope.
     */
    suspend fun invoke(scope: LiveDataScope<EnumServerResponse>) {
        val type = authManager.putAccountGender(gender).type
        scope.emit(type)
    }
}
