package com.vk.superapp.api.contract

import android.location.Location
import com.google.gson.JsonObject
import com.vk.api.generated.account.dto.AccountGetProfilesSwitcherInfoResponseDto
import com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto
import com.vk.api.generated.auth.dto.AuthRefreshTokensResponseDto
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.esia.dto.EsiaCheckEsiaLinkResponseDto
import com.vk.api.generated.esia.dto.EsiaGetEsiaUserInfoResponseDto
import com.vk.api.generated.goodsOrders.dto.GoodsOrdersGoodItemDto
import com.vk.api.generated.goodsOrders.dto.GoodsOrdersNewOrderItemDto
import com.vk.api.generated.goodsOrders.dto.GoodsOrdersOrderItemDto
import com.vk.auth.api.models.AuthResult
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.VkRelation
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
import com.vk.superapp.api.internal.oauthrequests.AuthByExchangeToken
import com.vk.superapp.api.internal.requests.app.AddActionSuggestion
import com.vk.superapp.api.internal.requests.app.ConfirmResult
import com.vk.superapp.api.internal.requests.app.CreateSubscriptionResult
import com.vk.superapp.api.internal.requests.app.OrdersCancelUserSubscription
import com.vk.superapp.api.internal.requests.app.SubscriptionConfirmResult
import com.vk.superapp.api.internal.requests.auth.AuthValidatePhoneCancel
import com.vk.superapp.api.internal.requests.vkrun.VkRunSetSteps
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.api.states.VkGetOauthTokenArgs
import com.vk.superapp.core.api.models.VkGender
import com.vk.superapp.core.api.models.WebAuthAnswer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.json.JSONArray
import org.json.JSONObject

/**
 * The superapp's API, method group by method group; [GeneratedSuperappApi] sends each method
 * through the generated services.
 */
interface SuperappApi {
    interface Account {
        fun checkAccess(smsCode: String?, password: String?, satToken: String?): Single<CheckAccessResponse>

        fun checkNeedServicePolicy(appId: Long, superappToken: String?): Single<Boolean>

        fun checkPassword(password: String, firstName: String?, lastName: String?, birthday: String?, phone: String?): Single<AccountCheckPasswordResponse>

        fun getProfileNavigationInfo(): Single<ProfileNavigationInfo>

        fun getTogglesAnonym(toggles: List<String>): Single<AccountAnonymousToggles>

        fun initPasswordCheck(satToken: String?): Single<InitPasswordCheckResponse>

        fun sendAccountGetEmail(appId: Long): Observable<AccountSignedResponse>

        fun sendAccountGetPhoneNumber(appId: Long): Observable<AccountSignedResponse>

        fun sendGetProfileShortInfo(accessToken: String? = null, superappToken: String? = null): Single<ProfileShortInfo>

        fun sendGetProfileSwitcherInfo(): Single<AccountGetProfilesSwitcherInfoResponseDto>

        fun validateBirthday(birthday: String): Single<Boolean>

        fun sendGetAccessToken(appId: Long, args: VkGetOauthTokenArgs, tokenKey: String?): Observable<WebAuthAnswer>
    }

    interface App {
        fun markAppAsRecommended(appId: Long, isRecommended: Boolean): Single<BaseBoolIntDto>

        fun needToShowAction(appId: Long, url: String?): Observable<AddActionSuggestion>

        fun sendActionShown(appId: Long, event: AppLifecycleEvent, actionType: String): Observable<Boolean>

        fun sendAppCancelUserSubscription(appId: Long, subscriptionId: Int): Observable<OrdersCancelUserSubscription.CancelResult>

        fun sendAppConfirmGameSubscription(appId: Long, orderId: Int, confirmHash: String): Observable<SubscriptionConfirmResult>

        fun sendAppConfirmOrder(appId: Long, orderId: Int, confirmHash: String, autoBuyStatus: AutoBuyStatus): Observable<ConfirmResult>

        fun sendAppCreateOrder(appId: Long, itemId: String, orderId: Int?): Observable<WebOrderInfo>

        fun sendAppCreateSubscription(appId: Long, itemId: String, orderId: Int?): Observable<CreateSubscriptionResult>

        fun sendAppGetUserSubscription(appId: Long, subscriptionId: Int): Observable<GameSubscription>

        fun sendAppInviteRequest(appId: Long, userIds: List<UserId>, requestKey: String?): Observable<Boolean>

        fun sendAppOrder(appId: Long, type: String?, item: String?, orderId: Int): Observable<WebOrder>

        fun sendAppRequest(appId: Long, userTo: UserId, message: String, requestKey: String): Observable<Boolean>

