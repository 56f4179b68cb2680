/*
 * Fetches a content item by alias, passing whether the current profile is a child. On success it
 * starts the view model's follow-up requests, and it emits the result to the LiveData in every
 * case, so observers also receive failures.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

internal suspend fun LiveDataScope<ResultWrapper<ContentItem>>.requestContentItem(alias: String?, model: ContentDetailViewModel) {
    val isVirtual = authManager.accountInfo.first().virtual
    val profile = authManager.currentProfile.first()

    val result = networkClient.getContentItem(alias, profile.isChild())
    if (result is ResultWrapper.Success) {
        val content = result.value
        // Virtual accounts skip the progress and rating requests, and progress is requested only
        // for series.
        if (!isVirtual && content.productType == ProductType.SERIES) {
            model.requestContentProgress(content.uid)
        }
        model.requestSimilarsML(content.getSimilarUrl(), content.alias, content.hashtags)
        model.requestContentMeta(content.uid)
        if (!isVirtual) {
            model.getContentRated(content.uid)
        }
        // The model gets the content before the last-progress request, which receives the same
        // item.
        model.setContent(content)
        model.requestContentLastProgress(content)
    }
    emit(result)
}
