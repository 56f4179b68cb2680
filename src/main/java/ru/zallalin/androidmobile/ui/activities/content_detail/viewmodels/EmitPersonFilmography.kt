/*
 * Fetches a cast member's filmography by the cast's alias and emits it as a content list.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import androidx.lifecycle.LiveDataScope
import kotlin.collections.emptyList
import ru.zallalin.androidmobile.models.api_models.Cast
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

suspend fun LiveDataScope<List<ContentItem>>.emitPersonFilmography(cast: Cast?) {
    // Any result other than success becomes an empty list, so observers see a failed request and
    // an empty filmography the same way.
    val filmography = when (val response = networkClient.getPersonFilmography(cast?.alias)) {
        is ResultWrapper.Success -> response.value
        else -> emptyList()
    }
    emit(filmography)
}