        fun sendAppResolveByUrl(url: String, ref: String?): Observable<ResolvingResult>

        fun sendAppResumeSubscription(appId: Long, subscriptionId: Int, orderId: Int?): Observable<CreateSubscriptionResult>

        fun sendAppUninstall(appId: Long): Observable<Boolean>

        fun sendAppWidgetGetPreview(groupId: Long, appId: Long, code: String, type: String): Observable<JSONObject>

        fun sendAppsAddToGroup(appId: Long, groupId: Long, shouldSendPush: Boolean): Observable<Boolean>

        fun sendAppsAddToMenu(appId: Long): Observable<Boolean>

        fun sendAppsAddToProfile(appId: Int): Single<Boolean>

        fun sendAppsChangeAppBadgeStatus(appId: Long, isAllowed: Boolean): Observable<BaseBoolIntDto>

        fun sendAppsCheckInviteFriend(userId: UserId, appId: Long): Observable<CheckInviteUserData>

        fun sendAppsClearRecents(platform: String?): Observable<Boolean>

        fun sendAppsConfirmPolicy(appId: Long): Observable<Boolean>

        fun sendAppsGet(appId: Long, ref: String?, appFields: List<AppFields>?): Observable<WebApiApplication>

        fun sendAppsGetActionMenuApps(appId: Int): Observable<ActionMenuApps>

        fun sendAppsGetAdvertisementConfig(): Single<AdvertisementConfig>

        fun sendAppsGetCheckAllowedScopes(appId: Long, scopes: List<String>): Observable<Map<String, Boolean>>

        fun sendAppsGetMiniAppsCatalog(location: Location?, activeFeatures: String?, limit: Int, offset: Int, appFields: List<AppFields>?): Observable<AppsCatalogSectionsResponse>

        fun sendGetMiniAppCategories(): Observable<List<AppsCategory>>

        fun sendAppsGetMiniAppsCatalogSearch(appFields: List<AppFields>?): Observable<AppsCatalogSectionsResponse>

        fun sendAppsSearch(query: String, filters: Collection<String>, offset: Int, count: Int, tagIds: Collection<Long>): Observable<AppsSearchResponse>

        fun sendAppsSearchUnauthorized(query: String, filters: Collection<String>, offset: Int, count: Int): Observable<AppsSearchResponse>

        fun sendAppsGetRecommendations(platform: String?, count: Int, offset: Int, appId: Int, ref: String?): Observable<List<WebApiApplication>>

        fun sendGetVkApps(sectionId: String?, limit: Int, offset: Int, lat: Double, lon: Double, appFields: List<AppFields>?): Observable<List<AppsSection>>

        fun sendGetVkAppsUnauthorized(sectionId: String?, lat: Double, lon: Double, appFields: List<AppFields>?): Observable<List<AppsSection>>

        fun sendGetFriendsList(appId: Long, offset: Int, count: Int, query: String): Observable<List<WebUserShortInfo>>

        fun sendAppsInviteFriend(userId: UserId, appId: Long, requestKey: String?): Observable<Boolean>

        fun sendSetGameIsInstalled(appId: Long, trackCode: String?): Single<Boolean>

        fun sendGetAppsCatalogActivities(): Observable<List<WebAppActivities>>

        fun sendAppsGetScopes(appId: Long, name: String): Observable<Map<String, String>>

        fun sendAppsRemove(appId: Long): Observable<Boolean>

        fun sendAppsRemoveFromMenu(appId: Long): Observable<Boolean>

        fun sendGetLaunchParams(appId: Long, referrer: String, groupId: Long?): Observable<AppLaunchParams>

        fun sendGetGamesMainPage(): Observable<GamesPage>

        fun sendGetGamesSection(sectionId: String, offset: Int, count: Int): Observable<AppsSection>

        fun sendGetGameLeaderboardByApp(appId: Long, global: Int, userResult: Int): Observable<List<WebGameLeaderboard>>

        fun sendGetSecretHash(appId: Long, requestId: String?): Single<AppsSecretHash>

        fun sendGetEmbeddedUrl(appId: Long, url: String, ownerId: UserId, ref: String?): Observable<WebAppEmbeddedUrl>

        fun sendAppsRemoveFromProfile(appId: Int): Single<Boolean>
    }

    interface SuperApp {
        fun sendCloseOnboardingPanel(uid: String, trackCode: String): Single<Boolean>

        fun sendGetSuperAppAnimation(): Single<SuperAppAnimationConfig>

        fun sendSuperAppMarkBadgeAsClicked(uid: String): Observable<BadgeInfo>
    }

