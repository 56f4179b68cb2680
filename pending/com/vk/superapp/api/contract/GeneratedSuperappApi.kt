package com.vk.superapp.api.contract

import com.vk.api.generated.account.dto.AccountGetProfilesSwitcherInfoResponseDto
import com.vk.api.generated.apps.dto.AppsSetActionShownActionTypeDto
import com.vk.api.generated.apps.dto.AppsSetActionShownShowTypeDto
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.superapp.api.contract.mappers.AccountMapper
import com.vk.superapp.api.contract.mappers.AdvertisementMapper
import com.vk.superapp.api.contract.mappers.AppMapper
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.account.AccountAnonymousToggles
import com.vk.superapp.api.dto.account.AccountCheckPasswordResponse
import com.vk.superapp.api.dto.account.AccountSignedResponse
import com.vk.superapp.api.dto.account.ProfileNavigationInfo
import com.vk.superapp.api.dto.account.ProfileShortInfo
import com.vk.superapp.api.dto.app.AppLifecycleEvent
import com.vk.superapp.api.dto.auth.CheckAccessResponse
import com.vk.superapp.api.dto.auth.InitPasswordCheckResponse
import com.vk.superapp.api.generated.account.AccountService
import com.vk.superapp.api.generated.apps.AppsService
import com.vk.superapp.api.generated.auth.AuthService
import com.vk.superapp.api.generated.orders.OrdersService
import com.vk.superapp.api.internal.extensions.addBaseAuthParams
import com.vk.superapp.api.internal.extensions.toUiObservable
import com.vk.superapp.api.internal.extensions.toWebApiRequest
import com.vk.superapp.api.internal.oauthrequests.WebAuthApiCommand
import com.vk.superapp.api.internal.requests.app.AddActionSuggestion
import com.vk.superapp.api.internal.requests.app.OrdersCancelUserSubscription
import com.vk.superapp.api.internal.requests.app.SubscriptionConfirmResult
import com.vk.superapp.api.states.VkGetOauthTokenArgs
import com.vk.superapp.core.api.models.WebAuthAnswer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

open class GeneratedSuperappApi : SuperappApi {
    class Account : SuperappApi.Account {
        /**
         * The mapper is created on first use and then reused for every call on this instance.
         */
        private val accountMapper: AccountMapper by lazy { AccountMapper() }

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
        override fun checkNeedServicePolicy(appId: Long, superappToken: String?): Single<Boolean> {
            // The app id is narrowed to Int for the generated service; ids above Int.MAX_VALUE
            // wrap, for example 2147483648 becomes -2147483648.
            val request = AccountService().accountNeedServicePolicy(appId.toInt(), superappToken).toWebApiRequest()
            // The token is attached to the request only when present, so a null token leaves the
            // request with its default credentials.
            superappToken?.let { request.setSuperappToken(it) }
            return request.toUiSingle()
                .map {
                    // Only YES maps to true; any other value of the flag gives false.
                    it == BaseBoolIntDto.YES
                }
        }
        override fun checkPassword(
            password: String,
            firstName: String?,
            lastName: String?,
            birthday: String?,
            phone: String?
        ): Single<AccountCheckPasswordResponse> {
            // Building the request inside fromCallable defers its construction until subscription,
            // so any failure while building it is delivered as an error of the Single rather than
            // thrown to the caller.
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
        override fun getProfileNavigationInfo(): Single<ProfileNavigationInfo> =
            AccountService().accountGetProfileNavigationInfo()
                 .toWebApiRequest()
                 .toUiSingle()
                 .map {
                     accountMapper.mapToProfileNavigationInfo(it)
                 }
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
        override fun initPasswordCheck(satToken: String?): Single<InitPasswordCheckResponse> =
            AuthService().authInitPasswordCheck(anonymousToken = satToken)
                .toWebApiRequest()
                .allowNoAuth()
                .setAnonymous(true)
                .toUiSingle()
                .map {
                    accountMapper.mapToInitPasswordCheckResponse(it)
                }
        override fun sendAccountGetEmail(appId: Long): Observable<AccountSignedResponse> =
            AccountService()
                .accountGetEmail(
                    superappAppId = appId.toInt()
                )
                .toWebApiRequest()
                .toUiObservable()
                .map {
                    with(it) {
                        // A missing signature becomes an empty string, so callers always get a
                        // non-null sign.
                        AccountSignedResponse(sign ?: "", email)
                    }
                }
        override fun sendAccountGetPhoneNumber(appId: Long): Observable<AccountSignedResponse> {
            return AccountService()
                .accountGetPhone(
                    superappAppId = appId.toInt()
                )
                .toWebApiRequest()
                .toUiObservable()
                .map {
                    with(it) {
                        // As with the email request, a missing signature is replaced with an empty
                        // string.
                        AccountSignedResponse(sign ?: "", phoneNumber)
                    }
                }
        }
        override fun sendGetProfileShortInfo(
            accessToken: String?,
            superappToken: String?
        ): Single<ProfileShortInfo> {
            val request =
                AccountService()
                    .accountGetProfileShortInfo(superToken = superappToken)
                    .toWebApiRequest()
            // Passing an explicit access token replaces the default auth of this request; with
            // null the request keeps its normal credentials.
            accessToken?.let { request.overrideAuth(it, null) }
            // The superapp token is sent both as a method argument and as a request-level token;
            // without this line only the argument would carry it.
            superappToken?.let { request.setSuperappToken(it) }
            return request
                .toUiSingle()
                .map {
                    accountMapper.mapToProfileShortInfo(it)
                }
        }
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
            val request = AccountService()
                .accountValidateBirthday(
                    birthday = birthday
                )
                .toWebApiRequest()
            // Base auth parameters are added by hand because this request relies on them instead
            // of the usual token handling.
            request.addBaseAuthParams()
            return request
                .toUiSingle()
                .map {
                    // Only an OK response counts as a valid birthday; anything else gives false.
                    it == BaseOkResponseDto.OK
                }
        }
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

    class App : SuperappApi.App {
        /**
         * Both mappers are created lazily and shared across calls on this instance.
         */
        private val appMapper: AppMapper by lazy { AppMapper() }
        private val advertisementMapper: AdvertisementMapper by lazy { AdvertisementMapper() }
        override fun markAppAsRecommended(appId: Long, isRecommended: Boolean): Single<BaseBoolIntDto> =
            AppsService().appsRecommend(
                appId = appId.toInt(),
                isRecommended = isRecommended
            ).toWebApiRequest()
                .toUiSingle()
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
                    // The observable emits true only for an OK response.
                    it == BaseOkResponseDto.OK
                }
        }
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
    }
}
