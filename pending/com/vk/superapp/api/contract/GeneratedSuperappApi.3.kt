package com.vk.superapp.api.contract

import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.app.AppFields
import com.vk.superapp.api.dto.app.AppLaunchParams
import com.vk.superapp.api.dto.app.AppsSearchResponse
import com.vk.superapp.api.dto.app.AppsSecretHash
import com.vk.superapp.api.dto.app.AppsSection
import com.vk.superapp.api.dto.app.GamesPage
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebAppActivities
import com.vk.superapp.api.dto.app.WebAppEmbeddedUrl
import com.vk.superapp.api.dto.app.WebGameLeaderboard
import com.vk.superapp.api.dto.app.catalog.AppsCatalogSectionsResponse
import com.vk.superapp.api.dto.app.catalog.section.AppsCategory
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.api.internal.extensions.toJsonWebApiRequest
import com.vk.superapp.api.internal.extensions.toWebApiRequest
import com.vk.superapp.api.internal.requests.app.AppsGetGamesMainPage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * This class implements SuperappApi by building requests from the AppsService methods. It is open,
 * so subclasses can override individual groups.
 */
open class GeneratedSuperappApi : SuperappApi {

    /**
     * Each method builds a fresh AppsService, wraps its call as a web API request, and maps the
     * DTO result through getAppMapper(). Nothing is sent until the returned stream is subscribed.
     */
    class App : SuperappApi.App {

        companion object {
            /**
             * Only YES maps to true. Every other BaseBoolIntDto value is false.
             */
            private fun boolIntToBoolean(dto: BaseBoolIntDto): Boolean =
                dto == BaseBoolIntDto.YES

            /**
             * Only OK maps to true.
             */
            private fun okResponseToBoolean(dto: BaseOkResponseDto): Boolean =
                dto == BaseOkResponseDto.OK

            /**
             * Only YES maps to true.
             */
            private fun isBoolIntYes(dto: BaseBoolIntDto): Boolean =
                dto == BaseBoolIntDto.YES
        }

        /**
         * apps.getMiniAppCategories / apps.getMiniAppsCatalogSearch
         */
        override fun sendGetMiniAppCategories(): Observable<List<AppsCategory>> {
            // A new service instance is created per call, so no state is shared between requests.
            val service = com.vk.superapp.api.generated.apps.AppsService()
            return service.appsGetMiniAppCategories()
                .toWebApiRequest()
                .toUiObservable()
                .map(getAppMapper()::mapToAppsCategoryList)
        }

        override fun sendAppsGetMiniAppsCatalogSearch(appFields: List<AppFields>?): Observable<AppsCatalogSectionsResponse> {
            val service = com.vk.superapp.api.generated.apps.AppsService()
            // A null appFields list is passed to mapAppsFields unchanged, and that method decides
            // what is sent.
            return service.appsGetMiniAppsCatalogSearch(
                fields = getAppMapper().mapAppsFields(appFields)
            ).toWebApiRequest()
                .toUiObservable()
                .map(getAppMapper()::mapToAppsCatalogSectionsResponse)
        }

        override fun sendAppsSearch(
            query: String,
            filters: Collection<String>,
            offset: Int,
            count: Int,
            tagIds: Collection<Long>
        ): Observable<AppsSearchResponse> {
            val service = com.vk.superapp.api.generated.apps.AppsService()
            return service.appsSearch(
                query = query,
                filters = filters.mapNotNull { filter ->
                    com.vk.api.generated.apps.dto.AppsSearchFiltersDto.values().firstOrNull { it.value == filter }
                },
                offset = offset,
                count = count
            ).toWebApiRequest()
                .toUiObservable()
                .map(getAppMapper()::mapToAppsSearchResponse)
        }

        /**
         * This is the same request as sendAppsSearch, but it is marked anonymous so it can be sent
         * without a user session.
         */
        override fun sendAppsSearchUnauthorized(
            query: String,
            filters: Collection<String>,
            offset: Int,
            count: Int
        ): Observable<AppsSearchResponse> {
            val service = com.vk.superapp.api.generated.apps.AppsService()
            return service.appsSearch(
                query = query,
                filters = filters.mapNotNull { filter ->
                    com.vk.api.generated.apps.dto.AppsSearchFiltersDto.values().firstOrNull { it.value == filter }
                },
                offset = offset,
                count = count
            ).toWebApiRequest().apply {
                // The flag has to be set on the request before it is turned into an Observable,
                // because that conversion is where the request is executed.
                isAnonymous = true
            }.toUiObservable()
                .map(getAppMapper()::mapToAppsSearchResponse)
        }

