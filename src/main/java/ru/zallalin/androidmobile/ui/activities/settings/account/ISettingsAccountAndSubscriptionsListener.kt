package ru.zallalin.androidmobile.ui.activities.settings.account

import ru.zallalin.androidmobile.ui.activities.settings.account.subscriptions.SubscriptionObject

/**
 * Navigation of the account and subscription screens, done by their host activity.
 */
interface ISettingsAccountAndSubscriptionsListener {
    fun onShowSubscriptionsHistory(subscriptionObject: SubscriptionObject)
    fun onCancelSubscription(subscriptionObject: SubscriptionObject)
    fun onCancelSubscriptionWeb()
    fun onFeedbackSubscription(subscriptionObject: SubscriptionObject)
    fun onVKRestorePassword()
}
