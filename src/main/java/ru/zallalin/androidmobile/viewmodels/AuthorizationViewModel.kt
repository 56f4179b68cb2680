/*
 * Runs the app's sign-in flows and exposes each result as LiveData: device login, token refresh,
 * email, Google and phone login, store-purchase sign-up, and logout. The refresh, email, Google,
 * phone and logout flows go through createMediator. When a response carries AuthData,
 * createMediator stores it in AuthorizationInfo, requests notification method states and reloads
 * the profile list. Only after that does it run the flow's IAfterAuthCallback and forward the
 * response. Code login, promo codes and subscriptions run in viewModelScope or in liveData blocks
 * on Dispatchers.IO, and report through codeData, _showFinishedEvent and subscriptionsFullData or
 * through a new LiveData per call. The state these flows share lives outside the class, in
 * AuthorizationInfo, profileHelper and subscribeNotifyManager.
 */
package ru.zallalin.androidmobile.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.auth.AuthGoogleClient
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.helpers.Event
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.subscribeNotifyManager
import ru.zallalin.androidmobile.data.EnumPromocodeActivateResponse
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.network.AbstractNetworkClient
import ru.zallalin.network.CallbackResponse
import ru.zallalin.network.data.SignupResult
import ru.zallalin.network.model.AuthData
import ru.zallalin.network.model.AuthGenerateCodeData
import ru.zallalin.network.model.PhoneCodeConfirmData
import ru.zallalin.network.model.subscription.SubscriptionsFullData

class AuthorizationViewModel : ViewModel() {

    /**
     * Posted with true only by loginCode, after a non-virtual code login has been stored; nothing
     * is posted on failure or for virtual accounts.
     */
    private val _showFinishedEvent = MutableLiveData<Event<Boolean>>()

    /**
     * Holds the latest generated code data, written by codeGenerateNew or by callers through
     * setCodeData and read through getCodeData.
     */
    private var codeData: MutableLiveData<AuthGenerateCodeData?> = MutableLiveData()

    /**
     * Filled only by requestSubscriptionsFullData; each value combines the V2 subscriptions and
     * the payment methods, and either is null when its request failed.
     */
    private val subscriptionsFullData = MutableLiveData<SubscriptionsFullData>()

    /**
     * Delays the auth response until its side effects are done. With auth data, the order is:
     * store it, request notify states, start a profile list request, and on that list's emission
     * run the callback and post the original response. Without auth data, the callback still runs
     * and the response is posted at once, so callbacks run for responses without data as well. As
     * with any MediatorLiveData, the sources are observed only while the returned LiveData has an
     * active observer.
     */
    private fun createMediator(
        main: LiveData<CallbackResponse<AuthData>>,
        refresh: Boolean,
        callback: IAfterAuthCallback? = null
    ): LiveData<CallbackResponse<AuthData>> {

        return MediatorLiveData<CallbackResponse<AuthData>>().apply {
            this.addSource(main) { mainLiveData ->
                val authData = mainLiveData?.data
                if (authData != null) {
                    AuthorizationInfo.setData(authData)
                    subscribeNotifyManager.requestNotifyMethodStates()

                    // Profiles are fetched only after setData, so the request goes out with the
                    // new credentials. selectMain follows refresh: it is true only on the
                    // refresh and register paths.
                    val profiles = AccountViewModel.requestProfileList(selectMain = refresh, refresh = true)
                    this.addSource(profiles) {
                        // The callback runs before postValue, so the analytics or cleanup it
                        // starts is issued before the observer gets the response.
                        callback?.afterAuth()
                        postValue(mainLiveData)
                    }
                } else {
                    callback?.afterAuth()
                    postValue(mainLiveData)
                }
            }
        }
    }

    /**
     * Chooses the start-up path. With a stored auth token the session is refreshed, and refresh
     * passes true as selectMain to the profile request; with no token a device login is made
     * instead.
     */
    fun authOnStart(): LiveData<CallbackResponse<AuthData>> {
        return if (AuthorizationInfo.hasAuthToken()) {
            refresh()
        } else {
            loginDevice()
        }
    }

    fun refresh(): LiveData<CallbackResponse<AuthData>> {
        return createMediator(networkClient.postAuthRefresh(AuthorizationInfo.authToken), true)
    }