        /**
         * apps.getRecommendations (vk_apps / html5 only)
         */
        override fun sendAppsGetRecommendations(
            platform: String?,
            count: Int,
            offset: Int,
            appId: Int,
            ref: String?
        ): Observable<List<WebApiApplication>> {
            val service = com.vk.superapp.api.generated.apps.AppsService()
            // Only "html5" selects HTML5. A null platform, or any other string, falls back to
            // VK_APPS.
            val dto = when (platform) {
                "vk_apps" -> com.vk.api.generated.apps.dto.AppsGetRecommendationsPlatformDto.VK_APPS
                "html5" -> com.vk.api.generated.apps.dto.AppsGetRecommendationsPlatformDto.HTML5
                else -> com.vk.api.generated.apps.dto.AppsGetRecommendationsPlatformDto.VK_APPS
            }
            return service.appsGetRecommendations(
                platform = dto,
                count = count,
                offset = offset,
                appId = appId,
                ref = ref
            ).toWebApiRequest()
                .toUiObservable()
                .map(getAppMapper()::mapToWebApiApplicationList)
        }

        override fun sendGetVkApps(
            sectionId: String?,
            limit: Int,
            offset: Int,
            lat: Double,
            lon: Double,
            appFields: List<AppFields>?
        ): Observable<List<AppsSection>> =
            com.vk.superapp.api.generated.apps.AppsService().appsGetVkApps(
                sectionId = sectionId,
                lat = lat.toFloat(),
                lng = lon.toFloat(),
                location = null,
                limit = limit,
                offset = offset,
                fields = getAppMapper().mapAppsFields(appFields)
            ).toWebApiRequest()
                .toUiObservable()
                .map(getAppMapper()::mapToAppsSectionList)

        /**
         * Limit and offset are left null so the server applies its own paging defaults.
         */
        override fun sendGetVkAppsUnauthorized(
            sectionId: String?,
            lat: Double,
            lon: Double,
            appFields: List<AppFields>?
        ): Observable<List<AppsSection>> =
            com.vk.superapp.api.generated.apps.AppsService().appsGetVkApps(
                sectionId = sectionId,
                lat = lat.toFloat(),
                lng = lon.toFloat(),
                location = null,
                limit = null,
                offset = null,
                fields = getAppMapper().mapAppsFields(appFields)
            ).toWebApiRequest().apply {
                // The request is marked anonymous before conversion, as in
                // sendAppsSearchUnauthorized.
                isAnonymous = true
            }.toUiObservable()
                .map(getAppMapper()::mapToAppsSectionList)

        override fun sendGetFriendsList(
            appId: Long,
            offset: Int,
            count: Int,
            query: String
        ): Observable<List<WebUserShortInfo>> =
            com.vk.superapp.api.generated.apps.AppsService().appsGetFriendsListExtended(
                appId = appId.toInt(),
                count = count,
                offset = offset,
                name = query
            ).toWebApiRequest()
                .toUiObservable()
                .map(getAppMapper()::mapToWebUserShortInfoList)

        override fun sendAppsInviteFriend(
            userId: UserId,
            appId: Long,
            requestKey: String?
        ): Observable<Boolean> =
            com.vk.superapp.api.generated.apps.AppsService().appsInviteFriend(
                userId = userId,
                appId = appId.toInt(),
                requestKey = requestKey
            ).toWebApiRequest()
                .toUiObservable()
                .map { boolIntToBoolean(it) }

        /**
         * This call emits a single value, so it uses toUiSingle rather than toUiObservable.
         */
        override fun sendSetGameIsInstalled(
            appId: Long,
            trackCode: String?
        ): io.reactivex.rxjava3.core.Single<Boolean> =
            com.vk.superapp.api.generated.apps.AppsService().appsSetGameIsInstalled(
                appId = appId.toInt(),
                trackCode = trackCode
            ).toWebApiRequest()
                .toUiSingle()
                .map { isBoolIntYes(it) }

        override fun sendGetAppsCatalogActivities(): Observable<List<WebAppActivities>> =
            com.vk.superapp.api.generated.apps.AppsService().appsGetCatalogActivities()
                .toWebApiRequest()
                .toUiObservable()
                .map(getAppMapper()::mapToWebAppActivitiesList)

