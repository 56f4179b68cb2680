/*
 * Builds request objects for the server's apps.* methods and turns their JSON replies into typed
 * DTOs. Each public builder creates an InternalApiMethodCall from a method name and a reference to
 * one of the private parse functions. It then adds any required parameters and adds each nullable
 * parameter only when it is non-null. The call is returned unsent. DTO enum arguments go out
 * through their value field, and lists of them are mapped to lists of those values first. When a
 * reply comes in, the matching parse function reads it with the shared GsonHolder.gson into
 * RootResponseDto<T> and returns only its response property. The nested Restrictions objects hold
 * the same numeric bounds and length limits that the builders pass to addParam as literals.
 */
package com.vk.superapp.api.generated.apps

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.apps.dto.AppsAddToMainScreenDeviceShownResponseDto
import com.vk.api.generated.apps.dto.AppsAddToMainScreenDeviceShownTypeDto
import com.vk.api.generated.apps.dto.AppsAdsSlotsDto
import com.vk.api.generated.apps.dto.AppsAppFieldsDto
import com.vk.api.generated.apps.dto.AppsCatalogActivityItemDto
import com.vk.api.generated.apps.dto.AppsCatalogListDto
import com.vk.api.generated.apps.dto.AppsCheckAllowedScopesScopesDto
import com.vk.api.generated.apps.dto.AppsCheckInviteFriendResponseDto
import com.vk.api.generated.apps.dto.AppsClearRecentsPlatformDto
import com.vk.api.generated.apps.dto.AppsGamesCatalogDto
import com.vk.api.generated.apps.dto.AppsGetActionMenuAppsResponseDto
import com.vk.api.generated.apps.dto.AppsGetActivityPlatformDto
import com.vk.api.generated.apps.dto.AppsGetActivityResponseDto
import com.vk.api.generated.apps.dto.AppsGetAddToProfileModalCardResponseDto
import com.vk.api.generated.apps.dto.AppsGetAppLaunchParamsResponseDto
import com.vk.api.generated.apps.dto.AppsGetAttachPickerListResponseDto
import com.vk.api.generated.apps.dto.AppsGetAttachPickerListTypeDto
import com.vk.api.generated.apps.dto.AppsGetCatalogFilterDto
import com.vk.api.generated.apps.dto.AppsGetCatalogSortDto
import com.vk.api.generated.apps.dto.AppsGetCollectionAppsResponseDto
import com.vk.api.generated.apps.dto.AppsGetDevicePermissionsResponseDto
import com.vk.api.generated.apps.dto.AppsGetEmbeddedUrlResponseDto
import com.vk.api.generated.apps.dto.AppsGetFriendsListExtendedResponseDto
import com.vk.api.generated.apps.dto.AppsGetFriendsListExtendedTypeDto
import com.vk.api.generated.apps.dto.AppsGetFriendsListResponseDto
import com.vk.api.generated.apps.dto.AppsGetFriendsListTypeDto
import com.vk.api.generated.apps.dto.AppsGetGamesCatalogScreenDto
import com.vk.api.generated.apps.dto.AppsGetGamesCatalogTabsToggleStateDto
import com.vk.api.generated.apps.dto.AppsGetGroupsListResponseDto
import com.vk.api.generated.apps.dto.AppsGetLeaderboardByAppResponseDto
import com.vk.api.generated.apps.dto.AppsGetNameCaseDto
import com.vk.api.generated.apps.dto.AppsGetPlatformDto
import com.vk.api.generated.apps.dto.AppsGetRecentsPlatformDto
import com.vk.api.generated.apps.dto.AppsGetRecentsResponseDto
import com.vk.api.generated.apps.dto.AppsGetRecentsScreenDto
import com.vk.api.generated.apps.dto.AppsGetRecommendationsPlatformDto
import com.vk.api.generated.apps.dto.AppsGetRecommendationsResponseDto
import com.vk.api.generated.apps.dto.AppsGetRecommendationsScreenDto
import com.vk.api.generated.apps.dto.AppsGetRequestsPlatformDto
import com.vk.api.generated.apps.dto.AppsGetRequestsResponseDto
import com.vk.api.generated.apps.dto.AppsGetResponseDto
import com.vk.api.generated.apps.dto.AppsGetScopesResponseDto
import com.vk.api.generated.apps.dto.AppsGetScopesTypeDto
import com.vk.api.generated.apps.dto.AppsGetSecretHashResponseDto
import com.vk.api.generated.apps.dto.AppsInviteFriendActivityDto
import com.vk.api.generated.apps.dto.AppsIsNotificationsAllowedResponseDto
import com.vk.api.generated.apps.dto.AppsMemberAllowedScopeItemDto
import com.vk.api.generated.apps.dto.AppsMiniappsCatalogDto
import com.vk.api.generated.apps.dto.AppsMiniappsCatalogItemPayloadListDto
import com.vk.api.generated.apps.dto.AppsNeedShowAddToMainScreenDeviceResponseDto
import com.vk.api.generated.apps.dto.AppsNeedToShowActionResponseDto
import com.vk.api.generated.apps.dto.AppsPerformOnboardingPanelActionDto
import com.vk.api.generated.apps.dto.AppsSearchFiltersDto
import com.vk.api.generated.apps.dto.AppsSearchResponseDto
import com.vk.api.generated.apps.dto.AppsSendRequestTypeDto
import com.vk.api.generated.apps.dto.AppsSetActionShownActionTypeDto
import com.vk.api.generated.apps.dto.AppsSetActionShownShowTypeDto
import com.vk.api.generated.apps.dto.AppsVkAppsSectionDto
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.newsfeed.dto.NewsfeedItemAppsCarouselDto
import com.vk.api.generated.users.dto.UsersFieldsDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

/**
 * Apps service
 */
interface AppsService {
    /**
     * Lower bound for message_id in appsAddInMessengerAppAction. That builder passes the literal 0
     * rather than this constant, so editing MESSAGE_ID_MIN alone does not change what the call
     * passes.
     */
    object AppsAddInMessengerAppActionRestrictions {
        public const val MESSAGE_ID_MIN: Long = 0
    }

    /**
     * Two bounds for appsAddToGroup: app_id from 0 and group_id from 1. The builder writes the
     * group bound as 1L next to a UserId value, so the two limits differ in both value and type at
     * the call site.
     */
    object AppsAddToGroupRestrictions {
        public const val APP_ID_MIN: Long = 0

        public const val GROUP_ID_MIN: Long = 1
    }

    /**
     * Lower bound for app_id in appsAddToMainScreenDeviceShown; the builder repeats it as the
     * literal 0.
     */
    object AppsAddToMainScreenDeviceShownRestrictions {
        public const val APP_ID_MIN: Long = 0
    }

    object AppsAddToMenuRestrictions {
        public const val APP_ID_MIN: Long = 0
    }

    object AppsAllowNotificationsRestrictions {
        public const val APP_ID_MIN: Long = 0
    }

    /**
     * Lower bound for app_id in appsCheckAllowedScopes. The scopes list that goes with it has no
     * size bound here or in the builder.
     */
    object AppsCheckAllowedScopesRestrictions {
        public const val APP_ID_MIN: Long = 0
    }

    /**
     * Here the pattern of most objects is reversed: app_id starts at 1 and user_id at 0.
     * appsCheckInviteFriend passes 1 and 0L to match, so the two must be kept in step by hand.
     */
    object AppsCheckInviteFriendRestrictions {
        public const val APP_ID_MIN: Long = 1

        public const val USER_ID_MIN: Long = 0
    }

    object AppsConfirmPolicyRestrictions {
        public const val APP_ID_MIN: Long = 0
    }

    object AppsDenyNotificationsRestrictions {
        public const val APP_ID_MIN: Long = 0
    }

    /**
     * Lower bound for app_id in appsGet. It is the only bounded parameter of that twelve-parameter
     * builder.
     */
    object AppsGetRestrictions {
        public const val APP_ID_MIN: Long = 0
    }

    object AppsGetActionMenuAppsRestrictions {
        public const val APP_ID_MIN: Long = 0
    }

    /**
     * COUNT runs from 0 to 1000 inclusive at both ends as given. appsGetActivity passes 0 and 1000
     * as its third and fourth addParam arguments. FILTER_APP_ID_MIN matches the 0 used for
     * filter_app_id.
     */
    object AppsGetActivityRestrictions {
        public const val COUNT_MAX: Long = 1000

        public const val COUNT_MIN: Long = 0

        public const val FILTER_APP_ID_MIN: Long = 0
    }

    /**
     * Both ids for appsGetAppLaunchParams start at 1, not 0. The builder passes 1 for mini_app_id
     * and 1L for the optional group_id.
     */
    object AppsGetAppLaunchParamsRestrictions {
        public const val GROUP_ID_MIN: Long = 1

        public const val MINI_APP_ID_MIN: Long = 1
    }