    interface Users {
        fun sendGetUserMyInfo(appId: Long, userId: Long): Observable<JSONObject>

        fun sendGetUsersShortInfo(appId: Long, userIds: List<UserId>): Observable<List<WebUserShortInfo>>

        fun sendSearchRestoreUsers(accessToken: String, query: String?, limit: Int, offset: Int, countryId: Int, cityId: Int, gender: VkGender, ageFrom: Int, ageTo: Int, relationsStatus: VkRelation, screenRef: String?): Observable<VkList<WebUserShortInfo>>

        fun sendGetUsersShortInfo(userIds: List<UserId>): Observable<List<WebUserShortInfo>>
    }

    interface Friends {
        fun sendGetFriends(offset: Int, count: Int): Observable<List<WebUserShortInfo>>
    }

    interface Group {
        fun sendGetGroupShortInfo(groupId: Long): Observable<WebGroupShortInfo>

        fun sendGroupsGetById(groupId: Long): Observable<WebGroup>

        fun sendGroupsIsMember(groupId: Long, userId: UserId): Observable<Boolean>

        fun sendGroupsJoin(groupId: Long, unsure: Boolean, refer: String?, inviteCode: String?): Observable<Boolean>

        fun sendGroupsLeave(groupId: Long): Observable<Boolean>

        fun sendGroupsSendPayload(appId: Long, groupId: Long, payload: String, time: Long): Observable<Boolean>
    }

    interface Notification {
        fun getNewNotificationCount(): Single<Int>

        fun getNotifications(nextFrom: String?, count: Int, markAsViewedBeforeTime: Int, markAsViewedAfter: Boolean, startTime: Int?): Single<AppsNotificationsGetResponse>

        fun hideNotification(query: String?): Single<Boolean>

        fun sendAppsAllowNotifications(appId: Long): Observable<Boolean>

        fun sendAppsDenyNotifications(appId: Long): Observable<Boolean>

        fun sendAppsIsNotificationsAllowed(appId: Long): Observable<Boolean>
    }

    interface Permission {
        fun sendAppsGetDevicePermissionsRequest(appId: Long): Observable<AppPermissions>

        fun sendAppsSetDevicePermissionsRequest(appId: Long, name: String): Observable<Boolean>
    }

    interface Stat {
        fun sendStatEventsAddRequest(events: List<JsonObject>): Observable<Boolean>

        fun sendStatEventsAnonymouslyAddRequest(events: List<JsonObject>): Observable<Boolean>

        fun sendStatSAKMobileEventsAddRequest(events: List<JsonObject>): Observable<Boolean>

        fun sendStatSAKMobileEventsAnonymouslyAddRequest(events: List<JsonObject>): Observable<Boolean>

        fun sendStatsTrackEventsRequest(events: String, appId: Long): Observable<Any>

        fun sendStatsTrackVisitorRequest(appId: Long): Observable<Boolean>
    }

    interface Storage {
        fun sendStorageGet(keys: Array<String>, appId: Long): Observable<JSONArray>

        fun sendStorageGetKeys(appId: Long, offset: Int, count: Int): Observable<JSONArray>

        fun sendStorageSet(key: String, value: String, appId: Long): Observable<Boolean>
    }

    interface Advertisement {
        /**
         * What every ad pixel hit carries: the pixel's code, the page it fired on and the app.
         */
        data class BasePixelParams(val pixelCode: String, val url: String?, val appId: Long?) {
            val code: String get() = pixelCode

            val httpRef: String? get() = url
        }

        data class RetargetingHitParams(
            val baseParams: BasePixelParams,
            val event: String?,
            val targetGroupId: Long?,
            val priceListId: Long?,
            val productsEvent: String?,
            val productsParams: String?
        )

        data class ConversionHitParams(
            val baseParams: BasePixelParams,
            val conversionEvent: String?,
            val conversionValue: Float?
        )

        fun sendConversionHitRequest(params: SuperappApi.Advertisement.ConversionHitParams): Observable<Boolean>

        fun sendRequestBanner(params: Map<String, String>): Observable<String>

        fun sendRetargetingHitRequest(params: SuperappApi.Advertisement.RetargetingHitParams): Observable<Boolean>
    }

    interface Widgets {
        fun getUniWidgets(): Observable<JSONObject>

        fun sendCallbackEvent(peerId: String, widgetId: Int, action: WebActionCallback): Single<Boolean>
    }

    interface VkAuth {
        fun checkPhone(phone: String, forceRemoveAccessToken: Boolean): Single<Boolean>

