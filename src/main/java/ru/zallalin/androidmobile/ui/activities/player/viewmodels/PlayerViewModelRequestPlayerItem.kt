/*
 * Loads the full content item behind an additional player item and hands it to the view model's
 * setContent.
 */
package ru.zallalin.androidmobile.ui.activities.player.viewmodels

import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.player.PlayerAdditionalItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

suspend fun PlayerViewModel.requestPlayerItemBlock(item: PlayerAdditionalItem?) {
    // first() suspends until the profile flow emits, then uses only that one profile's child flag.
    val isChild = authManager.currentProfile.first().isChild()
    val result = networkClient.getContentItem(item?.uid, isChild)
    // Errors are dropped silently.
    if (result is ResultWrapper.Success) {
        setContent(result.value)
    }
}
