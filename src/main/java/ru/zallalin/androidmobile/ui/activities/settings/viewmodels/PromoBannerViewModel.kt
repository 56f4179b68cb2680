/*
 * Turns the payment-info flow of authManager into LiveData for a settings promo screen: which
 * promo banner to show, whether to show a grace banner, and the raw payment info. On each
 * paymentInfo emission, the first value of currentProfile and accountInfo is read again, so every
 * decision uses the account state at that moment. The banner is chosen in a fixed order. A child
 * profile or a disabled banner config gives null. Otherwise the subscription banner wins, then a
 * trial banner that carries the cheapest tariff, and anything else gives null.
 */
package ru.zallalin.androidmobile.ui.activities.settings.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.auth.data.PaymentInfo
import ru.zallalin.androidmobile.configHandler
import ru.zallalin.androidmobile.models.api_models.SubscriptionTariffInfoData

class PromoBannerViewModel : ViewModel() {
    companion object {
        const val DAYS_IN_MONTH = 30
    }

    /**
     * Because this is a getter, each access builds a new LiveData over the flow, so an observer
     * should read it once and keep that result.
     */
    val bannerInfo: LiveData<BannerInfo?> get() {
        return authManager.paymentInfo.map { payment ->
            buildData(payment.tariffs)
        }.asLiveData()
    }

    private suspend fun buildData(tariffs: List<SubscriptionTariffInfoData>?): BannerInfo? {
        val profile = authManager.currentProfile.first()
        if (profile.isChild()) return null

        if (!configHandler.subscriptionBannerEnabled) return null

        // The subscription check runs first. For REGISTERED accounts the two checks exclude each
        // other through trialIsAvailable, while EX_PROMO, EX_TRIAL and EX_PAID can only reach the
        // subscription branch.
        return when {
            isNeedSubscriptionBanner() -> requestSubscriptionInfoData()
            isNeedTrialBanner() -> requestTrialInfoData(tariffs)
            else -> null
        }
    }

    private fun requestSubscriptionInfoData(): BannerInfo {
        return BannerInfo(BannerInfo.Type.SUBSCRIPTION)
    }

    private suspend fun isNeedSubscriptionBanner(): Boolean {
        val accountInfo = authManager.accountInfo.first()
        val promoActionType = PromoBannerActionType.fromString(accountInfo.type)
        val isTrialAvailable = accountInfo.trialIsAvailable
        val isRussianUser = authManager.isGeoRu()
        // Whatever the account type, the subscription banner also requires isGeoRu to be true.
        return when (promoActionType) {
            // A registered account without an available trial gets the subscription banner. With a
            // trial available it falls through to the trial check instead.
            PromoBannerActionType.REGISTERED -> !isTrialAvailable
            PromoBannerActionType.EX_PROMO,
            PromoBannerActionType.EX_TRIAL,
            PromoBannerActionType.EX_PAID -> true
            else -> false
        } && isRussianUser
    }

    private suspend fun isNeedTrialBanner(): Boolean {
        val accountInfo = authManager.accountInfo.first()
        val promoActionType = PromoBannerActionType.fromString(accountInfo.type)
        val isTrialAvailable = accountInfo.trialIsAvailable
        val isRussianUser = authManager.isGeoRu()
        return promoActionType == PromoBannerActionType.REGISTERED && isTrialAvailable && isRussianUser
    }

    private fun requestTrialInfoData(tariffs: List<SubscriptionTariffInfoData>?): BannerInfo? =
        if (tariffs.isNullOrEmpty()) {
            null
        } else {
            calculateSubscriptionPrice(tariffs)?.let {
                BannerInfo(BannerInfo.Type.TRIAL, it)
            }
        }

    /**
     * Находит самый дешевый тариф, который будет рекламироваться
     */
    private fun calculateSubscriptionPrice(subscriptionsInfo: List<SubscriptionTariffInfoData>): SubscriptionTariffInfoData? {
        val iterator = subscriptionsInfo.iterator()
        var minSubscriptionResult: SubscriptionTariffInfoData? = null
        // A single linear scan that keeps the first tariff with the lowest calculatePrice. The
        // comparison is strict, so ties keep the earlier one: prices 300, 200, 200 pick the
        // second. A one-element list is returned without calling calculatePrice, and an empty list
        // gives null.
        if (iterator.hasNext()) {
            minSubscriptionResult = iterator.next()
            if (iterator.hasNext()) {
                var minPrice = minSubscriptionResult.calculatePrice()
                do {
                    val nextSubscriptionTariff = iterator.next()
                    val nextSubscriptionPrice = nextSubscriptionTariff.calculatePrice()
                    if (minPrice > nextSubscriptionPrice) {
                        minSubscriptionResult = nextSubscriptionTariff
                        minPrice = nextSubscriptionPrice
                    }
                } while (iterator.hasNext())
            }
        }
        return minSubscriptionResult
    }

    fun showGraceBanner(): LiveData<Boolean> = authManager.paymentInfo.map { payment ->
        checkDataForGraceBanner(payment)
    }.asLiveData()

    // Показывается, если подписка в грейс- или ожидающем периоде и нет активной подписки
    private suspend fun checkDataForGraceBanner(payment: PaymentInfo): Boolean {
        // Both flow reads happen on every emission, before webPaymentEnabled is checked.
        val isVirtualClient = authManager.accountInfo.first().virtual
        val isChild = authManager.currentProfile.first().isChild()
        val hasActiveSubscription = payment.hasActiveSubscriptionNotGrace()
        val hasGraceSubscription = payment.getGracePeriodSubscription() != null
        val hasPendingSubscription = payment.getPendingPeriodSubscription() != null
        return configHandler.webPaymentEnabled()
                && !isVirtualClient
                && !isChild
                && !hasActiveSubscription
                && (hasGraceSubscription || hasPendingSubscription)
    }

    /**
     * Exposes the payment flow unchanged and, like bannerInfo, builds a new LiveData on each
     * access.
     */
    val subscriptionInfo: LiveData<PaymentInfo> get() {
        return authManager.paymentInfo.asLiveData()
    }
}
