/*
 * Asks the auth manager to refresh the active subscription and emits nothing.
 */
package ru.zallalin.androidmobile.models.view_models

import ru.zallalin.androidmobile.authManager

internal suspend fun refreshSubscriptionBlock() {
    authManager.refreshActiveSubscription()
}
