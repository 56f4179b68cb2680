package ru.zallalin.androidmobile.auth

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import com.android.billingclient.api.Purchase
import com.huawei.hms.iap.entity.InAppPurchaseData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

import retrofit2.Response

import ru.zallalin.androidmobile.database
import ru.zallalin.androidmobile.experimentsHandler
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.auth.data.AccountInfo
import ru.zallalin.androidmobile.auth.data.ExternalsInfo
import ru.zallalin.androidmobile.auth.data.MfInfo
import ru.zallalin.androidmobile.auth.data.PaymentInfo
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.auth.data.YandexInfo
import ru.zallalin.androidmobile.data.CouponActivateResponse
import ru.zallalin.androidmobile.data.EnumBillingSignupDealStatus
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.ServerResponse
import ru.zallalin.androidmobile.data.auth.AuthVkontakteExchangeData
import ru.zallalin.androidmobile.db.model_db.AccountInfoEntity
import ru.zallalin.androidmobile.db.model_db.AppleInfoEntity
import ru.zallalin.androidmobile.db.model_db.AuthEntity
import ru.zallalin.androidmobile.db.model_db.ExternalEntity
import ru.zallalin.androidmobile.db.model_db.MfInfoEntity
import ru.zallalin.androidmobile.db.model_db.ProfileDataEntity
import ru.zallalin.androidmobile.db.model_db.SubscriptionEntity
import ru.zallalin.androidmobile.db.model_db.SubscriptionTariffEntity
import ru.zallalin.androidmobile.db.model_db.YandexInfoEntity
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.helpers.SubscribeMethod
import ru.zallalin.androidmobile.models.api_models.DataAccountPerson
import ru.zallalin.androidmobile.models.api_models.EmailCodeConfirmData
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.models.api_models.ProfileModel
import ru.zallalin.androidmobile.models.api_models.auth.AuthData
import ru.zallalin.androidmobile.models.api_models.auth.ResponseAuthEmail
import ru.zallalin.androidmobile.models.api_models.auth.ResponseAuthEmailOtp
import ru.zallalin.androidmobile.models.api_models.auth.ResponseAuthPhoneOtp
import ru.zallalin.androidmobile.models.api_models.change_data_user.ResponseAuthPhoneSet
import ru.zallalin.androidmobile.models.api_models.otp_change_email_phone.ResponseAuthChangeToken
import ru.zallalin.androidmobile.models.models_request.BillingGoogleSignUpResponse
import ru.zallalin.androidmobile.models.models_request.BillingHuaweiSignUpResponse
import ru.zallalin.androidmobile.network.ResultWrapper

/**
 * The signed-in account as the app keeps it: the account, its profiles, subscriptions and sign-in
 * links live in the database (auth_entity and the tables beside it), and every sign-in, token
 * refresh, profile switch or account change goes through here, so that what the server answers is
 * stored before callers read it back from the flows.
 */
class AuthManager private constructor() {

    /**
     * The channels a one-time code can be sent through, as the server names them.
     */
    enum class ProvidersPhoneOtp(val value: String) {
        SMS("sms"),
        TELEGRAM("telegram");

        companion object {
            fun fromString(value: String?): ProvidersPhoneOtp? =
                values().firstOrNull { it.value.equals(value, true) }
        }
    }

    companion object {
        private var instance: AuthManager? = null

        @Synchronized
        fun getInstance(): AuthManager {
            return instance ?: AuthManager().also { instance = it }
        }
    }

    /**
     * The token last stored, kept in memory for the places that cannot suspend.
     */
    @get:JvmName("authTokenCachedValue")
    var authTokenCached: String? = null
        private set

    private var pinStatus: String? = null

    @get:JvmName("accountInfoFlow")
    val accountInfo: Flow<AccountInfo> by lazy { AccountInfoFlow(database.authDao().getAuth()) }

    @get:JvmName("currentProfileFlow")
    val currentProfile: Flow<ProfileInfo> by lazy { CurrentProfileFlow(database.profileDao().getCurrentProfile()) }

    @get:JvmName("profilesFlow")
    val profiles: Flow<List<ProfileInfo>> by lazy { ProfilesFlow(database.profileDao().getAllProfiles()) }

    @get:JvmName("paymentInfoFlow")
    val paymentInfo: Flow<PaymentInfo> by lazy {
        database.subscriptionInfoDao().getAllSubscriptionsFlow()
            .combine(database.subscriptionInfoDao().getAllSubscriptionTariffsFlow()) { subscriptions, tariffs ->
                buildPaymentInfo(subscriptions, tariffs)
            }
    }

