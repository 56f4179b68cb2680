package ru.zallalin.androidmobile.ui.activities.cancel_subscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.ui.model.toShowcaseItem
import ru.zallalin.network.AbstractNetworkClient

class CancelSubscriptionViewModel : ViewModel() {
    /**
     * The profile id is read when this method is called, not when the LiveData becomes active, so
     * a later profile switch does not affect this request.
     */
    fun getUnsubscribeRecommendation(): LiveData<List<ShowcaseItem?>> {
        val profileId = profileHelper.selected?._id
        return liveData(Dispatchers.IO) {
            // Only a successful result emits; on any other result nothing is emitted and observers
            // never get a value.
            when (val ret = networkClient.getUnsubscribeRecommendation(profileId)) {
                is AbstractNetworkClient.ResultWrapper.Success -> {
                    // Null entries stay null after mapping, so the list keeps the server's length
                    // and order.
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
            when (
                val ret =
                    networkClient.getContentItem(
                        alias,
                        profileHelper.isChildSelected
                    )
            ) {
                is ResultWrapper.Success -> {
                    // The content request uses the child flag and the locales current at
                    // activation time.
                    emit(ret.value)
                }
                else -> {}
            }
        }
    }
}