    /**
     * Only lower bounds for appsGetCatalog. There is no COUNT_MAX here, and the builder passes no
     * upper limit for count.
     */
    object AppsGetCatalogRestrictions {
        public const val COUNT_MIN: Long = 0

        public const val GENRE_ID_MIN: Long = 0

        public const val OFFSET_MIN: Long = 0

        public const val SECTION_ID_MIN: Long = 0
    }

    /**
     * count for appsGetCollectionApps is bounded 0..100, the tightest count range among the
     * objects here apart from getRecents (30).
     */
    object AppsGetCollectionAppsRestrictions {
        public const val COLLECTION_ID_MIN: Long = 0

        public const val COUNT_MAX: Long = 100

        public const val COUNT_MIN: Long = 0

        public const val OFFSET_MIN: Long = 0
    }

    object AppsGetDevicePermissionsRestrictions {
        public const val APP_ID_MIN: Long = 0
    }

    object AppsGetEmbeddedUrlRestrictions {
        public const val APP_ID_MIN: Long = 0
    }

    /**
     * Limits for appsGetFriendsList: count 0..5000, offset from 0, and a query length cap of 256
     * characters.
     */
    object AppsGetFriendsListRestrictions {
        public const val APP_ID_MIN: Long = 0

        public const val COUNT_MAX: Long = 5000

        public const val COUNT_MIN: Long = 0

        public const val OFFSET_MIN: Long = 0

        /**
         * Length limits are Int while numeric bounds are Long. The builder passes this value by
         * name as maxLength = 256, not positionally.
         */
        public const val QUERY_MAX_LENGTH: Int = 256
    }

    /**
     * Holds the same numbers as AppsGetFriendsListRestrictions. Both builders call the one server
     * method apps.getFriendsList, so a change to one set of limits likely applies to the other.
     */
    object AppsGetFriendsListExtendedRestrictions {
        public const val APP_ID_MIN: Long = 0

        public const val COUNT_MAX: Long = 5000

        public const val COUNT_MIN: Long = 0

        public const val OFFSET_MIN: Long = 0

        public const val QUERY_MAX_LENGTH: Int = 256
    }

    /**
     * Only lower bounds, all 0, for appsGetGamesCatalog. The builder passes no upper limit for
     * count.
     */
    object AppsGetGamesCatalogRestrictions {
        public const val COUNT_MIN: Long = 0

        public const val OFFSET_MIN: Long = 0

        public const val TAB_ID_MIN: Long = 0
    }

    object AppsGetGroupsListRestrictions {
        public const val APP_ID_MIN: Long = 0
    }

    /**
     * USER_RESULT_MIN and APP_ID_MIN are both 0. They match the bounds passed for the two optional
     * numbers in appsGetLeaderboardByApp.
     */
    object AppsGetLeaderboardByAppRestrictions {
        public const val APP_ID_MIN: Long = 0

        public const val USER_RESULT_MIN: Long = 0
    }

    /**
     * limit, plain_limit and offset of appsGetMiniAppsCatalog each get only a lower bound of 0.
     */
    object AppsGetMiniAppsCatalogRestrictions {
        public const val LIMIT_MIN: Long = 0

        public const val OFFSET_MIN: Long = 0

        public const val PLAIN_LIMIT_MIN: Long = 0
    }

    object AppsGetMiniAppsFeedCarouselRestrictions {
        public const val LIMIT_MIN: Long = 0
    }

    /**
     * count for appsGetRecents is capped at 30; the builder passes 0 and 30 for it.
     */
    object AppsGetRecentsRestrictions {
        public const val COUNT_MAX: Long = 30

        public const val COUNT_MIN: Long = 0

        public const val OFFSET_MIN: Long = 0
    }

    object AppsGetRecommendationsRestrictions {
        public const val APP_ID_MIN: Long = 0

        public const val COUNT_MIN: Long = 0

        public const val OFFSET_MIN: Long = 0
    }

    object AppsGetRequestsRestrictions {
        public const val FILTER_APP_ID_MIN: Long = 0
    }

    /**
     * app_id for appsGetScopes starts at 1, and the builder passes 1 for the optional app_id.
     */
    object AppsGetScopesRestrictions {
        public const val APP_ID_MIN: Long = 1
    }

    /**
     * request_id for appsGetSecretHash is a string limited to 5000 characters, passed as maxLength
     * = 5000.
     */
    object AppsGetSecretHashRestrictions {
        public const val APP_ID_MIN: Long = 0

        public const val REQUEST_ID_MAX_LENGTH: Int = 5000
    }

    /**
     * count starts at 1, not 0, and tops out at 250. offset runs 0..9999. Both pairs appear as
     * literals in appsGetVkApps.
     */
    object AppsGetVkAppsRestrictions {
        public const val CATEGORY_ITEMS_LIMIT_MIN: Long = 0

        public const val COUNT_MAX: Long = 250

        public const val COUNT_MIN: Long = 1

        public const val OFFSET_MAX: Long = 9999

        public const val OFFSET_MIN: Long = 0
    }

    /**
     * Same reversed pattern as AppsCheckInviteFriendRestrictions: app_id from 1, user_id from 0.
     * appsInviteFriend uses 0L for user_id and 1 for the optional app_id.
     */
    object AppsInviteFriendRestrictions {
        public const val APP_ID_MIN: Long = 1

        public const val USER_ID_MIN: Long = 0
    }

    /**
     * Here user_id starts at 1 and app_id at 0. appsIsNotificationsAllowed passes 1L and 0 for its
     * two optional ids.
     */
    object AppsIsNotificationsAllowedRestrictions {
        public const val APP_ID_MIN: Long = 0

        public const val USER_ID_MIN: Long = 1
    }

    object AppsNeedShowAddToMainScreenDeviceRestrictions {
        public const val APP_ID_MIN: Long = 0
    }

    object AppsNeedToShowActionRestrictions {
        public const val APP_ID_MIN: Long = 0
    }

    /**
     * Bound for the Int uid of appsPerformOnboardingPanel. uid is sent as a plain Int, not a
     * UserId.
     */
    object AppsPerformOnboardingPanelRestrictions {
        public const val UID_MIN: Long = 0
    }

    /**
     * app_id for appsRecommend starts at 1, matching the literal 1 in that builder.
     */
    object AppsRecommendRestrictions {
        public const val APP_ID_MIN: Long = 1
    }

    /**
     * The bound is named ID_MIN because appsRemove sends its parameter as "id", not "app_id".
     */
    object AppsRemoveRestrictions {
        public const val ID_MIN: Long = 0
    }

    object AppsRemoveFromMenuRestrictions {
        public const val APP_ID_MIN: Long = 0
    }

    /**
     * For appsSearch, count is 1..200 and offset is 0..1000. In the builder, offset is added
     * before count, each with both bounds.
     */
    object AppsSearchRestrictions {
        public const val COUNT_MAX: Long = 200

        public const val COUNT_MIN: Long = 1

        public const val OFFSET_MAX: Long = 1000

        public const val OFFSET_MIN: Long = 0
    }

    /**
     * user_id starts at 1 and app_id at 0. The name string is limited to 128 characters, passed as
     * maxLength = 128 in appsSendRequest.
     */
    object AppsSendRequestRestrictions {
        public const val APP_ID_MIN: Long = 0

        public const val NAME_MAX_LENGTH: Int = 128

        public const val USER_ID_MIN: Long = 1
    }

    object AppsSetActionShownRestrictions {
        public const val APP_ID_MIN: Long = 0
    }

    object AppsSetDevicePermissionsRestrictions {
        public const val APP_ID_MIN: Long = 0
    }

    object AppsSetGameIsInstalledRestrictions {
        public const val APP_ID_MIN: Long = 0
    }

    object AppsUninstallRestrictions {
        public const val APP_ID_MIN: Long = 0
    }

    /**
     * Adds an app to the feed blacklist.
     */
    fun appsAddAppToFeedBlackList(appId: Int, trackCode: String? = null): ApiMethodCall<BaseBoolIntDto> {
        // Reply is BaseBoolIntDto. app_id is added without any bound argument, unlike most app_id
        // parameters in this interface.
        val method = InternalApiMethodCall("apps.addAppToFeedBlackList", ::parseAddAppToFeedBlackListResponse)
        method.addParam("app_id", appId)
        // A null trackCode leaves track_code out of the request entirely instead of sending an
        // empty value. Every nullable parameter below follows this same let pattern.
        trackCode?.let {
            method.addParam("track_code", it)
        }
        return method
    }

    /**
     * Adds information about the user's message action via a mini-application
     */
    fun appsAddInMessengerAppAction(peerId: UserId, messageId: Int): ApiMethodCall<BaseOkResponseDto> {
        val method = InternalApiMethodCall("apps.addInMessengerAppAction", ::parseAddInMessengerAppActionResponse)
        // peer_id is a UserId added without a bound, while message_id gets the lower bound 0 from
        // AppsAddInMessengerAppActionRestrictions.
        method.addParam("peer_id", peerId)
        method.addParam("message_id", messageId, 0)
        return method
    }