    /**
     * True while a main profile of a Russian account signed in through Google or Apple still has to
     * add a phone number.
     */
    @get:JvmName("isNeedShowMissingPhoneActivityData")
    val isNeedShowMissingPhoneActivity: LiveData<Boolean>
        get() = accountInfo.combine(currentProfile) { account, profile ->
            isGeoRu() && account.needCredential == true && !account.virtual && account.phone.isNullOrEmpty()
                    && (account.googleId != null || account.appleId != null) && profile.isMain()
        }.asLiveData()

    fun getAccountInfo(): Flow<AccountInfo> = accountInfo

    fun getCurrentProfile(): Flow<ProfileInfo> = currentProfile

    fun getProfiles(): Flow<List<ProfileInfo>> = profiles

    fun getPaymentInfo(): Flow<PaymentInfo> = paymentInfo

    fun isNeedShowMissingPhoneActivity(): LiveData<Boolean> = isNeedShowMissingPhoneActivity

    fun getAuthTokenCached(): String? = authTokenCached

    //region token
    suspend fun getAuthToken(): String? {
        val token = database.authDao().getAuth().first()?.authenticationToken
        authTokenCached = token
        return token
    }

    /**
     * The moment the stored token was issued, in epoch milliseconds; the server gives no lifetime,
     * so a token counts as due for refresh from then on.
     */
    suspend fun getAuthTokenExpire(): Long =
        (database.authDao().getAuth().first()?.authenticationTokenTimestamp ?: 0L) * 1000

    suspend fun updateAuthToken(token: String) {
        database.authDao().updateAuthToken(token, System.currentTimeMillis() / 1000)
        authTokenCached = token
    }

    /**
     * Refreshes the token (or signs the device in when there is none) and stores the account the
     * server returns.
     */
    suspend fun postAuthRefresh(): ResultWrapper<AuthData> {
        val result = networkClient.tryRefreshToken()
        if (result is ResultWrapper.Success) saveAuthData(result.value)
        return result
    }

    suspend fun isGeoRu(): Boolean {
        val auth = database.authDao().getAuth().first()
        return (auth?.currentCountryCode ?: auth?.countryCode).equals("ru", true)
    }
    //endregion

    //region storage
    /**
     * Replaces the stored account with the one in authData, then reloads its profiles and
     * subscriptions.
     */
    private suspend fun saveAuthData(authData: AuthData) {
        val accountId = authData.accountId
        val stored = database.authDao().getAuth().first()
        if (stored != null && stored.accountId != accountId) clearAccount()

        database.authDao().insertAuthData(AuthEntity.buildFromAuthData(authData))
        authTokenCached = authData.authenticationToken
        database.externalDao().updateExternals(
            authData.externals.orEmpty().map { ExternalEntity.buildFromExternals(it, accountId) }
        )
        database.mfInfoDao().updateMFInfo(MfInfoEntity.buildFromAuthData(authData))
        if (authData.yandexId != null) {
            database.yandexInfoDao().updateYaInfo(YandexInfoEntity.buildFromAuth(authData))
        } else {
            database.yandexInfoDao().deleteYaInfo()
        }
        database.appleInfoDao().updateAppleInfo(AppleInfoEntity.buildFromAuth(authData))
        experimentsHandler.setABExperiments(authData.experiments)

        refreshProfiles(authData.profileId)
        refreshActiveSubscription()
    }

    private suspend fun refreshProfiles(selectedId: String?) {
        val result = networkClient.getProfileList()
        if (result is ResultWrapper.Success) {
            database.profileDao().updateAllProfiles(result.value.map { ProfileDataEntity.buildFromExternals(it) })
        }
        selectedId?.let { database.profileDao().setProfileSelected(it) }
    }

    /**
     * Reloads the account's subscriptions and the tariffs on offer into the database, which
     * paymentInfo then emits.
     */
    suspend fun refreshActiveSubscription() {
        val accountId = database.authDao().getAuth().first()?.accountId
        val subscriptions = networkClient.getSubscriptionV2InfoData()
        if (subscriptions is ResultWrapper.Success) {
            database.subscriptionInfoDao().updateSubscriptions(
                subscriptions.value?.data?.subscriptions.orEmpty()
                    .map { SubscriptionEntity.buildFromSubscriptionData(it, accountId) }
            )
        }
        val tariffs = networkClient.getSubscriptionInfoData()
        if (tariffs is ResultWrapper.Success) {
            val upSale = (networkClient.getUpSaleTariff() as? ResultWrapper.Success)?.value
            database.subscriptionInfoDao().updateSubscriptionTariffs(
                tariffs.value.orEmpty().filterNotNull().mapIndexed { index, tariff ->
                    SubscriptionTariffEntity.buildFromAuthData(tariff, upSale?.getOrNull(index))
                }
            )
        }
    }

