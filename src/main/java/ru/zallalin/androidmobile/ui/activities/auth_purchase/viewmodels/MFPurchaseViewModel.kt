/*
 * Runs connect, refresh and info requests on the IO dispatcher and hands each result to the UI as
 * LiveData, reducing outcomes to a boolean where only success matters.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import ru.zallalin.androidmobile.auth.data.MfInfo
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.ui.activities.support.view_model.SupportViewModel

class MFPurchaseViewModel : SupportViewModel() {
    /**
     * Any result other than ResultWrapper.Success emits false, so observers cannot tell one
     * failure from another.
     */
    fun postMegafonConnect(): LiveData<Boolean> = liveData(Dispatchers.IO) {
        val result = networkClient.postMegafonTOConnect()

        if (result is ResultWrapper.Success) {
            emit(true)
        } else {
            emit(false)
        }
    }

    fun refreshSubscription(): LiveData<Boolean> = liveData(Dispatchers.IO) {
        emit(authManager.postAuthRefresh() is ResultWrapper.Success)
    }

    /**
     * The getter builds a new LiveData on each read, so each observed access fetches the info
     * again.
     */
    val mfInfo: LiveData<MfInfo> get() = liveData(Dispatchers.IO) {
        emit(authManager.getMfInfo())
    }
}
