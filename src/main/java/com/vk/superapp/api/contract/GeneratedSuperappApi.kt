/*
 * Implements the superapp API contract as a set of nested handler classes, one for each area such
 * as accounts, apps, auth, identity, storage and payments. Most methods take the same path. A
 * generated service builds a typed method call, and toWebApiRequest or toJsonWebApiRequest wraps
 * it. Flags such as allowNoAuth, setAnonymous or forceRemoveAccessToken then adjust
 * authentication, toUiSingle or toUiObservable turn the request into an Rx stream, and a final map
 * turns the DTO into a domain object or a Boolean. The handlers share no mutable state beyond
 * their lazily built mappers, and they read hosts, app id, app secret and device id from
 * SuperappApiCore on each call. OAuth steps run command objects through SuperappApiCore.apiManager
 * instead, and banner requests skip the pipeline and call OkHttp directly.
 */
package com.vk.superapp.api.contract

import android.location.Location
import com.google.gson.JsonObject
import com.vk.api.generated.account.dto.AccountGetProfilesSwitcherInfoResponseDto
import com.vk.api.generated.appWidgets.dto.AppWidgetsGetWidgetPreviewTypeDto
import com.vk.api.generated.apps.dto.AppsCatalogListDto
import com.vk.api.generated.apps.dto.AppsCheckAllowedScopesScopesDto
import com.vk.api.generated.apps.dto.AppsCheckInviteFriendResponseDto
import com.vk.api.generated.apps.dto.AppsClearRecentsPlatformDto
import com.vk.api.generated.apps.dto.AppsSetActionShownActionTypeDto
import com.vk.api.generated.apps.dto.AppsSetActionShownShowTypeDto
import com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto
import com.vk.api.generated.auth.dto.AuthRefreshTokensResponseDto
import com.vk.api.generated.auth.dto.AuthSignupSexDto
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseCreateResponseDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.base.dto.BaseUserGroupFieldsDto
import com.vk.api.generated.esia.dto.EsiaCheckEsiaLinkFlowDto
import com.vk.api.generated.esia.dto.EsiaCheckEsiaLinkResponseDto
import com.vk.api.generated.esia.dto.EsiaGetEsiaUserInfoFlowDto
import com.vk.api.generated.esia.dto.EsiaGetEsiaUserInfoResponseDto
import com.vk.api.generated.friends.dto.FriendsGetFieldsResponseDto
import com.vk.api.generated.friends.dto.FriendsGetOrderDto
import com.vk.api.generated.goodsOrders.dto.GoodsOrdersGoodItemDto
import com.vk.api.generated.goodsOrders.dto.GoodsOrdersNewOrderItemDto
import com.vk.api.generated.goodsOrders.dto.GoodsOrdersOrderItemDto
import com.vk.api.generated.groups.dto.GroupsFieldsDto
import com.vk.api.generated.identity.dto.IdentityAddAddressLabelIdDto
import com.vk.api.generated.identity.dto.IdentityAddEmailLabelIdDto
import com.vk.api.generated.identity.dto.IdentityAddPhoneLabelIdDto
import com.vk.api.generated.identity.dto.IdentityAddressResponseDto
import com.vk.api.generated.identity.dto.IdentityEditAddressLabelIdDto
import com.vk.api.generated.identity.dto.IdentityEditEmailLabelIdDto
import com.vk.api.generated.identity.dto.IdentityEditPhoneLabelIdDto
import com.vk.api.generated.identity.dto.IdentityGetLabelsTypeDto
import com.vk.api.generated.identity.dto.IdentityPhoneResponseDto
import com.vk.api.generated.orders.dto.OrdersConfirmOrderAutoBuyCheckedDto
import com.vk.api.generated.restore.dto.RestoreConfirmInstantAuthByNotifyIsConfirmedDto
import com.vk.api.generated.superApp.dto.SuperAppGetAnimationsResponseDto
import com.vk.api.generated.superApp.dto.SuperAppMarkBadgeAsClickedResponseDto
import com.vk.api.generated.users.dto.UsersFieldsDto
import com.vk.api.generated.users.dto.UsersSearchSexDto
import com.vk.api.generated.users.dto.UsersSearchStatusDto
import com.vk.api.generated.utils.dto.UtilsGuessUserSexResponseDto
import com.vk.api.generated.vkRun.dto.VkRunImportSourceDto
import com.vk.api.generated.vkRun.dto.VkRunSetStepsSourceDto
import com.vk.api.generated.vkRun.dto.VkRunStepsListItemDto
import com.vk.auth.api.models.AuthResult
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.VkRelation
import com.vk.superapp.api.contract.execute.notification.AppsNewNotificationsCountGet
import com.vk.superapp.api.contract.execute.notification.AppsNotificationsGet
import com.vk.superapp.api.contract.mappers.AccountMapper
import com.vk.superapp.api.contract.mappers.AdvertisementMapper
import com.vk.superapp.api.contract.mappers.AppMapper
import com.vk.superapp.api.contract.mappers.BirthdayMapper
import com.vk.superapp.api.contract.mappers.CommonMapper
import com.vk.superapp.api.contract.mappers.DatabaseMapper
import com.vk.superapp.api.contract.mappers.EmailMapper
import com.vk.superapp.api.contract.mappers.FriendsMapper
import com.vk.superapp.api.contract.mappers.GroupMapper
import com.vk.superapp.api.contract.mappers.IdentityMapper
import com.vk.superapp.api.contract.mappers.MessagesMapper
import com.vk.superapp.api.contract.mappers.RestoreMapper
import com.vk.superapp.api.contract.mappers.SettingsMapper
import com.vk.superapp.api.contract.mappers.SurveyMapper
import com.vk.superapp.api.contract.mappers.UsersMapper
import com.vk.superapp.api.contract.mappers.VkWorkoutMapper
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.account.AccountAnonymousToggles
import com.vk.superapp.api.dto.account.AccountCheckPasswordResponse
import com.vk.superapp.api.dto.account.AccountSignedResponse
import com.vk.superapp.api.dto.account.ProfileNavigationInfo
import com.vk.superapp.api.dto.account.ProfileShortInfo
import com.vk.superapp.api.dto.app.ActionMenuApps
import com.vk.superapp.api.dto.app.AdvertisementConfig
import com.vk.superapp.api.dto.app.AppFields
import com.vk.superapp.api.dto.app.AppIntent
import com.vk.superapp.api.dto.app.AppLaunchParams
import com.vk.superapp.api.dto.app.AppLifecycleEvent
import com.vk.superapp.api.dto.app.AppPermissions
import com.vk.superapp.api.dto.app.AppsSearchResponse
import com.vk.superapp.api.dto.app.AppsSecretHash
import com.vk.superapp.api.dto.app.AppsSection
import com.vk.superapp.api.dto.app.AutoBuyStatus
import com.vk.superapp.api.dto.app.GameSubscription
import com.vk.superapp.api.dto.app.GamesPage
import com.vk.superapp.api.dto.app.ResolvingResult
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebAppActivities
import com.vk.superapp.api.dto.app.WebAppEmbeddedUrl
import com.vk.superapp.api.dto.app.WebGameLeaderboard
import com.vk.superapp.api.dto.app.WebOrder
import com.vk.superapp.api.dto.app.WebOrderInfo
import com.vk.superapp.api.dto.app.catalog.AppsCatalogSectionsResponse
import com.vk.superapp.api.dto.app.catalog.section.AppsCategory
import com.vk.superapp.api.dto.auth.CheckAccessResponse
import com.vk.superapp.api.dto.auth.GetUserInfoByPhone
import com.vk.superapp.api.dto.auth.InitPasswordCheckResponse
import com.vk.superapp.api.dto.auth.VkAuthAppCredentials
import com.vk.superapp.api.dto.auth.VkAuthAppScope
import com.vk.superapp.api.dto.auth.VkAuthConfirmResponse
import com.vk.superapp.api.dto.auth.VkAuthExchangeTokenInfo
import com.vk.superapp.api.dto.auth.VkAuthExtendedSilentToken
import com.vk.superapp.api.dto.auth.VkAuthGetContinuationForServiceResponse
import com.vk.superapp.api.dto.auth.VkAuthHashes
import com.vk.superapp.api.dto.auth.VkAuthServiceCredentials
import com.vk.superapp.api.dto.auth.VkAuthSignUpResult
import com.vk.superapp.api.dto.auth.VkAuthSilentAuthProvider
import com.vk.superapp.api.dto.auth.VkAuthSubAppInfo
import com.vk.superapp.api.dto.auth.VkAuthValidateAccountResponse
import com.vk.superapp.api.dto.auth.VkAuthValidateLoginResponse
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneCheckResponse
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneInfo
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.dto.auth.VkAuthValidateSuperappTokenResponse
import com.vk.superapp.api.dto.auth.VkConnectRemoteConfig
import com.vk.superapp.api.dto.auth.VkEsiaSignature
import com.vk.superapp.api.dto.birthday.SuperAppBirthdayResponse
import com.vk.superapp.api.dto.common.VkList
import com.vk.superapp.api.dto.email.EmailCreationResponse
import com.vk.superapp.api.dto.esia.EsiaCheckEsiaLinkFlow
import com.vk.superapp.api.dto.group.WebGroup
import com.vk.superapp.api.dto.group.WebGroupMessageStatus
import com.vk.superapp.api.dto.group.WebGroupShortInfo
import com.vk.superapp.api.dto.identity.WebCity
import com.vk.superapp.api.dto.identity.WebIdentityAddress
import com.vk.superapp.api.dto.identity.WebIdentityCardData
import com.vk.superapp.api.dto.identity.WebIdentityEmail
import com.vk.superapp.api.dto.identity.WebIdentityLabel
import com.vk.superapp.api.dto.identity.WebIdentityPhone
import com.vk.superapp.api.dto.menu.BadgeInfo
import com.vk.superapp.api.dto.menu.SuperAppAnimationConfig
import com.vk.superapp.api.dto.notification.AppsNotificationsGetResponse
import com.vk.superapp.api.dto.qr.QrInfoResponse
import com.vk.superapp.api.dto.restore.VkRestoreConfirmInstantResult
import com.vk.superapp.api.dto.restore.VkRestoreInstantAuth
import com.vk.superapp.api.dto.survey.SurveyData
import com.vk.superapp.api.dto.user.CheckInviteUserData
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.api.dto.vkrun.StepCounterInfo
import com.vk.superapp.api.dto.vkworkout.WorkoutData
import com.vk.superapp.api.dto.widgets.actions.WebActionCallback
import com.vk.superapp.api.generated.account.AccountService
import com.vk.superapp.api.generated.ads.AdsService
import com.vk.superapp.api.generated.appWidgets.AppWidgetsService
import com.vk.superapp.api.generated.apps.AppsService
import com.vk.superapp.api.generated.auth.AuthService
import com.vk.superapp.api.generated.database.DatabaseService
import com.vk.superapp.api.generated.email.EmailService
import com.vk.superapp.api.generated.esia.EsiaService
import com.vk.superapp.api.generated.explore.ExploreService
import com.vk.superapp.api.generated.friends.FriendsService
import com.vk.superapp.api.generated.goodsOrders.GoodsOrdersService
import com.vk.superapp.api.generated.groups.GroupsService
import com.vk.superapp.api.generated.identity.IdentityService
import com.vk.superapp.api.generated.messages.MessagesService
import com.vk.superapp.api.generated.notifications.NotificationsService
import com.vk.superapp.api.generated.orders.OrdersService
import com.vk.superapp.api.generated.restore.RestoreService
import com.vk.superapp.api.generated.settings.SettingsService
import com.vk.superapp.api.generated.statEvents.StatEventsService
import com.vk.superapp.api.generated.stats.StatsService
import com.vk.superapp.api.generated.storage.StorageService
import com.vk.superapp.api.generated.superApp.SuperAppService
import com.vk.superapp.api.generated.survey.SurveyService
import com.vk.superapp.api.generated.users.UsersService
import com.vk.superapp.api.generated.utils.UtilsService
import com.vk.superapp.api.generated.vkRun.VkRunService
import com.vk.superapp.api.generated.vkStart.VkStartService
import com.vk.superapp.api.generated.widgetsKit.WidgetsKitService
import com.vk.superapp.api.internal.WebApiRequest
import com.vk.superapp.api.internal.WebLinkUtils
import com.vk.superapp.api.internal.extensions.addBaseAuthParams
import com.vk.superapp.api.internal.extensions.addRegistrationStatsFields
import com.vk.superapp.api.internal.extensions.toJsonWebApiRequest
import com.vk.superapp.api.internal.extensions.toUiObservable
import com.vk.superapp.api.internal.extensions.toWebApiRequest
import com.vk.superapp.api.internal.oauthrequests.AuthByAccessToken
import com.vk.superapp.api.internal.oauthrequests.AuthByExchangeToken
import com.vk.superapp.api.internal.oauthrequests.AuthExtendProvidedTokenCommand
import com.vk.superapp.api.internal.oauthrequests.AuthExtendSilentTokenCommand
import com.vk.superapp.api.internal.oauthrequests.AuthExtendTokenCommand
import com.vk.superapp.api.internal.oauthrequests.AuthGetEsiaSignature
import com.vk.superapp.api.internal.oauthrequests.AuthGetHashes
import com.vk.superapp.api.internal.oauthrequests.AuthGetVkConnectRemoteConfig
import com.vk.superapp.api.internal.oauthrequests.AuthRequest
import com.vk.superapp.api.internal.oauthrequests.CheckSilentTokenRequest
import com.vk.superapp.api.internal.oauthrequests.WebAuthApiCommand
import com.vk.superapp.api.internal.requests.app.AddActionSuggestion
import com.vk.superapp.api.internal.requests.app.AppsGetGamesMainPage
import com.vk.superapp.api.internal.requests.app.AppsSendRequest
import com.vk.superapp.api.internal.requests.app.ConfirmResult
import com.vk.superapp.api.internal.requests.app.CreateSubscriptionResult
import com.vk.superapp.api.internal.requests.app.OrdersCancelUserSubscription
import com.vk.superapp.api.internal.requests.app.SubscriptionConfirmResult
import com.vk.superapp.api.internal.requests.auth.AuthValidatePhone
import com.vk.superapp.api.internal.requests.auth.AuthValidatePhoneCancel
import com.vk.superapp.api.internal.requests.qr.ProcessAuthCode
import com.vk.superapp.api.internal.requests.vkrun.VkRunSetSteps
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.api.states.VkGetOauthTokenArgs
import com.vk.superapp.core.api.models.VkGender
import com.vk.superapp.core.api.models.WebAuthAnswer
import com.vk.superapp.core.utils.TimeUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * This class implements SuperappApi by building requests from the AppsService methods. It is open,
 * so subclasses can override individual groups.
 */
