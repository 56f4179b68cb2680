package ru.zallalin.androidmobile.ui.activities.main.home.viewmodels

import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.networkClient

/**
 * Reads the current account once; virtual accounts never send the watched list.
 */
suspend fun postFeaturedWatched(id: List<String?>) {
    // Virtual accounts do not report watched featured items
    if (!authManager.accountInfo.first().virtual) {
        networkClient.postFeaturedWatched(id)
    }
}