    /**
     * On success, the new auth data is stored and profileHelper is flagged with
     * isNeedPincodeCreate. A failed refresh is dropped with no report to the caller, and nothing
     * is returned to observe.
     */
    fun refreshAfterPromoCode() {
        viewModelScope.launch {
            val authData = networkClient.postAuthRefreshSuspend(AuthorizationInfo.authToken)
            if (authData is AbstractNetworkClient.ResultWrapperSupport.Success) {
                AuthorizationInfo.setData(authData.value)
                profileHelper.isNeedPincodeCreate = true
            }
        }
    }

    /**
     * Follows the same store, notify and profile-reload order as createMediator, but takes no
     * callback and always requests profiles with selectMain false, unlike refresh.
     */
    fun loginDevice(): LiveData<CallbackResponse<AuthData>> {
        return MediatorLiveData<CallbackResponse<AuthData>>().apply {
            val mainLiveData = networkClient.postDeviceLogin()
            // When the device login carries no auth data, the response is forwarded at once
            // without touching stored auth state.
            this.addSource(mainLiveData) { deviceData ->
                deviceData?.data?.let { authData ->
                    AuthorizationInfo.setData(authData)
                    subscribeNotifyManager.requestNotifyMethodStates()

                    val profiles = AccountViewModel.requestProfileList(selectMain = false, refresh = true)
                    this.addSource(profiles) {
                        postValue(deviceData)
                    }
                } ?: postValue(deviceData)
            }
        }
    }

    fun getShowFinishedEvent(): LiveData<Event<Boolean>> {
        return _showFinishedEvent
    }

    fun getCodeData(): LiveData<AuthGenerateCodeData?> {
        return codeData
    }

    /**
     * Uses postValue, so it may be called from any thread; observers get the value later on the
     * main thread, and two quick calls may deliver only the last one.
     */
    fun setCodeData(authData: AuthGenerateCodeData?) {
        codeData.postValue(authData)
    }

    /**
     * A failed request leaves the previous code data in place, and the caller is not told.
     */
    fun codeGenerateNew() {
        viewModelScope.launch {
            val authData = networkClient.postAuthCodeGenerate()
            if (authData is AbstractNetworkClient.ResultWrapperSupport.Success) {
                setCodeData(authData.value)
            }
        }
    }

    /**
     * Only a successful, non-virtual result changes state and posts the finished event; an error
     * result posts nothing, so observers of getShowFinishedEvent see no signal for it.
     */
    fun loginCode(code: String) {
        viewModelScope.launch {
            val authData = networkClient.postAuthCodeLogin(code)
            if (authData is AbstractNetworkClient.ResultWrapperSupport.Success) {
                if (authData.value.isVirtual()) {
                    // virtual accounts are not logged in here
                } else {
                    AuthorizationInfo.setData(authData.value)
                    subscribeNotifyManager.requestNotifyMethodStates()
                    AccountViewModel.requestProfileListCoroutine(selectMain = false, refresh = true)
                    _showFinishedEvent.postValue(Event(true))
                }
            }
        }
    }

    /**
     * Passes false as refresh, so profiles load with selectMain false; the login event carries the
     * virtualProfileId given by the caller and "google" as the medium.
     */
    fun authGoogleSignin(code: String?, virtualProfileId: String?, screenInfo: ScreenInfo?): LiveData<CallbackResponse<AuthData>> {
        return createMediator(
            networkClient.postAuthGoogleSignin(code),
            false,
            object: IAfterAuthCallback {
                override fun afterAuth() {
                    analyticsClient.onLogin(virtualProfileId, "google", screenInfo)
                }
            }
        )
    }

    fun authGoogleSignup(code: String?, screenInfo: ScreenInfo?): LiveData<CallbackResponse<AuthData>> {
        return createMediator(
            networkClient.postAuthGoogleSignup(code),
            false,
            object: IAfterAuthCallback {
                override fun afterAuth() {
                    analyticsClient.onRegistration("google", screenInfo)
                }
            }
        )
    }

