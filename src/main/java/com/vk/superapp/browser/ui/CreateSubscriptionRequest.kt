/*
 * Creates a subscription for one item of an app: the optional payment method is forwarded to the
 * superapp API, and each emitted result is wrapped in a SubscriptionOrder.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.bridges.superappApi
import io.reactivex.rxjava3.core.Observable

private class CreateSubscriptionRequest(
    private val application: WebApiApplication,
    private val itemId: String,
) : (Int?) -> Observable<SubscriptionOrder> {

    override fun invoke(paymentMethod: Int?): Observable<SubscriptionOrder> {
        return superappApi.app.sendAppCreateSubscription(application.id, itemId, paymentMethod)
            .map(::SubscriptionOrder)
    }
}