    private suspend fun clearAccount() {
        database.authDao().clearAllAuth()
        database.profileDao().clearAllProfiles()
        database.externalDao().deleteAllExternals()
        database.mfInfoDao().deleteMFInfo()
        database.yandexInfoDao().deleteYaInfo()
        database.appleInfoDao().deleteAppleInfo()
        database.accountInfoDao().deleteAccountInfo()
        database.subscriptionInfoDao().deleteAllSubscriptions()
        authTokenCached = null
    }

    /**
     * Forgets the account on this device and signs the device in anew, as a guest.
     */
    suspend fun logOut(context: Context) {
        val logout = networkClient.postAuthLogout()
        clearAccount()
        val result = if (logout is ResultWrapper.Success) logout else networkClient.authDeviceLogin()
        if (result is ResultWrapper.Success) saveAuthData(result.value)
    }

    suspend fun getMfInfo(): MfInfo = MfInfo.fromEntity(database.mfInfoDao().getMFInfo())

    suspend fun getYandexInfo(): YandexInfo? =
        database.yandexInfoDao().getYaInfo()?.let { YandexInfo.fromEntity(it) }

    suspend fun getExternals(): List<ExternalsInfo> =
        database.externalDao().getExternals().map { ExternalsInfo.fromEntity(it) }

    fun setPinStatus(status: String?) {
        pinStatus = status
    }

    fun getPinStatus(): String? = pinStatus
    //endregion

    //region profiles
    /**
     * Selects the profile on the server and, when it agrees, here. False when nothing changed.
     */
    suspend fun postProfileSelect(profileId: String?): Boolean {
        profileId ?: return false
        val result = networkClient.postProfileSelect(profileId)
        if (result !is ResultWrapper.Success) return false
        saveAuthData(result.value)
        database.profileDao().setProfileSelected(profileId)
        return true
    }

    /**
     * Saves the profile on the server, creating it when it has no id yet, and stores the answer.
     */
    suspend fun updateProfile(profile: ProfileModel): ResultWrapper<ProfileModel> {
        val result = if (profile.profileId.isBlank()) networkClient.createProfile(profile)
        else networkClient.updateProfile(profile)
        if (result is ResultWrapper.Success) {
            database.profileDao().updateProfile(ProfileDataEntity.buildFromExternals(result.value))
            refreshProfiles(database.profileDao().getProfileSelected()?.id)
        }
        return result
    }

    suspend fun deleteProfile(profileId: String?): ResultWrapper<Response<Unit>> {
        profileId ?: return ResultWrapper.GenericError(null, null)
        val result = networkClient.deleteProfile(profileId)
        if (result is ResultWrapper.Success) database.profileDao().deleteProfile(profileId)
        return result
    }
    //endregion

    //region sign-in
    private val notificationTypesAll = SubscribeMethod.values().map { it.type }

    /**
     * Stores the account of a successful sign-in and turns the answer into the form the screens
     * read.
     */
    private suspend fun signIn(result: ResultWrapper<AuthData>): ServerResponse<AuthData> {
        if (result is ResultWrapper.Success) saveAuthData(result.value)
        return result.toServerResponse()
    }

    private suspend fun signInResponse(result: ResultWrapper<Response<AuthData>>): ServerResponse<AuthData> {
        if (result is ResultWrapper.Success) result.value.body()?.let { saveAuthData(it) }
        return ServerResponse.buildFromResultWrapperResponse(result)
    }

    suspend fun postAuthEmailOtp(email: String, captcha: String?, key: String?): ServerResponse<ResponseAuthEmailOtp> =
        networkClient.postAuthEmailOtp(email, captcha.orEmpty(), key.orEmpty()).toServerResponse()

