/*
 * Fills a LiveData block with trending showcase items: it takes the current profile, requests
 * trending content for it and emits the mapped items.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.viewmodel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

internal suspend fun LiveDataScope<List<ShowcaseItem>?>.buildTrendingLineContentBlock() {
    val profile = authManager.currentProfile.first()
    val result = networkClient.getLineTrendingContent(profile.isChild())
    // Emits null on a non-Success result or a missing item list, and an empty list only when the
    // server returns one.
    val items: List<ShowcaseItem>? = if (result is ResultWrapper.Success) {
        result.value.items?.map { it.toShowcaseItem() }
    } else null
    emit(items)
}
