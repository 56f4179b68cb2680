package com.vk.superapp.api.contract

import android.location.Location
import com.vk.api.generated.appWidgets.dto.AppWidgetsGetWidgetPreviewTypeDto
import com.vk.api.generated.apps.dto.AppsCheckAllowedScopesScopesDto
import com.vk.api.generated.apps.dto.AppsClearRecentsPlatformDto
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.orders.dto.OrdersConfirmOrderAutoBuyCheckedDto
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.contract.mappers.AdvertisementMapper
import com.vk.superapp.api.dto.app.ActionMenuApps
import com.vk.superapp.api.dto.app.AdvertisementConfig
import com.vk.superapp.api.dto.app.AppFields
import com.vk.superapp.api.dto.app.AutoBuyStatus
import com.vk.superapp.api.dto.app.GameSubscription
import com.vk.superapp.api.dto.app.ResolvingResult
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebOrder
import com.vk.superapp.api.dto.app.WebOrderInfo
import com.vk.superapp.api.dto.app.catalog.AppsCatalogSectionsResponse
import com.vk.superapp.api.dto.user.CheckInviteUserData
import com.vk.superapp.api.generated.appWidgets.AppWidgetsService
import com.vk.superapp.api.generated.apps.AppsService
import com.vk.superapp.api.generated.orders.OrdersService
import com.vk.superapp.api.internal.WebLinkUtilsGeneratedApi
import com.vk.superapp.api.internal.extensions.toJsonWebApiRequest
import com.vk.superapp.api.internal.extensions.toWebApiRequest
import com.vk.superapp.api.internal.requests.app.AppsSendRequest
import com.vk.superapp.api.internal.requests.app.ConfirmResult
import com.vk.superapp.api.internal.requests.app.CreateSubscriptionResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.json.JSONObject

open class GeneratedSuperappApi : SuperappApi {

    class App : SuperappApi.App {

        /**
         * The advertisement mapper is created only on the first sendAppsGetAdvertisementConfig
         * call, and is then reused for later calls on this instance.
         */
        private val advertisementMapperLazy = lazy { AdvertisementMapper() }

        override fun sendAppConfirmOrder(
            appId: Long,
            orderId: Int,
            confirmHash: String,
            autoBuyStatus: AutoBuyStatus
        ): Observable<ConfirmResult> {
            // AutoBuyStatus.NULL maps to a null autoBuyChecked, so the request carries no auto-buy
            // flag at all instead of one of the three explicit states.
            val autoBuyValue = when (autoBuyStatus) {
                AutoBuyStatus.CHECKED -> OrdersConfirmOrderAutoBuyCheckedDto.CHECKED
                AutoBuyStatus.UNCHECKED -> OrdersConfirmOrderAutoBuyCheckedDto.UNCHECKED
                AutoBuyStatus.DISABLED -> OrdersConfirmOrderAutoBuyCheckedDto.DISABLED
                AutoBuyStatus.NULL -> null
            }
            // A new OrdersService is built for each call. Every request follows the same sequence:
            // service call, conversion to a web API request, then toUiObservable, then mapping the
            // DTO to the superapp model.
            return OrdersService()
                .ordersConfirmOrder(
                    appId = appId.toInt(),
                    itemId = orderId,
                    hash = confirmHash,
                    autoBuyChecked = autoBuyValue
                )
                .toWebApiRequest()
                .toUiObservable()
                .map(appMapper::mapToConfirmResult)
        }

        override fun sendAppCreateOrder(
            appId: Long,
            itemId: String,
            orderId: Int?
        ): Observable<WebOrderInfo> {
            return OrdersService()
                .ordersCreateOrder(
                    appId = appId.toInt(),
                    itemId = itemId,
                    orderId = orderId
                )
                .toWebApiRequest()
                .toUiObservable()
                .map(appMapper::mapToWebOrderInfo)
        }

        override fun sendAppCreateSubscription(
            appId: Long,
            itemId: String,
            orderId: Int?
        ): Observable<CreateSubscriptionResult> {
            return OrdersService()
                .ordersCreateSubscription(
                    appId = appId.toInt(),
                    itemId = itemId,
                    orderId = orderId
                )
                .toWebApiRequest()
                .toUiObservable()
                .map(appMapper::mapToCreateSubscriptionResult)
        }

