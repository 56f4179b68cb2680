/*
 * Converts generated API response DTOs for apps, the mini-app catalog, orders, subscriptions,
 * leaderboards and scopes into the superapp's domain models, and turns domain field enums into API
 * field enums for requests. Single applications and image sets are converted by the injected
 * CommonMapper; this class adds collection handling, defaults for missing values and enum
 * translation. For the catalog, an id-to-application map is built first, then each catalog item
 * goes through mapToCatalogSection, which resolves app references against that map. Headers,
 * footers, badges, colors and actions are converted by private extension helpers. A catalog app
 * reference that is absent from that map throws IllegalStateException and aborts the whole
 * response.
 */
package com.vk.superapp.api.contract.mappers

import android.graphics.Color

import com.vk.api.generated.apps.dto.AppsAppFieldsDto
import com.vk.api.generated.apps.dto.AppsCatalogActivityItemDto
import com.vk.api.generated.apps.dto.AppsCatalogListDto
import com.vk.api.generated.apps.dto.AppsGetActionMenuAppsResponseDto
import com.vk.api.generated.apps.dto.AppsGetEmbeddedUrlResponseDto
import com.vk.api.generated.apps.dto.AppsGetFriendsListExtendedResponseDto
import com.vk.api.generated.apps.dto.AppsGetLeaderboardByAppResponseDto
import com.vk.api.generated.apps.dto.AppsGetRecommendationsResponseDto
import com.vk.api.generated.apps.dto.AppsGetResponseDto
import com.vk.api.generated.apps.dto.AppsGetScopesResponseDto
import com.vk.api.generated.apps.dto.AppsGetSecretHashResponseDto
import com.vk.api.generated.apps.dto.AppsMemberAllowedScopeItemDto
import com.vk.api.generated.apps.dto.AppsMiniappsCatalogAppDto
import com.vk.api.generated.apps.dto.AppsMiniappsCatalogDto
import com.vk.api.generated.apps.dto.AppsMiniappsCatalogItemDto
import com.vk.api.generated.apps.dto.AppsMiniappsCatalogItemHeaderDto
import com.vk.api.generated.apps.dto.AppsMiniappsCatalogItemPayloadCardDto
import com.vk.api.generated.apps.dto.AppsMiniappsCatalogItemPayloadCardPanelDto
import com.vk.api.generated.apps.dto.AppsMiniappsCatalogItemPayloadDto
import com.vk.api.generated.apps.dto.AppsMiniappsCatalogItemPayloadListDto
import com.vk.api.generated.apps.dto.AppsMiniappsCatalogItemTextDto
import com.vk.api.generated.apps.dto.AppsNeedToShowActionResponseDto
import com.vk.api.generated.apps.dto.AppsSearchResponseDto
import com.vk.api.generated.apps.dto.AppsVkAppsSectionDto
import com.vk.api.generated.apps.dto.AppsVkAppsSectionViewTypeDto
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.base.dto.BaseSexDto
import com.vk.api.generated.exploreWidgets.dto.ExploreWidgetsBaseActionDto
import com.vk.api.generated.exploreWidgets.dto.ExploreWidgetsBaseActionTypeDto
import com.vk.api.generated.exploreWidgets.dto.ExploreWidgetsBaseFooterDto
import com.vk.api.generated.exploreWidgets.dto.ExploreWidgetsBaseFooterPayloadDto
import com.vk.api.generated.exploreWidgets.dto.ExploreWidgetsPermissionsDto
import com.vk.api.generated.exploreWidgets.dto.ExploreWidgetsUserStackDto
import com.vk.api.generated.orders.dto.OrdersAppOrderItemDto
import com.vk.api.generated.orders.dto.OrdersAppSubscriptionItemDto
import com.vk.api.generated.orders.dto.OrdersBuyItemResponseDto
import com.vk.api.generated.orders.dto.OrdersSubscriptionDto
import com.vk.api.generated.search.dto.SearchTagDto
import com.vk.api.generated.superApp.dto.SuperAppBadgeInfoDto
import com.vk.api.generated.superApp.dto.SuperAppUniversalWidgetActionDto
import com.vk.api.generated.superApp.dto.SuperAppUniversalWidgetPermissionsDto
import com.vk.superapp.api.dto.app.ActionMenuApps
import com.vk.superapp.api.dto.app.AppFields
import com.vk.superapp.api.dto.app.AppLaunchParams
import com.vk.superapp.api.dto.app.AppsSearchResponse
import com.vk.superapp.api.dto.app.AppsSecretHash
import com.vk.superapp.api.dto.app.AppsSection
import com.vk.superapp.api.dto.app.GameSubscription
import com.vk.superapp.api.dto.app.SearchTag
import com.vk.superapp.api.dto.app.Status
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebAppActivities
import com.vk.superapp.api.dto.app.WebAppEmbeddedUrl
import com.vk.superapp.api.dto.app.WebGameLeaderboard
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.api.dto.app.WebImageSize
import com.vk.superapp.api.dto.app.WebOrder
import com.vk.superapp.api.dto.app.WebOrderInfo
import com.vk.superapp.api.dto.app.WebPhoto
import com.vk.superapp.api.dto.app.WebSubscriptionInfo
import com.vk.superapp.api.dto.app.catalog.AppsCatalogSectionsResponse
import com.vk.superapp.api.dto.app.catalog.CustomItem
import com.vk.superapp.api.dto.app.catalog.SectionAppItem
import com.vk.superapp.api.dto.app.catalog.SectionButton
import com.vk.superapp.api.dto.app.catalog.SectionHeader
import com.vk.superapp.api.dto.app.catalog.SectionTitle
import com.vk.superapp.api.dto.app.catalog.UserStack
import com.vk.superapp.api.dto.app.catalog.footer.ProfileItem
import com.vk.superapp.api.dto.app.catalog.footer.UserStackFooter
import com.vk.superapp.api.dto.app.catalog.section.AppCard
import com.vk.superapp.api.dto.app.catalog.section.AppCardSection
import com.vk.superapp.api.dto.app.catalog.section.AppCardsSection
import com.vk.superapp.api.dto.app.catalog.section.AppsCatalogSection
import com.vk.superapp.api.dto.app.catalog.section.AppsCategoriesSection
import com.vk.superapp.api.dto.app.catalog.section.AppsCategory
import com.vk.superapp.api.dto.app.catalog.section.AppsHorizontalListSection
import com.vk.superapp.api.dto.app.catalog.section.AppsPaginatedSection
import com.vk.superapp.api.dto.menu.BadgeInfo
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.api.dto.widgets.actions.WebAction
import com.vk.superapp.api.dto.widgets.actions.WebActionCall
import com.vk.superapp.api.dto.widgets.actions.WebActionLocalityPicker
import com.vk.superapp.api.dto.widgets.actions.WebActionOnboardingRedesignV3
import com.vk.superapp.api.dto.widgets.actions.WebActionOpenNativeApp
import com.vk.superapp.api.dto.widgets.actions.WebActionOpenSection
import com.vk.superapp.api.dto.widgets.actions.WebActionOpenUrl
import com.vk.superapp.api.dto.widgets.actions.WebActionOpenVkApp
import com.vk.superapp.api.dto.widgets.actions.WebActionRequestPermission
import com.vk.superapp.api.dto.widgets.actions.WebActionSendMessage
import com.vk.superapp.api.dto.widgets.actions.WebMessage
import com.vk.superapp.api.internal.requests.app.AddActionSuggestion
import com.vk.superapp.api.internal.requests.app.ConfirmResult
import com.vk.superapp.api.internal.requests.app.CreateSubscriptionResult
import com.vk.superapp.api.internal.requests.app.OrdersCancelUserSubscription
import com.vk.superapp.api.internal.requests.app.SubscriptionConfirmResult
import com.vk.superapp.core.utils.WebLogger

