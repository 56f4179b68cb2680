/*
 * Routes the superapp analytics bridge calls into the MyTracker SDK. Plain events get the
 * configured name prefix and a "pkg" parameter, while mini-app events are built with
 * MiniAppEventBuilder and handed to MyTracker.trackMiniAppEvent. initialize must run before any
 * plain trackEvent call, because adding "pkg" reads the context that initialize stores.
 * updateParams merges a real user id into the tracker's custom user ids.
 */
package com.vk.superapp.analytics

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.my.tracker.MyTracker
import com.my.tracker.miniapps.MiniAppEventBuilder
import com.vk.dto.common.id.UserId
import com.vk.dto.common.id.isReal
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Default implementation of SuperappAnalyticsBridge which uses MyTracker SDK.
 */
class MyTrackerAnalytics(private val config: MyTrackerAnalyticsConfig) : SuperappAnalyticsBridge {

	/**
	 * Volatile so that a flag set by initialize on one thread is seen by isInitialized on other
	 * threads.
	 */
	@Volatile
	private var initialized = false

	/**
	 * Only initialize assigns this, and appendPkg reads it, so a plain trackEvent before
	 * initialize throws UninitializedPropertyAccessException.
	 */
	private lateinit var context: Application

	override fun getTrackerId(context: Context): Single<String> {
		// fromCallable defers the id lookup until subscription, and subscribeOn runs it on the io
		// scheduler.
		return Single.fromCallable {
			MyTracker.getInstanceId(context)
		}.subscribeOn(Schedulers.io())
	}

	override fun initialize(app: Application) {
		if (config.shouldInitialize) {
			// trackerId is nullable, so a config with shouldInitialize true and no trackerId
			// throws NullPointerException here.
			MyTracker.initTracker(config.trackerId!!, app)
		}
		// Context and flag are set before the trackEvent below, because that call needs context
		// for the "pkg" entry.
		context = app
		initialized = true
		trackEvent("initialize", mutableMapOf("device_id" to SuperappApiCore.deviceId))
	}

	override fun isInitialized(): Boolean = initialized

	override fun trackEvent(name: String) {
		val eventName = buildEventName(name)
		MyTracker.trackEvent(eventName, mutableMapOf<String, String>().appendPkg())
	}

	override fun trackEvent(name: String, params: Map<String, String>) {
		val eventName = buildEventName(name)
		// The copy leaves the caller's map unchanged, but a caller-supplied "pkg" key is
		// overwritten.
		MyTracker.trackEvent(eventName, params.toMutableMap().appendPkg())
	}

	override fun trackLogin(userId: UserId) {
		trackEvent("Login")
	}

	override fun trackMiniAppLogin(appId: Long, userId: UserId, customUserId: String?) {
		MiniAppEventBuilder.newEventBuilder(appId.toString(), userId.toString())
				.loginEvent()
				.let { builder -> if (customUserId != null) builder.withCustomUserId(customUserId) else builder }
				.build()
				.also(MyTracker::trackMiniAppEvent)
	}

	override fun trackMiniAppEvent(
		appId: Long,
		userId: UserId,
		customUserId: String?,
		eventName: String,
		eventParams: Map<String, String>?
	) {
		// A null customUserId or null eventParams leaves the builder as it was.
		MiniAppEventBuilder.newEventBuilder(appId.toString(), userId.value.toString())
				.customEvent(eventName)
				.let { builder ->
					if (customUserId != null) builder.withCustomUserId(customUserId) else builder
				}
				.let { builder ->
					if (eventParams != null) builder.withEventParams(eventParams) else builder
				}
				.build()
				.also(MyTracker::trackMiniAppEvent)
	}

	override fun trackMiniAppRegistration(appId: Long, userId: UserId, customUserId: String?) {
		MiniAppEventBuilder.newEventBuilder(appId.toString(), userId.value.toString())
				.registrationEvent()
				.let { builder -> if (customUserId != null) builder.withCustomUserId(customUserId) else builder }
				.build()
				.also(MyTracker::trackMiniAppEvent)
	}

	override fun trackRegistration(userId: UserId) {
		trackEvent("Registration")
	}

	override fun updateParams(newParams: Bundle) {
		// Nothing changes unless the bundle holds a real UserId under "USER_ID".
		newParams.getParcelable<UserId>("USER_ID")?.let { userId ->
			if (userId.isReal) {
				val trackerParams = MyTracker.getTrackerParams()
				val previousUserId = userId.toString()
				// The id joins the existing ids through a set, so a repeat is not added twice. For
				// example, existing ["1"] plus "2" gives ["1","2"], and no existing ids gives
				// ["2"].
				trackerParams.customUserIds = (trackerParams.customUserIds
						?.toMutableSet()
						?.apply { add(previousUserId) }
						?.toTypedArray()
						?: arrayOf(previousUserId))
				trackerParams.vkId = previousUserId
			}
		}
	}

	override fun trackMiniAppOpen(appId: Long, userId: UserId, queryParams: String) {
		MiniAppEventBuilder.newEventBuilder(appId.toString(), userId.value.toString())
				.openEvent(queryParams)
				.build()
				.also(MyTracker::trackMiniAppEvent)
	}

	override fun trackMiniAppClose(appId: Long, userId: UserId) {
		MiniAppEventBuilder.newEventBuilder(appId.toString(), userId.value.toString())
				.closeEvent()
				.build()
				.also(MyTracker::trackMiniAppEvent)
	}

	/**
	 * The method returns normally in both cases, because the posted throw crashes the main thread
	 * later.
	 */
	override fun trackExceptionOrFail(th: Throwable) {
		logException(th)
		if (SuperappApiCore.debugCrashes) {
			// Rethrow on the main thread so the crash surfaces in debug builds
			Handler(Looper.getMainLooper()).post { throw th }
		}
	}

	override fun logException(th: Throwable) {
		// A null message is logged as the text "null".
		Log.e("MyTrackerLog", th.message.toString(), th)
	}

	private fun buildEventName(name: String): String {
		// With the default "SAK_" prefix, "Login" becomes "SAK_Login".
		return config.eventsNamePrefix + name
	}

	private fun MutableMap<String, String>.appendPkg(): MutableMap<String, String> =
		apply { put("pkg", context.packageName) }
}
