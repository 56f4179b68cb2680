package com.vk.superapp.api.contract

import com.google.gson.JsonObject
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.contract.execute.notification.AppsNewNotificationsCountGet
import com.vk.superapp.api.contract.execute.notification.AppsNotificationsGet
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.app.AppPermissions
import com.vk.superapp.api.dto.notification.AppsNotificationsGetResponse
import com.vk.superapp.api.generated.ads.AdsService
import com.vk.superapp.api.generated.apps.AppsService
import com.vk.superapp.api.generated.groups.GroupsService
import com.vk.superapp.api.generated.notifications.NotificationsService
import com.vk.superapp.api.generated.statEvents.StatEventsService
import com.vk.superapp.api.generated.stats.StatsService
import com.vk.superapp.api.generated.storage.StorageService
import com.vk.superapp.api.internal.WebApiRequest
import com.vk.superapp.api.internal.extensions.addBaseAuthParams
import com.vk.superapp.api.internal.extensions.addRegistrationStatsFields
import com.vk.superapp.api.internal.extensions.toJsonWebApiRequest
import com.vk.superapp.api.internal.extensions.toWebApiRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import java.security.MessageDigest
import org.json.JSONArray

// Nested API groups for group payloads, notifications, permissions, statistics, storage and advertising.
class GeneratedSuperappApi : SuperappApi {

    class Group : SuperappApi.Group {
        /**
         * The hash is the SHA-256 of time, API app secret, appId, groupId and a fixed salt joined
         * with "|", in that order; changing the order or separator changes the hash. appId and
         * time are narrowed with toInt(), so values above Int.MAX_VALUE wrap.
         */
        override fun sendGroupsSendPayload(
            appId: Long,
            groupId: Long,
            payload: String,
            time: Long
        ): Observable<Boolean> =
            GroupsService().groupsSendPayload(
                applicationId = appId.toInt(),
                groupId = UserId(groupId),
                payload = payload,
                time = time.toInt(),
                hash = sha256Hex(
                    listOf(
                        time.toString(),
                        SuperappApiCore.apiAppSecret,
                        appId.toString(),
                        groupId.toString(),
                        "PAYLOAD_HASH_SALT_PLACEHOLDER"
                    ).joinToString("|")
                )
            ).toWebApiRequest().toUiObservable().map { it == BaseOkResponseDto.OK }

        // Lowercase hex SHA-256 digest of the UTF-8 bytes of the value
        private fun sha256Hex(value: String): String {
            // A SHA-256 digest is always 32 bytes, so the result is always 64 hex characters.
            val digest = MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
            // Repeated string concatenation builds a new string per byte; 32 iterations keep the
            // cost small.
            var result = ""
            for (byte in digest) {
                // Kotlin's Byte is signed, yet "%02x" formats negative bytes by their
                // two's-complement value, so -1 becomes "ff"; the 02 width keeps leading zeros, so
                // 10 becomes "0a".
                result += "%02x".format(byte)
            }
            return result
        }
    }

    class Notification : SuperappApi.Notification {
        override fun getNewNotificationCount(): Single<Int> =
            AppsNewNotificationsCountGet().toUiSingle()

        override fun getNotifications(
            nextFrom: String?,
            count: Int,
            markAsViewedBeforeTime: Int,
            markAsViewedAfter: Boolean,
            startTime: Int?
        ): Single<AppsNotificationsGetResponse> = AppsNotificationsGet(
            nextFrom = nextFrom,
            count = count,
            markAsViewedBeforeTime = markAsViewedBeforeTime,
            markAsViewedAfter = markAsViewedAfter,
            startTime = startTime
        ).toUiSingle()

        /**
         * Maps the bool-int reply to true only for YES.
         */
        override fun hideNotification(query: String?): Single<Boolean> =
            NotificationsService().notificationsHide(
                notification_id = query
            ).toWebApiRequest().toUiSingle().map { it == BaseBoolIntDto.YES }

        override fun sendAppsAllowNotifications(appId: Long): Observable<Boolean> =
            AppsService().appsAllowNotifications(
                applicationId = appId.toInt()
            ).toWebApiRequest().toUiObservable().map { it == BaseOkResponseDto.OK }

        override fun sendAppsDenyNotifications(appId: Long): Observable<Boolean> =
            AppsService().appsDenyNotifications(
                applicationId = appId.toInt()
            ).toWebApiRequest().toUiObservable().map { it == BaseOkResponseDto.OK }

        /**
         * Emits the isAllowed flag from the response rather than comparing with OK.
         */
        override fun sendAppsIsNotificationsAllowed(appId: Long): Observable<Boolean> =
            AppsService().appsIsNotificationsAllowed(
                applicationId = appId.toInt()
            ).toWebApiRequest().toUiObservable().map { it.isAllowed }
    }

    class Permission : SuperappApi.Permission {
        override fun sendAppsGetDevicePermissionsRequest(appId: Long): Observable<AppPermissions> {
            AppsService().appsGetDevicePermissions(
                applicationId = appId.toInt(),
                deviceId = SuperappApiCore.deviceId
            ).toWebApiRequest().toUiObservable()
            // The request built above is never subscribed, so it is never sent; callers always
            // receive an empty stream and no AppPermissions value.
            return Observable.empty()
        }

