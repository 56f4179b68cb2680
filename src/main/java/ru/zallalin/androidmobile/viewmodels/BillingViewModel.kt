/*
 * Exposes billing operations to the UI. Changing a tariff's recurrent setting is passed straight
 * to the network client. Unsubscribe recommendations are fetched for the selected profile on the
 * IO dispatcher and published as a LiveData list of showcase items.
 */
package ru.zallalin.androidmobile.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.ui.model.toShowcaseItem
import ru.zallalin.network.AbstractNetworkClient
import ru.zallalin.network.model.PostRecurrent

class BillingViewModel : ViewModel() {

    fun changeBillingSubscriptionReccurent(
        tariff_id: String,
        recurrent: PostRecurrent
    ): MutableLiveData<String> = networkClient.postBillingRecurrent(tariff_id, recurrent)

    fun getUnsubscribeRecommendation(): LiveData<List<ShowcaseItem?>> {
        // The profile id is read when the method is called, not when the LiveData starts running,
        // so a later profile switch does not affect this request.
        val profileId = profileHelper.selected?._id
        return liveData(context = Dispatchers.IO) {
            when (
                val result = networkClient.getUnsubscribeRecommendation(profileId)
            ) {
                is AbstractNetworkClient.ResultWrapper.Success -> {
                    emit(
                        result.value.items.map {
                            // Null items in the response stay null in the emitted list instead of
                            // being dropped.
                            it?.let { item -> item.toShowcaseItem() }
                        }
                    )
                }
                else -> emit(listOf<ShowcaseItem>())
            }
        }
    }
}
