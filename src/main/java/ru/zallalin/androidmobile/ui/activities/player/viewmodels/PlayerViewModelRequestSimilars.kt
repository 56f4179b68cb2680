/*
 * Loads the "similar items" list for the player's current product into this view model through
 * setSimilars. It reads the current profile, then returns early if the product is unchanged and a
 * non-empty list is already held. Non-child profiles try the ML recommendation request first.
 * Every other case falls back to the URL-based request, and a failed fallback stores an empty
 * list.
 */
package ru.zallalin.androidmobile.ui.activities.player.viewmodels

import kotlinx.coroutines.flow.first

import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.network.ResultWrapper

suspend fun PlayerViewModel.requestSimilarsBlock(product: ContentItem?, previousProduct: ContentItem?) {
    val similarUrl = product?.getSimilarUrl()
    val alias = product?.alias
    val profile = authManager.getCurrentProfile().first()
    val profileId = profile.id
    val isChild = profile.isChild()

    // Comparison uses equals, so two null products also count as unchanged when similars already
    // holds items.
    if (previousProduct == product && !similars.value.isNullOrEmpty()) {
        return
    }

    // Stays null for child profiles, so they never hit the ML request.
    var similarMLRes: ResultWrapper<List<ContentItem>>? = null
    if (!isChild) {
        similarMLRes = networkClient.getSimilarsML(alias, isChild, profileId)

        // ML recommendations are used only when there are more than three of them
        if (similarMLRes is ResultWrapper.Success) {
            // An ML success with three or fewer items, or any ML failure, falls through to the URL
            // request.
            if (similarMLRes.value.size > 3) {
                setSimilars(similarMLRes.value)
                return
            }
        }
    }

    val similarsRes = networkClient.getSimilars(similarUrl, isChild)

    when (similarsRes) {
        is ResultWrapper.Success -> {
            setSimilars(similarsRes.value)
        }

        else -> {
            // Clears the list so items from a previously shown product don't linger after a failed
            // request.
            setSimilars(emptyList())
        }
    }
}