    /**
     * Allows the current user to add the application to a community with specified ID.
     */
    fun appsAddToGroup(
        appId: Int,
        groupId: UserId,
        shouldSendPush: Boolean? = null
    ): ApiMethodCall<BaseBoolIntDto> {
        // Needs app_id and groupId. The reply is unwrapped by parseAddToGroupResponse into
        // BaseBoolIntDto.
        val method = InternalApiMethodCall("apps.addToGroup", ::parseAddToGroupResponse)
        method.addParam("app_id", appId, 0)
        // group_id gets the Long bound 1L, while app_id above gets the Int bound 0. Both match
        // AppsAddToGroupRestrictions.
        method.addParam("group_id", groupId, 1L)
        // Null omits should_send_push, while false is sent as a value, so the two are not the same
        // request.
        shouldSendPush?.let {
            method.addParam("should_send_push", it)
        }
        return method
    }

    /**
     * Creates / Updates the "Add to Main Screen of Device" dialog state
     */
    fun appsAddToMainScreenDeviceShown(appId: Int, type: AppsAddToMainScreenDeviceShownTypeDto):
            ApiMethodCall<AppsAddToMainScreenDeviceShownResponseDto> {
        // Both parameters are required. type is sent through its value field, not the DTO object
        // itself.
        val method = InternalApiMethodCall("apps.addToMainScreenDeviceShown", ::parseAddToMainScreenDeviceShownResponse)
        method.addParam("app_id", appId, 0)
        method.addParam("type", type.value)
        return method
    }

    /**
     * Add an app to the left menu
     */
    fun appsAddToMenu(appId: Int): ApiMethodCall<BaseOkResponseDto> {
        // Sends only app_id with bound 0. The reply is parsed as BaseOkResponseDto.
        val method = InternalApiMethodCall("apps.addToMenu", ::parseAddToMenuResponse)
        method.addParam("app_id", appId, 0)
        return method
    }

    /**
     * Allows the current user to receive push notifications from the application.
     */
    fun appsAllowNotifications(appId: Int): ApiMethodCall<BaseOkResponseDto> {
        // Same shape as appsDenyNotifications: one bounded app_id and a BaseOkResponseDto reply;
        // only the method name differs.
        val method = InternalApiMethodCall("apps.allowNotifications", ::parseAllowNotificationsResponse)
        method.addParam("app_id", appId, 0)
        return method
    }

    /**
     * Allows to change app badge status.
     */
    fun appsChangeAppBadgeStatus(appId: Int, isBadgeAllowed: Boolean): ApiMethodCall<BaseBoolIntDto> {
        // Both parameters are required and neither gets a bound. isBadgeAllowed goes to addParam
        // as a Boolean, so its wire form is left to InternalApiMethodCall.
        val method = InternalApiMethodCall("apps.changeAppBadgeStatus", ::parseChangeAppBadgeStatusResponse)
        method.addParam("app_id", appId)
        method.addParam("is_badge_allowed", isBadgeAllowed)
        return method
    }

    /**
     * Checks if a scope is allowed
     */
    fun appsCheckAllowedScopes(appId: Int, scopes: List<AppsCheckAllowedScopesScopesDto>):
            ApiMethodCall<List<AppsMemberAllowedScopeItemDto>> {
        // The reply is a bare JSON list, so parseCheckAllowedScopesResponse builds a nested List
        // type inside RootResponseDto.
        val method = InternalApiMethodCall("apps.checkAllowedScopes", ::parseCheckAllowedScopesResponse)
        method.addParam("app_id", appId, 0)
        // Each scope DTO is reduced to its value before sending, so the request holds plain
        // values. An empty scopes list is still passed to addParam.
        method.addParam("scopes", scopes.map{it.value})
        return method
    }

    /**
     * Checks whether a friend can be invited to the application.
     */
    fun appsCheckInviteFriend(userId: UserId, appId: Int):
            ApiMethodCall<AppsCheckInviteFriendResponseDto> {
        // Bounds are reversed compared with most builders: user_id gets 0L and app_id gets 1,
        // matching AppsCheckInviteFriendRestrictions.
        val method = InternalApiMethodCall("apps.checkInviteFriend", ::parseCheckInviteFriendResponse)
        method.addParam("user_id", userId, 0L)
        method.addParam("app_id", appId, 1)
        return method
    }

    /**
     * Clears the recents list.
     */
    fun appsClearRecents(platform: AppsClearRecentsPlatformDto? = null): ApiMethodCall<BaseOkResponseDto> {
        // With platform null, the call carries no parameters at all beyond the method name.
        val method = InternalApiMethodCall("apps.clearRecents", ::parseClearRecentsResponse)
        platform?.let {
            method.addParam("platform", it.value)
        }
        return method
    }

    /**
     * Saves confirmation for a Mini App
     */
    fun appsConfirmPolicy(appId: Int): ApiMethodCall<BaseOkResponseDto> {
        // Sends only app_id with bound 0; the reply is BaseOkResponseDto.
        val method = InternalApiMethodCall("apps.confirmPolicy", ::parseConfirmPolicyResponse)
        method.addParam("app_id", appId, 0)
        return method
    }

    /**
     * Deletes requests by their ids.
     */
    fun appsDeleteRequest(requestIds: List<Int>): ApiMethodCall<BaseOkResponseDto> {
        // request_ids is passed as the given list of Ints, with no bound on the elements or on the
        // list size.
        val method = InternalApiMethodCall("apps.deleteRequest", ::parseDeleteRequestResponse)
        method.addParam("request_ids", requestIds)
        return method
    }

    /**
     * Prohibits the current user from receiving push notifications from the application.
     */
    fun appsDenyNotifications(appId: Int): ApiMethodCall<BaseOkResponseDto> {
        // Mirror of appsAllowNotifications with a different method name and parser.
        val method = InternalApiMethodCall("apps.denyNotifications", ::parseDenyNotificationsResponse)
        method.addParam("app_id", appId, 0)
        return method
    }

    /**
     * Returns applications data.
     */
    fun appsGet(
        appId: Int? = null,
        ownerId: UserId? = null,
        url: String? = null,
        appIds: List<Int>? = null,
        platform: AppsGetPlatformDto? = null,
        extended: Boolean? = null,
        returnFriends: Boolean? = null,
        fields: List<UsersFieldsDto>? = null,
        nameCase: AppsGetNameCaseDto? = null,
        ref: String? = null,
        refSectionId: Int? = null,
        appFields: List<AppsAppFieldsDto>? = null
    ): ApiMethodCall<AppsGetResponseDto> {
        // All twelve parameters are optional, so with every argument null only the method name is
        // sent. app_id is the only one given a bound (0). appIds goes out as raw Ints, while
        // fields and appFields are mapped to their DTO values.
        val method = InternalApiMethodCall("apps.get", ::parseAppsGetResponse)
        appId?.let {
            method.addParam("app_id", it, 0)
        }
        ownerId?.let {
            method.addParam("owner_id", it)
        }
        url?.let {
            method.addParam("url", it)
        }
        appIds?.let {
            method.addParam("app_ids", it)
        }
        platform?.let {
            method.addParam("platform", it.value)
        }
        extended?.let {
            method.addParam("extended", it)
        }
        returnFriends?.let {
            method.addParam("return_friends", it)
        }
        fields?.let {
            // The inner lambda names its parameter it, shadowing the outer let parameter. Inside
            // the map, it is each UsersFieldsDto, not the list.
            method.addParam("fields", it.map { it -> it.value })
        }
        nameCase?.let {
            method.addParam("name_case", it.value)
        }
        ref?.let {
            method.addParam("ref", it)
        }
        refSectionId?.let {
            method.addParam("ref_section_id", it)
        }
        appFields?.let {
            method.addParam("app_fields", it.map { it -> it.value })
        }
        return method
    }

    /**
     * Returns apps for the action menu.
     */
    fun appsGetActionMenuApps(appId: Int): ApiMethodCall<AppsGetActionMenuAppsResponseDto> {
        // Takes one required app_id with bound 0; the reply is AppsGetActionMenuAppsResponseDto.
        val method = InternalApiMethodCall("apps.getActionMenuApps", ::parseGetActionMenuAppsResponse)
        method.addParam("app_id", appId, 0)
        return method
    }

