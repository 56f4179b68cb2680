/*
 * Builds the display rows for the settings subscriptions list from a SubscriptionCase and an
 * optional SubscriptionObject. Each case fills title, text and the logging name and text from
 * localized strings or from the last payment's tariff data. PARTNER rows carry isPartner, which
 * makes the adapter hide their arrow and leave them without a click listener. Every row keeps its
 * SubscriptionObject, which the adapter hands to the listener when a non-partner row is tapped.
 */
package ru.zallalin.androidmobile.ui.activities.settings.account.subscriptions

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper

/**
 * A plain holder of read-only values. title and text go to the row's views, elementName and
 * elementText go to the logging element, and isPartner defaults to false.
 */
class SubscriptionShowcase(
    val title: String?,
    val text: String?,
    val subscriptionObject: SubscriptionObject? = null,
    val elementName: String?,
    val elementText: String?,
    val isPartner: Boolean = false,
) {
    companion object {
        fun createSubscriptionShowcase(subscriptionCase: SubscriptionCase, subscriptionObject: SubscriptionObject? = null): SubscriptionShowcase {
            // Computed once for all branches. It is null when there is no object or no payments,
            // so every field taken from the payment becomes null, except the START title, which
            // falls back to a localized string.
            val payment = subscriptionObject?.getLastPayment()
            // This when has no else branch, so it must cover every SubscriptionCase value, and a
            // new value needs its own branch here.
            return when(subscriptionCase) {
                // The title prefers the tariff's title, but elementText is always the localized
                // START string. elementName is the payment id, not a product id.
                SubscriptionCase.START -> {
                    SubscriptionShowcase(
                        title = payment?.tariff?.title ?: localizationHelper.getStringByResId(R.string.settings_acc_and_subs_title_subscription_start_copyright),
                        text = localizationHelper.getStringByResId(R.string.settings_acc_and_subs_text_detail),
                        subscriptionObject = subscriptionObject,
                        elementName = payment?._id,
                        elementText = localizationHelper.getStringByResId(R.string.settings_acc_and_subs_title_subscription_start_copyright),
                    )
                }
                // The store branches share the detail text. Each logs the tariff's product id for
                // its own store, here itunes_product_id.
                SubscriptionCase.ITUNES -> {
                    SubscriptionShowcase(
                        title = localizationHelper.getStringByResId(R.string.settings_acc_and_subs_title_subscription_itunes_store),
                        text = localizationHelper.getStringByResId(R.string.settings_acc_and_subs_text_detail),
                        subscriptionObject = subscriptionObject,
                        elementName = payment?.tariff?.itunes_product_id,
                        elementText = localizationHelper.getStringByResId(R.string.settings_acc_and_subs_title_subscription_itunes_store)
                    )
                }
                SubscriptionCase.GOOGLE -> {
                    SubscriptionShowcase(
                        title = localizationHelper.getStringByResId(R.string.settings_acc_and_subs_title_subscription_google_play),
                        text = localizationHelper.getStringByResId(R.string.settings_acc_and_subs_text_detail),
                        subscriptionObject = subscriptionObject,
                        elementName = payment?.tariff?.googleplay_id,
                        elementText = localizationHelper.getStringByResId(R.string.settings_acc_and_subs_title_subscription_google_play)
                    )
                }
                SubscriptionCase.HUAWEI -> {
                    SubscriptionShowcase(
                        title = localizationHelper.getStringByResId(R.string.settings_acc_and_subs_title_subscription_huawei),
                        text = localizationHelper.getStringByResId(R.string.settings_acc_and_subs_text_detail),
                        subscriptionObject = subscriptionObject,
                        elementName = payment?.tariff?.huawei_id,
                        elementText = localizationHelper.getStringByResId(R.string.settings_acc_and_subs_title_subscription_huawei)
                    )
                }
                // Only a title is set, taken from the payment's data type. Text and both logging
                // fields are null.
                SubscriptionCase.PARTNER -> {
                    SubscriptionShowcase(
                        title = payment?.getDataType()?.title,
                        text = null,
                        subscriptionObject = subscriptionObject,
                        elementName = null,
                        elementText = null,
                        isPartner = true,
                    )
                }
                // The data-type title goes into text while title stays null. Unlike PARTNER,
                // isPartner stays false, so the row keeps its arrow and gets a click listener.
                SubscriptionCase.NO_NAME -> {
                    SubscriptionShowcase(
                        title = null,
                        text = payment?.getDataType()?.title,
                        subscriptionObject = subscriptionObject,
                        elementName = null,
                        elementText = null,
                    )
                }
            }
        }
    }
}