    suspend fun postAuthPhoneOtp(
        phone: String,
        captcha: String?,
        key: String?,
        providersList: List<ProvidersPhoneOtp>? = null
    ): ServerResponse<ResponseAuthPhoneOtp> {
        val providers = (providersList ?: listOf(ProvidersPhoneOtp.TELEGRAM, ProvidersPhoneOtp.SMS)).map { it.value }
        return networkClient.postAuthPhoneOtp(phone, providers, captcha.orEmpty(), key.orEmpty()).toServerResponse()
    }

    suspend fun postAuthPhoneConfirmOtp(
        phone: String,
        code: String,
        notificationsOn: Boolean,
        provide: ProvidersPhoneOtp?
    ): ServerResponse<AuthData> =
        signInResponse(
            networkClient.postAuthPhoneConfirmOtp(phone, code, if (notificationsOn) notificationTypesAll else emptyList())
        )

    suspend fun postAuthEmailConfirmOtp(email: String, notificationsOn: Boolean, code: String?): ServerResponse<AuthData> =
        signInResponse(
            networkClient.postAuthEmailConfirmOtp(email, code, if (notificationsOn) notificationTypesAll else emptyList())
        )

    suspend fun postAuthGoogleLogin(authCode: String?): ServerResponse<AuthData> =
        signIn(networkClient.postAuthGoogleLogin(authCode.orEmpty()))

    suspend fun postAuthYandexLogin(authCode: String?): ServerResponse<AuthData> =
        signInResponse(networkClient.postAuthYandexLogin(authCode.orEmpty()))

    /** Password sign-in: by email when the login is one, else by phone. */
    suspend fun postAuthLogin(login: String, password: String, captcha: String?, key: String?): ServerResponse<AuthData> =
        signIn(
            if (UtilWithoutContext.isEmail(login)) networkClient.postAuthEmailLogin(login, password, captcha, key)
            else networkClient.postAuthPhoneLogin(login, password)
        )

    suspend fun postAuthEmailRegister(email: String, password: String, notificationsOn: Boolean): ServerResponse<AuthData> =
        signIn(networkClient.postAuthEmailRegister(email, password, if (notificationsOn) notificationTypesAll else emptyList()))

    suspend fun postAuthFacebook(token: String?, register: Boolean): ServerResponse<AuthData> =
        signIn(networkClient.postAuthFacebook(token, register))

    /** Signs in (or registers) with a VK silent token; the answer carries the VK user the server exchanged it for. */
    suspend fun postAuthVkontakte(silentToken: String, uuid: String, register: Boolean, notificationsOn: Boolean): ServerResponse<AuthVkontakteExchangeData> {
        val result = networkClient.postAuthVkontakte(silentToken, uuid, register, if (notificationsOn) notificationTypesAll else emptyList())
        if (result !is ResultWrapper.Success) return ServerResponse.buildFromResponse(result).let { ServerResponse(it.type, null, it.error) }
        result.value.auth?.let { saveAuthData(it) }
        return ServerResponse(EnumServerResponse.Valid, AuthVkontakteExchangeData(result.value.vkAccessToken, result.value.vkUserId), null)
    }

    suspend fun postAuthYandexLink(authCode: String?): ServerResponse<AuthData> =
        signIn(networkClient.postAuthYandexLink(authCode.orEmpty()))

    suspend fun postYandexUnlink(password: String): ServerResponse<Any> {
        val result = networkClient.postAuthYandexUnlink(password)
        if (result is ResultWrapper.Success) database.yandexInfoDao().deleteYaInfo()
        return result.toServerResponse()
    }

    suspend fun postMFCode(phone: String, captcha: String?, key: String?, fromAuth: Boolean?): ServerResponse<PhoneCodeConfirmData> {
        val result = networkClient.postAuthMegafonPhoneCodeV3(phone, fromAuth ?: false, captcha.orEmpty(), key)
        return when (result) {
            is ResultWrapper.Success -> ServerResponse(
                EnumServerResponse.Valid,
                PhoneCodeConfirmData(result.value.phone ?: phone, result.value.expire, result.value.created),
                result.value.data
            )
            is ResultWrapper.GenericError -> ServerResponse(
                EnumServerResponse.getEnumByMessage(result.error, result.code ?: 400), null, result.error?.data
            )
            else -> ServerResponse(EnumServerResponse.Unknown, null, null)
        }
    }

    suspend fun postMFLogin(phone: String?, code: String, captcha: String?, key: String?): ServerResponse<AuthData> =
        signIn(networkClient.postAuthMegafonPhoneLogin(phone.orEmpty(), code, captcha.orEmpty(), key))