        fun confirmPhone(phone: String?, sid: String, code: String?, session: String?, token: String?, forceRemoveAccessToken: Boolean, canSkipPassword: Boolean, isCodeAutocomplete: Boolean): Observable<VkAuthConfirmResponse>

        fun getHashes(): Observable<VkAuthHashes>

        fun getEsiaSignature(): Observable<VkEsiaSignature>

        fun auth(authState: VkAuthState, trustedHash: String?, libverifySupport: Boolean, scope: String?, receiveCookiesSupport: Boolean): Observable<AuthResult>

        fun extendProvidedToken(accessToken: String, providedHash: String, providedUuid: String, clientDeviceId: String, clientExternalDeviceId: String?): Observable<AuthResult>

        fun authByAccessToken(accessToken: String): Observable<AuthResult>

        fun extendPartialToken(partialToken: String, password: String, extendHash: String, appId: Int): Observable<AuthResult>

        fun extendSilentToken(silentToken: String, password: String, silentTokenUuid: String, providedTokens: List<String>, providedUuids: List<String>): Observable<VkAuthExtendedSilentToken>

        fun authByExchangeToken(userId: UserId, exchangeToken: String): Single<AuthResult>

        fun getExchangeTokensInfo(exchangeTokens: List<String>): Observable<List<AuthExchangeTokenInfoDto>>

        fun checkSilentToken(authState: VkAuthState, silentToken: String, uuid: String, sid: String?): Observable<AuthResult>

        fun getInfoByQrCode(mapHeightPx: Int, mapWidthPx: Int, authCode: String): Observable<QrInfoResponse>

        fun allowAuthByQrCode(authCode: String): Observable<QrInfoResponse>

        fun getCredentialsForService(uuid: String, timestamp: Long, appId: Int, packageName: String, digestHash: String, sdkApiVersion: String?, clientDeviceId: String?, clientExternalDeviceId: String?): Single<List<VkAuthServiceCredentials>>

        fun getCredentialsForApp(appId: Long): Single<List<VkAuthAppCredentials>>

        fun getSilentAuthProviders(): Single<List<VkAuthSilentAuthProvider>>

        fun getExchangeTokenInfo(exchangeToken: String): Single<VkAuthExchangeTokenInfo>

        fun getAppScopes(): Observable<List<VkAuthAppScope>>

        fun getSubAppInfo(subappId: Int): Single<VkAuthSubAppInfo>

        fun getContinuationForService(appId: Int, silentToken: String?, silentTokenUuid: String?, phoneValidationSid: String?, forceRemoveAccessToken: Boolean): Single<VkAuthGetContinuationForServiceResponse>

        fun getVkConnectConfig(appId: Int): Single<VkConnectRemoteConfig>

        fun getUserInfoByToken(token: String): Observable<GetUserInfoByPhone>

        fun getValidatePhoneInfo(sid: String, phone: String, forceRemoveAccessToken: Boolean): Observable<VkAuthValidatePhoneInfo>

        fun validateEmail(sid: String, forceRemoveAccessToken: Boolean): Observable<String>

        fun validateEmailConfirm(sid: String, code: String, forceRemoveAccessToken: Boolean): Observable<VkAuthConfirmResponse>

        fun validateLogin(login: String, sid: String?, source: String): Observable<VkAuthValidateLoginResponse>

        fun validatePhone(sid: String?, phone: String?, voice: Boolean, libverifySupport: Boolean, forceRemoveAccessToken: Boolean, disablePartial: Boolean, allowPush: Boolean, allowEmail: Boolean): Observable<VkAuthValidatePhoneResult>

        fun validatePhoneCancel(sid: String, reason: AuthValidatePhoneCancel.Reason): Single<Unit>

        fun validateAccount(login: String, forcePassword: Boolean): Observable<VkAuthValidateAccountResponse>

        fun validateSuperappToken(token: String): Single<VkAuthValidateSuperappTokenResponse>

        fun validatePhoneCheck(isAuth: Boolean, appId: Long?): Single<VkAuthValidatePhoneCheckResponse>

        fun validatePhoneCheckSkip(): Single<ConfirmResult>

        fun signUp(firstName: String?, lastName: String?, fullName: String?, gender: VkGender, birthday: String?, phone: String?, sid: String, password: String?, extendedAuth: Boolean, profileType: String?, email: String?, canSkipPassword: Boolean): Observable<VkAuthSignUpResult>

        fun logout(): Observable<Boolean>

        fun refreshTokens(exchangeTokens: List<String>, initiator: AuthByExchangeToken.Initiator, activeIndex: Int, scope: String): Single<AuthRefreshTokensResponseDto>
    }