    /**
     * The observer always receives the sign-up pair built from billingGoogleSignUp; any token
     * refresh in between only updates the stored auth data before that pair is posted.
     */
    fun signup(purchaseToken: String, productId: String, advertisingId: String?): LiveData<Pair<SignupResult, AuthData?>> {
        return MediatorLiveData<Pair<SignupResult, AuthData?>>().apply {
            // The store purchase's sign-up answers with its outcome and no account.
            val mainLiveData = liveData<Pair<SignupResult, AuthData?>>(Dispatchers.IO) {
                emit(authManager.billingGoogleSignUp(purchaseToken, productId) to null)
            }
            this.addSource(mainLiveData) { signupData ->
                if (signupData.second != null) {
                    AuthorizationInfo.setData(signupData.second)
                    subscribeNotifyManager.requestNotifyMethodStates()
                    postValue(signupData)
                } else {
                    // no auth data in the response: refresh the token instead
                    val authData = networkClient.postAuthRefresh(AuthorizationInfo.authToken)
                    // The original signup pair is posted, not the refreshed data, and only after
                    // the refresh response has been passed to AuthorizationInfo.setData.
                    this.addSource(authData) {
                        AuthorizationInfo.setData(it.data)
                        subscribeNotifyManager.requestNotifyMethodStates()
                        postValue(signupData)
                    }
                }
            }
        }
    }

    /**
     * Passes true as refresh, so after registering the profile list is requested with selectMain
     * true, as on the refresh path.
     */
    fun register(email: String, pass: String, gdpr: Boolean, screenInfo: ScreenInfo?): LiveData<CallbackResponse<AuthData>> {
        return createMediator(
            networkClient.postAuthRegister(email, pass, gdpr),
            true,
            object: IAfterAuthCallback {
                override fun afterAuth() {
                    analyticsClient.onRegistration("email", screenInfo)
                    //Send all method states as post requests after registration
                    subscribeNotifyManager.postNotifyAllMethodsAfterReg()
                }
            }
        )
    }

    fun login(email: String, pass: String, virtualProfileId: String?, screenInfo: ScreenInfo?): LiveData<CallbackResponse<AuthData>> {
        return createMediator(
            networkClient.postAuthLogin(email, pass),
            false,
            object: IAfterAuthCallback {
                override fun afterAuth() {
                    val mediumResId = if (UtilWithoutContext.isEmail(email)) R.string.custom_element_attribute_email else R.string.custom_element_attribute_phone
                    analyticsClient.onLogin(virtualProfileId, appContext.getString(mediumResId), screenInfo)
                }
            }
        )
    }

    /**
     * The Google client's signOut is started before the logout request, and only when isAvailable
     * is true. The logout response then passes through createMediator, so any auth data it carries
     * replaces the stored session as a login would.
     */
    fun logout(manual: Boolean): LiveData<CallbackResponse<AuthData>> {
        val googleAuthClient = AuthGoogleClient(appContext)
        if (googleAuthClient.isAvailable()) {
            googleAuthClient.signOut()
        }
        return createMediator(
            networkClient.postAuthLogoutWithDeviceLogin(),
            false,
            object: IAfterAuthCallback {
                override fun afterAuth() {
                    // Stored credentials are cleared only after the logout response and any
                    // profile reload. The work runs in viewModelScope, so it is cancelled if the
                    // ViewModel is cleared first.
                    viewModelScope.launch { CredentialManager.create(appContext).clearCredentialState(ClearCredentialStateRequest()) }
                }
            }
        )
    }

    fun loginPhoneMegafon(phone: String?, code: String?, screenInfo: ScreenInfo?, isMegafonPlus: Boolean): LiveData<CallbackResponse<AuthData>>  {
        // Read before the request, so analytics reports the profile selected at call time, even
        // though the login reloads profiles before afterAuth runs.
        val virtualProfileId = profileHelper.selected?._id
        return createMediator(
            networkClient.postAuthMegafonPhoneLogin(phone, code),
            false,
            object: IAfterAuthCallback {
                override fun afterAuth() {
                    // for analytics event result
                    val screenResValue = appContext.getString(if (isMegafonPlus) R.string.custom_action_result_megafon_login_plus else R.string.custom_action_result_megafon_login_otp)
                    analyticsClient.onLogin(virtualProfileId, screenResValue, screenInfo)
                }
            }
        )
    }

    /**
     * A true isMegafonPlus uses the V1 code endpoint, and false uses V3; captcha and captchaKey
     * pass through unchanged and default to null. Each call returns a new one-shot LiveData that
     * runs its request on Dispatchers.IO.
     */
    fun getAuthPhoneCodeMegafon(isMegafonPlus: Boolean, phone: String?, captcha: String? = null, captchaKey: String? = null): LiveData<AbstractNetworkClient.ResultWrapperSupport<PhoneCodeConfirmData>> {
        return if (isMegafonPlus) {
            getAuthPhoneCodeMegafonV1(phone, captcha, captchaKey)
        } else {
            getAuthPhoneCodeMegafonV3(phone, captcha, captchaKey)
        }
    }