    suspend fun postAuthPhoneCheck(phone: String?): EnumServerResponse =
        networkClient.postAuthPhoneCheck(phone.orEmpty()).toServerResponse().type

    suspend fun postAuthPassEmailReset(email: String): ServerResponse<Any> =
        networkClient.postAuthPassReset(email).toServerResponse()

    suspend fun postAuthPassPhoneReset(phone: String): ServerResponse<PhoneCodeConfirmData> =
        networkClient.postAuthPassPhoneReset(phone).toServerResponse()

    suspend fun postAuthPassPhoneResetConfirm(phone: String, password: String, code: String): ServerResponse<AuthData> =
        signIn(networkClient.postAuthPassPhoneResetConfirm(phone, password, code))

    suspend fun putAuthChangePass(password: String, newPassword: String) =
        networkClient.putAuthChangePass(password, newPassword)
    //endregion

    //region phone and email of the account
    suspend fun postAuthPhoneSet(phone: String, password: String, captcha: String?, key: String?): ServerResponse<ResponseAuthPhoneSet> =
        networkClient.postAuthPhoneSet(phone, password, captcha.orEmpty(), key.orEmpty()).toServerResponse()

    suspend fun postAuthPhoneConfirm(phone: String, password: String, code: String, notificationTypes: List<String>): ServerResponse<AuthData> =
        signIn(networkClient.postAuthPhoneConfirm(phone, password, code, notificationTypes))

    suspend fun postPhoneSetAuth(phone: String, captcha: String?, key: String?): ServerResponse<ResponseAuthPhoneSet> =
        networkClient.postPhoneSetAuth(phone, captcha.orEmpty(), key.orEmpty()).toServerResponse()

    suspend fun postAuthPhoneSetConfirm(phone: String, code: String): ServerResponse<AuthData> =
        signIn(networkClient.postAuthPhoneSetConfirm(phone, code))

    suspend fun postPhoneChange(phone: String, authToken: String?, captcha: String?, key: String?): ServerResponse<PhoneCodeConfirmData> =
        networkClient.postAuthPhoneChange(phone, authToken.orEmpty(), captcha.orEmpty(), key.orEmpty()).toServerResponse()

    suspend fun postPhoneChangeConfirm(phone: String, code: String): ServerResponse<AuthData> =
        signIn(networkClient.postAuthPhoneChangeConfirm(phone, code))

    suspend fun postPhoneChangeByPhone(phone: String, captcha: String?, key: String?): ServerResponse<PhoneCodeConfirmData> =
        networkClient.postPhoneChangeByPhone(phone, captcha.orEmpty(), key.orEmpty()).toServerResponse()

    suspend fun postPhoneChangeByPhoneConfirm(phone: String, code: String): ServerResponse<ResponseAuthChangeToken> =
        networkClient.postAuthChangeByPhoneConfirm(phone, code).toServerResponse()

    suspend fun postAuthEmailSet(email: String, captcha: String?, key: String?): ServerResponse<ResponseAuthEmail> =
        networkClient.postAuthEmailSet(email, captcha.orEmpty(), key.orEmpty()).toServerResponse()

    suspend fun postAuthEmailSetConfirm(email: String, code: String, captcha: String?, key: String?): ServerResponse<AuthData> =
        signIn(networkClient.postAuthEmailSetConfirm(email, code))

    suspend fun postAuthEmailVerification(captcha: String?, key: String?): ServerResponse<ResponseAuthEmail> =
        networkClient.postAuthEmailVerification(captcha.orEmpty(), key.orEmpty()).toServerResponse()

    suspend fun postAuthEmailVerificationConfirm(email: String, code: String): ServerResponse<AuthData> =
        signIn(networkClient.postAuthEmailVerificationConfirm(email, code))

    suspend fun postEmailChange(email: String, authToken: String?, captcha: String?, key: String?): ServerResponse<EmailCodeConfirmData> =
        networkClient.postAuthEmailChange(email, authToken.orEmpty(), captcha.orEmpty(), key.orEmpty()).toServerResponse()

    suspend fun postEmailChangeConfirm(email: String, code: String): ServerResponse<AuthData> =
        signIn(networkClient.postAuthEmailChangeConfirm(email, code))

    suspend fun postEmailChangeByEmail(email: String, captcha: String?, key: String?): ServerResponse<EmailCodeConfirmData> =
        networkClient.postEmailChangeByEmail(email, captcha.orEmpty(), key.orEmpty()).toServerResponse()

