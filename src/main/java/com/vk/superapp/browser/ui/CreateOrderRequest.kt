/*
 * Builds the create-order request for one item of an app: given an optional payment method, it
 * calls the superapp API and wraps each emitted result in a PingWebOrder.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.browser.internal.bridges.js.features.JsShowOrderBoxDelegate
import io.reactivex.rxjava3.core.Observable

private class CreateOrderRequest(
    private val application: WebApiApplication,
    private val orderInfo: JsShowOrderBoxDelegate.OrderInfo,
) : (Int?) -> Observable<PingWebOrder> {

    override fun invoke(paymentMethod: Int?): Observable<PingWebOrder> {
        // A null payment method is passed through as is.
        return superappApi.app.sendAppCreateOrder(application.id, orderInfo.item, paymentMethod)
            .map(::PingWebOrder)
    }
}
