/*
 * Maps a type string to its SubscriptionCase by exact match, returning NO_NAME for null or unknown
 * values.
 */
@file:JvmName("SubscriptionCaseKt")

package ru.zallalin.androidmobile.ui.activities.settings.account.subscriptions

fun String?.toSubscriptionTypes() = SubscriptionCase.values()
.find { it: SubscriptionCase -> it.type == this }
?: SubscriptionCase.NO_NAME
