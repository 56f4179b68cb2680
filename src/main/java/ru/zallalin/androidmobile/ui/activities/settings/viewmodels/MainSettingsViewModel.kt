/*
 * Exposes the account, profile, payment and subscribe-dialog state that the main settings screen
 * observes, and starts logout.
 */
package ru.zallalin.androidmobile.ui.activities.settings.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.auth.data.AccountInfo
import ru.zallalin.androidmobile.auth.data.PaymentInfo
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.subscribeNotifyManager

class MainSettingsViewModel: ViewModel() {

    fun needShowSubscribeAllDialog(): LiveData<Boolean> = subscribeNotifyManager.needShowSubscribeAllDialog()

    fun getPaymentInfo(): LiveData<PaymentInfo> = authManager.paymentInfo.asLiveData()

    /**
     * Each read of accountInfo or profileInfo converts the authManager flow into a new LiveData
     * instance.
     */
    val accountInfo: LiveData<AccountInfo> get() = authManager.accountInfo.asLiveData()

    val profileInfo: LiveData<ProfileInfo> get() = authManager.currentProfile.asLiveData()

    fun logOut(context: Context) {
        // Logout runs in viewModelScope, so it is cancelled if the ViewModel is cleared before it
        // finishes.
        viewModelScope.launch {
            authManager.logOut(context)
        }
    }
}
