/*
 * Loads a content item by alias, passing whether the current profile is a child one, and emits it
 * to a LiveData builder only on success.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.viewmodels

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

suspend fun LiveDataScope<ContentItem>.emitRequestContentItem(alias: String?) {
    // first() suspends until the currentProfile flow yields a value.
    networkClient.getContentItem(alias, authManager.currentProfile.first().isChild())
        .let {
            if (it is ResultWrapper.Success)
                emit(it.value)
        }
}