    private fun getAuthPhoneCodeMegafonV1(phone: String?, captcha: String? = null, captchaKey: String? = null) = liveData(Dispatchers.IO) {
        emit(networkClient.postAuthMegafonCode(phone, captcha, captchaKey))
    }

    private fun getAuthPhoneCodeMegafonV3(phone: String?, captcha: String? = null, captchaKey: String? = null) = liveData(Dispatchers.IO) {
        emit(networkClient.postAuthMegafonCodeV3(phone, captcha, captchaKey))
    }

    /**
     * Emits one status per call. On success, subscriptions are reloaded and passed to
     * AuthorizationInfo.addSubscriptionData before the status is built, so readers of
     * AuthorizationInfo see them by the time the status arrives.
     */
    fun promocodeActivate(promocode: String) = liveData(Dispatchers.IO) {
        val response = networkClient.postCouponActivate(promocode)
        val status: EnumPromocodeActivateResponse = when {
            response is ResultWrapper.Success -> {
                // reload subscriptions after activation
                val subsResponse = networkClient.getAccountSubscriptions()
                if (subsResponse is AbstractNetworkClient.ResultWrapperSupport.Success) {
                    AuthorizationInfo.addSubscriptionData(subsResponse.value)
                }
                // Success always reports 200 as the HTTP code, and msg is used in preference to
                // message when both are set.
                EnumPromocodeActivateResponse.getResponseByCodeName(response.value.success, 200, response.value.code,
                    response.value.msg ?: response.value.message, response.value.data)
            }
            response is ResultWrapper.GenericError -> {
                // A missing HTTP code becomes 0. Any other result type falls to the else branch,
                // with code 0 and no error code or message.
                EnumPromocodeActivateResponse.getResponseByCodeName(false, response.code ?: 0, response.error?.code, response.error?.message)
            }
            else -> EnumPromocodeActivateResponse.getResponseByCodeName(false, 0, null, null)
        }
        emit(status)
    }

    fun getSubscriptionsFullData(): LiveData<SubscriptionsFullData> {
        return subscriptionsFullData
    }

    /**
     * Runs three requests one after another in a single coroutine. The first only refreshes
     * AuthorizationInfo; the next two fill subscriptionsFullData. A value is posted even when both
     * of those fail, giving an object with two null fields.
     */
    fun requestSubscriptionsFullData() {
        viewModelScope.launch {
            val subsResponse = networkClient.getAccountSubscriptions()
            if (subsResponse is AbstractNetworkClient.ResultWrapperSupport.Success) {
                AuthorizationInfo.refreshSubscriptionData(subsResponse.value)
            }
            val subsResponseV2 = networkClient.getAccountSubscriptionsV2()
            val paymentMethods = networkClient.getAccountPaymentMethods()
            subscriptionsFullData.postValue(
                SubscriptionsFullData(
                    subscriptionsData = (subsResponseV2 as? AbstractNetworkClient.ResultWrapperSupport.Success)?.value,
                    paymentMethods = (paymentMethods as? AbstractNetworkClient.ResultWrapperSupport.Success)?.value
                )
            )
        }
    }

    /**
     * Each call makes a new request and emits the V2 subscriptions once, or null for any result
     * other than Success.
     */
    fun getAccountSubscriptions() = liveData(Dispatchers.IO) {
        val subsResponse = networkClient.getAccountSubscriptionsV2()

        emit(
            ((subsResponse as? AbstractNetworkClient.ResultWrapperSupport.Success)?.value)
        )
    }

    /**
     * Each call makes a new request and emits the payment methods once, or null for any result
     * other than Success.
     */
    fun getAccountPayments() = liveData(Dispatchers.IO) {
        val subsResponse = networkClient.getAccountPaymentMethods()

        emit(
            ((subsResponse as? AbstractNetworkClient.ResultWrapperSupport.Success)?.value)
        )
    }

    /**
     * A per-flow hook that createMediator calls once the response, and the profile load if there
     * is one, are done. Here it is used for analytics, post-registration notify states and
     * credential clearing.
     */
    private interface IAfterAuthCallback {
        fun afterAuth()
    }
}
