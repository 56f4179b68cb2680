/*
 * Loads the current profile's viewing progress for one content item from the network. When items
 * come back, it publishes the list to the view model's progressContent and records each entry
 * through profileHelper.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.profileHelper

internal suspend fun ContentDetailViewModel.fetchContentProgress(contentId: String?) {
    val profileId = authManager.currentProfile.first().id
    val res = networkClient.getContentProgress(profileId, contentId, false)
    if (res is ResultWrapper.Success) {
        // A failed request, or a null or empty item list, leaves progressContent and stored
        // progress unchanged.
        if (!res.value.data?.items.isNullOrEmpty()) {
            progressContent.postValue(res.value.data?.items)
            res.value.data?.items?.forEach {
                profileHelper.setContentProgress(
                    it.content_id,
                    res.value.data?.getProductId(),
                    it.modified,
                    it.progress ?: 0
                )
            }
        }
    }
}