    /**
     * Returns apps activity.
     */
    fun appsGetActivity(
        platform: AppsGetActivityPlatformDto? = null,
        fields: List<String>? = null,
        nameCase: String? = null,
        startFrom: String? = null,
        count: Int? = null,
        filterAppId: Int? = null
    ): ApiMethodCall<AppsGetActivityResponseDto> {
        // Unlike appsGet, fields and nameCase here are plain strings sent as given, not DTO
        // values. Only platform is converted through value.
        val method = InternalApiMethodCall("apps.getActivity", ::parseGetActivityResponse)
        platform?.let {
            method.addParam("platform", it.value)
        }
        fields?.let {
            method.addParam("fields", it)
        }
        nameCase?.let {
            method.addParam("name_case", it)
        }
        startFrom?.let {
            method.addParam("start_from", it)
        }
        count?.let {
            // count gets both bounds, 0 and 1000. For example, a count of 1500 is still handed to
            // addParam together with those bounds; this builder does no checking itself.
            method.addParam("count", it, 0, 1000)
        }
        filterAppId?.let {
            // filter_app_id carries the lower bound 0, matching FILTER_APP_ID_MIN.
            method.addParam("filter_app_id", it, 0)
        }
        return method
    }

    /**
     * Returns information uses for "Add to Profile" modal card
     */
    fun appsGetAddToProfileModalCard(appId: Int): ApiMethodCall<AppsGetAddToProfileModalCardResponseDto> {
        // app_id is added without a bound. No restrictions object covers this method.
        val method = InternalApiMethodCall("apps.getAddToProfileModalCard",
                ::parseGetAddToProfileModalCardResponse)
        method.addParam("app_id", appId)
        return method
    }

    /**
     * Returns the advertisement config.
     */
    fun appsGetAdvertisementConfig(): ApiMethodCall<AppsAdsSlotsDto> {
        // Takes no parameters; the call holds only the method name and the parser for
        // AppsAdsSlotsDto.
        val method = InternalApiMethodCall("apps.getAdvertisementConfig", ::parseGetAdvertisementConfigResponse)
        return method
    }

    /**
     * Returns launch parameters for a Mini App
     */
    fun appsGetAppLaunchParams(
        miniAppId: Int,
        referer: String,
        groupId: UserId? = null
    ): ApiMethodCall<AppsGetAppLaunchParamsResponseDto> {
        val method = InternalApiMethodCall("apps.getAppLaunchParams", ::parseGetAppLaunchParamsResponse)
        // mini_app_id starts at 1, not 0, and referer is a required string with no length limit
        // passed.
        method.addParam("mini_app_id", miniAppId, 1)
        method.addParam("referer", referer)
        groupId?.let {
            // The optional group_id uses the Long bound 1L from
            // AppsGetAppLaunchParamsRestrictions.
            method.addParam("group_id", it, 1L)
        }
        return method
    }

    /**
     * Returns the list of apps for the attach picker.
     */
    fun appsGetAttachPickerList(peerId: UserId, type: AppsGetAttachPickerListTypeDto):
            ApiMethodCall<AppsGetAttachPickerListResponseDto> {
        // Both peerId and type are required. peer_id gets no bound, and type is sent through its
        // value.
        val method = InternalApiMethodCall("apps.getAttachPickerList", ::parseGetAttachPickerListResponse)
        method.addParam("peer_id", peerId)
        method.addParam("type", type.value)
        return method
    }

    /**
     * Returns a list of VK Apps catalog.
     */
    fun appsGetCatalog(
        sort: AppsGetCatalogSortDto? = null,
        offset: Int? = null,
        count: Int? = null,
        platform: String? = null,
        extended: Boolean? = null,
        returnFriends: Boolean? = null,
        fields: List<UsersFieldsDto>? = null,
        nameCase: String? = null,
        q: String? = null,
        genreId: Int? = null,
        sectionId: Int? = null,
        filter: AppsGetCatalogFilterDto? = null
    ): ApiMethodCall<AppsCatalogListDto> {
        // Twelve optional parameters. offset, count, genre_id and section_id get only a lower
        // bound of 0, so no count ceiling is passed. sort and filter go out as DTO values, while
        // platform and nameCase are raw strings.
        val method = InternalApiMethodCall("apps.getCatalog", ::parseGetCatalogResponse)
        sort?.let {
            method.addParam("sort", it.value)
        }
        offset?.let {
            method.addParam("offset", it, 0)
        }
        count?.let {
            method.addParam("count", it, 0)
        }
        platform?.let {
            method.addParam("platform", it)
        }
        extended?.let {
            method.addParam("extended", it)
        }
        returnFriends?.let {
            method.addParam("return_friends", it)
        }
        fields?.let {
            method.addParam("fields", it.map { it -> it.value })
        }
        nameCase?.let {
            method.addParam("name_case", it)
        }
        q?.let {
            method.addParam("q", it)
        }
        genreId?.let {
            method.addParam("genre_id", it, 0)
        }
        sectionId?.let {
            method.addParam("section_id", it, 0)
        }
        filter?.let {
            method.addParam("filter", it.value)
        }
        return method
    }

    /**
     * Returns catalog activities.
     */
    fun appsGetCatalogActivities(): ApiMethodCall<List<AppsCatalogActivityItemDto>> {
        // No parameters. The reply is a bare list, parsed through the nested List type in
        // parseGetCatalogActivitiesResponse.
        val method = InternalApiMethodCall("apps.getCatalogActivities", ::parseGetCatalogActivitiesResponse)
        return method
    }

    /**
     * Returns the next random game from the catalog.
     */
    fun appsGetCatalogNextRandomGame(appFields: List<AppsAppFieldsDto>? = null):
            ApiMethodCall<AppsGamesCatalogDto> {
        // Its reply type, AppsGamesCatalogDto, is the same as the one for appsGetGamesCatalog.
        // With appFields null, the request has no parameters.
        val method = InternalApiMethodCall("apps.getCatalogNextRandomGame", ::parseGetCatalogNextRandomGameResponse)
        appFields?.let {
            method.addParam("app_fields", it.map { it -> it.value })
        }
        return method
    }

    /**
     * Returns a list of applications in app collection.
     */
    fun appsGetCollectionApps(
        collectionId: Int,
        offset: Int? = null,
        count: Int? = null,
        returnFriends: Boolean? = null,
        friendsFields: List<UsersFieldsDto>? = null
    ): ApiMethodCall<AppsGetCollectionAppsResponseDto> {
        // collection_id is required with bound 0. The optional count is limited to 0..100.
        val method = InternalApiMethodCall("apps.getCollectionApps", ::parseGetCollectionAppsResponse)
        method.addParam("collection_id", collectionId, 0)
        offset?.let {
            method.addParam("offset", it, 0)
        }
        count?.let {
            method.addParam("count", it, 0, 100)
        }
        returnFriends?.let {
            method.addParam("return_friends", it)
        }
        friendsFields?.let {
            // Sent under the name friends_fields, not fields, although it is built from the same
            // UsersFieldsDto values as elsewhere.
            method.addParam("friends_fields", it.map { it -> it.value })
        }
        return method
    }

    /**
     * Returns permissions for applications
     */
    fun appsGetDevicePermissions(appId: Int, deviceId: String):
            ApiMethodCall<AppsGetDevicePermissionsResponseDto> {
        // app_id gets bound 0, and device_id is a required string passed with no length limit.
        val method = InternalApiMethodCall("apps.getDevicePermissions", ::parseGetDevicePermissionsResponse)
        method.addParam("app_id", appId, 0)
        method.addParam("device_id", deviceId)
        return method
    }

    /**
     * Returns a url for an embedded application.
     */
    fun appsGetEmbeddedUrl(
        appId: Int,
        ownerId: UserId? = null,
        url: String? = null,
        ref: String? = null,
        trackCode: String? = null
    ): ApiMethodCall<AppsGetEmbeddedUrlResponseDto> {
        // Only app_id is required. owner_id, url, ref and track_code are added only when non-null,
        // and none of them gets a bound.
        val method = InternalApiMethodCall("apps.getEmbeddedUrl", ::parseGetEmbeddedUrlResponse)
        method.addParam("app_id", appId, 0)
        ownerId?.let {
            method.addParam("owner_id", it)
        }
        url?.let {
            method.addParam("url", it)
        }
        ref?.let {
            method.addParam("ref", it)
        }
        trackCode?.let {
            method.addParam("track_code", it)
        }
        return method
    }

    /**
     * Returns a list of user's friends who use or play the application.
     */
    fun appsGetFriendsList(
        appId: Int? = null,
        extended: Boolean? = null,
        count: Int? = null,
        offset: Int? = null,
        type: AppsGetFriendsListTypeDto? = null,
        fields: List<UsersFieldsDto>? = null,
        query: String? = null
    ): ApiMethodCall<AppsGetFriendsListResponseDto> {
        // extended is optional here, and the reply is always parsed as
        // AppsGetFriendsListResponseDto. appsGetFriendsListExtended targets the same server
        // method.
        val method = InternalApiMethodCall("apps.getFriendsList", ::parseGetFriendsListResponse)
        appId?.let {
            method.addParam("app_id", it, 0)
        }
        extended?.let {
            method.addParam("extended", it)
        }
        count?.let {
            // count runs 0..5000, and offset gets only a lower bound of 0.
            method.addParam("count", it, 0, 5000)
        }
        offset?.let {
            method.addParam("offset", it, 0)
        }
        type?.let {
            method.addParam("type", it.value)
        }
        fields?.let {
            method.addParam("fields", it.map { it -> it.value })
        }
        query?.let {
            // query is passed with maxLength = 256 by name, matching QUERY_MAX_LENGTH in
            // AppsGetFriendsListRestrictions.
            method.addParam("query", it, maxLength = 256)
        }
        return method
    }