import org.json.JSONObject

/**
 * Holds no state besides the CommonMapper it delegates to, so its methods can be called in any
 * order and from any caller sharing the instance.
 */
class AppMapper(
    private val common: CommonMapper,
) {

    /**
     * Null input yields null, so a caller can pass no field list at all. The when has no else
     * branch, so every AppFields constant must have a branch here; a new constant will not compile
     * until it is mapped.
     */
    fun mapAppsFields(fields: List<AppFields>?): List<AppsAppFieldsDto>? =
        fields?.map {
            when (it) {
                AppFields.IS_IM_ACTIONS_SUPPORTED -> AppsAppFieldsDto.IS_IM_ACTIONS_SUPPORTED
                AppFields.ID -> AppsAppFieldsDto.ID
                AppFields.TITLE -> AppsAppFieldsDto.TITLE
                AppFields.CAN_CACHE -> AppsAppFieldsDto.CAN_CACHE
                AppFields.IS_VKUI_INTERNAL -> AppsAppFieldsDto.IS_VKUI_INTERNAL
                AppFields.TYPE -> AppsAppFieldsDto.TYPE
                AppFields.ADS_SLOTS -> AppsAppFieldsDto.ADS_SLOTS
                AppFields.SCREEN_ORIENTATION -> AppsAppFieldsDto.SCREEN_ORIENTATION
                AppFields.MOBILE_CONTROLS_TYPE -> AppsAppFieldsDto.MOBILE_CONTROLS_TYPE
                AppFields.SPLASH_SCREEN -> AppsAppFieldsDto.SPLASH_SCREEN
                AppFields.BACKGROUND_LOADER_COLOR -> AppsAppFieldsDto.BACKGROUND_LOADER_COLOR
                AppFields.PLACEHOLDER_INFO -> AppsAppFieldsDto.PLACEHOLDER_INFO
                AppFields.HIDE_TABBAR -> AppsAppFieldsDto.HIDE_TABBAR
                AppFields.TRACK_CODE -> AppsAppFieldsDto.TRACK_CODE
                AppFields.AUTHOR_OWNER_ID -> AppsAppFieldsDto.AUTHOR_OWNER_ID
                AppFields.ICON_75 -> AppsAppFieldsDto.ICON_75
                AppFields.ICON_139 -> AppsAppFieldsDto.ICON_139
                AppFields.ICON_150 -> AppsAppFieldsDto.ICON_150
                AppFields.ICON_278 -> AppsAppFieldsDto.ICON_278
                AppFields.ICON_576 -> AppsAppFieldsDto.ICON_576
                AppFields.WEBVIEW_URL -> AppsAppFieldsDto.WEBVIEW_URL
                AppFields.IS_IN_CATALOG -> AppsAppFieldsDto.IS_IN_CATALOG
                AppFields.PRELOAD_AD_TYPES -> AppsAppFieldsDto.PRELOAD_AD_TYPES
                AppFields.HAS_VK_CONNECT -> AppsAppFieldsDto.HAS_VK_CONNECT
                AppFields.AD_CONFIG -> AppsAppFieldsDto.AD_CONFIG
                AppFields.SHORT_DESCRIPTION -> AppsAppFieldsDto.SHORT_DESCRIPTION
            }
        }

    /**
     * Each item wraps an app DTO, and only that app is converted; the title is copied unchanged.
     */
    fun mapToActionMenuApps(from: AppsGetActionMenuAppsResponseDto): ActionMenuApps =
        ActionMenuApps(
            title = from.title,
            apps = from.items.map { common.mapToWebApiApplication(it.app) }
        )

    /**
     * offerAgain is true exactly when a close time is present, and timeToShowAction carries that
     * time or 0. Example: needToShowOnCloseTime = 30 gives offerAgain = true and timeToShowAction
     * = 30L; null gives false and 0. A missing needToShowOnStart counts as false and a missing
     * recommendation type becomes an empty string.
     */
    fun mapToAddActionSuggestion(from: AppsNeedToShowActionResponseDto) =
        AddActionSuggestion(
            needToShowOnStart = from.needToShowOnStart ?: false,
            offerAgain = from.needToShowOnCloseTime != null,
            timeToShowAction = from.needToShowOnCloseTime?.toLong() ?: 0,
            action = when (from.type) {
                AppsNeedToShowActionResponseDto.TypeDto.RECOMMEND -> AddActionSuggestion.Action.RECOMMEND
                AppsNeedToShowActionResponseDto.TypeDto.ADD_TO_MAIN_SCREEN -> AddActionSuggestion.Action.ADD_TO_MAIN_SCREEN
                AppsNeedToShowActionResponseDto.TypeDto.RECOMMENDATION_NOTIFICATION -> AddActionSuggestion.Action.RECOMMENDATION_FROM_NOTIFICATION
                AppsNeedToShowActionResponseDto.TypeDto.NOTIFICATIONS_AUTO_PERMISSION -> AddActionSuggestion.Action.NOTIFICATIONS_AUTO_PERMISSION
                // A missing type is handled the same way as an explicit NONE, so a response
                // without a type shows no suggestion.
                AppsNeedToShowActionResponseDto.TypeDto.NONE, null -> AddActionSuggestion.Action.NONE
            },
            recommendationType = from.typeRecommendationInfo ?: ""
        )

    /**
     * associateBy keeps the last entry per key, so if the same scope is listed twice, the later
     * allowed value wins.
     */
    fun mapToAllowedScopesMap(from: List<AppsMemberAllowedScopeItemDto>): Map<String, Boolean> =
        from.associateBy({ it.scope }, { it.allowed })

    /**
     * The raw JSON object is handed to AppLaunchParams as is; no fields are read here.
     */
    fun mapToAppLaunchParams(from: JSONObject) = AppLaunchParams(from)

    /**
     * The apps map must exist before the sections are mapped, because app sections refer to
     * applications only by id and are resolved through this map.
     */
    fun mapToAppsCatalogSectionsResponse(from: AppsMiniappsCatalogDto): AppsCatalogSectionsResponse {
        // Keys are the app ids widened to Long, matching the toLong lookups in the section
        // helpers; duplicate ids keep the last converted application.
        val apiApps = from.apps.associateBy({ it.id.toLong() }, { common.mapToWebApiApplication(it) })
        // Items whose payload type is not recognised map to null and are dropped by mapNotNull, so
        // the section list can be shorter than from.items. The cursor is always null from this
        // path.
        return AppsCatalogSectionsResponse(
            sections = from.items.mapNotNull { mapToCatalogSection(it, apiApps) },
            apps = apiApps,
            count = from.count,
            cursor = null
        )
    }

    /**
     * Unlike the catalog path, these categories get an empty trackcode. iconUrl is null when
     * either the logo or its items are missing.
     */
    fun mapToAppsCategoryList(from: AppsMiniappsCatalogItemPayloadListDto): List<AppsCategory> =
        from.items.map { item ->
            AppsCategory(
                title = item.title,
                iconUrl = item.logo?.items?.let { common.mapToWebImage(it) },
                id = item.sectionId,
                trackcode = "",
            )
        }

    /**
     * Search hits without an app are skipped, so apps can hold fewer entries than count reports.
     * Missing recommended tags give an empty list.
     */
    fun mapToAppsSearchResponse(from: AppsSearchResponseDto): AppsSearchResponse {
        return AppsSearchResponse(
            apps = from.items.mapNotNull { it.app?.let { app -> common.mapToWebApiApplication(app) } },
            recommendedTags = from.recommendedTags?.map { dto -> mapToSearchTag(dto) }.orEmpty(),
            count = from.count
        )
    }

    /**
     * Copies the signing fields unchanged; no value is checked or derived.
     */
    fun mapToAppsSecretHash(from: AppsGetSecretHashResponseDto) =
        AppsSecretHash(
            sign = from.sign,
            ts = from.ts,
            requestId = from.requestId,
            eduSign = from.eduSign
        )

    /**
     * The list response carries no title or view type, so the title is empty, the view type is
     * fixed at LIST_SIMPLE and the id comes from the caller.
     */
    fun mapToAppsSection(from: AppsCatalogListDto, sectionId: String): AppsSection {
        return AppsSection(
            id = sectionId,
            apps = from.items.map { common.mapToWebApiApplication(it) },
            title = "",
            count = from.count,
            viewType = AppsSection.ViewType.LIST_SIMPLE,
        )
    }

    /**
     * A section without a view type is treated as LIST_SIMPLE; every other DTO view type has a
     * same-named domain counterpart.
     */
    fun mapToAppsSectionList(from: List<AppsVkAppsSectionDto>): List<AppsSection> =
        from.map { section ->
            AppsSection(
                id = section.id,
                apps = section.items.map { common.mapToWebApiApplication(it) },
                title = section.title,
                count = section.count,
                viewType = when (section.viewType ?: AppsVkAppsSectionViewTypeDto.LIST_SIMPLE) {
                    AppsVkAppsSectionViewTypeDto.LIST_SIMPLE -> AppsSection.ViewType.LIST_SIMPLE
                    AppsVkAppsSectionViewTypeDto.LIST_CAROUSEL -> AppsSection.ViewType.LIST_CAROUSEL
                    AppsVkAppsSectionViewTypeDto.CAROUSEL -> AppsSection.ViewType.CAROUSEL
                    AppsVkAppsSectionViewTypeDto.CAROUSEL_BANNER_COLOR -> AppsSection.ViewType.CAROUSEL_BANNER_COLOR
                    AppsVkAppsSectionViewTypeDto.CAROUSEL_BANNER_IMAGE -> AppsSection.ViewType.CAROUSEL_BANNER_IMAGE
                }
            )
        }

    /**
     * YES maps to SUCCESS and NO to ERROR; there is no third outcome.
     */
    fun mapToCancelResult(from: BaseBoolIntDto) =
        when (from) {
            BaseBoolIntDto.YES -> OrdersCancelUserSubscription.CancelResult.SUCCESS
            BaseBoolIntDto.NO -> OrdersCancelUserSubscription.CancelResult.ERROR
        }

    /**
     * Only an OK response counts as success; any other value yields FAILURE.
     */
    fun mapToConfirmResult(from: BaseOkResponseDto) =
        when (from) {
            BaseOkResponseDto.OK -> ConfirmResult.OK
            else -> ConfirmResult.FAILURE
        }

    /**
     * The subscription status decides the result type: WAITING carries just the order id, while
     * every other status produces a full WebSubscriptionInfo.
     */
    fun mapToCreateSubscriptionResult(from: OrdersAppSubscriptionItemDto) =
        when (from.status) {
            OrdersAppSubscriptionItemDto.StatusDto.WAITING -> {
                CreateSubscriptionResult.Waiting(orderId = from.orderId)
            }

            else -> {
                // Status is parsed from the raw wire value. Missing numbers become 0, a missing
                // image set becomes an empty WebImage and isAutoBuyEnabled defaults to false, but
                // isAutoBuyChecked defaults to true here, whereas mapToWebOrderInfo defaults it to
                // false.
                CreateSubscriptionResult.Created(
                    subscriptionInfo = WebSubscriptionInfo(
                        orderId = from.orderId,
                        itemId = from.itemId,
                        status = Status.fromString(from.status.value),
                        photo = WebPhoto(from.images?.let { common.mapToWebImage(it) }
                            ?: WebImage(emptyList())),
                        name = from.name,
                        balance = from.balance ?: 0,
                        price = from.price ?: 0,
                        trialDuration = from.trialDuration ?: 0,
                        isAutoBuyEnabled = from.isAutoBuyEnabled ?: false,
                        isAutoBuyChecked = from.isAutoBuyChecked ?: true,
                        confirmHash = from.confirmHash,
                        period = from.period ?: 0,
                        expireTime = from.expireTime?.toLong() ?: 0,
                        description = from.description
                    )
                )
            }
        }

    /**
     * isCancelled is derived, not copied: it is true only for a non-blank cancelReason, so null,
     * "" and "  " all give false. Missing strings become empty, and missing times and appId become
     * 0.
     */
    fun mapToGameSubscription(from: OrdersSubscriptionDto) =
        GameSubscription(
            id = from.id,
            itemId = from.itemId,
            status = from.status,
            price = from.price,
            period = from.period,
            createTime = from.createTime,
            updateTime = from.updateTime,
            periodStartTime = from.periodStartTime,
            photoUrl = from.photoUrl ?: "",
            title = from.title ?: "",
            applicationName = from.applicationName ?: "",
            expireTime = from.expireTime?.toLong() ?: 0,
            trialExpireTime = from.trialExpireTime?.toLong() ?: 0,
            appId = from.appId ?: 0,
            isCancelled = !from.cancelReason.isNullOrBlank(),
            isGame = from.isGame ?: false
        )

    /**
     * Scope names are read through their enum's wire value. Scopes without a name all share the ""
     * key, so only the last such title survives.
     */
    fun mapToScopesMap(from: AppsGetScopesResponseDto): Map<String, String> =
        from.items.associateBy({ it.name?.value ?: "" }, { it.title ?: "" })

    fun mapToSearchTag(from: SearchTagDto) =
        SearchTag(
            id = from.id,
            name = from.name
        )

    /**
     * Same rule as mapToConfirmResult, but with the subscription result enum: OK is SUCCESS,
     * anything else FAILURE.
     */
    fun mapToSubscriptionConfirmResult(from: BaseOkResponseDto) =
        when (from) {
            BaseOkResponseDto.OK -> SubscriptionConfirmResult.SUCCESS
            else -> SubscriptionConfirmResult.FAILURE
        }

    /**
     * Only the first item is used. An empty item list throws IllegalStateException whose message
     * includes the whole DTO.
     */
    fun mapToWebApiApplication(from: AppsGetResponseDto): WebApiApplication =
        common.mapToWebApiApplication(checkNotNull(from.items.firstOrNull()) { "No app in AppsGetResponse: $from" })

    /**
     * The application from CommonMapper is changed in place by apply, overlaying the wrapper's
     * description and the wire value of its type.
     */
    fun mapToWebApiApplicationList(from: AppsGetRecommendationsResponseDto): List<WebApiApplication> =
        from.items.map { appWithTypeDto ->
            common.mapToWebApiApplication(appWithTypeDto.app).apply {
                description = appWithTypeDto.description
                type = appWithTypeDto.type.value
            }
        }

    /**
     * The icon is always passed to CommonMapper, and a missing appId becomes 0.
     */
    fun mapToWebAppActivitiesList(from: List<AppsCatalogActivityItemDto>) =
        from.map { activityDto ->
            WebAppActivities(
                activityId = activityDto.activityId,
                name = activityDto.name,
                icons = common.mapToWebImage(activityDto.icon),
                badge = activityDto.badge,
                appId = activityDto.appId ?: 0,
            )
        }

    /**
     * Copies both URLs unchanged.
     */
    fun mapToWebAppEmbeddedUrl(from: AppsGetEmbeddedUrlResponseDto) =
        WebAppEmbeddedUrl(
            viewUrl = from.viewUrl,
            originalUrl = from.originalUrl
        )

    /**
     * zip pairs profiles and items by position, so both lists must be in the same order, and the
     * result is as long as the shorter list. The score is the first non-null of points, level and
     * score, but isShowScore ignores level. Example: points = null, level = 7, score = null gives
     * score 7 and isShowScore false. The user photo always has two sizes, 50 and 100, with an
     * empty URL for a missing one, and missing names and flags become empty strings and false.
     */
    fun mapToWebGameLeaderboardList(from: AppsGetLeaderboardByAppResponseDto): List<WebGameLeaderboard> =
        from.profiles.zip(from.items) { user, dto ->
            WebGameLeaderboard(
                score = dto.points ?: dto.level ?: dto.score ?: 0,
                user = WebUserShortInfo(
                    id = user.id,
                    firstName = user.firstName ?: "",
                    lastName = user.lastName ?: "",
                    isFemale = user.sex == BaseSexDto.FEMALE,
                    isClosed = user.isClosed ?: false,
                    canAccessClosed = user.canAccessClosed ?: false,
                    photo = WebImage(
                        listOf(
                            WebImageSize(user.photo50 ?: "", 50, 50),
                            WebImageSize(user.photo100 ?: "", 100, 100)
                        )
                    ),
                    null
                ),
                userId = user.id,
                isShowScore = dto.points != null || dto.score != null
            )
        }

    /**
     * The status is kept as its raw wire string rather than parsed into Status.
     */
    fun mapToWebOrder(from: OrdersBuyItemResponseDto) =
        WebOrder(orderId = from.orderId, status = from.status.value)

    /**
     * Same defaults as the created-subscription branch, except that isAutoBuyChecked defaults to
     * false here, and there are no trial, period or expiry fields.
     */
    fun mapToWebOrderInfo(from: OrdersAppOrderItemDto) =
        WebOrderInfo(
            orderId = from.orderId,
            itemId = from.itemId,
            status = Status.fromString(from.status.value),
            photo = WebPhoto(from.images?.let { common.mapToWebImage(it) } ?: WebImage(emptyList())),
            name = from.name,
            balance = from.balance ?: 0,
            price = from.price ?: 0,
            isAutoBuyEnabled = from.isAutoBuyEnabled ?: false,
            isAutoBuyCheckboxVisible = from.isAutoBuyCheckboxVisible ?: false,
            isAutoBuyChecked = from.isAutoBuyChecked ?: false,
            confirmHash = from.confirmHash
        )

    /**
     * Builds each user the same way as the leaderboard mapping: empty names, false flags, and a
     * two-size photo with empty URLs when a size is missing.
     */
    fun mapToWebUserShortInfoList(from: AppsGetFriendsListExtendedResponseDto): List<WebUserShortInfo> =
        from.items.map { user ->
            WebUserShortInfo(
                id = user.id,
                firstName = user.firstName ?: "",
                lastName = user.lastName ?: "",
                isFemale = user.sex == BaseSexDto.FEMALE,
                isClosed = user.isClosed ?: false,
                canAccessClosed = user.canAccessClosed ?: false,
                photo = WebImage(
                    listOf(
                        WebImageSize(user.photo50 ?: "", 50, 50),
                        WebImageSize(user.photo100 ?: "", 100, 100)
                    )
                ),
                null
            )
        }

    /**
     * Returns null for a payload type it does not handle; mapToAppsCatalogSectionsResponse relies
     * on that to drop the item.
     */
    private fun mapToCatalogSection(dto: AppsMiniappsCatalogItemDto, apiApps: Map<Long, WebApiApplication>): AppsCatalogSection? {
        val payload = dto.payload
        // Header and footer are mapped for every section type, even when the section does not use them
        val header = dto.header?.mapToSectionHeader()
        // The footer is mapped before the payload type is known. An unrecognised footer payload
        // maps to null here, so the section is kept without a footer.
        val footer = dto.footer.mapToUserStackFooter()
        // A missing trackcode becomes empty. The same value is stamped on every card, app item and
        // category of this section, overriding any per-item code except in paginated custom items,
        // which keep their own.
        val trackcode = dto.trackcode.orEmpty()
        // Only the two card section types receive the footer. Paginated custom items are built
        // from their own DTO fields and never looked up in apiApps, and both their iconColors and
        // iconColor lists are parsed from iconColor. Horizontal-list apps are looked up by id and
        // throw IllegalStateException when missing, and categories take the section trackcode
        // instead of the empty one used by mapToAppsCategoryList.
        return when (payload) {
            is AppsMiniappsCatalogItemPayloadDto.AppsMiniappsCatalogItemPayloadAppPaginatedDto -> AppsPaginatedSection(
                id = dto.id,
                trackcode = trackcode,
                header = header,
                rowsCount = payload.rowsCount,
                apps = payload.items.map { customItemDto ->
                    CustomItem(
                        uid = customItemDto.uid,
                        name = customItemDto.name,
                        iconColors = customItemDto.iconColor?.map { mapToColor(it) } ?: emptyList(),
                        backgroundColors = customItemDto.backgroundColor?.map { mapToColor(it) } ?: emptyList(),
                        iconColor = customItemDto.iconColor?.map { mapToColor(it) } ?: emptyList(),
                        titleColor = customItemDto.titleColor?.map { mapToColor(it) } ?: emptyList(),
                        title = customItemDto.title.orEmpty(),
                        icons = customItemDto.images?.let { common.mapToWebImage(it) } ?: WebImage(emptyList()),
                        action = customItemDto.action.mapToWebAction(),
                        badgeInfo = customItemDto.badgeInfo.mapToBadgeInfo(),
                        trackCode = customItemDto.trackCode.orEmpty()
                    )
                },
                sectionId = payload.sectionId
            )

            is AppsMiniappsCatalogItemPayloadDto.AppsMiniappsCatalogItemPayloadCardDto -> AppCardSection(
                id = dto.id,
                trackcode = trackcode,
                header = header,
                footer = footer,
                card = payload.mapToAppCard(trackcode, apiApps)
            )

            is AppsMiniappsCatalogItemPayloadDto.AppsMiniappsCatalogItemPayloadCardsDto -> AppCardsSection(
                id = dto.id,
                trackcode = trackcode,
                header = header,
                footer = footer,
                cards = payload.items.map { it.mapToAppCard(trackcode, apiApps) }
            )

            is AppsMiniappsCatalogItemPayloadDto.AppsMiniappsCatalogItemPayloadListDto -> AppsCategoriesSection(
                id = dto.id,
                trackcode = trackcode,
                header = header,
                categories = payload.items.map { categoryDto ->
                    AppsCategory(
                        title = categoryDto.title,
                        id = categoryDto.sectionId,
                        iconUrl = categoryDto.logo?.items?.let { common.mapToWebImage(it) },
                        trackcode = trackcode,
                    )
                }
            )

            is AppsMiniappsCatalogItemPayloadDto.AppsMiniappsCatalogItemPayloadAppsDto -> AppsHorizontalListSection(
                id = dto.id,
                trackCode = trackcode,
                header = header,
                apps = payload.apps.map { appCardDto ->
                    SectionAppItem(
                        app = (apiApps[appCardDto.id.toLong()] ?: throw IllegalStateException("Response doesn't contains app with id: ${appCardDto.id}")),
                        webviewUrl = appCardDto.webviewUrl,
                        uid = appCardDto.uid,
                        badge = appCardDto.badgeInfo.mapToBadgeInfo(),
                        trackCode = trackcode,
                        userStack = appCardDto.userStack.mapToUserStack()
                    )
                },
                sectionId = payload.sectionId
            )

            else -> {
                // Logged at debug level only; the null return makes the caller drop this section
                // instead of failing the response.
                WebLogger.d("Unknown section type: $dto")
                null
            }
        }
    }

    /**
     * Resolves the app by its id widened to Long in the prebuilt map; an id missing from the map
     * throws IllegalStateException rather than producing a card without an app.
     */
    private fun AppsMiniappsCatalogAppDto.mapToSectionAppItem(
        appsMap: Map<Long, WebApiApplication>,
        trackCode: String
    ): SectionAppItem =
        SectionAppItem(
            app = (appsMap[id.toLong()] ?: throw IllegalStateException("Response doesn't contains app with id: $id")),
            webviewUrl = webviewUrl,
            uid = uid,
            badge = badgeInfo.mapToBadgeInfo(),
            trackCode = trackCode,
            userStack = userStack.mapToUserStack()
        )

    /**
     * Variant for the card nested in the catalog item payload. Background colors go straight to
     * mapToColor, so a null or blank entry stays in the list as 0. A missing background image
     * becomes an empty WebImage.
     */
    private fun AppsMiniappsCatalogItemPayloadDto.AppsMiniappsCatalogItemPayloadCardDto.mapToAppCard(
        trackcode: String,
        apiApps: Map<Long, WebApiApplication>
    ): AppCard = app.mapToSectionAppItem(apiApps, trackcode).let { app ->
        AppCard(
            app = app,
            backgroundImage = backgroundImage.items?.let { common.mapToWebImage(it) } ?: WebImage(emptyList()),
            colors = backgroundColor.map { mapToColor(it) },
            title = title.mapToSectionTitle(),
            subtitle = subtitle?.mapToSectionTitle(),
            panel = panel?.mapToCardPanel(),
            trackcode = trackcode
        )
    }

    /**
     * Variant for the standalone card DTO used inside card lists. Null colors are removed before
     * parsing, so ["#FF0000", null] gives one color here but two entries, the second 0, in the
     * payload-card variant.
     */
    private fun AppsMiniappsCatalogItemPayloadCardDto.mapToAppCard(
        trackcode: String,
        apiApps: Map<Long, WebApiApplication>
    ): AppCard = app.mapToSectionAppItem(apiApps, trackcode).let { app ->
        AppCard(
            app = app,
            backgroundImage = backgroundImage.items?.let { common.mapToWebImage(it) } ?: WebImage(emptyList()),
            colors = backgroundColor.filterNotNull().map { mapToColor(it) },
            title = title.mapToSectionTitle(),
            subtitle = subtitle?.mapToSectionTitle(),
            panel = panel?.mapToCardPanel(),
            trackcode = trackcode
        )
    }

    /**
     * The nullable receiver lets callers pass an absent text and get null back; missing colors
     * become an empty list.
     */
    private fun AppsMiniappsCatalogItemTextDto?.mapToSectionTitle(): SectionTitle? {
        if (this == null) return null
        return SectionTitle(
            text = value,
            colors = colors?.map { mapToColor(it) } ?: emptyList()
        )
    }

    /**
     * Null or blank strings yield 0, which is Color.TRANSPARENT; other strings go to
     * Color.parseColor, which accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
     * IllegalArgumentException for anything it cannot parse. Example: "#FF0000" gives 0xFFFF0000,
     * because a six-digit form gets full alpha.
     */
    private fun mapToColor(colorString: String?) = colorString?.takeIf { it.isNotBlank() }?.let { Color.parseColor(it) } ?: 0

    /**
     * The header title is never null: a missing title becomes an empty text with null colors. A
     * present title or subtitle always gets a one-element color list, so a missing style color
     * yields [0] rather than an empty list.
     */
    private fun AppsMiniappsCatalogItemHeaderDto.mapToSectionHeader(): SectionHeader = SectionHeader(
        title = title?.let { t ->
            SectionTitle(
                text = t.value,
                colors = listOf(mapToColor(t.style?.color?.value))
            )
        } ?: SectionTitle(text = "", colors = null),
        subtitle = subtitle?.let { s ->
            SectionTitle(
                text = s.value,
                colors = listOf(mapToColor(s.style?.color?.value))
            )
        },
        button = button?.let {
            // A missing button title becomes an empty string; the action goes through the
            // mapToWebAction overload that matches its DTO type.
            SectionButton(
                title = it.title?.value ?: "",
                action = it.action.mapToWebAction()
            )
        }
    )

    /**
     * A missing panel title or subtitle falls back to an empty SectionTitle with null colors, and
     * missing arrow colors become an empty list.
     */
    private fun AppsMiniappsCatalogItemPayloadCardPanelDto.mapToCardPanel(): AppCard.Panel =
        AppCard.Panel(
            title = title.mapToSectionTitle() ?: SectionTitle("", null),
            subtitle = subtitle.mapToSectionTitle() ?: SectionTitle("", null),
            colors = backgroundColor.map { mapToColor(it) },
            arrowColors = arrowColor?.map { mapToColor(it) } ?: emptyList()
        )

    /**
     * Unlike the explore-widgets overload, this one never returns null: a null receiver or an
     * unknown subtype yields an OpenUrl action with an empty URL and an empty type.
     */
    private fun SuperAppUniversalWidgetActionDto?.mapToWebAction(): WebAction {
        // Only the native-app branch converts its own fallbackAction, recursively; every other
        // branch sets no fallback. Open-app passes the target enum's name while open-url passes
        // the enum itself, and a missing open-app URL or message field becomes empty or false.
        return when (this) {
            is SuperAppUniversalWidgetActionDto.SuperAppUniversalWidgetActionCallDto -> WebActionCall(
                peerId = peerId,
                fallbackAction = null,
                null,
                type = type.value,
            )

            is SuperAppUniversalWidgetActionDto.SuperAppUniversalWidgetActionGrantAccessDto -> WebActionRequestPermission(
                permissions = neededPermissions.mapNotNull {
                    // The when has no else branch, so a new DTO permission constant must be given
                    // a branch here before this compiles.
                    when (it) {
                        SuperAppUniversalWidgetPermissionsDto.GEO -> WebActionRequestPermission.Permission.GEO
                    }
                },
                fallbackAction = null,
                null,
                type = type.value,
            )

            is SuperAppUniversalWidgetActionDto.SuperAppUniversalWidgetActionOpenAppDto -> WebActionOpenVkApp(
                target = WebActionOpenUrl.Target.default.name,
                appId = appLaunchParams.appId,
                url = url ?: "",
                null,
                fallbackAction = null,
                null,
                type = type.value,
            )

            is SuperAppUniversalWidgetActionDto.SuperAppUniversalWidgetActionOpenNativeAppDto -> WebActionOpenNativeApp(
                deepLink = deepLink,
                packageName = packageName,
                fallbackAction = fallbackAction.mapToWebAction(),
                null,
                type = type.value
            )

            is SuperAppUniversalWidgetActionDto.SuperAppUniversalWidgetActionOpenUrlDto -> WebActionOpenUrl(
                url = url,
                target = WebActionOpenUrl.Target.default,
                fallbackAction = null,
                null,
                type = type.value
            )

            is SuperAppUniversalWidgetActionDto.SuperAppUniversalWidgetActionSendMessageDto -> WebActionSendMessage(
                peerId = peerId.toLong(),
                message = WebMessage(
                    text = message?.text ?: "",
                    payload = message?.payload.toString(),
                    showConfirmation = message?.showConfirmation ?: false,
                ),
                fallbackAction = null,
                null,
                type = type.value,
            )

            else -> WebActionOpenUrl(
                url = "",
                target = WebActionOpenUrl.Target.default,
                fallbackAction = null,
                null,
                type = "",
            )
        }
    }

    /**
     * A null receiver gives null, so items without a badge carry no BadgeInfo. Missing flags
     * become false, the promo empty and the counter 0.
     */
    private fun SuperAppBadgeInfoDto?.mapToBadgeInfo(): BadgeInfo? {
        return when (this) {
            is SuperAppBadgeInfoDto -> BadgeInfo(
                promo = promo ?: "",
                isNew = isNew ?: false,
                hasDot = hasDot ?: false,
                counter = counter ?: 0,
                isFavorite = isFavourite ?: false,
                isAvailableInMessenger = hasMessengerIntegration ?: false,
            )

            else -> null
        }
    }

    /**
     * Returns null for a missing footer, which is how sections end up without one.
     */
    private fun ExploreWidgetsBaseFooterDto?.mapToUserStackFooter(): UserStackFooter? {
        if (this == null) return null
        // GEO footers are not special; any payload other than a user stack is logged and yields null.
        return when (val payload = this.payload) {
            is ExploreWidgetsBaseFooterPayloadDto.ExploreWidgetsUserStackDto -> payload.mapToUserStackFooter()
            else -> {
                // Only the footer's type is logged, not its payload.
                WebLogger.d("Unknown footer type: $type")
                null
            }
        }
    }

    /**
     * The description is copied unchanged and each profile becomes a ProfileItem.
     */
    private fun ExploreWidgetsBaseFooterPayloadDto.ExploreWidgetsUserStackDto.mapToUserStackFooter(): UserStackFooter =
        UserStackFooter(
            description = description,
            profiles = items.map {
                // A missing objectId becomes 0 and missing image items an empty WebImage, so a
                // profile entry is never dropped.
                ProfileItem(
                    objectId = it.objectId?.toLong() ?: 0,
                    icon = it.items?.let(common::mapToWebImage) ?: WebImage(emptyList())
                )
            }
        )

    /**
     * Same conversion as the user-stack footer, but into UserStack and starting from a nullable
     * receiver, so app items without a stack get null.
     */
    private fun ExploreWidgetsUserStackDto?.mapToUserStack(): UserStack? {
        if (this == null) return null
        return UserStack(
            description = description,
            profiles = items.map {
                // Same defaults as the footer profiles: objectId 0 and an empty WebImage when
                // missing.
                ProfileItem(
                    objectId = it.objectId?.toLong() ?: 0,
                    icon = it.items?.let(common::mapToWebImage) ?: WebImage(emptyList())
                )
            }
        )
    }

    private fun ExploreWidgetsBaseActionDto?.mapToWebAction(): WebAction? {
        // The null return ends the fallback recursion: each branch below converts its own
        // fallbackAction, so a chain of fallbacks is followed until one is absent.
        if (this == null) return null
        // The when has no else, so it must list every action type; a new DTO type needs a branch
        // here. Each result carries the type's wire value.
        return when (type) {
            // A missing URL becomes empty; the target is always the default.
            ExploreWidgetsBaseActionTypeDto.OPEN_URL -> WebActionOpenUrl(
                url = url.orEmpty(),
                target = WebActionOpenUrl.Target.default,
                fallbackAction = fallbackAction.mapToWebAction(),
                null,
                type = type.value
            )

            // Mini-app, games-section and game actions share one conversion; the app id is 0 when
            // launch params are absent, and the target is passed as the default enum's name.
            ExploreWidgetsBaseActionTypeDto.OPEN_MINI_APP,
            ExploreWidgetsBaseActionTypeDto.OPEN_GAMES_SECTION,
            ExploreWidgetsBaseActionTypeDto.OPEN_GAME -> WebActionOpenVkApp(
                target = WebActionOpenUrl.Target.default.name,
                appId = appLaunchParams?.appId ?: 0,
                url = url.orEmpty(),
                null,
                fallbackAction = fallbackAction.mapToWebAction(),
                null,
                type = type.value
            )

            // A missing section id becomes an empty string.
            ExploreWidgetsBaseActionTypeDto.OPEN_SECTION -> WebActionOpenSection(
                sectionId = sectionId.orEmpty(),
                fallbackAction = fallbackAction.mapToWebAction(),
                null,
                type = type.value
            )

            // The package name falls back to empty; the deep link is passed through unchanged.
            ExploreWidgetsBaseActionTypeDto.OPEN_NATIVE_APP -> WebActionOpenNativeApp(
                deepLink = deepLink,
                packageName = packageName.orEmpty(),
                fallbackAction = fallbackAction.mapToWebAction(),
                null,
                type = type.value
            )

            // A missing permission list is treated as empty, giving an action that requests
            // nothing.
            ExploreWidgetsBaseActionTypeDto.GRANT_ACCESS -> WebActionRequestPermission(
                permissions = neededPermissions.orEmpty().mapNotNull {
                    // Each GEO entry maps to the GEO permission; there is no else branch, so a new
                    // DTO permission needs one here.
                    when (it) {
                        ExploreWidgetsPermissionsDto.GEO -> WebActionRequestPermission.Permission.GEO
                    }
                },
                fallbackAction = fallbackAction.mapToWebAction(),
                null,
                type = type.value
            )

            // A missing peer id becomes 0, and a missing message yields empty text and payload
            // with no confirmation.
            ExploreWidgetsBaseActionTypeDto.SEND_MESSAGE -> WebActionSendMessage(
                peerId = peerId?.toLong() ?: 0,
                message = WebMessage(
                    text = message?.text ?: "",
                    payload = message?.payload.orEmpty(),
                    showConfirmation = message?.showConfirmation ?: false
                ),
                fallbackAction = fallbackAction.mapToWebAction(),
                null,
                type = type.value
            )

            // Carries no data of its own beyond the fallback and the type.
            ExploreWidgetsBaseActionTypeDto.LOCALITY_PICKER -> WebActionLocalityPicker(
                fallbackAction = fallbackAction.mapToWebAction(),
                null,
                type = type.value
            )

            // A missing peer id becomes 0, kept in the DTO's own numeric type rather than widened
            // as in the send-message branch.
            ExploreWidgetsBaseActionTypeDto.CALL -> WebActionCall(
                peerId = peerId ?: 0,
                fallbackAction = fallbackAction.mapToWebAction(),
                null,
                type = type.value
            )

            // Like the locality picker, it carries only the fallback and the type.
            ExploreWidgetsBaseActionTypeDto.REDESIGN_V3_HEADER -> WebActionOnboardingRedesignV3(
                fallbackAction = fallbackAction.mapToWebAction(),
                null,
                type = type.value
            )
        }
    }
}