// Nested API groups for group payloads, notifications, permissions, statistics, storage and advertising.
// Handlers for the advertisement, widgets and VK auth parts of the generated
// superapp API: they build requests and expose them as observables and singles.
/**
 * Implementation of [SuperappApi] backed by the generated API services.
 */
open class GeneratedSuperappApi : SuperappApi {
    /**
     * Account handler for access checks, password checks, toggles, profile info, signed email and
     * phone data, birthday validation and OAuth token retrieval. Several methods here are meant to
     * run before a user is signed in, so they set allowNoAuth and the anonymous flag. The methods
     * that act for the current user keep the request's default auth.
     */
    class Account : SuperappApi.Account {
        /**
         * The `by lazy` delegate is synchronized by default, so threads racing on first use still
         * get one shared AccountMapper for this handler instance.
         */
        private val accountMapper: AccountMapper by lazy { AccountMapper() }

        /**
         * All three credentials are passed to authCheckAccess even when null. allowNoAuth together
         * with setAnonymous(true) lets the check run without a signed-in user. From the response,
         * only the token field is copied into CheckAccessResponse.
         */
        override fun checkAccess(
            smsCode: String?,
            password: String?,
            satToken: String?
        ): Single<CheckAccessResponse> = AuthService().authCheckAccess(
                satToken = satToken,
                password = password,
                smsCode = smsCode
            )
            .toWebApiRequest()
            .allowNoAuth()
            .setAnonymous(true)
            .toUiSingle()
            .map {
                CheckAccessResponse(it.token)
            }
        /**
         * Long.toInt() keeps only the low 32 bits of appId, so 2147483648 is sent as -2147483648,
         * while ids up to Int.MAX_VALUE pass unchanged. A non-null superapp token goes into the
         * method parameters and is also attached to the request through setSuperappToken. A null
         * token leaves the request's default auth in place. The result is true only for
         * BaseBoolIntDto.YES.
         */
        override fun checkNeedServicePolicy(appId: Long, superappToken: String?): Single<Boolean> {
            val request = AccountService().accountNeedServicePolicy(appId.toInt(), superappToken).toWebApiRequest()
            superappToken?.let { request.setSuperappToken(it) }
            return request.toUiSingle()
                .map {
                    it == BaseBoolIntDto.YES
                }
        }
        /**
         * The request is built inside Single.fromCallable, so it is built at subscription time
         * rather than at call time. An exception thrown while building it becomes onError instead
         * of escaping to the caller. flatMap then executes the built request, and the mapper turns
         * the DTO into AccountCheckPasswordResponse. The password goes positionally, and the
         * optional profile fields go by name, possibly null.
         */
        override fun checkPassword(
            password: String,
            firstName: String?,
            lastName: String?,
            birthday: String?,
            phone: String?
        ): Single<AccountCheckPasswordResponse> {
            return Single.fromCallable {
                AccountService().accountCheckPassword(
                    password,
                    lastName = lastName,
                    firstName = firstName,
                    birthday = birthday,
                    phone = phone
                )
                    .toWebApiRequest()
                    .allowNoAuth()
                    .setAnonymous(true)
            }
                .flatMap { request ->
                    request
                        .toUiSingle()
                }
                .map(accountMapper::mapToAccountCheckPasswordResponse)
        }
        /**
         * No auth flags are set, so the call runs under the current user's auth, and the whole DTO
         * is handed to the mapper.
         */
        override fun getProfileNavigationInfo(): Single<ProfileNavigationInfo> =
            AccountService().accountGetProfileNavigationInfo()
                 .toWebApiRequest()
                 .toUiSingle()
                 .map {
                     accountMapper.mapToProfileNavigationInfo(it)
                 }
        /**
         * forceRemoveAccessToken(true) strips any user token, so the toggles are fetched as an
         * anonymous client even while a user is signed in. The requested toggle names are passed
         * through as given.
         */
        override fun getTogglesAnonym(toggles: List<String>): Single<AccountAnonymousToggles> =
            AccountService().accountGetToggles(toggles)
                .toWebApiRequest()
                .forceRemoveAccessToken(true)
                .allowNoAuth()
                .setAnonymous(true)
                .toUiSingle()
                .map {
                    accountMapper.mapToAccountAnonymousToggles(it)
                }
        /**
         * The optional anonymous token travels as the anonymousToken method parameter rather than
         * as request auth. allowNoAuth lets the call go out with no user.
         */
        override fun initPasswordCheck(satToken: String?): Single<InitPasswordCheckResponse> =
            AuthService().authInitPasswordCheck(anonymousToken = satToken)
                .toWebApiRequest()
                .allowNoAuth()
                .setAnonymous(true)
                .toUiSingle()
                .map {
                    accountMapper.mapToInitPasswordCheckResponse(it)
                }
        /**
         * A missing sign becomes an empty string, while email is passed through as returned.
         * Callers therefore test for an empty sign rather than null. Unlike most Account methods
         * this returns an Observable. appId is narrowed with toInt() before being sent as
         * superappAppId.
         */
        override fun sendAccountGetEmail(appId: Long): Observable<AccountSignedResponse> =
            AccountService()
                .accountGetEmail(
                    superappAppId = appId.toInt()
                )
                .toWebApiRequest()
                .toUiObservable()
                .map {
                    with(it) {
                        AccountSignedResponse(sign ?: "", email)
                    }
                }
        /**
         * Same shape as sendAccountGetEmail. Here phoneNumber is read from the response, and a
         * null sign again becomes an empty string.
         */
        override fun sendAccountGetPhoneNumber(appId: Long): Observable<AccountSignedResponse> {
            return AccountService()
                .accountGetPhone(
                    superappAppId = appId.toInt()
                )
                .toWebApiRequest()
                .toUiObservable()
                .map {
                    with(it) {
                        AccountSignedResponse(sign ?: "", phoneNumber)
                    }
                }
        }
        /**
         * Both overrides are applied to the request before toUiSingle. A non-null accessToken
         * replaces the request's auth through overrideAuth, with a null second argument. A
         * non-null superappToken is sent as the superToken parameter and also set on the request.
         * With both null, the request keeps its default auth.
         */
        override fun sendGetProfileShortInfo(
            accessToken: String?,
            superappToken: String?
        ): Single<ProfileShortInfo> {
            val request =
                AccountService()
                    .accountGetProfileShortInfo(superToken = superappToken)
                    .toWebApiRequest()
            accessToken?.let { request.overrideAuth(it, null) }
            superappToken?.let { request.setSuperappToken(it) }
            return request
                .toUiSingle()
                .map {
                    accountMapper.mapToProfileShortInfo(it)
                }
        }
        /**
         * The call asks for no photo sizes and sets the anonymous, forced-anonymous and
         * multiple-tokens flags. The generated DTO is returned as is, with no mapping.
         */
        override fun sendGetProfileSwitcherInfo(): Single<AccountGetProfilesSwitcherInfoResponseDto> =
            AccountService()
                .accountGetProfilesSwitcherInfo(profilePhotoSizes = emptyList())
                .toWebApiRequest()
                .setAnonymous(true)
                .forceAnonymous(true)
                .setIsMultipleTokens(true)
                .toUiSingle()
        /**
         * @param birthday Birthday to validate.
         * @return True if birthday valid, otherwise false.
         */
        override fun validateBirthday(birthday: String): Single<Boolean> {
            // The request is kept in a variable so that addBaseAuthParams can be applied before it
            // is converted into a Single.
            val request = AccountService()
                .accountValidateBirthday(
                    birthday = birthday
                )
                .toWebApiRequest()
            // The base auth parameters must be added before toUiSingle, because conversion to a
            // Single works on the request as it stands at that moment. Only BaseOkResponseDto.OK
            // maps to true.
            request.addBaseAuthParams()
            return request
                .toUiSingle()
                .map {
                    it == BaseOkResponseDto.OK
                }
        }
        /**
         * This skips the generated services. A WebAuthApiCommand targets the authorize path on the
         * OAuth host taken from the debug config, and runs through SuperappApiCore.apiManager.
         * When tokenKey is null, the literal key name access_token is used.
         */
        override fun sendGetAccessToken(
            appId: Long,
            args: VkGetOauthTokenArgs,
            tokenKey: String?
        ): Observable<WebAuthAnswer> =
            WebAuthApiCommand(
                oauthUrl = "https://${SuperappApiCore.debugConfig().debugOAuthHost()}/authorize",
                params = args,
                accessToken = tokenKey ?: "access_token"
            ).toUiObservable(SuperappApiCore.apiManager)
    }

    /**
     * Mini-app handler covering recommendations, action suggestions, orders and subscriptions,
     * widget previews, catalog, search, friends, scopes, launch params, games and embedded URLs.
     * Every method that takes a Long appId narrows it with toInt(), so values above Int.MAX_VALUE
     * wrap. Mappers are built lazily and reused for the life of the handler.
     */
    class App : SuperappApi.App {
        /**
         * The mapper comes from AppMapperProvider() on first access. The getter below always
         * returns this same cached instance.
         */
        private val appMapper: AppMapper by lazy { AppMapperProvider() }
        @JvmName("appMapperOf")
        private fun getAppMapper(): AppMapper = appMapper
        /**
         * isAddedToMenu and okToBooleanThird apply the same test, where only OK is true.
         * sendAppsAddToMenu uses the first and sendAppsConfirmPolicy the second.
         */
        private fun isAddedToMenu(dto: BaseOkResponseDto): Boolean = dto == BaseOkResponseDto.OK
        private fun okToBooleanThird(dto: BaseOkResponseDto): Boolean = dto == BaseOkResponseDto.OK
        private val advertisementMapper: AdvertisementMapper by lazy { AdvertisementMapper() }
        /**
         * The server's BaseBoolIntDto is returned raw, and the caller decides how to read it.
         */
        override fun markAppAsRecommended(appId: Long, isRecommended: Boolean): Single<BaseBoolIntDto> =
            AppsService().appsRecommend(
                appId = appId.toInt(),
                isRecommended = isRecommended
            ).toWebApiRequest()
                .toUiSingle()
        /**
         * url may be null. The whole response goes to appMapper.mapToAddActionSuggestion.
         */
        override fun needToShowAction(
            appId: Long,
            url: String?
        ): Observable<AddActionSuggestion> = AppsService()
            .appsNeedToShowAction(
                appId.toInt(),
                url
            )
            .toWebApiRequest()
            .toUiObservable()
            .map(appMapper::mapToAddActionSuggestion)
        /**
         * The show type is chosen from the lifecycle event: ON_START maps to the ON_START show
         * type and ON_CLOSE to ON_CLOSE. For example, the RECOMMEND value with ON_START sends
         * RECOMMEND with ON_START, and an OK answer then emits true.
         */
        override fun sendActionShown(
            appId: Long,
            event: AppLifecycleEvent,
            actionType: String
        ): Observable<Boolean> {
            // Only these action types are reported; any other value is answered with false
            val fieldValue = when (actionType) {
                AppsSetActionShownActionTypeDto.ADD_TO_MAIN_SCREEN.value ->
                    AppsSetActionShownActionTypeDto.ADD_TO_MAIN_SCREEN
                AppsSetActionShownActionTypeDto.RECOMMEND.value ->
                    AppsSetActionShownActionTypeDto.RECOMMEND
                AppsSetActionShownActionTypeDto.RECOMMENDATION_NOTIFICATION.value ->
                    AppsSetActionShownActionTypeDto.RECOMMENDATION_NOTIFICATION
                AppsSetActionShownActionTypeDto.NOTIFICATIONS_AUTO_PERMISSION.value ->
                    AppsSetActionShownActionTypeDto.NOTIFICATIONS_AUTO_PERMISSION
                else -> null
            } ?: return Observable.just(false)
            // The `when` over event has no else branch, so it must list every AppLifecycleEvent
            // constant. Adding a constant to that enum stops this code from compiling until a
            // branch is added here.
            return AppsService().appsSetActionShown(
                appId = appId.toInt(),
                actionType = fieldValue,
                showType = when (event) {
                    AppLifecycleEvent.ON_START -> AppsSetActionShownShowTypeDto.ON_START
                    AppLifecycleEvent.ON_CLOSE -> AppsSetActionShownShowTypeDto.ON_CLOSE
                }
            ).toWebApiRequest()
                .toUiObservable()
                .map {
                    it == BaseOkResponseDto.OK
                }
        }
        /**
         * appId is narrowed to Int, and the subscription id is passed as given. The response goes
         * whole to mapToCancelResult.
         */
        override fun sendAppCancelUserSubscription(
            appId: Long,
            subscriptionId: Int
        ): Observable<OrdersCancelUserSubscription.CancelResult> = OrdersService()
            .ordersCancelUserSubscription(
                appId.toInt(),
                subscriptionId
            )
            .toWebApiRequest()
            .toUiObservable()
            .map { response ->
                appMapper.mapToCancelResult(response)
            }
        /**
         * The confirm hash is forwarded unchanged together with the order id. The mapper turns the
         * reply into SubscriptionConfirmResult.
         */
        override fun sendAppConfirmGameSubscription(
            appId: Long,
            orderId: Int,
            confirmHash: String
        ): Observable<SubscriptionConfirmResult> = OrdersService()
            .ordersConfirmSubscription(
                appId.toInt(),
                orderId,
                confirmHash
            )
            .toWebApiRequest()
            .toUiObservable()
            .map { response ->
                appMapper.mapToSubscriptionConfirmResult(response)
            }

        /**
         * This Lazy is read through .value in sendAppsGetAdvertisementConfig, which builds the
         * mapper the first time that method runs.
         */
        private val advertisementMapperLazy = lazy { AdvertisementMapper() }