    /**
     * Returns a list of user's friends who use or play the application.
     */
    fun appsGetFriendsListExtended(
        appId: Int? = null,
        count: Int? = null,
        offset: Int? = null,
        type: AppsGetFriendsListExtendedTypeDto? = null,
        fields: List<UsersFieldsDto>? = null,
        query: String? = null
    ): ApiMethodCall<AppsGetFriendsListExtendedResponseDto> {
        // Uses the same server method name as appsGetFriendsList, but pairs it with
        // parseGetFriendsListExtendedResponse, so the reply lands in the extended DTO.
        val method = InternalApiMethodCall("apps.getFriendsList", ::parseGetFriendsListExtendedResponse)
        appId?.let {
            method.addParam("app_id", it, 0)
        }
        // extended=true is added on every call and the builder has no extended parameter. The
        // request therefore always asks for the extended form that this parser reads.
        method.addParam("extended", true)
        count?.let {
            method.addParam("count", it, 0, 5000)
        }
        offset?.let {
            method.addParam("offset", it, 0)
        }
        type?.let {
            method.addParam("type", it.value)
        }
        fields?.let {
            method.addParam("fields", it.map { it -> it.value })
        }
        query?.let {
            method.addParam("query", it, maxLength = 256)
        }
        return method
    }

    /**
     * Returns list of games.
     */
    fun appsGetGamesCatalog(
        tabId: Int? = null,
        count: Int? = null,
        offset: Int? = null,
        tabsToggleState: AppsGetGamesCatalogTabsToggleStateDto? = null,
        screen: AppsGetGamesCatalogScreenDto? = null,
        appFields: List<AppsAppFieldsDto>? = null
    ): ApiMethodCall<AppsGamesCatalogDto> {
        // All six parameters are optional. tab_id, count and offset each get lower bound 0.
        // tabs_toggle_state and screen go out as DTO values.
        val method = InternalApiMethodCall("apps.getGamesCatalog", ::parseGetGamesCatalogResponse)
        tabId?.let {
            method.addParam("tab_id", it, 0)
        }
        count?.let {
            method.addParam("count", it, 0)
        }
        offset?.let {
            method.addParam("offset", it, 0)
        }
        tabsToggleState?.let {
            method.addParam("tabs_toggle_state", it.value)
        }
        screen?.let {
            method.addParam("screen", it.value)
        }
        appFields?.let {
            method.addParam("app_fields", it.map { it -> it.value })
        }
        return method
    }

    /**
     * Returns the list of communities for the application.
     */
    fun appsGetGroupsList(appId: Int): ApiMethodCall<AppsGetGroupsListResponseDto> {
        // One required app_id with bound 0; the reply is AppsGetGroupsListResponseDto.
        val method = InternalApiMethodCall("apps.getGroupsList", ::parseGetGroupsListResponse)
        method.addParam("app_id", appId, 0)
        return method
    }

    /**
     * Allows to get scores list for app leaderboard.
     */
    fun appsGetLeaderboardByApp(
        global: Boolean? = null,
        userResult: Int? = null,
        appId: Int? = null
    ): ApiMethodCall<AppsGetLeaderboardByAppResponseDto> {
        // All three parameters are optional. user_result and app_id get lower bound 0, and global
        // has none.
        val method = InternalApiMethodCall("apps.getLeaderboardByApp", ::parseGetLeaderboardByAppResponse)
        global?.let {
            method.addParam("global", it)
        }
        userResult?.let {
            method.addParam("user_result", it, 0)
        }
        appId?.let {
            method.addParam("app_id", it, 0)
        }
        return method
    }

    /**
     * Return human-readable categories of Mini Apps
     */
    fun appsGetMiniAppCategories(latitude: Float? = null, longitude: Float? = null):
            ApiMethodCall<AppsMiniappsCatalogItemPayloadListDto> {
        // latitude and longitude are unbounded Floats, and either may be sent without the other.
        val method = InternalApiMethodCall("apps.getMiniAppCategories", ::parseGetMiniAppCategoriesResponse)
        latitude?.let {
            method.addParam("latitude", it)
        }
        longitude?.let {
            method.addParam("longitude", it)
        }
        return method
    }

    /**
     * Returns mini apps catalog
     */
    fun appsGetMiniAppsCatalog(
        limit: Int? = null,
        plainLimit: Int? = null,
        offset: Int? = null,
        useMock: Boolean? = null,
        latitude: Float? = null,
        longitude: Float? = null,
        activeFeatures: List<String>? = null,
        appFields: List<AppsAppFieldsDto>? = null
    ): ApiMethodCall<AppsMiniappsCatalogDto> {
        // limit, plain_limit and offset each get only a lower bound of 0. activeFeatures is sent
        // as raw strings, while appFields is mapped to DTO values.
        val method = InternalApiMethodCall("apps.getMiniAppsCatalog", ::parseGetMiniAppsCatalogResponse)
        limit?.let {
            method.addParam("limit", it, 0)
        }
        plainLimit?.let {
            method.addParam("plain_limit", it, 0)
        }
        offset?.let {
            method.addParam("offset", it, 0)
        }
        useMock?.let {
            // use_mock is sent only when the caller chose a value.
            method.addParam("use_mock", it)
        }
        latitude?.let {
            method.addParam("latitude", it)
        }
        longitude?.let {
            method.addParam("longitude", it)
        }
        activeFeatures?.let {
            method.addParam("active_features", it)
        }
        appFields?.let {
            method.addParam("app_fields", it.map { it -> it.value })
        }
        return method
    }

    /**
     * Returns mini apps catalog for search.
     */
    fun appsGetMiniAppsCatalogSearch(
        latitude: Float? = null,
        longitude: Float? = null,
        activeFeatures: List<String>? = null,
        appFields: List<AppsAppFieldsDto>? = null
    ): ApiMethodCall<AppsMiniappsCatalogDto> {
        // Takes the location and feature parameters of appsGetMiniAppsCatalog but no paging ones.
        // Its reply is parsed into the same AppsMiniappsCatalogDto.
        val method = InternalApiMethodCall("apps.getMiniAppsCatalogSearch",
                ::parseGetMiniAppsCatalogSearchResponse)
        latitude?.let {
            method.addParam("latitude", it)
        }
        longitude?.let {
            method.addParam("longitude", it)
        }
        activeFeatures?.let {
            method.addParam("active_features", it)
        }
        appFields?.let {
            method.addParam("app_fields", it.map { it -> it.value })
        }
        return method
    }

    /**
     * Returns carousel to feed news
     */
    fun appsGetMiniAppsFeedCarousel(limit: Int? = null, trackCode: String? = null):
            ApiMethodCall<NewsfeedItemAppsCarouselDto> {
        // limit gets only a lower bound of 0. The reply is a newsfeed carousel DTO rather than an
        // apps DTO.
        val method = InternalApiMethodCall("apps.getMiniAppsFeedCarousel", ::parseGetMiniAppsFeedCarouselResponse)
        limit?.let {
            method.addParam("limit", it, 0)
        }
        trackCode?.let {
            method.addParam("track_code", it)
        }
        return method
    }

    /**
     * Returns the recents list.
     */
    fun appsGetRecents(
        platform: AppsGetRecentsPlatformDto,
        count: Int? = null,
        offset: Int? = null,
        screen: AppsGetRecentsScreenDto? = null
    ): ApiMethodCall<AppsGetRecentsResponseDto> {
        val method = InternalApiMethodCall("apps.getRecents", ::parseGetRecentsResponse)
        // platform is the one required parameter and is always sent first, through its value.
        method.addParam("platform", platform.value)
        count?.let {
            // count is limited to 0..30, the tightest upper bound in this interface, matching
            // AppsGetRecentsRestrictions.
            method.addParam("count", it, 0, 30)
        }
        offset?.let {
            method.addParam("offset", it, 0)
        }
        screen?.let {
            method.addParam("screen", it.value)
        }
        return method
    }

