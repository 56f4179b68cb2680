package ru.zallalin.androidmobile.ui.activities.settings.account.subscriptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.auth.data.AccountInfo
import ru.zallalin.androidmobile.auth.data.PaymentInfo
import ru.zallalin.androidmobile.auth.data.SubscriptionInfo
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.helpers.SupportHelper
import ru.zallalin.androidmobile.models.api_models.support.Ticket
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

class SubscriptionsBlockViewModel  : ViewModel() {

    /**
     * Emits true only for a Success result; any other result emits false.
     */
    fun refreshSubscription(): LiveData<Boolean> = liveData(Dispatchers.IO) {
        emit(authManager.postAuthRefresh() is ResultWrapper.Success<*>)
    }

    fun requestDeleteAccount(): LiveData<ResultWrapper<Ticket>> = liveData(Dispatchers.IO) {
        // Takes only the first emitted account info, so a later update to the email does not
        // change a request already sent. A null or empty email falls back to the default email
        // string resource.
        val email = authManager.accountInfo
            .first().email?.takeIf { it.isNotEmpty() } ?: appContext.getString(R.string.delete_account_default_email)
        val ticketData = SupportHelper.createDeleteAccountTicketData(email)
        emit(networkClient.postCreateTicket(ticketData))
    }

    val accountInfo: LiveData<AccountInfo> get() = authManager.accountInfo.asLiveData()

    /** The account's subscriptions as the last sign-in answer gives them. */
    val subscriptionInfo: LiveData<PaymentInfo> get() = authManager.paymentInfo.asLiveData()

    /** The recommendations shown to a user who cancels, once the server has answered. */
    val unsubscribeRecommendation: LiveData<*>
        get() = liveData(Dispatchers.IO) { emit(networkClient.getUnsubscribeRecommendation(authManager.currentProfile.first().id)) }

    /** Renewal on or off for the tariff; once the server took it, the account's subscriptions are read again. */
    fun postRecurrent(tariffId: String?, recurrent: Boolean): LiveData<EnumServerResponse> = liveData(Dispatchers.IO) {
        val result = networkClient.postRecurrent(tariffId, recurrent)
        if ((result as? ResultWrapper.Success)?.value?.isSuccessful != true) return@liveData emit(EnumServerResponse.Unknown)
        authManager.postAuthRefresh()
        emit(EnumServerResponse.Valid)
    }

    /**
     * Reads each flow once, so the result reflects the state at collection time and is not
     * re-emitted when the profile, account or payment info changes later.
     */
    fun isNeedShowWebPaymentsView(): LiveData<Boolean> = liveData(Dispatchers.IO) {
        val isChild = authManager.currentProfile.first().isChild()
        val isMainProfile = authManager.currentProfile.first().isMain()
        val isVirtualAccount = authManager.accountInfo.first().virtual
        val hasActiveSubscription = authManager.paymentInfo.first().hasActiveSubscription()
        emit(!isChild && isMainProfile && !isVirtualAccount && hasActiveSubscription)
    }

    private val subscriptionsData = MutableLiveData<List<SubscriptionInfo>?>()

    /** The account's subscriptions, once [requestSubscriptions] has read them. */
    val subscriptions: LiveData<List<SubscriptionInfo>?> get() = subscriptionsData

    /** The subscriptions as a screen changed them (a renewal turned off), for those who observe them. */
    fun postSubscriptions(subscriptions: List<SubscriptionInfo>?) {
        subscriptionsData.postValue(subscriptions)
    }

    fun requestSubscriptions() {
        viewModelScope.launch { subscriptionsData.value = authManager.paymentInfo.first().subscriptions }
    }

    /** A row for each subscription, with the payments of the payment history that belong to it. */
    fun createSubscriptionShowcaseList(subscriptions: List<SubscriptionInfo>): LiveData<List<SubscriptionShowcase>> = liveData(Dispatchers.IO) {
        val payments = (networkClient.getPaymentHistory() as? ResultWrapper.Success)?.value.orEmpty()
        emit(subscriptions.map { subscription ->
            val subscriptionPayments = payments.filter { it.subscription_id == subscription.subscription_id }
            SubscriptionShowcase.createSubscriptionShowcase(subscription.toSubscriptionCase(), SubscriptionObject(subscription, subscriptionPayments))
        })
    }
}
