package com.vk.superapp.analytics

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import io.reactivex.rxjava3.core.Single

/**
 * The analytics bridge when the app tracks nothing: every event is dropped.
 */
object StubSuperappAnalytics : SuperappAnalyticsBridge {
    override fun isInitialized(): Boolean = false

    override fun initialize(app: Application) = Unit

    override fun getTrackerId(context: Context): Single<String> = Single.just("")

    override fun trackEvent(name: String) = Unit

    override fun trackEvent(name: String, params: Map<String, String>) = Unit

    override fun updateParams(newParams: Bundle) = Unit

    override fun trackLogin(userId: UserId) = Unit

    override fun trackRegistration(userId: UserId) = Unit

    override fun logException(th: Throwable) = Unit

    override fun trackExceptionOrFail(th: Throwable) = Unit

    override fun trackMiniAppOpen(appId: Long, userId: UserId, queryParams: String) = Unit

    override fun trackMiniAppEvent(
        appId: Long,
        userId: UserId,
        customUserId: String?,
        eventName: String,
        eventParams: Map<String, String>?
    ) = Unit

    override fun trackMiniAppLogin(appId: Long, userId: UserId, customUserId: String?) = Unit

    override fun trackMiniAppRegistration(appId: Long, userId: UserId, customUserId: String?) = Unit

    override fun trackMiniAppClose(appId: Long, userId: UserId) = Unit
}