    /**
     * Returns app recommendations.
     */
    fun appsGetRecommendations(
        platform: AppsGetRecommendationsPlatformDto,
        count: Int? = null,
        offset: Int? = null,
        screen: AppsGetRecommendationsScreenDto? = null,
        appId: Int? = null,
        ref: String? = null
    ): ApiMethodCall<AppsGetRecommendationsResponseDto> {
        // platform is required. count, offset and app_id get only a lower bound of 0, with no
        // ceiling.
        val method = InternalApiMethodCall("apps.getRecommendations", ::parseGetRecommendationsResponse)
        method.addParam("platform", platform.value)
        count?.let {
            method.addParam("count", it, 0)
        }
        offset?.let {
            method.addParam("offset", it, 0)
        }
        screen?.let {
            method.addParam("screen", it.value)
        }
        appId?.let {
            method.addParam("app_id", it, 0)
        }
        ref?.let {
            method.addParam("ref", it)
        }
        return method
    }

    /**
     * Returns the list of requests.
     */
    fun appsGetRequests(
        platform: AppsGetRequestsPlatformDto,
        fields: List<String>? = null,
        nameCase: String? = null,
        group: Boolean? = null,
        filterAppId: Int? = null,
        filterType: String? = null
    ): ApiMethodCall<AppsGetRequestsResponseDto> {
        val method = InternalApiMethodCall("apps.getRequests", ::parseGetRequestsResponse)
        // platform is required and sent through its value. fields, name_case and filter_type are
        // raw strings sent as given.
        method.addParam("platform", platform.value)
        fields?.let {
            method.addParam("fields", it)
        }
        nameCase?.let {
            method.addParam("name_case", it)
        }
        group?.let {
            method.addParam("group", it)
        }
        filterAppId?.let {
            // filter_app_id gets lower bound 0, matching AppsGetRequestsRestrictions.
            method.addParam("filter_app_id", it, 0)
        }
        filterType?.let {
            method.addParam("filter_type", it)
        }
        return method
    }

    /**
     * Returns scopes for authorization from different places
     */
    fun appsGetScopes(type: AppsGetScopesTypeDto? = null, appId: Int? = null):
            ApiMethodCall<AppsGetScopesResponseDto> {
        // Both parameters are optional, so with both null the request carries no parameters.
        val method = InternalApiMethodCall("apps.getScopes", ::parseGetScopesResponse)
        type?.let {
            method.addParam("type", it.value)
        }
        appId?.let {
            // app_id here starts at 1, matching AppsGetScopesRestrictions.
            method.addParam("app_id", it, 1)
        }
        return method
    }

    /**
     * Returns secret hash
     */
    fun appsGetSecretHash(appId: Int, requestId: String? = null):
            ApiMethodCall<AppsGetSecretHashResponseDto> {
        val method = InternalApiMethodCall("apps.getSecretHash", ::parseGetSecretHashResponse)
        // app_id is required with bound 0, and the optional request_id follows.
        method.addParam("app_id", appId, 0)
        requestId?.let {
            // request_id is limited by length to 5000 characters, passed as maxLength = 5000.
            method.addParam("request_id", it, maxLength = 5000)
        }
        return method
    }

    /**
     * Returns VK Apps sections.
     */
    fun appsGetVkApps(
        sectionId: String? = null,
        latitude: Float? = null,
        longitude: Float? = null,
        categoryItemsLimit: Int? = null,
        count: Int? = null,
        offset: Int? = null,
        appFields: List<AppsAppFieldsDto>? = null
    ): ApiMethodCall<List<AppsVkAppsSectionDto>> {
        // section_id is a String here, not an Int as in appsGetCatalog. The reply is a bare list
        // of sections.
        val method = InternalApiMethodCall("apps.getVkApps", ::parseGetVkAppsResponse)
        sectionId?.let {
            method.addParam("section_id", it)
        }
        latitude?.let {
            method.addParam("latitude", it)
        }
        longitude?.let {
            method.addParam("longitude", it)
        }
        categoryItemsLimit?.let {
            method.addParam("category_items_limit", it, 0)
        }
        count?.let {
            // count runs 1..250, so a count of 0 falls below the lower bound passed here.
            method.addParam("count", it, 1, 250)
        }
        offset?.let {
            // offset runs 0..9999; for example, 10000 would be above the upper bound passed with
            // it.
            method.addParam("offset", it, 0, 9999)
        }
        appFields?.let {
            method.addParam("app_fields", it.map { it -> it.value })
        }
        return method
    }

    /**
     * Allows to invite friend to the app
     */
    fun appsInviteFriend(
        userId: UserId,
        activity: AppsInviteFriendActivityDto? = null,
        appId: Int? = null,
        requestKey: String? = null
    ): ApiMethodCall<BaseBoolIntDto> {
        val method = InternalApiMethodCall("apps.inviteFriend", ::parseInviteFriendResponse)
        // user_id is required with bound 0L. The optional app_id below gets bound 1.
        method.addParam("user_id", userId, 0L)
        activity?.let {
            method.addParam("activity", it.value)
        }
        appId?.let {
            method.addParam("app_id", it, 1)
        }
        requestKey?.let {
            method.addParam("request_key", it)
        }
        return method
    }

    /**
     * Returns true if user or group allowed notifications
     */
    fun appsIsNotificationsAllowed(userId: UserId? = null, appId: Int? = null):
            ApiMethodCall<AppsIsNotificationsAllowedResponseDto> {
        // Both ids are optional. user_id gets the Long bound 1L and app_id gets 0.
        val method = InternalApiMethodCall("apps.isNotificationsAllowed", ::parseIsNotificationsAllowedResponse)
        userId?.let {
            method.addParam("user_id", it, 1L)
        }
        appId?.let {
            method.addParam("app_id", it, 0)
        }
        return method
    }

    /**
     * Marks a notification as viewed.
     */
    fun appsMarkRequestAsRead(requestIds: List<Int>): ApiMethodCall<BaseOkResponseDto> {
        // Sends the request_ids list as given, like appsDeleteRequest, with no element bound.
        val method = InternalApiMethodCall("apps.markRequestAsRead", ::parseMarkRequestAsReadResponse)
        method.addParam("request_ids", requestIds)
        return method
    }

    /**
     * Check "Add to Main Screen of Device" dialog need to be shown
     */
    fun appsNeedShowAddToMainScreenDevice(appId: Int):
            ApiMethodCall<AppsNeedShowAddToMainScreenDeviceResponseDto> {
        // One required app_id with bound 0; the reply says whether the dialog should be shown.
        val method = InternalApiMethodCall("apps.needShowAddToMainScreenDevice",
                ::parseNeedShowAddToMainScreenDeviceResponse)
        method.addParam("app_id", appId, 0)
        return method
    }

    /**
     * Checks whether the app needs to show pop-up offers to the user.
     */
    fun appsNeedToShowAction(appId: Int, url: String? = null):
            ApiMethodCall<AppsNeedToShowActionResponseDto> {
        // app_id is required with bound 0. url is added only when non-null and has no length
        // limit.
        val method = InternalApiMethodCall("apps.needToShowAction", ::parseNeedToShowActionResponse)
        method.addParam("app_id", appId, 0)
        url?.let {
            method.addParam("url", it)
        }
        return method
    }

    /**
     * Perform onboarding panel
     */
    fun appsPerformOnboardingPanel(action: AppsPerformOnboardingPanelActionDto, uid: Int):
            ApiMethodCall<BaseOkResponseDto> {
        // action is sent through its value, and uid is a plain Int with lower bound 0.
        val method = InternalApiMethodCall("apps.performOnboardingPanel", ::parsePerformOnboardingPanelResponse)
        method.addParam("action", action.value)
        method.addParam("uid", uid, 0)
        return method
    }

    /**
     * Marks all notifications as read.
     */
    fun appsReadAllNotifications(): ApiMethodCall<BaseOkResponseDto> {
        // No parameters; the call holds only the method name and the parser.
        val method = InternalApiMethodCall("apps.readAllNotifications", ::parseReadAllNotificationsResponse)
        return method
    }

    /**
     * Allows to add/remove app to recommendations.
     */
    fun appsRecommend(appId: Int, isRecommended: Boolean): ApiMethodCall<BaseBoolIntDto> {
        val method = InternalApiMethodCall("apps.recommend", ::parseRecommendResponse)
        // app_id here starts at 1, and is_recommended is a required Boolean.
        method.addParam("app_id", appId, 1)
        method.addParam("is_recommended", isRecommended)
        return method
    }

    /**
     * Removes an app.
     */
    fun appsRemove(id: Int): ApiMethodCall<BaseOkResponseDto> {
        val method = InternalApiMethodCall("apps.remove", ::parseRemoveResponse)
        // The parameter is sent as "id", not "app_id", with lower bound 0 from
        // AppsRemoveRestrictions.
        method.addParam("id", id, 0)
        return method
    }

    /**
     * Remove an app from the left menu
     */
    fun appsRemoveFromMenu(appId: Int): ApiMethodCall<BaseOkResponseDto> {
        // Counterpart of appsAddToMenu with the same single bounded app_id.
        val method = InternalApiMethodCall("apps.removeFromMenu", ::parseRemoveFromMenuResponse)
        method.addParam("app_id", appId, 0)
        return method
    }