        override fun sendAppGetUserSubscription(
            appId: Long,
            subscriptionId: Int
        ): Observable<GameSubscription> {
            return OrdersService()
                .ordersGetUserSubscription(
                    appId = appId.toInt(),
                    subscriptionId = subscriptionId
                )
                .toWebApiRequest()
                .toUiObservable()
                .map(appMapper::mapToGameSubscription)
        }

        override fun sendAppInviteRequest(
            appId: Long,
            userIds: List<UserId>,
            requestKey: String?
        ): Observable<Boolean> = AppsSendRequest(appId, userIds, requestKey).toUiObservable()

        override fun sendAppOrder(
            appId: Long,
            type: String?,
            item: String?,
            orderId: Int
        ): Observable<WebOrder> {
            return OrdersService()
                .ordersBuyItem(
                    appId = appId.toInt(),
                    type = type ?: "",
                    itemId = item,
                    orderId = orderId
                )
                .toWebApiRequest()
                .toUiObservable()
                .map(appMapper::mapToWebOrder)
        }

        override fun sendAppRequest(
            appId: Long,
            userTo: UserId,
            message: String,
            requestKey: String
        ): Observable<Boolean> =
            AppsService()
                .appsSendRequest(
                    userId = userTo,
                    appId = appId.toInt(),
                    status = message,
                    requestKey = requestKey
                )
                .toWebApiRequest()
                .toUiObservable()
                .map(::isBoolIntYes)

        /**
         * URL resolution is delegated to WebLinkUtilsGeneratedApi; ref is passed through as given,
         * including null.
         */
        override fun sendAppResolveByUrl(url: String, ref: String?): Observable<ResolvingResult> =
            WebLinkUtilsGeneratedApi.resolveAppByUrl(url, ref)

        override fun sendAppResumeSubscription(
            appId: Long,
            subscriptionId: Int,
            orderId: Int?
        ): Observable<CreateSubscriptionResult> {
            return OrdersService()
                .ordersResumeSubscription(
                    appId = appId.toInt(),
                    subscriptionId = subscriptionId,
                    orderId = orderId
                )
                .toWebApiRequest()
                .toUiObservable()
                .map(appMapper::mapToCreateSubscriptionResult)
        }

        override fun sendAppUninstall(appId: Long): Observable<Boolean> =
            AppsService()
                .appsUninstall(appId = appId.toInt())
                .toWebApiRequest()
                .toUiObservable()
                .map(::okResponseToBoolean)

        override fun sendAppWidgetGetPreview(
            groupId: Long,
            appId: Long,
            code: String,
            type: String
        ): Observable<JSONObject> =
            AppWidgetsService()
                .appWidgetsGetWidgetPreview(
                    groupId = UserId(groupId),
                    appId = appId.toInt(),
                    code = code,
                    // Unknown widget types fall back to the compact list preview
                    type = AppWidgetsGetWidgetPreviewTypeDto.entries.find { it.value == type }
                        ?: AppWidgetsGetWidgetPreviewTypeDto.COMPACT_LIST
                )
                .toJsonWebApiRequest()
                .toUiObservable()

        override fun sendAppsAddToGroup(
            appId: Long,
            groupId: Long,
            shouldSendPush: Boolean
        ): Observable<Boolean> =
            AppsService()
                .appsAddToGroup(
                    appId = appId.toInt(),
                    groupId = UserId(groupId),
                    enabled = shouldSendPush
                )
                .toWebApiRequest()
                .toUiObservable()
                .map(::boolIntToBoolean)

        /**
         * isAddedToMenu decides the result from the response; a plain ok flag is not enough here.
         */
        override fun sendAppsAddToMenu(appId: Long): Observable<Boolean> =
            AppsService()
                .appsAddToMenu(appId = appId.toInt())
                .toWebApiRequest()
                .toUiObservable()
                .map(::isAddedToMenu)

        // Always reports false
        override fun sendAppsAddToProfile(appId: Int): Single<Boolean> =
            Single.just(false)

