/*
 * Exposes two one-shot loads for the cancel-subscription screen as LiveData. Each builder runs its
 * network call on the IO dispatcher when first observed and emits one value on success. Failures
 * fall into the empty else branches, so the returned LiveData then never gets a value.
 */
package ru.zallalin.androidmobile.ui.activities.cancel_subscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.ui.model.toShowcaseItem
import ru.zallalin.network.AbstractNetworkClient

class CancelSubscriptionViewModel : ViewModel() {
    /** The recommendations for the phone's current profile, read once when the LiveData becomes active. */
    fun getUnsubscribeRecommendation(): LiveData<List<ShowcaseItem?>> {
        return liveData(Dispatchers.IO) {
            // Takes only the first profile the flow emits, so later profile changes do not re-run
            // the request.
            val profileId = authManager.currentProfile.first().id
            when (val ret = networkClient.getUnsubscribeRecommendation(profileId)) {
                is AbstractNetworkClient.ResultWrapper.Success -> {
                    // Null entries stay null after mapping, which keeps positions aligned with the
                    // response list.
                    emit(
                        ret.value.items.map { it?.toShowcaseItem() }
                    )
                }
                else -> {}
            }
        }
    }

    fun requestContentData(alias: String?): LiveData<ContentItem> {
        return liveData(Dispatchers.IO) {
            // Passes the child-profile flag alongside the alias; a null alias is passed through
            // unchanged.
            when (
                val ret =
                    networkClient.getContentItem(
                        alias,
                        profileHelper.isChildSelected
                    )
            ) {
                is ResultWrapper.Success -> {
                    emit(ret.value)
                }
                else -> {}
            }
        }
    }
}