    /**
     * Returns a list of applications matching the search criteria.
     */
    fun appsSearch(
        q: String? = null,
        filters: List<AppsSearchFiltersDto>? = null,
        offset: Int? = null,
        count: Int? = null,
        isGlobal: Boolean? = null,
        tagIds: List<Int>? = null
    ): ApiMethodCall<AppsSearchResponseDto> {
        // All six parameters are optional. filters are mapped to DTO values, while tag_ids goes
        // out as raw Ints.
        val method = InternalApiMethodCall("apps.search", ::parseSearchResponse)
        q?.let {
            method.addParam("q", it)
        }
        filters?.let {
            method.addParam("filters", it.map { it -> it.value })
        }
        offset?.let {
            // offset runs 0..1000 and is added before count.
            method.addParam("offset", it, 0, 1000)
        }
        count?.let {
            // count starts at 1, so a count of 0 is below the lower bound passed here. The upper
            // bound is 200.
            method.addParam("count", it, 1, 200)
        }
        isGlobal?.let {
            method.addParam("is_global", it)
        }
        tagIds?.let {
            method.addParam("tag_ids", it)
        }
        return method
    }

    /**
     * Allows to send a request to the user.
     */
    fun appsSendRequest(
        userId: UserId,
        appId: Int? = null,
        text: String? = null,
        type: AppsSendRequestTypeDto? = null,
        requestName: String? = null,
        name: String? = null,
        key: String? = null,
        separate: Boolean? = null
    ): ApiMethodCall<Int> {
        // The reply is a bare Int, which parseSendRequestResponse reads through the boxed Integer
        // type.
        val method = InternalApiMethodCall("apps.sendRequest", ::parseSendRequestResponse)
        // user_id is required with the Long bound 1L, so a 0 user id falls below it.
        method.addParam("user_id", userId, 1L)
        appId?.let {
            method.addParam("app_id", it, 0)
        }
        text?.let {
            method.addParam("text", it)
        }
        type?.let {
            method.addParam("type", it.value)
        }
        requestName?.let {
            method.addParam("request_name", it)
        }
        name?.let {
            // name is limited to 128 characters. text, request_name and key get no limit.
            method.addParam("name", it, maxLength = 128)
        }
        key?.let {
            method.addParam("key", it)
        }
        separate?.let {
            method.addParam("separate", it)
        }
        return method
    }

    /**
     * Marks an action as shown.
     */
    fun appsSetActionShown(
        appId: Int,
        actionType: AppsSetActionShownActionTypeDto,
        showType: AppsSetActionShownShowTypeDto
    ): ApiMethodCall<BaseOkResponseDto> {
        // All three parameters are required. app_id gets bound 0, and both DTO arguments are sent
        // through their value.
        val method = InternalApiMethodCall("apps.setActionShown", ::parseSetActionShownResponse)
        method.addParam("app_id", appId, 0)
        method.addParam("action_type", actionType.value)
        method.addParam("show_type", showType.value)
        return method
    }

    /**
     * Sets permissions for applications
     */
    fun appsSetDevicePermissions(
        appId: Int,
        deviceId: String,
        name: String,
        `value`: Boolean
    ): ApiMethodCall<BaseOkResponseDto> {
        // All four parameters are required. Only app_id gets a bound; device_id and name are
        // strings with no length limit.
        val method = InternalApiMethodCall("apps.setDevicePermissions", ::parseSetDevicePermissionsResponse)
        method.addParam("app_id", appId, 0)
        method.addParam("device_id", deviceId)
        method.addParam("name", name)
        // value is the backticked Boolean parameter, sent under the name "value".
        method.addParam("value", value)
        return method
    }

    /**
     * Marks game as installed
     */
    fun appsSetGameIsInstalled(appId: Int, trackCode: String? = null):
            ApiMethodCall<BaseBoolIntDto> {
        // app_id is required with bound 0. track_code is added only when non-null.
        val method = InternalApiMethodCall("apps.setGameIsInstalled", ::parseSetGameIsInstalledResponse)
        method.addParam("app_id", appId, 0)
        trackCode?.let {
            method.addParam("track_code", it)
        }
        return method
    }

    /**
     * Uninstall app
     */
    fun appsUninstall(appId: Int): ApiMethodCall<BaseOkResponseDto> {
        val method = InternalApiMethodCall("apps.uninstall", ::parseUninstallResponse)
        // Sends a single app_id with bound 0; the reply is BaseOkResponseDto.
        method.addParam("app_id", appId, 0)
        return method
    }