        /**
         * The server BaseBoolIntDto is returned as is, without converting it to a Boolean like the
         * neighbouring calls do.
         */
        override fun sendAppsChangeAppBadgeStatus(
            appId: Long,
            isAllowed: Boolean
        ): Observable<BaseBoolIntDto> =
            AppsService()
                .appsChangeAppBadgeStatus(
                    appId = appId.toInt(),
                    enabled = isAllowed
                )
                .toWebApiRequest()
                .toUiObservable()

        override fun sendAppsCheckInviteFriend(
            userId: UserId,
            appId: Long
        ): Observable<CheckInviteUserData> =
            AppsService()
                .appsCheckInviteFriend(
                    userId = userId,
                    appId = appId.toInt()
                )
                .toWebApiRequest()
                .toUiObservable()
                .map(::toCheckInviteUserData)

        override fun sendAppsClearRecents(platform: String?): Observable<Boolean> =
            AppsService()
                .appsClearRecents(
                    platform = when (platform) {
                        // Only the exact HTML5 and VK_APPS wire values select a platform; null or
                        // any other string sends no platform filter.
                        AppsClearRecentsPlatformDto.HTML5.value -> AppsClearRecentsPlatformDto.HTML5
                        AppsClearRecentsPlatformDto.VK_APPS.value -> AppsClearRecentsPlatformDto.VK_APPS
                        else -> null
                    }
                )
                .toWebApiRequest()
                .toUiObservable()
                .map(::isOk)

        override fun sendAppsConfirmPolicy(appId: Long): Observable<Boolean> =
            AppsService()
                .appsConfirmPolicy(appId = appId.toInt())
                .toWebApiRequest()
                .toUiObservable()
                .map(::okToBooleanThird)

        override fun sendAppsGet(
            appId: Long,
            ref: String?,
            appFields: List<AppFields>?
        ): Observable<WebApiApplication> {
            return AppsService()
                .appsGet(
                    appId = appId.toInt(),
                    ref = ref,
                    fields = appFields.let { appMapper.mapAppsFields(it) }
                )
                .toWebApiRequest()
                .toUiObservable()
                .map(appMapper::mapToWebApiApplication)
        }

        /**
         * appId is already an Int here, so no narrowing happens, unlike the Long-based methods.
         */
        override fun sendAppsGetActionMenuApps(appId: Int): Observable<ActionMenuApps> {
            return AppsService()
                .appsGetActionMenuApps(appId = appId)
                .toWebApiRequest()
                .toUiObservable()
                .map(appMapper::mapToActionMenuApps)
        }

        override fun sendAppsGetAdvertisementConfig(): Single<AdvertisementConfig> {
            return AppsService()
                .appsGetAdvertisementConfig()
                .toWebApiRequest()
                .toUiSingle()
                .map(advertisementMapperLazy.value::mapToAdvertisementConfig)
        }

        override fun sendAppsGetCheckAllowedScopes(
            appId: Long,
            scopes: List<String>
        ): Observable<Map<String, Boolean>> {
            return AppsService()
                .appsCheckAllowedScopes(
                    appId = appId.toInt(),
                    // Scopes without a matching DTO value are skipped
                    scopes = scopes.mapNotNull { scope -> AppsCheckAllowedScopesScopesDto.entries.find { it.value == scope } }
                )
                .toWebApiRequest()
                .toUiObservable()
                .map(appMapper::mapToAllowedScopesMap)
        }

        override fun sendAppsGetMiniAppsCatalog(
            location: Location?,
            activeFeatures: String?,
            limit: Int,
            offset: Int,
            appFields: List<AppFields>?
        ): Observable<AppsCatalogSectionsResponse> {
            return AppsService()
                .appsGetMiniAppsCatalog(
                    count = limit,
                    offset = offset,
                    lat = location?.latitude?.toFloat(),
                    lng = location?.longitude?.toFloat(),
                    activeFeatures = activeFeatures?.split(','),
                    fields = appFields.let { appMapper.mapAppsFields(it) }
                )
                .toWebApiRequest()
                .toUiObservable()
                .map(appMapper::mapToAppsCatalogSectionsResponse)
        }

    }

}
