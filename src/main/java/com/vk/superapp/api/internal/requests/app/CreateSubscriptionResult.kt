/*
 * Parses a subscription-creation response into one of two results, both exposing orderId: Waiting
 * holds just the order id, and Created wraps the full subscription info and takes its id from it.
 */
package com.vk.superapp.api.internal.requests.app

import com.vk.superapp.api.dto.app.WebSubscriptionInfo
import org.json.JSONObject

sealed class CreateSubscriptionResult private constructor(val orderId: Int) {

    class Waiting(orderId: Int) : CreateSubscriptionResult(orderId)

    class Created(val subscriptionInfo: WebSubscriptionInfo) : CreateSubscriptionResult(subscriptionInfo.orderId)

    companion object {
        fun parse(json: JSONObject): CreateSubscriptionResult {
            // Any status other than "waiting" is parsed as full subscription info.
            return if (json.getString("status") == "waiting") {
                Waiting(json.getInt("order_id"))
            } else {
                Created(WebSubscriptionInfo(json))
            }
        }
    }
}
