/*
 * Answers subscription and payment questions for an account by filtering its subscription list
 * with predicates built from expiry, grace, recurrence, manageability and access type. It also
 * carries the trial flag and the tariff list. Several queries read the system clock on each call,
 * so the same instance can give different answers over time.
 */
package ru.zallalin.androidmobile.auth.data

import ru.zallalin.androidmobile.models.api_models.SubscriptionTariffInfoData

data class PaymentInfo(
    val trialIsAvailable: Boolean,
    val subscriptions: List<SubscriptionInfo>,
    val tariffs: List<SubscriptionTariffInfoData>
) {
    fun hasActiveSubscription(): Boolean {
        return subscriptions.any { it.isNotExpired() }
    }

    fun hasActiveSubscriptionNotGrace(): Boolean {
        return subscriptions.any { it.isNotExpired() && it.isGrace.not() }
    }

    fun hasActiveSubscriptionPremiumNotGrace(): Boolean {
        return subscriptions.any { it.isNotExpired() && it.isGrace.not() && it.getAclType() == SubscriptionInfo.AclType.PREMIUM }
    }

    /**
     * Matches only when both expiration and billing expiration still lie after now. The first
     * match in list order wins.
     */
    fun getGracePeriodSubscription(): SubscriptionInfo? {
        val time = System.currentTimeMillis()
        return subscriptions.firstOrNull { it.isGrace && it.manageable && time < it.getExpiration() && time < it.getBillingExpiration() }
    }

    /**
     * Matches when expiration has passed but billing expiration has not. For example, expiration
     * 100, billing 200 and now 150 matches.
     */
    fun getPendingPeriodSubscription(): SubscriptionInfo? {
        val time = System.currentTimeMillis()
        return subscriptions.firstOrNull { it.reccurent && it.manageable && time > it.getExpiration() && time < it.getBillingExpiration() }
    }

    fun getPendingPremiumPeriodSubscription(): SubscriptionInfo? {
        val time = System.currentTimeMillis()
        return subscriptions.firstOrNull { it.reccurent && it.manageable && time > it.getExpiration() && time < it.getBillingExpiration() && it.getAclType() == SubscriptionInfo.AclType.PREMIUM }
    }

    /**
     * Is true only if some unexpired LITE subscription exists and no unexpired subscription of any
     * other type does. An empty list gives false.
     */
    fun hasActiveLiteOnlySubscription(): Boolean {
        return subscriptions.any { it.isNotExpired() && it.getAclType() == SubscriptionInfo.AclType.LITE } && subscriptions.none { it.isNotExpired() && it.getAclType() != SubscriptionInfo.AclType.LITE }
    }

    fun hasActivePremiumSubscription(): Boolean {
        return subscriptions.any { it.isNotExpired() && it.getAclType() == SubscriptionInfo.AclType.PREMIUM }
    }

    /**
     * Sorts by expiration ascending and takes the last unexpired entry, which is the one with the
     * latest expiration. The sort is stable, so on equal expirations the later list entry wins.
     */
    fun getActiveSubscription(): SubscriptionInfo? {
        return subscriptions
            .sortedBy { it.getExpiration() }
            .findLast { it.isNotExpired() }
    }
}
