/*
 * Lists the subscription sources, each holding the string that toSubscriptionTypes matches
 * against.
 */
package ru.zallalin.androidmobile.ui.activities.settings.account.subscriptions

enum class SubscriptionCase(val type: String) {
    START("START"),
    ITUNES("ITUNES"),
    GOOGLE("GOOGLE"),
    HUAWEI("HUAWEI"),
    PARTNER("PARTNER"),
    NO_NAME("NO_NAME")

}