        override fun sendAppConfirmOrder(
            appId: Long,
            orderId: Int,
            confirmHash: String,
            autoBuyStatus: AutoBuyStatus
        ): Observable<ConfirmResult> {
            // The `when` is exhaustive over AutoBuyStatus. CHECKED, UNCHECKED and DISABLED map to
            // the DTO constants of the same names. NULL maps to null, so autoBuyChecked is passed
            // as null.
            val autoBuyValue = when (autoBuyStatus) {
                AutoBuyStatus.CHECKED -> OrdersConfirmOrderAutoBuyCheckedDto.CHECKED
                AutoBuyStatus.UNCHECKED -> OrdersConfirmOrderAutoBuyCheckedDto.UNCHECKED
                AutoBuyStatus.DISABLED -> OrdersConfirmOrderAutoBuyCheckedDto.DISABLED
                AutoBuyStatus.NULL -> null
            }
            return OrdersService()
                .ordersConfirmOrder(
                    appId = appId.toInt(),
                    orderId = orderId,
                    confirmHash = confirmHash,
                    autoBuyChecked = autoBuyValue
                )
                .toWebApiRequest()
                .toUiObservable()
                .map(appMapper::mapToConfirmResult)
        }

        /**
         * A null orderId is forwarded as null. The reply is mapped into WebOrderInfo.
         */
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

        /**
         * This mirrors sendAppCreateOrder but calls the subscription method. Its result is mapped
         * into CreateSubscriptionResult.
         */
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

        /**
         * The reply is looked up by app and subscription id and mapped into GameSubscription.
         */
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

        /**
         * This uses the dedicated AppsSendRequest class rather than a generated service, and emits
         * whatever Boolean that request produces. requestKey may be null.
         */
        override fun sendAppInviteRequest(
            appId: Long,
            userIds: List<UserId>,
            requestKey: String?
        ): Observable<Boolean> = AppsSendRequest(appId, userIds, requestKey).toUiObservable()