    interface VkRestore {
        fun confirmInstantAuthByNotify(code: Int, isConfirmed: Boolean): Single<VkRestoreConfirmInstantResult>

        fun getInstantAuthByNotifyInfo(code: Int): Single<VkRestoreInstantAuth>
    }

    interface VkUtils {
        fun checkName(firstName: String, lastName: String): Observable<Boolean>

        fun checkName(fullName: String): Observable<Boolean>

        fun guessUserSex(firstName: String, lastName: String): Observable<VkGender>

        fun guessUserSex(fullName: String): Observable<VkGender>
    }

    interface Settings {
        fun sendActivateExternalOAuthService(externalCode: String, vkExternalClient: String, redirectUri: String, service: String, codeVerifier: String?): Observable<Boolean>

        fun sendDeactivateExternalOAuthService(service: String, authLabel: String?, isDeactivateAllAuthLabels: Boolean?): Observable<Boolean>

        fun sendGetOAuthServices(): Observable<Map<String, Boolean>>
    }

    interface VkRun {
        fun importSteps(list: List<StepCounterInfo>, source: String, canSendManualData: Boolean): Single<List<StepCounterInfo>>

        fun setSteps(steps: Int, distanceKm: Float, manualSteps: Int, manualDistanceKm: Float, source: String, canSendManualData: Boolean, details: String?): Single<VkRunSetSteps.VkRunStepsResponse>
    }

    interface Identity {
        fun getLabels(type: String): Single<List<WebIdentityLabel>>

        fun addEmail(label: WebIdentityLabel, email: String): Single<WebIdentityEmail>

        fun addPhone(label: WebIdentityLabel, phoneNumber: String): Single<WebIdentityPhone>

        fun addAddress(label: WebIdentityLabel, specifiedAddress: String, countryId: Int, cityId: Int, postalCode: String): Single<WebIdentityAddress>

        fun getCard(): Single<WebIdentityCardData>

        fun editEmail(email: WebIdentityEmail): Single<WebIdentityEmail>

        fun editPhone(phone: WebIdentityPhone): Single<WebIdentityPhone>

        fun editAddress(address: WebIdentityAddress): Single<WebIdentityAddress>

        fun deletePhone(id: Int): Single<Boolean>

        fun deleteEmail(id: Int): Single<Boolean>

        fun deleteAddress(id: Int): Single<Boolean>
    }

    interface Database {
        fun getCities(country: Int, query: String?): Single<List<WebCity>>
    }

    interface Email {
        fun canCreateEmail(username: String, accessToken: String?): Single<EmailCreationResponse>

        fun createEmail(username: String, adsAcceptance: Boolean, accessToken: String?): Single<EmailCreationResponse>

        fun setAdsAcceptance(accepted: Boolean, accessToken: String?): Single<Unit>
    }

    interface Birthday {
        fun getBirthday(): Observable<SuperAppBirthdayResponse>
    }

    interface Messages {
        fun sendGroupsAllowMessages(appId: Long, groupId: Long, intents: List<AppIntent>, key: String?): Observable<Boolean>

        fun sendGroupsIsMessagesAllowed(groupId: Long, userId: UserId, intents: List<AppIntent>): Observable<WebGroupMessageStatus>

        fun sendMessagesToChat(peerId: Long, template: String): Single<Boolean>
    }

    interface Survey {
        fun surveyGetSurveyData(appId: Int, preload: Boolean?, requestId: String?, testMode: Boolean?): Single<SurveyData>

        fun surveyStoreSurveyDecline(appId: Int): Single<Boolean>
    }

    interface Esia {
        fun checkEsiaLink(flow: EsiaCheckEsiaLinkFlow): Single<EsiaCheckEsiaLinkResponseDto>

        fun createLink(esiaSid: String, cuaToken: String): Single<Boolean>

        fun getEsiaUserInfo(esiaSid: String, flow: EsiaCheckEsiaLinkFlow): Single<EsiaGetEsiaUserInfoResponseDto>

        fun linkAndVerify(esiaSid: String, cuaToken: String): Single<Boolean>

        fun verifyUser(cuaToken: String): Single<Boolean>
    }

    interface VkWorkout {
        fun importWorkouts(list: List<WorkoutData>): Single<Boolean>
    }

    interface GoodsOrders {
        fun sendAppCreateGoodsOrder(appId: Long, itemId: String): Single<GoodsOrdersNewOrderItemDto>

        fun sendAppGetGoodsOrder(orderId: Int): Single<GoodsOrdersOrderItemDto>

        fun sendAppGetGoodsOrderInfo(appId: Long, itemId: String): Single<GoodsOrdersGoodItemDto>
    }
}
