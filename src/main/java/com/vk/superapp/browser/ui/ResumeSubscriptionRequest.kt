/*
 * Resumes an existing subscription of an app by its id; the optional integer argument is forwarded
 * to the superapp API call, and each emitted result becomes a SubscriptionOrder.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.bridges.superappApi
import io.reactivex.rxjava3.core.Observable

private class ResumeSubscriptionRequest(
    private val application: WebApiApplication,
    private val subscriptionId: Int,
) : (Int?) -> Observable<SubscriptionOrder> {

    override fun invoke(forceUpdate: Int?): Observable<SubscriptionOrder> {
        return superappApi.app.sendAppResumeSubscription(
            application.id,
            subscriptionId,
            forceUpdate,
        ).map(::SubscriptionOrder)
    }
}