    /**
     * Every parser follows this pattern. TypeToken.getParameterized builds the runtime Type
     * RootResponseDto<BaseBoolIntDto>, since a plain class literal would lose the type argument.
     * Gson reads the next JSON value from the reader into that envelope, and only its response
     * property is returned. The Type is rebuilt on each reply.
     */
    private fun parseAddAppToFeedBlackListResponse(reader: JsonReader): BaseBoolIntDto =
            GsonHolder.gson.fromJson<RootResponseDto<BaseBoolIntDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, BaseBoolIntDto::class.java).type).response

    private fun parseAddInMessengerAppActionResponse(reader: JsonReader): BaseOkResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

    private fun parseAddToGroupResponse(reader: JsonReader): BaseBoolIntDto =
            GsonHolder.gson.fromJson<RootResponseDto<BaseBoolIntDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, BaseBoolIntDto::class.java).type).response

    /**
     * Same envelope pattern as above. The argument type is
     * AppsAddToMainScreenDeviceShownResponseDto, split across lines only for width.
     */
    private fun parseAddToMainScreenDeviceShownResponse(reader: JsonReader):
            AppsAddToMainScreenDeviceShownResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsAddToMainScreenDeviceShownResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java,
            AppsAddToMainScreenDeviceShownResponseDto::class.java).type).response

    private fun parseAddToMenuResponse(reader: JsonReader): BaseOkResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

    private fun parseAllowNotificationsResponse(reader: JsonReader): BaseOkResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

    private fun parseChangeAppBadgeStatusResponse(reader: JsonReader): BaseBoolIntDto =
            GsonHolder.gson.fromJson<RootResponseDto<BaseBoolIntDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, BaseBoolIntDto::class.java).type).response

    /**
     * The reply is a list, so the type is built in two steps. The inner getParameterized makes
     * List<AppsMemberAllowedScopeItemDto>, and the outer one wraps it in RootResponseDto. The
     * trailing .response then yields the list itself.
     */
    private fun parseCheckAllowedScopesResponse(reader: JsonReader):
            List<AppsMemberAllowedScopeItemDto> =
            GsonHolder.gson.fromJson<RootResponseDto<List<AppsMemberAllowedScopeItemDto>>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java,
            TypeToken.getParameterized(List::class.java, AppsMemberAllowedScopeItemDto::class.java).type).type)
            .response

    private fun parseCheckInviteFriendResponse(reader: JsonReader):
            AppsCheckInviteFriendResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsCheckInviteFriendResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java,
            AppsCheckInviteFriendResponseDto::class.java).type).response

    private fun parseClearRecentsResponse(reader: JsonReader): BaseOkResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

    private fun parseConfirmPolicyResponse(reader: JsonReader): BaseOkResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

    private fun parseDeleteRequestResponse(reader: JsonReader): BaseOkResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

    private fun parseDenyNotificationsResponse(reader: JsonReader): BaseOkResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

    /**
     * Named parseAppsGetResponse rather than parseGetResponse, but it has the same envelope shape
     * and feeds appsGet.
     */
    private fun parseAppsGetResponse(reader: JsonReader): AppsGetResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsGetResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, AppsGetResponseDto::class.java).type).response

    private fun parseGetActionMenuAppsResponse(reader: JsonReader):
            AppsGetActionMenuAppsResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsGetActionMenuAppsResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java,
            AppsGetActionMenuAppsResponseDto::class.java).type).response

    private fun parseGetActivityResponse(reader: JsonReader): AppsGetActivityResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsGetActivityResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, AppsGetActivityResponseDto::class.java).type)
            .response

    private fun parseGetAddToProfileModalCardResponse(reader: JsonReader):
            AppsGetAddToProfileModalCardResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsGetAddToProfileModalCardResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java,
            AppsGetAddToProfileModalCardResponseDto::class.java).type).response

    private fun parseGetAdvertisementConfigResponse(reader: JsonReader): AppsAdsSlotsDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsAdsSlotsDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, AppsAdsSlotsDto::class.java).type).response

    private fun parseGetAppLaunchParamsResponse(reader: JsonReader):
            AppsGetAppLaunchParamsResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsGetAppLaunchParamsResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java,
            AppsGetAppLaunchParamsResponseDto::class.java).type).response

    private fun parseGetAttachPickerListResponse(reader: JsonReader):
            AppsGetAttachPickerListResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsGetAttachPickerListResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java,
            AppsGetAttachPickerListResponseDto::class.java).type).response

    private fun parseGetCatalogResponse(reader: JsonReader): AppsCatalogListDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsCatalogListDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, AppsCatalogListDto::class.java).type).response

    /**
     * Same two-level type construction as parseCheckAllowedScopesResponse, here for a list of
     * AppsCatalogActivityItemDto.
     */
    private fun parseGetCatalogActivitiesResponse(reader: JsonReader):
            List<AppsCatalogActivityItemDto> =
            GsonHolder.gson.fromJson<RootResponseDto<List<AppsCatalogActivityItemDto>>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java,
            TypeToken.getParameterized(List::class.java, AppsCatalogActivityItemDto::class.java).type).type)
            .response

    /**
     * Produces the same DTO type as parseGetGamesCatalogResponse, so both game builders share a
     * reply shape.
     */
    private fun parseGetCatalogNextRandomGameResponse(reader: JsonReader): AppsGamesCatalogDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsGamesCatalogDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, AppsGamesCatalogDto::class.java).type).response

    private fun parseGetCollectionAppsResponse(reader: JsonReader):
            AppsGetCollectionAppsResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsGetCollectionAppsResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java,
            AppsGetCollectionAppsResponseDto::class.java).type).response

    private fun parseGetDevicePermissionsResponse(reader: JsonReader):
            AppsGetDevicePermissionsResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsGetDevicePermissionsResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java,
            AppsGetDevicePermissionsResponseDto::class.java).type).response

    private fun parseGetEmbeddedUrlResponse(reader: JsonReader): AppsGetEmbeddedUrlResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsGetEmbeddedUrlResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java,
            AppsGetEmbeddedUrlResponseDto::class.java).type).response

    /**
     * Parses into the non-extended DTO. appsGetFriendsList uses it whatever value the caller gave
     * for extended.
     */
    private fun parseGetFriendsListResponse(reader: JsonReader): AppsGetFriendsListResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsGetFriendsListResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java,
            AppsGetFriendsListResponseDto::class.java).type).response

    /**
     * Paired only with appsGetFriendsListExtended, whose request always carries extended=true.
     */
    private fun parseGetFriendsListExtendedResponse(reader: JsonReader):
            AppsGetFriendsListExtendedResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsGetFriendsListExtendedResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java,
            AppsGetFriendsListExtendedResponseDto::class.java).type).response

    private fun parseGetGamesCatalogResponse(reader: JsonReader): AppsGamesCatalogDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsGamesCatalogDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, AppsGamesCatalogDto::class.java).type).response

    private fun parseGetGroupsListResponse(reader: JsonReader): AppsGetGroupsListResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsGetGroupsListResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java,
            AppsGetGroupsListResponseDto::class.java).type).response

    private fun parseGetLeaderboardByAppResponse(reader: JsonReader):
            AppsGetLeaderboardByAppResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsGetLeaderboardByAppResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java,
            AppsGetLeaderboardByAppResponseDto::class.java).type).response

    private fun parseGetMiniAppCategoriesResponse(reader: JsonReader):
            AppsMiniappsCatalogItemPayloadListDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsMiniappsCatalogItemPayloadListDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java,
            AppsMiniappsCatalogItemPayloadListDto::class.java).type).response

    private fun parseGetMiniAppsCatalogResponse(reader: JsonReader): AppsMiniappsCatalogDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsMiniappsCatalogDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, AppsMiniappsCatalogDto::class.java).type)
            .response

    /**
     * Body is identical to parseGetMiniAppsCatalogResponse; it is a separate function only so that
     * appsGetMiniAppsCatalogSearch has its own method reference.
     */
    private fun parseGetMiniAppsCatalogSearchResponse(reader: JsonReader):
            AppsMiniappsCatalogDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsMiniappsCatalogDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, AppsMiniappsCatalogDto::class.java).type)
            .response

    /**
     * Wraps a newsfeed DTO, the only parser here whose target type comes from the newsfeed
     * package.
     */
    private fun parseGetMiniAppsFeedCarouselResponse(reader: JsonReader):
            NewsfeedItemAppsCarouselDto =
            GsonHolder.gson.fromJson<RootResponseDto<NewsfeedItemAppsCarouselDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, NewsfeedItemAppsCarouselDto::class.java).type)
            .response

    private fun parseGetRecentsResponse(reader: JsonReader): AppsGetRecentsResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsGetRecentsResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, AppsGetRecentsResponseDto::class.java).type)
            .response

    private fun parseGetRecommendationsResponse(reader: JsonReader):
            AppsGetRecommendationsResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsGetRecommendationsResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java,
            AppsGetRecommendationsResponseDto::class.java).type).response

    private fun parseGetRequestsResponse(reader: JsonReader): AppsGetRequestsResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsGetRequestsResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, AppsGetRequestsResponseDto::class.java).type)
            .response

    private fun parseGetScopesResponse(reader: JsonReader): AppsGetScopesResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsGetScopesResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, AppsGetScopesResponseDto::class.java).type)
            .response

    private fun parseGetSecretHashResponse(reader: JsonReader): AppsGetSecretHashResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsGetSecretHashResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java,
            AppsGetSecretHashResponseDto::class.java).type).response

    /**
     * Nested List type again, so appsGetVkApps receives a List<AppsVkAppsSectionDto> directly.
     */
    private fun parseGetVkAppsResponse(reader: JsonReader): List<AppsVkAppsSectionDto> =
            GsonHolder.gson.fromJson<RootResponseDto<List<AppsVkAppsSectionDto>>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java,
            TypeToken.getParameterized(List::class.java, AppsVkAppsSectionDto::class.java).type).type).response

    private fun parseInviteFriendResponse(reader: JsonReader): BaseBoolIntDto =
            GsonHolder.gson.fromJson<RootResponseDto<BaseBoolIntDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, BaseBoolIntDto::class.java).type).response

    private fun parseIsNotificationsAllowedResponse(reader: JsonReader):
            AppsIsNotificationsAllowedResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsIsNotificationsAllowedResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java,
            AppsIsNotificationsAllowedResponseDto::class.java).type).response

    private fun parseMarkRequestAsReadResponse(reader: JsonReader): BaseOkResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

    private fun parseNeedShowAddToMainScreenDeviceResponse(reader: JsonReader):
            AppsNeedShowAddToMainScreenDeviceResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsNeedShowAddToMainScreenDeviceResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java,
            AppsNeedShowAddToMainScreenDeviceResponseDto::class.java).type).response

    private fun parseNeedToShowActionResponse(reader: JsonReader):
            AppsNeedToShowActionResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsNeedToShowActionResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java,
            AppsNeedToShowActionResponseDto::class.java).type).response

    private fun parsePerformOnboardingPanelResponse(reader: JsonReader): BaseOkResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

    private fun parseReadAllNotificationsResponse(reader: JsonReader): BaseOkResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

    private fun parseRecommendResponse(reader: JsonReader): BaseBoolIntDto =
            GsonHolder.gson.fromJson<RootResponseDto<BaseBoolIntDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, BaseBoolIntDto::class.java).type).response

    private fun parseRemoveResponse(reader: JsonReader): BaseOkResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

    private fun parseRemoveFromMenuResponse(reader: JsonReader): BaseOkResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

    private fun parseSearchResponse(reader: JsonReader): AppsSearchResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<AppsSearchResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, AppsSearchResponseDto::class.java).type)
            .response

    /**
     * Int::class.javaObjectType yields java.lang.Integer, because a generic type argument cannot
     * be the primitive int. Gson then reads the number into the boxed form, and Kotlin returns it
     * as Int.
     */
    private fun parseSendRequestResponse(reader: JsonReader): Int =
            GsonHolder.gson.fromJson<RootResponseDto<Int>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, Int::class.javaObjectType).type).response

    /**
     * Envelope of BaseOkResponseDto, like the other methods that only confirm an action.
     */
    private fun parseSetActionShownResponse(reader: JsonReader): BaseOkResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

    private fun parseSetDevicePermissionsResponse(reader: JsonReader): BaseOkResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

    /**
     * Envelope of BaseBoolIntDto, the same reply type as appsAddToGroup, appsInviteFriend and
     * appsRecommend.
     */
    private fun parseSetGameIsInstalledResponse(reader: JsonReader): BaseBoolIntDto =
            GsonHolder.gson.fromJson<RootResponseDto<BaseBoolIntDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, BaseBoolIntDto::class.java).type).response

    /**
     * Last parser. It follows the same BaseOkResponseDto envelope as parseRemoveResponse and feeds
     * appsUninstall.
     */
    private fun parseUninstallResponse(reader: JsonReader): BaseOkResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader,
            TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response
}