    suspend fun postEmailChangeByEmailConfirm(email: String, code: String): ServerResponse<ResponseAuthChangeToken> =
        networkClient.postEmailChangeByEmailConfirm(email, code).toServerResponse()

    /**
     * Asks the server to attach the email to the account; it sends the address a confirmation code.
     */
    suspend fun setEmail(email: String): ResultWrapper<ResponseAuthEmail> =
        networkClient.postAuthEmailSet(email, "", "")
    //endregion

    //region account person
    /**
     * Reloads the name, birthday and gender from the server, then follows the stored copy.
     */
    suspend fun getAccountPerson(): Flow<DataAccountPerson> {
        val accountId = database.authDao().getAuth().first()?.accountId
        val result = networkClient.getAccountPerson()
        if (result is ResultWrapper.Success && accountId != null) {
            database.accountInfoDao().updateAccountInfo(AccountInfoEntity.buildFromExternals(result.value, accountId))
        }
        return AccountPersonFlow(database.accountInfoDao().getAccountInfo())
    }

    suspend fun putAccountName(name: String): ServerResponse<*> {
        val result = networkClient.putAccountName(name)
        if (result is ResultWrapper.Success) database.accountInfoDao().updateName(name)
        return result.toServerResponse()
    }

    suspend fun putAccountBirthday(birthday: String): ServerResponse<*> {
        val result = networkClient.putAccountBirthday(birthday)
        if (result is ResultWrapper.Success) database.accountInfoDao().updateBirthday(birthday)
        return result.toServerResponse()
    }

    suspend fun putAccountGender(gender: String): ServerResponse<*> {
        val result = networkClient.putAccountGender(gender)
        if (result is ResultWrapper.Success) database.accountInfoDao().updateGender(gender)
        return result.toServerResponse()
    }
    //endregion

    //region billing
    suspend fun getPromocodeActivate(couponCode: String): CouponActivateResponse {
        return when (val result = networkClient.postCouponActivate(couponCode)) {
            is ResultWrapper.Success -> CouponActivateResponse.create(200, result.value).also { refreshActiveSubscription() }
            is ResultWrapper.GenericError -> CouponActivateResponse.createError(result.code ?: 400, result.error?.message, result.error?.code)
            else -> CouponActivateResponse.createError(0, null, null)
        }
    }

    /**
     * Reports a store purchase to the server, then reloads the subscriptions it grants.
     */
    suspend fun billingGoogleSignUp(purchase: Purchase): EnumBillingSignupDealStatus =
        billingGoogleSignUp(purchase.purchaseToken, purchase.products.firstOrNull())

    /** The same report by the purchase's token and plan (the older purchase screens' form). */
    suspend fun billingGoogleSignUp(purchaseToken: String?, productId: String?): EnumBillingSignupDealStatus {
        val result = networkClient.postInnerBillingGoogleSignUp(purchaseToken, productId)
        postAuthRefresh()
        return when ((result as? ResultWrapper.Success)?.value?.getCode()) {
            BillingGoogleSignUpResponse.SUCCESS,
            BillingGoogleSignUpResponse.SUBSCRIPTION_EXISTS -> EnumBillingSignupDealStatus.DEAL_CREATED_OR_EXISTS
            BillingGoogleSignUpResponse.AUTH_EMAIL -> EnumBillingSignupDealStatus.AUTH_EMAIL_NEEDED
            BillingGoogleSignUpResponse.EXPIRED_SUBSCRIPTION -> EnumBillingSignupDealStatus.EXPIRED_SUBSCRIPTION
            else -> EnumBillingSignupDealStatus.BILLING_ERROR
        }
    }

    suspend fun billingHuaweiSignUp(purchase: InAppPurchaseData): EnumBillingSignupDealStatus {
        val result = networkClient.postInnerBillingHuaweiSignUp(purchase.purchaseToken, purchase.subscriptionId, purchase.productId)
        postAuthRefresh()
        return when ((result as? ResultWrapper.Success)?.value?.getCode()) {
            BillingHuaweiSignUpResponse.SUCCESS -> EnumBillingSignupDealStatus.DEAL_CREATED_OR_EXISTS
            else -> EnumBillingSignupDealStatus.BILLING_ERROR
        }
    }
    //endregion

    @Suppress("UNCHECKED_CAST")
    private fun <T> ResultWrapper<T>.toServerResponse(): ServerResponse<T> =
        ServerResponse.buildFromResponse(this) as ServerResponse<T>
}