        override fun sendAppsGetScopes(
            appId: Long,
            name: String
        ): Observable<Map<String, String>> {
            // The scope type is matched against the DTO's wire value, so only the USER and GROUP
            // values are accepted.
            val request = com.vk.superapp.api.generated.apps.AppsService().appsGetScopes(
                type = when (name) {
                    com.vk.api.generated.apps.dto.AppsGetScopesTypeDto.USER.value -> com.vk.api.generated.apps.dto.AppsGetScopesTypeDto.USER
                    com.vk.api.generated.apps.dto.AppsGetScopesTypeDto.GROUP.value -> com.vk.api.generated.apps.dto.AppsGetScopesTypeDto.GROUP
                    else -> throw IllegalArgumentException("Unknown scope type ($name) in apps.getScopes")
                },
                appId = appId.toInt()
            )
            return request.toWebApiRequest().toUiObservable()
                .map(getAppMapper()::mapToScopesMap)
        }

        override fun sendAppsRemove(appId: Long): Observable<Boolean> =
            com.vk.superapp.api.generated.apps.AppsService().appsRemove(appId.toInt())
                .toWebApiRequest()
                .toUiObservable()
                .map { okResponseToBoolean(it) }

        override fun sendAppsRemoveFromMenu(appId: Long): Observable<Boolean> =
            com.vk.superapp.api.generated.apps.AppsService().appsRemoveFromMenu(appId.toInt())
                .toWebApiRequest()
                .toUiObservable()
                .map { okResponseToBoolean(it) }

        /**
         * This request returns raw JSON instead of a typed DTO, so the "response" object is
         * unwrapped by hand before mapping. If that key is missing, getJSONObject throws and the
         * stream ends with an error.
         */
        override fun sendGetLaunchParams(
            appId: Long,
            referrer: String,
            groupId: Long?
        ): Observable<AppLaunchParams> =
            com.vk.superapp.api.generated.apps.AppsService()
                .appsGetAppLaunchParams(
                    id = appId.toInt(),
                    referrer = referrer,
                    groupId = groupId?.let { UserId(it) }
                )
                .toJsonWebApiRequest()
                .toUiObservable()
                .map { it.getJSONObject("response") }
                .map(getAppMapper()::mapToAppLaunchParams)

        /**
         * This request class is used directly instead of going through AppsService, and it
         * produces the GamesPage itself without a mapper step.
         */
        override fun sendGetGamesMainPage(): Observable<GamesPage> =
            AppsGetGamesMainPage().toUiObservable()

        /**
         * A section id that does not parse as an Int sends no request and completes with no items.
         * The mapper still receives the original string id rather than the parsed number.
         */
        override fun sendGetGamesSection(
            sectionId: String,
            offset: Int,
            count: Int
        ): Observable<AppsSection> =
            sectionId.toIntOrNull()?.let { intSectionId ->
                com.vk.superapp.api.generated.apps.AppsService().appsGetCatalog(
                    sectionIds = intSectionId,
                    offset = offset,
                    count = count,
                ).toWebApiRequest()
                    .toUiObservable()
                    .map { getAppMapper().mapToAppsSection(it, sectionId) }
            } ?: Observable.empty()

        /**
         * Only a value of exactly 1 requests the global leaderboard. Any other number, such as 0
         * or 2, becomes false.
         */
        override fun sendGetGameLeaderboardByApp(
            appId: Long,
            global: Int,
            userResult: Int
        ): Observable<List<WebGameLeaderboard>> =
            com.vk.superapp.api.generated.apps.AppsService().appsGetLeaderboardByApp(
                global = global == 1,
                userResult = userResult,
                appId = appId.toInt()
            ).toWebApiRequest()
                .toUiObservable()
                .map(getAppMapper()::mapToWebGameLeaderboardList)

        /**
         * This call also emits a single value and uses toUiSingle.
         */
        override fun sendGetSecretHash(appId: Long, requestId: String?): Single<AppsSecretHash> =
            com.vk.superapp.api.generated.apps.AppsService().appsGetSecretHash(
                appId = appId.toInt(),
                requestId = requestId
            ).toWebApiRequest()
                .toUiSingle()
                .map(getAppMapper()::mapToAppsSecretHash)

        override fun sendGetEmbeddedUrl(
            appId: Long,
            url: String,
            ownerId: UserId,
            ref: String?
        ): Observable<WebAppEmbeddedUrl> =
            com.vk.superapp.api.generated.apps.AppsService().appsGetEmbeddedUrl(
                appId = appId.toInt(),
                ownerId = ownerId,
                hash = url,
                ref = ref
            ).toWebApiRequest()
                .toUiObservable()
                .map(getAppMapper()::mapToWebAppEmbeddedUrl)

        /**
         * This returns false immediately and sends no request.
         */
        override fun sendAppsRemoveFromProfile(appId: Int): Single<Boolean> =
            Single.just(false)
    }
}
