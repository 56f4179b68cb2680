/*
 * Subscription channels, each paired with its lowercase string type.
 */
package ru.zallalin.androidmobile.helpers

enum class SubscribeMethod(val type: String) {
    PUSH("push"),
    EMAIL("email"),
    SMS("sms")
}
