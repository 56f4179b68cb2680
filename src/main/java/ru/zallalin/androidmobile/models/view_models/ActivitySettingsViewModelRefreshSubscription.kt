package ru.zallalin.androidmobile.models.view_models

import ru.zallalin.androidmobile.authManager

internal class ActivitySettingsViewModelRefreshSubscription {
    /**
     * Emits nothing. Callers cannot observe whether the refresh succeeded.
     */
    suspend fun invoke() {
        authManager.refreshActiveSubscription()
    }
}