        override fun sendAppsSetDevicePermissionsRequest(
            appId: Long,
            name: String
        ): Observable<Boolean> {
            // The permission value is always set to true; this call can only grant, not revoke.
            return AppsService().appsSetDevicePermissions(
                appId = appId.toInt(),
                deviceId = SuperappApiCore.deviceId,
                name = name,
                value = true
            ).toWebApiRequest().toUiObservable().map { it == BaseOkResponseDto.OK }
        }
    }

    class Stat : SuperappApi.Stat {
        /**
         * Emits true for any successful response regardless of its content; failures arrive only
         * as stream errors.
         */
        override fun sendStatEventsAddRequest(events: List<JsonObject>): Observable<Boolean> =
            StatEventsService().statEventsAdd(
                events = events,
                appId = null
            ).toWebApiRequest().apply {
                addRegistrationStatsFields()
            }.toUiObservable().map { true }

        /**
         * Anonymous variants add base auth params instead of registration stats fields.
         */
        override fun sendStatEventsAnonymouslyAddRequest(events: List<JsonObject>): Observable<Boolean> =
            StatEventsService().statEventsAddAnonymously(
                events = events
            ).toWebApiRequest().apply {
                addBaseAuthParams()
            }.toUiObservable().map { true }

        override fun sendStatSAKMobileEventsAddRequest(events: List<JsonObject>): Observable<Boolean> =
            StatEventsService().statEventsAddSAKMobile(
                events = events
            ).toWebApiRequest().apply {
                addRegistrationStatsFields()
            }.toUiObservable().map { true }

        override fun sendStatSAKMobileEventsAnonymouslyAddRequest(events: List<JsonObject>): Observable<Boolean> =
            StatEventsService().statEventsAddSAKMobileAnonymously(
                events = events
            ).toWebApiRequest().apply {
                addBaseAuthParams()
            }.toUiObservable().map { true }

        /**
         * The appId argument is not forwarded; the request always carries appId = null. The
         * response body is discarded and mapped to Unit.
         */
        override fun sendStatsTrackEventsRequest(events: String, appId: Long): Observable<Any> =
            StatsService().statsTrackEvents(
                eventsDelivered = events,
                appId = null
            ).toWebApiRequest().apply {
                // Adds registration statistics fields to the request parameters before it is sent.
                addRegistrationStatsFields()
                // May be sent without an authorized user
                this.allowNoAuth()
            }.toUiObservable().map { }

        override fun sendStatsTrackVisitorRequest(appId: Long): Observable<Boolean> =
            StatsService().statsTrackVisitor(
                applicationId = appId.toInt()
            ).toWebApiRequest()
                .toUiObservable()
                .map { it == BaseOkResponseDto.OK }
    }

    class Storage : SuperappApi.Storage {
        /**
         * Reads the raw JSON "response" array; getJSONArray throws if that field is missing or not
         * an array, which surfaces as a stream error.
         */
        override fun sendStorageGet(keys: Array<String>, appId: Long): Observable<JSONArray> =
            StorageService().storageGet(
                userId = null,
                keys = keys.toList(),
                global = null,
                appId = appId.toInt()
            ).toJsonWebApiRequest().toUiObservable().map { it.getJSONArray("response") }

        /**
         * offset and count are passed unchanged to the storage.getKeys call.
         */
        override fun sendStorageGetKeys(appId: Long, offset: Int, count: Int): Observable<JSONArray> =
            StorageService().storageGetKeys(
                userId = null,
                appId = appId.toInt(),
                offset = offset,
                count = count
            ).toJsonWebApiRequest().toUiObservable().map { it.getJSONArray("response") }

        override fun sendStorageSet(key: String, value: String, appId: Long): Observable<Boolean> =
            StorageService().storageSet(
                key = key,
                value = value,
                userId = null,
                appId = appId.toInt()
            ).toWebApiRequest().toUiObservable().map { it == BaseOkResponseDto.OK }
    }

    class Advertisement : SuperappApi.Advertisement {
        /**
         * A null conversionEvent is sent as an empty pixel string rather than omitted.
         */
        override fun sendConversionHitRequest(params: SuperappApi.Advertisement.ConversionHitParams): Observable<Boolean>  =
            AdsService().adsConversionHit(
                code = params.baseParams.code,
                pixel = params.conversionEvent ?: "",
                urlParams = params.conversionValue,
                httpReferer = params.baseParams.httpRef,
                appId = params.baseParams.appId?.toInt()
            ).toWebApiRequest().toUiObservable().map { it == BaseBoolIntDto.YES }

        /**
         * The emitter is handed to enqueueAdRequest, which is responsible for emitting and
         * completing; nothing is emitted here.
         */
        override fun sendRequestBanner(params: Map<String, String>): Observable<String> =
            Observable.create { emitter: ObservableEmitter<String> ->
                enqueueAdRequest(params, emitter)
            }

        /**
         * Success is true only when the response's success flag is exactly true; null counts as
         * false.
         */
        override fun sendRetargetingHitRequest(params: SuperappApi.Advertisement.RetargetingHitParams): Observable<Boolean>  =
            AdsService().adsRetargetingHit(
                code = params.baseParams.code,
                event = params.event,
                targetGroupId = params.targetGroupId?.toInt(),
                priceListId = params.priceListId?.toInt(),
                productsEvent = params.productsEvent,
                products = params.productsParams,
                httpReferer = params.baseParams.httpRef,
                appId = params.baseParams.appId?.toInt()
            ).toWebApiRequest()
                .toUiObservable()
                .map { it.success == true }
    }
}