        /**
         * A null type is sent as an empty string, while a null item is sent as null. The mapper
         * builds WebOrder from the reply.
         */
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
                    item = item,
                    orderId = orderId
                )
                .toWebApiRequest()
                .toUiObservable()
                .map(appMapper::mapToWebOrder)
        }

        /**
         * The reply is a number. Only a value above zero counts as success, so 0 or a negative
         * value emits false.
         */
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
                    text = message,
                    key = requestKey
                )
                .toWebApiRequest()
                .toUiObservable()
                .map { it > 0 }

        /**
         * URL resolution is delegated entirely to WebLinkUtils.resolveAppByUrl, with the optional
         * ref.
         */
        override fun sendAppResolveByUrl(url: String, ref: String?): Observable<ResolvingResult> =
            WebLinkUtils.resolveAppByUrl(url, ref)

        /**
         * orderId is optional here too. The reply is mapped the same way as in
         * sendAppCreateSubscription.
         */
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

        /**
         * The companion's okResponseToBoolean turns OK into true and any other value into false.
         */
        override fun sendAppUninstall(appId: Long): Observable<Boolean> =
            AppsService()
                .appsUninstall(appId = appId.toInt())
                .toWebApiRequest()
                .toUiObservable()
                .map(::okResponseToBoolean)

        /**
         * The JSON request variant emits the raw JSONObject without pulling out any key, so
         * callers get the whole reply. groupId is wrapped as UserId.
         */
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

        /**
         * groupId is wrapped as UserId. Only BaseBoolIntDto.YES maps to true.
         */
        override fun sendAppsAddToGroup(
            appId: Long,
            groupId: Long,
            shouldSendPush: Boolean
        ): Observable<Boolean> =
            AppsService()
                .appsAddToGroup(
                    appId = appId.toInt(),
                    groupId = UserId(groupId),
                    shouldSendPush = shouldSendPush
                )
                .toWebApiRequest()
                .toUiObservable()
                .map(::boolIntToBoolean)

        /**
         * The reply goes through isAddedToMenu, so only OK means the app was added.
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
         * The raw BaseBoolIntDto is returned without conversion.
         */
        override fun sendAppsChangeAppBadgeStatus(
            appId: Long,
            isAllowed: Boolean
        ): Observable<BaseBoolIntDto> =
            AppsService()
                .appsChangeAppBadgeStatus(
                    appId = appId.toInt(),
                    isBadgeAllowed = isAllowed
                )
                .toWebApiRequest()
                .toUiObservable()

        /**
         * The reply goes through the private toCheckInviteUserData extension, which replaces a
         * missing text or photo with empty strings.
         */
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
                .map { it.toCheckInviteUserData() }

        /**
         * Only the exact HTML5 and VK_APPS values select a platform. null and every other string
         * send a null platform. The null-safe isOk treats a null reply as false.
         */
        override fun sendAppsClearRecents(platform: String?): Observable<Boolean> =
            AppsService()
                .appsClearRecents(
                    platform = when (platform) {
                        AppsClearRecentsPlatformDto.HTML5.value -> AppsClearRecentsPlatformDto.HTML5
                        AppsClearRecentsPlatformDto.VK_APPS.value -> AppsClearRecentsPlatformDto.VK_APPS
                        else -> null
                    }
                )
                .toWebApiRequest()
                .toUiObservable()
                .map { it.isOk() }

        /**
         * okToBooleanThird makes only an OK reply true.
         */
        override fun sendAppsConfirmPolicy(appId: Long): Observable<Boolean> =
            AppsService()
                .appsConfirmPolicy(appId = appId.toInt())
                .toWebApiRequest()
                .toUiObservable()
                .map(::okToBooleanThird)

        /**
         * `appFields.let { }` calls mapAppsFields even when appFields is null, so the mapper
         * decides how an absent field list is sent.
         */
        override fun sendAppsGet(
            appId: Long,
            ref: String?,
            appFields: List<AppFields>?
        ): Observable<WebApiApplication> {
            return AppsService()
                .appsGet(
                    appId = appId.toInt(),
                    ref = ref,
                    appFields = appFields.let { appMapper.mapAppsFields(it) }
                )
                .toWebApiRequest()
                .toUiObservable()
                .map(appMapper::mapToWebApiApplication)
        }

        /**
         * appId is already an Int here, so no narrowing happens. The reply is mapped into
         * ActionMenuApps.
         */
        override fun sendAppsGetActionMenuApps(appId: Int): Observable<ActionMenuApps> {
            return AppsService()
                .appsGetActionMenuApps(appId = appId)
                .toWebApiRequest()
                .toUiObservable()
                .map(appMapper::mapToActionMenuApps)
        }

        /**
         * The method reference is bound to advertisementMapperLazy.value when the chain is
         * assembled. The mapper is therefore created the first time this method is called, even if
         * the Single is never subscribed.
         */
        override fun sendAppsGetAdvertisementConfig(): Single<AdvertisementConfig> {
            return AppsService()
                .appsGetAdvertisementConfig()
                .toWebApiRequest()
                .toUiSingle()
                .map(advertisementMapperLazy.value::mapToAdvertisementConfig)
        }

        /**
         * If every scope is unknown, an empty scopes list is sent. The reply is converted by
         * mapToAllowedScopesMap.
         */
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

        /**
         * Location is optional, and a null location sends null latitude and longitude. The Double
         * coordinates are narrowed to Float. activeFeatures is split on commas, so "a,b" becomes
         * ["a","b"]. A null string sends null, and an empty string sends one empty element.
         */
        override fun sendAppsGetMiniAppsCatalog(
            location: Location?,
            activeFeatures: String?,
            limit: Int,
            offset: Int,
            appFields: List<AppFields>?
        ): Observable<AppsCatalogSectionsResponse> {
            return AppsService()
                .appsGetMiniAppsCatalog(
                    limit = limit,
                    offset = offset,
                    latitude = location?.latitude?.toFloat(),
                    longitude = location?.longitude?.toFloat(),
                    activeFeatures = activeFeatures?.split(','),
                    appFields = appFields.let { appMapper.mapAppsFields(it) }
                )
                .toWebApiRequest()
                .toUiObservable()
                .map(appMapper::mapToAppsCatalogSectionsResponse)
        }


        /**
         * These private converters are referenced from the App methods as ::boolIntToBoolean and
         * similar. boolIntToBoolean and isBoolIntYes apply the same test.
         */
        companion object {
            private fun boolIntToBoolean(dto: BaseBoolIntDto): Boolean =
                dto == BaseBoolIntDto.YES

            private fun okResponseToBoolean(dto: BaseOkResponseDto): Boolean =
                dto == BaseOkResponseDto.OK

            private fun isBoolIntYes(dto: BaseBoolIntDto): Boolean =
                dto == BaseBoolIntDto.YES
        }

        /**
         * apps.getMiniAppCategories / apps.getMiniAppsCatalogSearch
         */
        override fun sendGetMiniAppCategories(): Observable<List<AppsCategory>> {
            // The fully qualified AppsService name refers to the same generated class as the
            // import. getAppMapper() returns the cached lazy mapper, so the bound reference uses
            // the shared instance.
            val service = com.vk.superapp.api.generated.apps.AppsService()
            return service.appsGetMiniAppCategories()
                .toWebApiRequest()
                .toUiObservable()
                .map(getAppMapper()::mapToAppsCategoryList)
        }

        /**
         * A null appFields list is handed to mapAppsFields as is. The reply uses the same
         * catalog-sections mapping as sendAppsGetMiniAppsCatalog.
         */
        override fun sendAppsGetMiniAppsCatalogSearch(appFields: List<AppFields>?): Observable<AppsCatalogSectionsResponse> {
            val service = com.vk.superapp.api.generated.apps.AppsService()
            return service.appsGetMiniAppsCatalogSearch(
                appFields = getAppMapper().mapAppsFields(appFields)
            ).toWebApiRequest()
                .toUiObservable()
                .map(getAppMapper()::mapToAppsCatalogSectionsResponse)
        }

        /**
         * Each filter string is matched against AppsSearchFiltersDto values with firstOrNull, and
         * strings without a match are dropped. Offset and count go through unchanged.
         */
        override fun sendAppsSearch(
            query: String,
            filters: Collection<String>,
            offset: Int,
            count: Int,
            tagIds: Collection<Long>
        ): Observable<AppsSearchResponse> {
            val service = com.vk.superapp.api.generated.apps.AppsService()
            return service.appsSearch(
                q = query,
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
         * This builds the same request as sendAppsSearch, but sets isAnonymous on it before
         * conversion, so the search runs without user auth.
         */
        override fun sendAppsSearchUnauthorized(
            query: String,
            filters: Collection<String>,
            offset: Int,
            count: Int
        ): Observable<AppsSearchResponse> {
            val service = com.vk.superapp.api.generated.apps.AppsService()
            return service.appsSearch(
                q = query,
                filters = filters.mapNotNull { filter ->
                    com.vk.api.generated.apps.dto.AppsSearchFiltersDto.values().firstOrNull { it.value == filter }
                },
                offset = offset,
                count = count
            ).toWebApiRequest().apply {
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
            // Only the two literal strings select a platform. null or any other value falls back
            // to VK_APPS, so "html5" picks HTML5 and "games" picks VK_APPS.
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

        /**
         * limit is sent as count. The Double coordinates are narrowed to Float, and sectionId may
         * be null.
         */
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
                latitude = lat.toFloat(),
                longitude = lon.toFloat(),
                count = limit,
                offset = offset,
                appFields = getAppMapper().mapAppsFields(appFields)
            ).toWebApiRequest()
                .toUiObservable()
                .map(getAppMapper()::mapToAppsSectionList)

        /**
         * Count and offset are sent as null, and isAnonymous is set so the catalog can be fetched
         * without a user.
         */
        override fun sendGetVkAppsUnauthorized(
            sectionId: String?,
            lat: Double,
            lon: Double,
            appFields: List<AppFields>?
        ): Observable<List<AppsSection>> =
            com.vk.superapp.api.generated.apps.AppsService().appsGetVkApps(
                sectionId = sectionId,
                latitude = lat.toFloat(),
                longitude = lon.toFloat(),
                count = null,
                offset = null,
                appFields = getAppMapper().mapAppsFields(appFields)
            ).toWebApiRequest().apply {
                isAnonymous = true
            }.toUiObservable()
                .map(getAppMapper()::mapToAppsSectionList)

        /**
         * The search query, count and offset are forwarded. The reply is mapped into a list of
         * WebUserShortInfo.
         */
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
                query = query
            ).toWebApiRequest()
                .toUiObservable()
                .map(getAppMapper()::mapToWebUserShortInfoList)

        /**
         * requestKey is optional. Only YES maps to true.
         */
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
         * This is the one App method here that returns a Single. A YES reply gives true.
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

        /**
         * No parameters are sent. The mapper builds the list of WebAppActivities.
         */
        override fun sendGetAppsCatalogActivities(): Observable<List<WebAppActivities>> =
            com.vk.superapp.api.generated.apps.AppsService().appsGetCatalogActivities()
                .toWebApiRequest()
                .toUiObservable()
                .map(getAppMapper()::mapToWebAppActivitiesList)

        /**
         * name must equal the USER or GROUP DTO value exactly. Any other string throws
         * IllegalArgumentException from this method itself, before any Observable exists, so the
         * caller gets a thrown exception rather than onError.
         */
        override fun sendAppsGetScopes(
            appId: Long,
            name: String
        ): Observable<Map<String, String>> {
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

        /**
         * appId is passed positionally. An OK reply maps to true.
         */
        override fun sendAppsRemove(appId: Long): Observable<Boolean> =
            com.vk.superapp.api.generated.apps.AppsService().appsRemove(appId.toInt())
                .toWebApiRequest()
                .toUiObservable()
                .map { okResponseToBoolean(it) }

        /**
         * This has the same shape as sendAppsRemove but removes the app from the menu only.
         */
        override fun sendAppsRemoveFromMenu(appId: Long): Observable<Boolean> =
            com.vk.superapp.api.generated.apps.AppsService().appsRemoveFromMenu(appId.toInt())
                .toWebApiRequest()
                .toUiObservable()
                .map { okResponseToBoolean(it) }

        /**
         * The reply's response object is taken out first. If that key is missing, getJSONObject
         * throws JSONException inside map, which subscribers receive as onError. A present groupId
         * is wrapped as UserId, appId goes as miniAppId and referrer as referer.
         */
        override fun sendGetLaunchParams(
            appId: Long,
            referrer: String,
            groupId: Long?
        ): Observable<AppLaunchParams> =
            com.vk.superapp.api.generated.apps.AppsService()
                .appsGetAppLaunchParams(
                    miniAppId = appId.toInt(),
                    referer = referrer,
                    groupId = groupId?.let { UserId(it) }
                )
                .toJsonWebApiRequest()
                .toUiObservable()
                .map { it.getJSONObject("response") }
                .map(getAppMapper()::mapToAppLaunchParams)

        /**
         * This is a prebuilt request class, and its result is emitted unchanged as GamesPage.
         */
        override fun sendGetGamesMainPage(): Observable<GamesPage> =
            AppsGetGamesMainPage().toUiObservable()

        /**
         * sectionId must parse as an Int. A non-numeric id such as "popular" returns
         * Observable.empty() with no request. "12" requests catalog section 12, and the mapper
         * receives the original string id.
         */
        override fun sendGetGamesSection(
            sectionId: String,
            offset: Int,
            count: Int
        ): Observable<AppsSection> =
            sectionId.toIntOrNull()?.let { intSectionId ->
                com.vk.superapp.api.generated.apps.AppsService().appsGetCatalog(
                    sectionId = intSectionId,
                    offset = offset,
                    count = count,
                ).toWebApiRequest()
                    .toUiObservable()
                    .map { getAppMapper().mapToAppsSection(it, sectionId) }
            } ?: Observable.empty()

        /**
         * global is an Int flag, and only the value 1 becomes true, so 0, 2 or -1 all request the
         * non-global board.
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
         * requestId may be null. The mapper turns the reply into AppsSecretHash.
         */
        override fun sendGetSecretHash(appId: Long, requestId: String?): Single<AppsSecretHash> =
            com.vk.superapp.api.generated.apps.AppsService().appsGetSecretHash(
                appId = appId.toInt(),
                requestId = requestId
            ).toWebApiRequest()
                .toUiSingle()
                .map(getAppMapper()::mapToAppsSecretHash)

        /**
         * The owner is passed as a UserId, along with the target URL and optional ref. The mapper
         * builds WebAppEmbeddedUrl.
         */
        override fun sendGetEmbeddedUrl(
            appId: Long,
            url: String,
            ownerId: UserId,
            ref: String?
        ): Observable<WebAppEmbeddedUrl> =
            com.vk.superapp.api.generated.apps.AppsService().appsGetEmbeddedUrl(
                appId = appId.toInt(),
                ownerId = ownerId,
                url = url,
                ref = ref
            ).toWebApiRequest()
                .toUiObservable()
                .map(getAppMapper()::mapToWebAppEmbeddedUrl)

        /**
         * This returns false at once without sending any request.
         */
        override fun sendAppsRemoveFromProfile(appId: Int): Single<Boolean> =
            Single.just(false)

        /**
         * A null text, photo or photo URL becomes an empty string, so CheckInviteUserData never
         * holds null in these fields.
         */
        private fun AppsCheckInviteFriendResponseDto.toCheckInviteUserData(): CheckInviteUserData {
            return CheckInviteUserData(
                text = text.orEmpty(),
                photoUrl = photo?.url.orEmpty()
            )
        }

        private fun AppsCatalogListDto.mapToAppsSection(sectionId: String): AppsSection {
            return getAppMapper().mapToAppsSection(this, sectionId)
        }

        private fun Int?.isYes(): Boolean {
            return this == BaseBoolIntDto.YES.value
        }

        /**
         * This is null-safe: a null reply counts as not OK, which sendAppsClearRecents relies on.
         */
        private fun BaseOkResponseDto?.isOk(): Boolean {
            return this == BaseOkResponseDto.OK
        }

        private fun JSONObject.getResponseObject(): JSONObject {
            return getJSONObject("response")
        }
    }

    /**
     * Super-app handler for animations and badges. The CommonMapper is held as a Lazy and read
     * through .value.
     */
    class SuperApp : SuperappApi.SuperApp {
        private val mapper: Lazy<CommonMapper> = lazy { CommonMapper() }

        private fun SuperAppGetAnimationsResponseDto.mapAnimationConfig(): SuperAppAnimationConfig {
            return mapper.value.mapToAnimationConfig(this)
        }

        /**
         * No request is sent. The returned Single neither succeeds nor fails, so a subscriber
         * waits until it disposes.
         */
        override fun sendCloseOnboardingPanel(uid: String, trackCode: String): Single<Boolean> {
            return Single.never()
        }

        /**
         * The animation DTO is converted through the private mapAnimationConfig extension, which
         * forwards to the shared mapper.
         */
        override fun sendGetSuperAppAnimation(): Single<SuperAppAnimationConfig> {
            return SuperAppService().superAppGetAnimations()
                .toWebApiRequest()
                .toUiSingle()
                .map { it.mapAnimationConfig() }
        }

        /**
         * The badge uid is passed to the service. The reply is converted by mapBadgeInfo below.
         */
        override fun sendSuperAppMarkBadgeAsClicked(uid: String): Observable<BadgeInfo> {
            return SuperAppService().superAppMarkBadgeAsClicked(uid)
                .toWebApiRequest()
                .toUiObservable()
                .map { it.mapBadgeInfo() }
        }

        /**
         * A missing badgeInfo becomes BadgeInfo.EMPTY rather than null, so each successful reply
         * emits a non-null value.
         */
        private fun SuperAppMarkBadgeAsClickedResponseDto.mapBadgeInfo(): BadgeInfo {
            return this.badgeInfo?.let { mapper.value.mapToBadgeInfo(it) } ?: BadgeInfo.EMPTY
        }
    }

    /**
     * Users handler. It is open so subclasses can override it, and the mapper comes lazily from
     * UsersMapperProvider.
     */
    open class Users : SuperappApi.Users {
        private val mapper: Lazy<UsersMapper> = lazy { UsersMapperProvider() }

        /**
         * A userId of 0 means no id: userIds becomes null and the request names no user. Any other
         * value, such as 42, sends a one-element list. The raw JSON reply is emitted without
         * mapping.
         */
        override fun sendGetUserMyInfo(appId: Long, userId: Long): Observable<JSONObject> {
            return UsersService().usersGet(
                userIds = userId.takeIf { it != 0L }?.let { listOf(UserId(it)) },
                fields = listOf(
                    UsersFieldsDto.CITY,
                    UsersFieldsDto.SEX,
                    UsersFieldsDto.COUNTRY,
                    UsersFieldsDto.PHOTO_100,
                    UsersFieldsDto.PHOTO_200,
                    UsersFieldsDto.TIMEZONE,
                    UsersFieldsDto.BDATE,
                    UsersFieldsDto.PHOTO_MAX_ORIG,
                    UsersFieldsDto.BDATE_VISIBILITY,
                )
            ).toJsonWebApiRequest()
                .toUiObservable()
        }

        /**
         * This forwards to the overload that takes only the id list.
         */
        override fun sendGetUsersShortInfo(appId: Long, userIds: List<UserId>): Observable<List<WebUserShortInfo>> {
            return sendGetUsersShortInfo(userIds)
        }

        /**
         * The given accessToken replaces the request's auth through overrideAuth. The gender and
         * relation enums are translated by the local functions below, and limit is sent as count.
         */
        override fun sendSearchRestoreUsers(
            accessToken: String,
            query: String?,
            limit: Int,
            offset: Int,
            countryId: Int,
            cityId: Int,
            gender: VkGender,
            ageFrom: Int,
            ageTo: Int,
            relationsStatus: VkRelation,
            screenRef: String?
        ): Observable<VkList<WebUserShortInfo>> {
            // UNDEFINED searches with the ANY sex filter. FEMALE and MALE map directly.
            fun getUsersSearchReturnSex() = when (gender) {
                VkGender.UNDEFINED -> UsersSearchSexDto.ANY
                VkGender.FEMALE -> UsersSearchSexDto.FEMALE
                VkGender.MALE -> UsersSearchSexDto.MALE
            }

            // Both NONE and CIVIL_MARRIAGE map to NOT_SPECIFIED. MEETS maps to RELATIONSHIP and
            // ACTIVELY_LOOKING to ACTIVELY_SEARCHING, and the other values map to DTO constants
            // with the same names.
            fun getUsersSearchReturnStatus() = when (relationsStatus) {
                VkRelation.NONE -> UsersSearchStatusDto.NOT_SPECIFIED
                VkRelation.NOT_MARRIED -> UsersSearchStatusDto.NOT_MARRIED
                VkRelation.MEETS -> UsersSearchStatusDto.RELATIONSHIP
                VkRelation.ENGAGED -> UsersSearchStatusDto.ENGAGED
                VkRelation.MARRIED -> UsersSearchStatusDto.MARRIED
                VkRelation.COMPLICATED -> UsersSearchStatusDto.COMPLICATED
                VkRelation.ACTIVELY_LOOKING -> UsersSearchStatusDto.ACTIVELY_SEARCHING
                VkRelation.IN_LOVE -> UsersSearchStatusDto.IN_LOVE
                VkRelation.CIVIL_MARRIAGE -> UsersSearchStatusDto.NOT_SPECIFIED
            }

            // The field list is the same one sendGetUsersShortInfo requests. The city, country and
            // age bounds are passed as given.
            return UsersService().usersSearch(
                q = query,
                offset = offset,
                count = limit,
                fields = listOf(
                    UsersFieldsDto.FIRST_NAME_NOM,
                    UsersFieldsDto.LAST_NAME_NOM,
                    UsersFieldsDto.SEX,
                    UsersFieldsDto.CITY,
                    UsersFieldsDto.PHOTO,
                    UsersFieldsDto.PHOTO_50,
                    UsersFieldsDto.PHOTO_100,
                    UsersFieldsDto.PHOTO_200,
                    UsersFieldsDto.PHOTO_400,
                ),
                city = cityId,
                country = countryId,
                sex = getUsersSearchReturnSex(),
                status = getUsersSearchReturnStatus(),
                ageFrom = ageFrom,
                ageTo = ageTo,
                screenRef = screenRef
            )
                .toWebApiRequest()
                .apply { overrideAuth(accessToken, null) }
                .toUiObservable()
                .map(mapper.value::map)
        }

        /**
         * The field list covers nominative names, sex, city and several photo sizes. The user list
         * is passed as given.
         */
        override fun sendGetUsersShortInfo(userIds: List<UserId>): Observable<List<WebUserShortInfo>> {
            return UsersService().usersGet(
                userIds = userIds,
                fields = listOf(
                    UsersFieldsDto.FIRST_NAME_NOM,
                    UsersFieldsDto.LAST_NAME_NOM,
                    UsersFieldsDto.SEX,
                    UsersFieldsDto.CITY,
                    UsersFieldsDto.PHOTO,
                    UsersFieldsDto.PHOTO_50,
                    UsersFieldsDto.PHOTO_100,
                    UsersFieldsDto.PHOTO_200,
                    UsersFieldsDto.PHOTO_400,
                )
            )
                .toWebApiRequest()
                .toUiObservable()
                .map(mapper.value::map)
        }
    }

    /**
     * Friends handler. It is open for overriding and builds its mapper lazily from
     * FriendsMapperProvider.
     */
    open class Friends : SuperappApi.Friends {
        private val mapper: Lazy<FriendsMapper> = lazy { FriendsMapperProvider() }

        private fun FriendsGetFieldsResponseDto.mapFriends(): List<WebUserShortInfo> {
            return mapper.value.map(this)
        }

        /**
         * Friends are ordered by name and paged with offset and count. The field list is limited
         * to nominative names, sex and PHOTO_200.
         */
        override fun sendGetFriends(offset: Int, count: Int): Observable<List<WebUserShortInfo>> {
            return FriendsService().friendsGet(
                order = FriendsGetOrderDto.NAME,
                count = count,
                offset = offset,
                fields = listOf(
                    UsersFieldsDto.FIRST_NAME_NOM,
                    UsersFieldsDto.LAST_NAME_NOM,
                    UsersFieldsDto.SEX,
                    UsersFieldsDto.PHOTO_200,
                )
            )
                .toWebApiRequest()
                .toUiObservable()
                .map { it.mapFriends() }
        }
    }

    /**
     * Group handler for group info, membership, joining, leaving and signed payload delivery. Its
     * helpers below treat a null reply as false.
     */
    class Group : SuperappApi.Group {
        private val mapper: Lazy<GroupMapper> = lazy { GroupMapper() }

        private fun BaseBoolIntDto?.isYes(): Boolean {
            return this == BaseBoolIntDto.YES
        }

        /**
         * isOkResponse and isJoinSucceeded apply the same test. Only OK is true, and null is
         * false.
         */
        private fun BaseOkResponseDto?.isOkResponse(): Boolean {
            return this == BaseOkResponseDto.OK
        }

        private fun BaseOkResponseDto?.isJoinSucceeded(): Boolean {
            return this == BaseOkResponseDto.OK
        }

        /**
         * This asks for the larger field set, including description, member count and four photo
         * sizes, and maps the reply into WebGroupShortInfo.
         */
        override fun sendGetGroupShortInfo(groupId: Long): Observable<WebGroupShortInfo> {
            return GroupsService().groupsGetById(
                groupId = UserId(groupId),
                fields = listOf(
                    GroupsFieldsDto.ID,
                    GroupsFieldsDto.NAME,
                    GroupsFieldsDto.SCREEN_NAME,
                    GroupsFieldsDto.IS_CLOSED,
                    GroupsFieldsDto.TYPE,
                    GroupsFieldsDto.IS_MEMBER,
                    GroupsFieldsDto.DESCRIPTION,
                    GroupsFieldsDto.MEMBERS_COUNT,
                    GroupsFieldsDto.PHOTO_50,
                    GroupsFieldsDto.PHOTO_100,
                    GroupsFieldsDto.PHOTO_200,
                    GroupsFieldsDto.PHOTO_400,
                )
            )
                .toWebApiRequest()
                .toUiObservable()
                .map(mapper.value::mapToWebGroupShortInfo)
        }

        /**
         * This asks for a minimal field set: id, name, closed flag and PHOTO_100.
         */
        override fun sendGroupsGetById(groupId: Long): Observable<WebGroup> {
            return GroupsService().groupsGetById(
                groupId = UserId(groupId),
                fields = listOf(
                    GroupsFieldsDto.ID,
                    GroupsFieldsDto.NAME,
                    GroupsFieldsDto.IS_CLOSED,
                    GroupsFieldsDto.PHOTO_100,
                )
            )
                .toWebApiRequest()
                .toUiObservable()
                .map(mapper.value::mapToWebGroup)
        }

        /**
         * Only YES maps to true, and a null reply counts as not a member.
         */
        override fun sendGroupsIsMember(groupId: Long, userId: UserId): Observable<Boolean> {
            return GroupsService().groupsIsMember(
                groupId = UserId(groupId),
                userId = userId
            )
                .toWebApiRequest()
                .toUiObservable()
                .map { it.isYes() }
        }

        /**
         * unsure is sent as the string "1" or "0". The fourth positional argument is always null.
         * Only OK means the join succeeded.
         */
        override fun sendGroupsJoin(groupId: Long, unsure: Boolean, refer: String?, inviteCode: String?): Observable<Boolean> {
            return GroupsService().groupsJoin(
                UserId(groupId),
                if (unsure) "1" else "0",
                refer,
                null,
                inviteCode
            )
                .toWebApiRequest()
                .toUiObservable()
                .map { it.isJoinSucceeded() }
        }

        override fun sendGroupsLeave(groupId: Long): Observable<Boolean> {
            return GroupsService().groupsLeave(groupId = UserId(groupId))
                .toWebApiRequest()
                .toUiObservable()
                .map { it.isOkResponse() }
        }
        /**
         * The signature is the SHA-256 hex of time, app secret, app id, group id and a fixed
         * trailing string literal, joined with "|". For time 1000, app 7 and group 9 the text is
         * "1000|secret|7|9|literal". The time parameter is narrowed to Int while the signature
         * uses the full Long text, so a time above Int.MAX_VALUE makes the two differ.
         */
        override fun sendGroupsSendPayload(
            appId: Long,
            groupId: Long,
            payload: String,
            time: Long
        ): Observable<Boolean> =
            GroupsService().groupsSendPayload(
                appId = appId.toInt(),
                groupId = UserId(groupId),
                payload = payload,
                time = time.toInt(),
                signature = sha256Hex(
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
            // SHA-256 always gives 32 bytes, so the result is always 64 characters.
            val digest = MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
            var result = ""
            for (byte in digest) {
                // %02x on a Byte prints its unsigned value as two digits, so -1 becomes "ff" and
                // 10 becomes "0a".
                result += "%02x".format(byte)
            }
            return result
        }
    }

    /**
     * Notification handler. Counts and listing use prebuilt execute requests, and hiding and
     * permission toggles use the generated services.
     */
    class Notification : SuperappApi.Notification {
        /**
         * This is a prebuilt request class, and its Int result is emitted as is.
         */
        override fun getNewNotificationCount(): Single<Int> =
            AppsNewNotificationsCountGet().toUiSingle()

        /**
         * All paging and mark-as-viewed arguments go unchanged into AppsNotificationsGet.
         * startTime may be null.
         */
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
         * Only a YES reply counts as hidden.
         */
        override fun hideNotification(query: String?): Single<Boolean> =
            NotificationsService().notificationsHide(
                query = query
            ).toWebApiRequest().toUiSingle().map { it == BaseBoolIntDto.YES }

        /**
         * Only an OK reply maps to true.
         */
        override fun sendAppsAllowNotifications(appId: Long): Observable<Boolean> =
            AppsService().appsAllowNotifications(
                appId = appId.toInt()
            ).toWebApiRequest().toUiObservable().map { it == BaseOkResponseDto.OK }

        /**
         * This mirrors sendAppsAllowNotifications with the deny method.
         */
        override fun sendAppsDenyNotifications(appId: Long): Observable<Boolean> =
            AppsService().appsDenyNotifications(
                appId = appId.toInt()
            ).toWebApiRequest().toUiObservable().map { it == BaseOkResponseDto.OK }

        /**
         * The reply's isAllowed field is emitted directly.
         */
        override fun sendAppsIsNotificationsAllowed(appId: Long): Observable<Boolean> =
            AppsService().appsIsNotificationsAllowed(
                appId = appId.toInt()
            ).toWebApiRequest().toUiObservable().map { it.isAllowed }
    }

    /**
     * Device permission handler. It sends the device id from SuperappApiCore with each request.
     */
    class Permission : SuperappApi.Permission {
        /**
         * The returned Observable.empty() completes with no AppPermissions item.
         */
        override fun sendAppsGetDevicePermissionsRequest(appId: Long): Observable<AppPermissions> {
            AppsService().appsGetDevicePermissions(
                appId = appId.toInt(),
                deviceId = SuperappApiCore.deviceId
            ).toWebApiRequest().toUiObservable()
            return Observable.empty()
        }

        override fun sendAppsSetDevicePermissionsRequest(
            appId: Long,
            name: String
        ): Observable<Boolean> {
            // value is always true, so this only grants the named permission for the current
            // device id.
            return AppsService().appsSetDevicePermissions(
                appId = appId.toInt(),
                deviceId = SuperappApiCore.deviceId,
                name = name,
                value = true
            ).toWebApiRequest().toUiObservable().map { it == BaseOkResponseDto.OK }
        }
    }

    /**
     * Statistics handler. Each successful event call maps to true or Unit whatever the reply
     * holds, and failures still arrive as onError.
     */
    class Stat : SuperappApi.Stat {
        /**
         * The signed variant adds registration stats fields and sends sig as null.
         */
        override fun sendStatEventsAddRequest(events: List<JsonObject>): Observable<Boolean> =
            StatEventsService().statEventsAdd(
                events = events,
                sig = null
            ).toWebApiRequest().apply {
                addRegistrationStatsFields()
            }.toUiObservable().map { true }

        /**
         * The anonymous variant adds base auth params instead of registration stats fields.
         */
        override fun sendStatEventsAnonymouslyAddRequest(events: List<JsonObject>): Observable<Boolean> =
            StatEventsService().statEventsAddAnonymously(
                events = events
            ).toWebApiRequest().apply {
                addBaseAuthParams()
            }.toUiObservable().map { true }

        /**
         * This mirrors sendStatEventsAddRequest but calls the SAK mobile method.
         */
        override fun sendStatSAKMobileEventsAddRequest(events: List<JsonObject>): Observable<Boolean> =
            StatEventsService().statEventsAddSAKMobile(
                events = events
            ).toWebApiRequest().apply {
                addRegistrationStatsFields()
            }.toUiObservable().map { true }

        /**
         * This mirrors the anonymous variant for the SAK mobile method.
         */
        override fun sendStatSAKMobileEventsAnonymouslyAddRequest(events: List<JsonObject>): Observable<Boolean> =
            StatEventsService().statEventsAddSAKMobileAnonymously(
                events = events
            ).toWebApiRequest().apply {
                addBaseAuthParams()
            }.toUiObservable().map { true }

        /**
         * deviceId is sent as null. map { } emits Unit typed as Any.
         */
        override fun sendStatsTrackEventsRequest(events: String, appId: Long): Observable<Any> =
            StatsService().statsTrackEvents(
                events = events,
                deviceId = null
            ).toWebApiRequest().apply {
                addRegistrationStatsFields()
                // May be sent without an authorized user
                this.allowNoAuth()
            }.toUiObservable().map { }

        /**
         * Only an OK reply maps to true.
         */
        override fun sendStatsTrackVisitorRequest(appId: Long): Observable<Boolean> =
            StatsService().statsTrackVisitor(
                appId = appId.toInt()
            ).toWebApiRequest()
                .toUiObservable()
                .map { it == BaseOkResponseDto.OK }
    }

    /**
     * App storage handler. userId is always sent as null, and appId is narrowed to Int.
     */
    class Storage : SuperappApi.Storage {
        /**
         * The keys array is copied into a list. The reply's response array is emitted, and a
         * missing key throws JSONException inside map, which subscribers receive as onError.
         */
        override fun sendStorageGet(keys: Array<String>, appId: Long): Observable<JSONArray> =
            StorageService().storageGet(
                userId = null,
                keys = keys.toList(),
                global = null,
                appId = appId.toInt()
            ).toJsonWebApiRequest().toUiObservable().map { it.getJSONArray("response") }

        /**
         * Offset and count page through the stored keys. The response array is taken out the same
         * way as in sendStorageGet.
         */
        override fun sendStorageGetKeys(appId: Long, offset: Int, count: Int): Observable<JSONArray> =
            StorageService().storageGetKeys(
                userId = null,
                appId = appId.toInt(),
                offset = offset,
                count = count
            ).toJsonWebApiRequest().toUiObservable().map { it.getJSONArray("response") }

        /**
         * Only an OK reply maps to true.
         */
        override fun sendStorageSet(key: String, value: String, appId: Long): Observable<Boolean> =
            StorageService().storageSet(
                key = key,
                value = value,
                userId = null,
                appId = appId.toInt()
            ).toWebApiRequest().toUiObservable().map { it == BaseOkResponseDto.OK }
    }

    /**
     * Advertising handler. Pixel hits go through the web API, while banners are fetched by a
     * direct HTTP call.
     */
    class Advertisement : SuperappApi.Advertisement {
        /**
         * A null conversionEvent is sent as an empty string. appId is narrowed only when present,
         * and only YES maps to true.
         */
        override fun sendConversionHitRequest(params: SuperappApi.Advertisement.ConversionHitParams): Observable<Boolean>  =
            AdsService().adsConversionHit(
                pixelCode = params.baseParams.code,
                conversionEvent = params.conversionEvent ?: "",
                conversionValue = params.conversionValue,
                httpRef = params.baseParams.httpRef,
                appId = params.baseParams.appId?.toInt()
            ).toWebApiRequest().toUiObservable().map { it == BaseBoolIntDto.YES }

        /**
         * Observable.create defers the HTTP call until subscription, so each subscriber triggers
         * its own request.
         */
        override fun sendRequestBanner(params: Map<String, String>): Observable<String> =
            Observable.create { emitter: ObservableEmitter<String> ->
                enqueueAdRequest(params, emitter)
            }

        /**
         * success must be exactly true, and null or false emit false. Optional ids are narrowed to
         * Int only when present.
         */
        override fun sendRetargetingHitRequest(params: SuperappApi.Advertisement.RetargetingHitParams): Observable<Boolean>  =
            AdsService().adsRetargetingHit(
                pixelCode = params.baseParams.code,
                event = params.event,
                targetGroupId = params.targetGroupId?.toInt(),
                priceListId = params.priceListId?.toInt(),
                productsEvent = params.productsEvent,
                productsParams = params.productsParams,
                httpRef = params.baseParams.httpRef,
                appId = params.baseParams.appId?.toInt()
            ).toWebApiRequest()
                .toUiObservable()
                .map { it.success == true }
    /**
     * Ad requests go straight through the configured HTTP client instead of the web API request
     * pipeline used by the other handlers.
     */
        // Sends the ad request with the given query parameters and forwards the raw response body to the emitter.
        private fun enqueueAdRequest(params: Map<String, String>, emitter: ObservableEmitter<String>) {
            // newBuilder starts from a copy of SuperappApiCore.adUrl, which stays unchanged. Each
            // map entry becomes an encoded query parameter.
            val httpUrl = SuperappApiCore.adUrl.newBuilder()
                .apply {
                    params.forEach { (key, value) -> addQueryParameter(key, value) }
                }
                .build()
            val okRequest = Request.Builder()
                .url(httpUrl)
                .build()
            // enqueue runs the call asynchronously on OkHttp's dispatcher, so the emitter
            // callbacks arrive on OkHttp threads rather than the subscriber's thread.
            SuperappApiCore.apiConfig.okHttpProvider.getClient().newCall(okRequest).enqueue(
                object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        emitter.onError(e)
                    }

                    // One string is emitted, and then the stream completes.
                    override fun onResponse(call: Call, response: Response) {
                        try {
                            // string() reads the whole body into memory. A null body makes the
                            // `!!` below throw NullPointerException, which the catch turns into
                            // onError.
                            val responseString = response.body?.string()
                            emitter.onNext(responseString!!)
                            emitter.onComplete()
                        } catch (throwable: Throwable) {
                            emitter.onError(throwable)
                        }
                    }
                }
            )
        }
    }

    /**
     * Widgets handler. It fetches uni-widgets as raw JSON and sends widget callback events.
     */
    class Widgets : SuperappApi.Widgets {
        /**
         * Three user and group photo sizes are requested, and only the inner response object is
         * emitted. A missing key surfaces as onError.
         */
        override fun getUniWidgets(): Observable<JSONObject> {
            return ExploreService().exploreGetWidgetsTest(
                fields = listOf(
                    BaseUserGroupFieldsDto.PHOTO_50,
                    BaseUserGroupFieldsDto.PHOTO_100,
                    BaseUserGroupFieldsDto.PHOTO_200
                )
            ).toJsonWebApiRequest()
                .toUiObservable()
                .map { jsonObject -> jsonObject.extractResponse() }
        }

        /**
         * The action's payload is forwarded with the peer and widget ids. Only OK maps to true.
         */
        override fun sendCallbackEvent(
            peerId: String,
            widgetId: Int,
            action: WebActionCallback
        ): Single<Boolean> {
            return WidgetsKitService().widgetsKitSendCallbackEvent(
                peerId = peerId,
                widgetId = widgetId,
                payload = action.payload
            ).toWebApiRequest()
                .toUiSingle()
                .map { response: BaseOkResponseDto -> response.isOkResponse() }
        }

        private fun BaseOkResponseDto.isOkResponse() = this == BaseOkResponseDto.OK

        private fun JSONObject.extractResponse(): JSONObject {
            return getJSONObject("response")
        }
    }

    /**
     * Authorization handler. Some methods use generated AuthService requests through the web API
     * pipeline. Others run OAuth command objects through SuperappApiCore.apiManager, and these
     * read the OAuth host, app id and app secret from SuperappApiCore on each call.
     */
    class VkAuth : SuperappApi.VkAuth {
        /**
         * The forceRemoveAccessToken argument decides whether the current user token is stripped.
         * Only OK maps to true.
         */
        override fun checkPhone(phone: String, forceRemoveAccessToken: Boolean): Single<Boolean> {
            return AuthService().authCheckPhone(
                phone = phone
            )
                .toWebApiRequest()
                .apply {
                    this.forceRemoveAccessToken(forceRemoveAccessToken)
                }
                .toUiSingle()
                .map { response: BaseOkResponseDto -> response.isOkResponse() }
        }

        override fun confirmPhone(
            phone: String?,
            sid: String,
            code: String?,
            session: String?,
            token: String?,
            forceRemoveAccessToken: Boolean,
            canSkipPassword: Boolean,
            isCodeAutocomplete: Boolean
        ): Observable<VkAuthConfirmResponse> {
            // session is sent as the anonymous claim, token as the widget token, and the device id
            // as clientId. service is null.
            AuthService().authValidatePhoneConfirm(
                sid = sid,
                authPhone = phone,
                code = code,
                authAnonymousClaim = session,
                authWidgetToken = token,
                service = null,
                clientId = SuperappApiCore.deviceId,
                isCodeAutocomplete = isCodeAutocomplete
            ).toWebApiRequest()
                .apply {
                    this.forceRemoveAccessToken(forceRemoveAccessToken)
                }
                .toUiObservable()
            // The request is built but not subscribed; the caller gets an empty result.
            return Observable.empty()
        }

        /**
         * A missing anonymousTokenProvider sends a null anonymous token.
         */
        override fun getHashes(): Observable<VkAuthHashes> {
            return AuthGetHashes(
                oauthHost = SuperappApiCore.oauthHost,
                clientId = SuperappApiCore.apiAppId,
                clientSecret = SuperappApiCore.apiAppSecret,
                anonymousToken = SuperappApiCore.anonymousTokenProvider?.token
            ).toUiObservable(SuperappApiCore.apiManager)
        }

        /**
         * The signature command uses the OAuth host together with the app id and secret from
         * SuperappApiCore.
         */
        override fun getEsiaSignature(): Observable<VkEsiaSignature> {
            return AuthGetEsiaSignature(
                oauthHost = SuperappApiCore.oauthHost,
                apiAppId = SuperappApiCore.apiAppId,
                apiAppSecret = SuperappApiCore.apiAppSecret
            ).toUiObservable(SuperappApiCore.apiManager)
        }

        /**
         * This command uses oauthTokenHost, while the other OAuth commands in this class use
         * oauthHost.
         */
        override fun auth(
            authState: VkAuthState,
            trustedHash: String?,
            libverifySupport: Boolean,
            scope: String?,
            receiveCookiesSupport: Boolean
        ): Observable<AuthResult> {
            return AuthRequest(
                state = authState,
                oauthHost = SuperappApiCore.oauthTokenHost,
                trustedHash = trustedHash,
                clientId = SuperappApiCore.apiAppId,
                libverifySupport = libverifySupport,
                scope = scope,
                receiveCookiesSupport = receiveCookiesSupport
            ).toUiObservable(SuperappApiCore.apiManager)
        }

        /**
         * The device ids come from the caller, and the external device id may be null.
         */
        override fun extendProvidedToken(
            accessToken: String,
            providedHash: String,
            providedUuid: String,
            clientDeviceId: String,
            clientExternalDeviceId: String?
        ): Observable<AuthResult> {
            return AuthExtendProvidedTokenCommand(
                oauthHost = SuperappApiCore.oauthHost,
                apiAppId = SuperappApiCore.apiAppId,
                accessToken = accessToken,
                providedHash = providedHash,
                providedUuid = providedUuid,
                clientDeviceId = clientDeviceId,
                clientExternalDeviceId = clientExternalDeviceId
            ).toUiObservable(SuperappApiCore.apiManager)
        }

        /**
         * This is the simplest token command: just the host, app id and access token.
         */
        override fun authByAccessToken(accessToken: String): Observable<AuthResult> {
            return AuthByAccessToken(
                oauthHost = SuperappApiCore.oauthHost,
                apiAppId = SuperappApiCore.apiAppId,
                accessToken = accessToken
            ).toUiObservable(SuperappApiCore.apiManager)
        }

        /**
         * The caller's appId is used as the partial app id, not the core app id.
         */
        override fun extendPartialToken(
            partialToken: String,
            password: String,
            extendHash: String,
            appId: Int
        ): Observable<AuthResult> {
            return AuthExtendTokenCommand(
                oauthHost = SuperappApiCore.oauthHost,
                partialAppId = appId,
                partialToken = partialToken,
                password = password,
                extendHash = extendHash
            ).toUiObservable(SuperappApiCore.apiManager)
        }

        /**
         * The token and uuid lists are forwarded as given.
         */
        override fun extendSilentToken(
            silentToken: String,
            password: String,
            silentTokenUuid: String,
            providedTokens: List<String>,
            providedUuids: List<String>
        ): Observable<VkAuthExtendedSilentToken> {
            return AuthExtendSilentTokenCommand(
                oauthHost = SuperappApiCore.oauthHost,
                apiAppId = SuperappApiCore.apiAppId,
                silentToken = silentToken,
                password = password,
                silentTokenUuid = silentTokenUuid,
                providedTokens = providedTokens,
                providedUuids = providedUuids
            ).toUiObservable(SuperappApiCore.apiManager)
        }

        /**
         * singleOrError turns an empty result into NoSuchElementException and more than one item
         * into IllegalArgumentException. The initiator is fixed at NO_INITIATOR.
         */
        override fun authByExchangeToken(userId: UserId, exchangeToken: String): Single<AuthResult> {
            return AuthByExchangeToken(
                oauthHost = SuperappApiCore.oauthHost,
                userId = userId,
                exchangeToken = exchangeToken,
                clientId = SuperappApiCore.apiAppId,
                initiator = AuthByExchangeToken.Initiator.NO_INITIATOR
            ).toUiObservable(SuperappApiCore.apiManager).singleOrError()
        }

        /**
         * The call is anonymous and forced to drop any user token. The list of exchange-token
         * infos is returned raw.
         */
        override fun getExchangeTokensInfo(exchangeTokens: List<String>): Observable<List<AuthExchangeTokenInfoDto>> {
            return AuthService().authGetExchangeTokensInfo(
                exchangeTokens = exchangeTokens,
                authServiceAppId = SuperappApiCore.apiAppId
            )
                .toWebApiRequest()
                .forceRemoveAccessToken(true)
                .allowNoAuth()
                .setAnonymous(true)
                .toUiObservable()
        }

        /**
         * sid is optional, and the auth state goes to CheckSilentTokenRequest as is.
         */
        override fun checkSilentToken(
            authState: VkAuthState,
            silentToken: String,
            uuid: String,
            sid: String?
        ): Observable<AuthResult> {
            return CheckSilentTokenRequest(
                oauthHost = SuperappApiCore.oauthHost,
                clientId = SuperappApiCore.apiAppId,
                silentToken = silentToken,
                uuid = uuid,
                sid = sid,
                authState = authState
            ).toUiObservable(SuperappApiCore.apiManager)
        }

        /**
         * The INFO action passes the map size in pixels along with the auth code.
         */
        override fun getInfoByQrCode(mapHeightPx: Int, mapWidthPx: Int, authCode: String): Observable<QrInfoResponse> {
            return ProcessAuthCode(
                action = ProcessAuthCode.Companion.Action.INFO,
                mapHeightPx = mapHeightPx,
                mapWidthPx = mapWidthPx,
                authCode = authCode
            ).toUiObservable(SuperappApiCore.apiManager)
        }

        /**
         * The ALLOW action sends only the auth code, with no map size.
         */
        override fun allowAuthByQrCode(authCode: String): Observable<QrInfoResponse> {
            return ProcessAuthCode(
                action = ProcessAuthCode.Companion.Action.ALLOW,
                authCode = authCode
            ).toUiObservable(SuperappApiCore.apiManager)
        }

        override fun getCredentialsForService(
            uuid: String,
            timestamp: Long,
            appId: Int,
            packageName: String,
            digestHash: String,
            sdkApiVersion: String?,
            clientDeviceId: String?,
            clientExternalDeviceId: String?
        ): Single<List<VkAuthServiceCredentials>> {
            // timestamp is sent as its decimal string, and the other arguments go positionally.
            AuthService().authGetCredentialsForService(
                uuid,
                appId,
                packageName,
                timestamp.toString(),
                digestHash,
                clientDeviceId,
                clientExternalDeviceId
            ).toWebApiRequest()
                .toUiSingle()
            // The request is built but not subscribed; the returned single never emits.
            return Single.never()
        }

        override fun getCredentialsForApp(appId: Long): Single<List<VkAuthAppCredentials>> {
            AuthService().authGetCredentialsForApp(
                appId = appId.toInt()
            ).toWebApiRequest()
                .toUiSingle()
            // The request is built but not subscribed; the returned single never emits.
            return Single.never()
        }

        override fun getSilentAuthProviders(): Single<List<VkAuthSilentAuthProvider>> {
            AuthService().authGetSilentAuthProviders()
                .toWebApiRequest()
                .toUiSingle()
            // The request is built but not subscribed; the returned single never emits.
            return Single.never()
        }

        override fun getExchangeTokenInfo(exchangeToken: String): Single<VkAuthExchangeTokenInfo> {
            AuthService().authGetExchangeTokenInfo(
                exchangeToken = exchangeToken
            ).toWebApiRequest()
                .toUiSingle()
            // The request is built but not subscribed; the returned single never emits.
            return Single.never()
        }

        override fun getAppScopes(): Observable<List<VkAuthAppScope>> {
            AuthService().authGetAppScopes()
                .toWebApiRequest()
                .toUiSingle()
            // The request is built but not subscribed; the caller gets an empty result.
            return Observable.empty()
        }

        override fun getSubAppInfo(subappId: Int): Single<VkAuthSubAppInfo> {
            AuthService().authGetSubAppInfo(
                sign = null,
                authServiceId = null,
                authSubappId = subappId
            ).toWebApiRequest()
            .allowNoAuth()
            .toUiSingle()
            // The request is built but not subscribed; the returned single never emits.
            return Single.never()
        }

        /**
         * allowNoAuth lets this run while signed out. Only superAppToken from the reply is kept.
         */
        override fun getContinuationForService(
            appId: Int,
            silentToken: String?,
            silentTokenUuid: String?,
            phoneValidationSid: String?,
            forceRemoveAccessToken: Boolean
        ): Single<VkAuthGetContinuationForServiceResponse> {
            return AuthService().authGetContinuationForService(
                sign = null,
                authServiceAppId = appId,
                silentToken = silentToken,
                authSilentTokenUuid = silentTokenUuid,
                validatePhoneSid = phoneValidationSid
            ).toWebApiRequest()
                .allowNoAuth()
                .apply {
                    this.forceRemoveAccessToken(forceRemoveAccessToken)
                }
                .toUiSingle()
                .map { VkAuthGetContinuationForServiceResponse(it.superAppToken) }
        }

        private fun isOkResult(dto: BaseOkResponseDto): Boolean = dto == BaseOkResponseDto.OK

        private fun BaseOkResponseDto.isOkResponse() = this == BaseOkResponseDto.OK
        /**
         * singleOrError applies the same empty and multiple-item rules as authByExchangeToken.
         */
        override fun getVkConnectConfig(appId: Int): Single<VkConnectRemoteConfig> =
                AuthGetVkConnectRemoteConfig(appId).toUiObservable(SuperappApiCore.apiManager).singleOrError()

        override fun getUserInfoByToken(token: String): Observable<GetUserInfoByPhone> {
            // The built request is not subscribed to; an empty stream is returned
            AuthService().authGetUserInfoByPhone(
                    superappToken = token
            ).toWebApiRequest().apply {
                superappToken = token
            }.toUiObservable()
            return Observable.empty()
        }

        /**
         * No request is sent, and subscribers receive completion only.
         */
        override fun getValidatePhoneInfo(sid: String, phone: String, forceRemoveAccessToken: Boolean): Observable<VkAuthValidatePhoneInfo> {
            return Observable.empty()
        }

        /**
         * The request uses the core app id, and only the reply's sid is emitted.
         */
        override fun validateEmail(sid: String, forceRemoveAccessToken: Boolean): Observable<String> {
            return AuthService()
                    .authValidateEmail(
                            sid = sid,
                            appId = SuperappApiCore.apiAppId
                    )
                    .toWebApiRequest()
                    .apply {
                        forceRemoveAccessToken(forceRemoveAccessToken)
                    }
                    .toUiObservable()
                    .map { it.sid }
        }

        override fun validateEmailConfirm(sid: String, code: String, forceRemoveAccessToken: Boolean): Observable<VkAuthConfirmResponse> {
            // The built request is not subscribed to; an empty stream is returned
            AuthService()
                    .authValidateEmailConfirm(
                            sid = sid,
                            code = code,
                            appId = SuperappApiCore.apiAppId
                    ).toWebApiRequest()
                    .apply { forceRemoveAccessToken(forceRemoveAccessToken) }
                    .toUiObservable()
            return Observable.empty()
        }

        override fun validateLogin(login: String, sid: String?, source: String): Observable<VkAuthValidateLoginResponse> {
            // The built request is not subscribed to; an empty stream is returned
            AuthService()
                    .authValidateLogin(
                            login = login,
                            appId = SuperappApiCore.apiAppId,
                            sid = sid,
                            source = source
                    ).toWebApiRequest()
                    .toUiObservable()
            return Observable.empty()
        }

        /**
         * The arguments are passed positionally to AuthValidatePhone, so their order must match
         * that class's constructor.
         */
        override fun validatePhone(
            sid: String?,
            phone: String?,
            voice: Boolean,
            libverifySupport: Boolean,
            forceRemoveAccessToken: Boolean,
            disablePartial: Boolean,
            allowPush: Boolean,
            allowEmail: Boolean
        ): Observable<VkAuthValidatePhoneResult> =
            AuthValidatePhone(sid, phone, voice, libverifySupport, forceRemoveAccessToken, disablePartial, allowPush, allowEmail)
                .toUiObservable()

        override fun validatePhoneCancel(sid: String, reason: AuthValidatePhoneCancel.Reason): Single<Unit> {
            // The response body is dropped and every success becomes a single Unit. Callers learn
            // only that the cancel completed or failed.
            return AuthService()
                    .authValidatePhoneCancel(sid, reason.reason)
                    .toWebApiRequest()
                    .toUiSingle()
                    .map { Unit }
        }

        override fun validateAccount(login: String, forcePassword: Boolean): Observable<VkAuthValidateAccountResponse> {
            // The built request is not subscribed to; an empty stream is returned
            AuthService()
                    .authValidateAccount(
                            login = login,
                            forcePassword = forcePassword
                    ).toWebApiRequest()
                    .toUiObservable()
            return Observable.empty()
        }

        /**
         * No request is sent, and the Single never emits.
         */
        override fun validateSuperappToken(token: String): Single<VkAuthValidateSuperappTokenResponse> {
            return Single.never()
        }

        /**
         * A missing phone or sid becomes an empty string, and status is passed through.
         */
        override fun validatePhoneCheck(isAuth: Boolean, appId: Long?): Single<VkAuthValidatePhoneCheckResponse> {
            return AuthService().authValidatePhoneCheck(
                    isAuth = isAuth,
                    appId = appId?.toInt()
            ).toWebApiRequest()
                    .toUiSingle()
                    .map { VkAuthValidatePhoneCheckResponse(it.status, it.phone.orEmpty(), it.sid.orEmpty()) }
        }

        /**
         * No request is sent, and the Single never emits.
         */
        override fun validatePhoneCheckSkip(): Single<ConfirmResult> {
            return Single.never()
        }

        override fun signUp(
            firstName: String?,
            lastName: String?,
            fullName: String?,
            gender: VkGender,
            birthday: String?,
            phone: String?,
            sid: String,
            password: String?,
            extendedAuth: Boolean,
            profileType: String?,
            email: String?,
            canSkipPassword: Boolean
        ): Observable<VkAuthSignUpResult> {
            // AuthSignupSexDto.valueOf(gender.name) needs a DTO constant with exactly the same
            // name as the VkGender constant. Otherwise it throws IllegalArgumentException
            // synchronously from signUp.
            AuthService().authSignup(
                    clientId = SuperappApiCore.apiAppId,
                    clientSecret = SuperappApiCore.apiAppSecret,
                    firstName = firstName,
                    lastName = lastName,
                    bdate = birthday,
                    phone = phone,
                    password = password,
                    sid = sid,
                    userSex = AuthSignupSexDto.valueOf(gender.name),
                    displayName = fullName,
                    uniqueDeviceId = SuperappApiCore.deviceId,
                    extendedAuth = extendedAuth
            )
            return Observable.empty()
        }

        /**
         * The core app id is sent, and only an OK reply maps to true.
         */
        override fun logout(): Observable<Boolean> =
                AuthService().authLogout(SuperappApiCore.apiAppId).toWebApiRequest()
                        .toUiObservable()
                        .map(::isOkResult)

        /**
         * The client id and secret come from SuperappApiCore, initiator.value is sent as the
         * refresh reason, and the raw DTO is returned.
         */
        override fun refreshTokens(
                exchangeTokens: List<String>,
                initiator: AuthByExchangeToken.Initiator,
                activeIndex: Int,
                scope: String
        ): Single<AuthRefreshTokensResponseDto> =
            AuthService().authRefreshTokens(
                    clientId = SuperappApiCore.apiAppId,
                    clientSecret = SuperappApiCore.apiAppSecret,
                    exchangeTokens = exchangeTokens,
                    activeIdx = activeIndex,
                    device = scope,
                    refreshReason = initiator.value
            )
                    .toWebApiRequest()
                    .apply {
                        // allowNoAuth, the anonymous flag and forced token removal together send
                        // the refresh without the current user token.
                        allowNoAuth()
                        anonymous = true
                        forceRemoveAccessToken(true)
                    }
                    .toUiSingle()
    }

    /**
     * Restore handler for instant authorization by notification. The RestoreMapper is held lazily.
     */
    class VkRestore : SuperappApi.VkRestore {

        private val restoreMapper = lazy { RestoreMapper() }

        /**
         * true is sent as TYPE_1 and false as TYPE_0. VkRestoreConfirmInstantResult.parse builds
         * the result.
         */
        override fun confirmInstantAuthByNotify(code: Int, isConfirmed: Boolean): Single<VkRestoreConfirmInstantResult> {
            return RestoreService().restoreConfirmInstantAuthByNotify(
                    code = code,
                    isConfirmed = if(isConfirmed) {
                        RestoreConfirmInstantAuthByNotifyIsConfirmedDto.TYPE_1
                    } else {
                        RestoreConfirmInstantAuthByNotifyIsConfirmedDto.TYPE_0
                    }
            ).toWebApiRequest()
                    .toUiSingle()
                    .map { VkRestoreConfirmInstantResult.parse(it) }
        }

        /**
         * The reply is converted through restoreMapper.value.
         */
        override fun getInstantAuthByNotifyInfo(code: Int): Single<VkRestoreInstantAuth> {
            return RestoreService().restoreGetInstantAuthByNotifyInfo(
                    code = code
            ).toWebApiRequest()
                    .toUiSingle()
                    .map { restoreMapper.value.mapToVkRestoreInstantAuth(it) }
        }
    }

    /**
     * Utility handler for name checks and sex guessing. Each call adds base auth params before
     * conversion.
     */
    class VkUtils : SuperappApi.VkUtils {
        /**
         * The first-and-last-name overload maps OK to true through isOk.
         */
        override fun checkName(firstName: String, lastName: String): Observable<Boolean> {
            return UtilsService().utilsCheckUserName(
                    firstName = firstName,
                    lastName = lastName
            ).toWebApiRequest().apply {
                addBaseAuthParams()
            }.toUiObservable().map(::isOk)
        }

        /**
         * The full-name overload uses isOkResult, which applies the same OK test.
         */
        override fun checkName(fullName: String): Observable<Boolean> {
            return UtilsService().utilsCheckUserName(
                    fullName = fullName
            ).toWebApiRequest().apply {
                addBaseAuthParams()
            }.toUiObservable().map(::isOkResult)
        }

        /**
         * VkGender.fromValue receives the raw sex value of the reply.
         */
        override fun guessUserSex(firstName: String, lastName: String): Observable<VkGender> {
            return UtilsService().utilsGuessUserSex(
                    firstName = firstName,
                    lastName = lastName
            ).toWebApiRequest()
                    .apply {
                        addBaseAuthParams()
                    }
                    .toUiObservable()
                    .map(::sexToGender)
        }

        override fun guessUserSex(fullName: String): Observable<VkGender> {
            return UtilsService().utilsGuessUserSex(
                    fullName = fullName
            ).toWebApiRequest()
                    .apply {
                        addBaseAuthParams()
                    }
                    .toUiObservable()
                    .map(::guessedSexToGender)
        }

        private fun sexToGender(dto: UtilsGuessUserSexResponseDto): VkGender = VkGender.fromValue(dto.sex.value)
        private fun guessedSexToGender(dto: UtilsGuessUserSexResponseDto):
                VkGender = VkGender.fromValue(dto.sex.value)

        private fun isOk(dto: BaseOkResponseDto): Boolean =
                dto == BaseOkResponseDto.OK

        private fun isOkResult(dto: BaseOkResponseDto): Boolean =
                dto == BaseOkResponseDto.OK
    }

    /**
     * Settings handler for external OAuth services. The mapper comes lazily from
     * SettingsMapperProvider.
     */
    class Settings : SuperappApi.Settings {
        private val mapper = lazy { SettingsMapperProvider() }

        private fun isOk(dto: BaseOkResponseDto): Boolean =
                dto == BaseOkResponseDto.OK

        private fun isOkResult(dto: BaseOkResponseDto): Boolean =
                dto == BaseOkResponseDto.OK

        override fun sendActivateExternalOAuthService(
                externalCode: String,
                vkExternalClient: String,
                redirectUri: String,
                service: String,
                codeVerifier: String?
        ): Observable<Boolean> {
            // The arguments go positionally, and the fifth is always null. Only an OK reply maps
            // to true.
            return SettingsService().settingsActivateExternalOAuthService(
                    externalCode,
                    vkExternalClient,
                    redirectUri,
                    service,
                    null,
                    codeVerifier
            ).toWebApiRequest().toUiObservable().map(::isOk)
        }

        override fun sendDeactivateExternalOAuthService(
                service: String,
                authLabel: String?,
                isDeactivateAllAuthLabels: Boolean?
        ): Observable<Boolean> {
            // The auth label and the deactivate-all flag may be null.
            return SettingsService().settingsDeactivateExternalOAuthService(
                    oauthServiceName = service,
                    authLabel = authLabel,
                    isDeactivateAllAuthLabels = isDeactivateAllAuthLabels
            ).toWebApiRequest().toUiObservable().map(::isOkResult)
        }

        /**
         * The mapper turns the services reply into a name-to-Boolean map.
         */
        override fun sendGetOAuthServices(): Observable<Map<String, Boolean>> {
            return SettingsService().settingsGetOAuthServices()
                .toWebApiRequest()
                .toUiObservable()
                .map(mapper.value::map)
        }
    }

    class VkRun : SuperappApi.VkRun {
        // The request is built but its result is not used; the returned Single never emits.
        override fun importSteps(
            list: List<StepCounterInfo>,
            source: String,
            canSendManualData: Boolean
        ): Single<List<StepCounterInfo>> = VkRunService()
            .vkRunImport(
                list.map {
                    // Each item gets the same current time stamp rather than a date of its own.
                    // The time is formatted in the device's default time zone with a US locale,
                    // and the offset from TimeUtils is appended. An unknown source falls back to
                    // BACKGROUND_SYNC, and the request is marked persistent.
                    val dateTime =
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date(System.currentTimeMillis())) +
                            TimeUtils.getTimeZoneOffsetFormatted()
                    // toInt truncates distance toward zero, so 3.9 km becomes 3. Manual steps and
                    // manual distance are null unless canSendManualData is true.
                    VkRunStepsListItemDto(dateTime, it.steps, it.distanceKm.toInt(), if (canSendManualData) it.manualSteps else null, if (canSendManualData) it.manualDistanceKm.toInt() else null)
                },
                null,
                VkRunImportSourceDto.values().find { it.value == source } ?: VkRunImportSourceDto.BACKGROUND_SYNC,
            )
            .toWebApiRequest()
            .also { it.isPersistent = true }
            .toUiSingle()
            .let { Single.never() }

        // The request is built but its result is not used; the returned Single never emits.
        override fun setSteps(
            steps: Int,
            distanceKm: Float,
            manualSteps: Int,
            manualDistanceKm: Float,
            source: String,
            canSendManualData: Boolean,
            details: String?
        ): Single<VkRunSetSteps.VkRunStepsResponse> = VkRunService()
            .vkRunSetSteps(
                SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis())),
                steps,
                distanceKm.toInt(),
                if (canSendManualData) manualSteps else null,
                if (canSendManualData) manualDistanceKm.toInt() else null,
                null,
                VkRunSetStepsSourceDto.values().find { it.value == source } ?: VkRunSetStepsSourceDto.BACKGROUND_SYNC,
            )
            .toWebApiRequest()
            .toUiSingle()
            .let { Single.never() }
    }

    /**
     * Identity handler. A custom label sends its name and no id, while a predefined label sends a
     * DTO id constant. A predefined id outside the listed ones sends neither.
     */
    class Identity : SuperappApi.Identity {
        private val identityMapper = lazy { IdentityMapper() }

        /**
         * An unknown type string gives a null type.
         */
        override fun getLabels(type: String): Single<List<WebIdentityLabel>> = IdentityService()
            .identityGetLabels(
                type = IdentityGetLabelsTypeDto.values().find { it.value == type }
            )
            .toWebApiRequest()
            .toUiSingle()
            .map(identityMapper.value::mapToWebIdentityLabels)

        /**
         * Only label ids 1 and 3 are recognised. For example, a non-custom label with id 2 sends
         * neither labelId nor labelName. The result joins the input label and email with the new
         * id.
         */
        override fun addEmail(label: WebIdentityLabel, email: String): Single<WebIdentityEmail> = IdentityService()
            .identityAddEmail(
                email = email,
                labelId = when {
                    label.isCustom -> null
                    else -> {
                        when (label.id) {
                            1 -> IdentityAddEmailLabelIdDto.TYPE_1
                            3 -> IdentityAddEmailLabelIdDto.TYPE_3
                            else -> null
                        }
                    }
                },
                labelName = if (label.isCustom) label.name else null
            )
            .toWebApiRequest()
            .toUiSingle()
            .map { it.toWebIdentityEmail(label, email) }

        /**
         * Label ids 1, 2 and 3 are recognised. The phone is built from the reply's phone and id.
         */
        override fun addPhone(label: WebIdentityLabel, phoneNumber: String): Single<WebIdentityPhone> = IdentityService()
            .identityAddPhone(
                phoneNumber = phoneNumber,
                labelId = when {
                    label.isCustom -> null
                    else -> {
                        when (label.id) {
                            1 -> IdentityAddPhoneLabelIdDto.TYPE_1
                            2 -> IdentityAddPhoneLabelIdDto.TYPE_2
                            3 -> IdentityAddPhoneLabelIdDto.TYPE_3
                            else -> null
                        }
                    }
                },
                labelName = if (label.isCustom) label.name else null
            )
            .toWebApiRequest()
            .toUiSingle()
            .map { it.toWebIdentityPhone(label) }

        /**
         * Only label ids 1 and 2 are recognised. The result combines the inputs with the server's
         * fullAddress and id.
         */
        override fun addAddress(
            label: WebIdentityLabel,
            specifiedAddress: String,
            countryId: Int,
            cityId: Int,
            postalCode: String
        ): Single<WebIdentityAddress> = IdentityService()
            .identityAddAddress(
                countryId = countryId,
                cityId = cityId,
                specifiedAddress = specifiedAddress,
                postalCode = postalCode,
                labelId = when {
                    label.isCustom -> null
                    else -> {
                        when (label.id) {
                            1 -> IdentityAddAddressLabelIdDto.TYPE_1
                            2 -> IdentityAddAddressLabelIdDto.TYPE_2
                            else -> null
                        }
                    }
                },
                labelName = if (label.isCustom) label.name else null
            )
            .toWebApiRequest()
            .toUiSingle()
            .map { it.toWebIdentityAddress(label, postalCode, specifiedAddress, cityId, countryId) }

        /**
         * The whole card reply goes to mapToWebIdentityCardData.
         */
        override fun getCard(): Single<WebIdentityCardData> = IdentityService()
            .identityGetCard()
            .toWebApiRequest()
            .toUiSingle()
            .map(identityMapper.value::mapToWebIdentityCardData)

        /**
         * After a successful reply the input email is returned unchanged, without reading the
         * body.
         */
        override fun editEmail(email: WebIdentityEmail): Single<WebIdentityEmail> = IdentityService()
            .identityEditEmail(
                id = email.id,
                email = email.email,
                labelId = when {
                    email.label.isCustom -> null
                    else -> {
                        when (email.label.id) {
                            1 -> IdentityEditEmailLabelIdDto.TYPE_1
                            3 -> IdentityEditEmailLabelIdDto.TYPE_3
                            else -> null
                        }
                    }
                },
                labelName = if (email.label.isCustom) email.label.name else null
            )
            .toWebApiRequest()
            .toUiSingle()
            .map { email }

        /**
         * The mapper rebuilds the phone from the reply, keeping the local label.
         */
        override fun editPhone(phone: WebIdentityPhone): Single<WebIdentityPhone> = IdentityService()
            .identityEditPhone(
                id = phone.id,
                phoneNumber = phone.phoneNumber,
                labelId = when {
                    phone.label.isCustom -> null
                    else -> {
                        when (phone.label.id) {
                            1 -> IdentityEditPhoneLabelIdDto.TYPE_1
                            2 -> IdentityEditPhoneLabelIdDto.TYPE_2
                            3 -> IdentityEditPhoneLabelIdDto.TYPE_3
                            else -> null
                        }
                    }
                },
                labelName = if (phone.label.isCustom) phone.label.name else null,
            )
            .toWebApiRequest()
            .toUiSingle()
            .map { identityMapper.value.mapToWebIdentityPhone(it, phone.label) }

        /**
         * copy keeps every local field and replaces only fullAddress with the server's value.
         */
        override fun editAddress(address: WebIdentityAddress): Single<WebIdentityAddress> = IdentityService()
            .identityEditAddress(
                id = address.id,
                labelName = if (address.label.isCustom) address.label.name else null,
                specifiedAddress = address.specifiedAddress,
                postalCode = address.postalCode,
                labelId = when {
                    address.label.isCustom -> null
                    else -> {
                        when (address.label.id) {
                            1 -> IdentityEditAddressLabelIdDto.TYPE_1
                            2 -> IdentityEditAddressLabelIdDto.TYPE_2
                            else -> null
                        }
                    }
                },
                countryId = address.countryId,
                cityId = address.cityId,
            )
            .toWebApiRequest()
            .toUiSingle()
            .map { it.toWebIdentityAddress(address) }

        /**
         * Only an OK reply maps to true.
         */
        override fun deletePhone(id: Int): Single<Boolean> = IdentityService()
            .identityDeletePhone(id = id)
            .toWebApiRequest()
            .toUiSingle()
            .map { it == BaseOkResponseDto.OK }

        override fun deleteEmail(id: Int): Single<Boolean> = IdentityService()
            .identityDeleteEmail(id = id)
            .toWebApiRequest()
            .toUiSingle()
            .map { it == BaseOkResponseDto.OK }

        override fun deleteAddress(id: Int): Single<Boolean> = IdentityService()
            .identityDeleteAddress(id = id)
            .toWebApiRequest()
            .toUiSingle()
            .map { it == BaseOkResponseDto.OK }

        private fun IdentityAddressResponseDto.toWebIdentityAddress(
            label: WebIdentityLabel,
            postalCode: String,
            specifiedAddress: String,
            cityId: Int,
            countryId: Int,
        ) = WebIdentityAddress(
            label = label,
            specifiedAddress = specifiedAddress,
            postalCode = postalCode,
            fullAddress = fullAddress,
            id = id,
            cityId = cityId,
            countryId = countryId,
        )

        private fun BaseCreateResponseDto.toWebIdentityEmail(label: WebIdentityLabel, email: String) = WebIdentityEmail(
            label = label,
            email = email,
            id = this.id
        )

        private fun IdentityPhoneResponseDto.toWebIdentityPhone(label: WebIdentityLabel) = WebIdentityPhone(
            label = label,
            phoneNumber = phone,
            id = id
        )

        private fun IdentityAddressResponseDto.toWebIdentityAddress(address: WebIdentityAddress): WebIdentityAddress = address.copy(fullAddress = this.fullAddress)
        private fun identityEmail(
            email: WebIdentityEmail,
            dto: BaseOkResponseDto
        ): WebIdentityEmail = email
    }

    /**
     * Database handler. It runs anonymously, so cities can be fetched without a user.
     */
    class Database : SuperappApi.Database {
        private val mapper by lazy { DatabaseMapper() }

        override fun getCities(
            country: Int,
            query: String?
        ): Single<List<WebCity>> {
            // The query may be null. The mapper converts the reply into WebCity items.
            return DatabaseService().databaseGetCities(countryId = country, q = query)
                .toWebApiRequest()
                .apply { isAnonymous = true }
                .toUiSingle()
                .map(mapper::mapCities)
        }
    }

    /**
     * Email handler. A non-null accessToken replaces request auth through overrideAuth.
     */
    open class Email : SuperappApi.Email {
        private val mapper by lazy { EmailMapper() }

        /**
         * try/catch turns exceptions thrown while building the chain into Single.error, so they
         * reach subscribers rather than the caller.
         */
        override fun canCreateEmail(username: String, accessToken: String?): Single<EmailCreationResponse> =
            try {
                EmailService().emailCanCreate(username = username)
                    .toWebApiRequest()
                    .apply { accessToken?.let { overrideAuth(it, null) } }
                    .toUiSingle()
                    .map(mapper::map)
            } catch (e: Exception) {
                Single.error(e)
            }

        override fun createEmail(
            username: String,
            adsAcceptance: Boolean,
            accessToken: String?
        ): Single<EmailCreationResponse> =
            try {
                // The ads acceptance flag is sent along with the username, and errors are wrapped
                // the same way as in canCreateEmail.
                EmailService().emailCreate(username = username, adsAcceptance = adsAcceptance)
                    .toWebApiRequest()
                    .apply { accessToken?.let { overrideAuth(it, null) } }
                    .toUiSingle()
                    .map(mapper::map)
            } catch (e: Exception) {
                Single.error(e)
            }

        /**
         * This method has no try/catch, so an exception while building is thrown to the caller.
         * Success emits Unit.
         */
        override fun setAdsAcceptance(
            accepted: Boolean,
            accessToken: String?
        ): Single<Unit> =
            EmailService().emailSetAdsAcceptance(accepted = accepted)
                .toWebApiRequest()
                .apply { accessToken?.let { overrideAuth(it, null) } }
                .toUiSingle()
                .map { Unit }
    }

    /**
     * Birthday handler. The mapper comes lazily from BirthdayMapperProvider.
     */
    open class Birthday : SuperappApi.Birthday {
        private val mapper by lazy { BirthdayMapperProvider() }

        override fun getBirthday(): Observable<SuperAppBirthdayResponse> =
            SuperAppService().superAppGetBirthday()
                .toWebApiRequest()
                .toUiObservable()
                .map { mapper.map(it) }
    }

    open class Messages : SuperappApi.Messages {
        private val mapper by lazy { MessagesMapper() }

        /**
         * The intents are split into names and subscribe ids. The arguments go positionally, and
         * the second is null.
         */
        override fun sendGroupsAllowMessages(
            appId: Long,
            groupId: Long,
            intents: List<AppIntent>,
            key: String?
        ): Observable<Boolean> =
            MessagesService().messagesAllowMessagesFromGroup(
                UserId(groupId),
                null,
                key,
                appId.toInt(),
                AppIntent.getIntentNames(intents),
                AppIntent.getSubscribeIds(intents)
            ).toWebApiRequest().toUiObservable().map { it == BaseOkResponseDto.OK }

        /**
         * The intents are split the same way as in sendGroupsAllowMessages.
         */
        override fun sendGroupsIsMessagesAllowed(
            groupId: Long,
            userId: UserId,
            intents: List<AppIntent>
        ): Observable<WebGroupMessageStatus> =
            MessagesService().messagesIsMessagesFromGroupAllowed(
                groupId = UserId(groupId),
                userId = userId,
                intents = AppIntent.getIntentNames(intents),
                subscribeIds = AppIntent.getSubscribeIds(intents)
            ).toWebApiRequest().toUiObservable().map(mapper::mapToWebGroupMessageStatus)

        /**
         * randomId is fixed at 0. Success means the reply equals 1.
         */
        override fun sendMessagesToChat(
            peerId: Long,
            template: String
        ): Single<Boolean> =
            MessagesService().messagesSend(
                randomId = 0,
                peerId = peerId,
                message = template
            ).toWebApiRequest().toUiSingle().map { it == 1 }
    }

    open class Survey : SuperappApi.Survey {
        private val mapper by lazy { SurveyMapper() }

        /**
         * preload and testMode may be null.
         */
        override fun surveyGetSurveyData(
            appId: Int,
            preload: Boolean?,
            requestId: String?,
            testMode: Boolean?
        ): Single<SurveyData> =
            SurveyService().surveyGetSurveyData(
                appId = appId,
                requestId = requestId,
                preload = preload,
                testMode = testMode
            ).toWebApiRequest().toUiSingle().map(mapper::mapToSurveyData)

        /**
         * Only an OK reply maps to true.
         */
        override fun surveyStoreSurveyDecline(appId: Int): Single<Boolean> =
            SurveyService().surveyStoreSurveyDecline(appId = appId)
                .toWebApiRequest()
                .toUiSingle()
                .map { it == BaseOkResponseDto.OK }
    }

    /**
     * Each flow is translated into a different DTO enum per method, so a new flow constant needs
     * branches in both `when` expressions.
     */
    class Esia : SuperappApi.Esia {
        override fun checkEsiaLink(flow: EsiaCheckEsiaLinkFlow): Single<EsiaCheckEsiaLinkResponseDto> {
            val flowDto = when (flow) {
                EsiaCheckEsiaLinkFlow.VERIFY -> EsiaCheckEsiaLinkFlowDto.VERIFY
                EsiaCheckEsiaLinkFlow.LOGIN -> EsiaCheckEsiaLinkFlowDto.LOGIN
            }
            return EsiaService().esiaCheckEsiaLink(flow = flowDto).toWebApiRequest().toUiSingle()
        }

        /**
         * Only an OK reply means the link was created.
         */
        override fun createLink(esiaSid: String, cuaToken: String): Single<Boolean> =
            EsiaService().esiaCreateLink(cuaToken = cuaToken, esiaSid = esiaSid)
                .toWebApiRequest()
                .toUiSingle()
                .map { it == BaseOkResponseDto.OK }

        override fun getEsiaUserInfo(
            esiaSid: String,
            flow: EsiaCheckEsiaLinkFlow
        ): Single<EsiaGetEsiaUserInfoResponseDto> {
            val flowDto = when (flow) {
                EsiaCheckEsiaLinkFlow.VERIFY -> EsiaGetEsiaUserInfoFlowDto.VERIFY
                EsiaCheckEsiaLinkFlow.LOGIN -> EsiaGetEsiaUserInfoFlowDto.LOGIN
            }
            return EsiaService().esiaGetEsiaUserInfo(esiaSid = esiaSid, flow = flowDto)
                .toWebApiRequest()
                .toUiSingle()
        }

        override fun linkAndVerify(esiaSid: String, cuaToken: String): Single<Boolean> =
            EsiaService().esiaLinkAndVerify(cuaToken = cuaToken, esiaSid = esiaSid)
                .toWebApiRequest()
                .toUiSingle()
                .map { it == BaseOkResponseDto.OK }

        override fun verifyUser(cuaToken: String): Single<Boolean> =
            EsiaService().esiaVerifyUser(cuaToken = cuaToken)
                .toWebApiRequest()
                .toUiSingle()
                .map { it == BaseOkResponseDto.OK }
    }

    class VkWorkout : SuperappApi.VkWorkout {
        private val mapper by lazy { VkWorkoutMapper() }

        /**
         * The mapper converts each WorkoutData into the activity list. Only an OK reply maps to
         * true.
         */
        override fun importWorkouts(list: List<WorkoutData>): Single<Boolean> =
            VkStartService().vkStartImportActivities(mapper.mapToVkActivityList(list))
                .toWebApiRequest()
                .toUiSingle()
                .map { it == BaseOkResponseDto.OK }
    }

    /**
     * Goods order handler. It returns raw DTOs and narrows appId to Int.
     */
    class GoodsOrders : SuperappApi.GoodsOrders {
        override fun sendAppCreateGoodsOrder(appId: Long, itemId: String): Single<GoodsOrdersNewOrderItemDto> =
            GoodsOrdersService().goodsOrdersCreateOrder(
                appId = appId.toInt(),
                itemId = itemId
            ).toWebApiRequest().toUiSingle()

        override fun sendAppGetGoodsOrder(orderId: Int): Single<GoodsOrdersOrderItemDto> =
            GoodsOrdersService().goodsOrdersGetOrder(orderId = orderId)
                .toWebApiRequest()
                .toUiSingle()

        override fun sendAppGetGoodsOrderInfo(appId: Long, itemId: String): Single<GoodsOrdersGoodItemDto> =
            GoodsOrdersService().goodsOrdersGetItemData(
                appId = appId.toInt(),
                itemId = itemId
            ).toWebApiRequest().toUiSingle()
    }
}
