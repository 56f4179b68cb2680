/*
 * Exposes the account-settings screens' server operations and account data to the UI as LiveData.
 * Most request methods wrap a matching helper block in a liveData builder on Dispatchers.IO. Each
 * call therefore returns a new LiveData whose request starts only once an observer becomes active.
 * The getter-backed properties likewise build a new LiveData on every read. The view model holds
 * two pieces of state: the legal-language value, filled by a block launched at construction and
 * overridable through updateLegalLanguage, and captchaData for the screens to observe. Account,
 * payment and profile data come from authManager flows, while CDP pull and subscribe-dialog calls
 * pass straight to their managers.
 */
package ru.zallalin.androidmobile.models.view_models

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.cdpPopUpManager
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.subscribeNotifyManager
import ru.zallalin.androidmobile.auth.data.AccountInfo
import ru.zallalin.androidmobile.auth.data.PaymentInfo
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.auth.data.YandexInfo
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.ServerResponse
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.models.api_models.CDPPulls
import ru.zallalin.androidmobile.models.api_models.DataAccountPerson
import ru.zallalin.androidmobile.models.api_models.EmailCodeConfirmData
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.models.api_models.PinStatusModel
import ru.zallalin.androidmobile.models.api_models.auth.AuthData
import ru.zallalin.androidmobile.models.api_models.auth.ResponseAuthEmail
import ru.zallalin.androidmobile.models.api_models.change_data_user.ResponseAuthPhoneSet
import ru.zallalin.androidmobile.models.api_models.otp_change_email_phone.ResponseAuthChangeToken
import ru.zallalin.androidmobile.ui.activities.settings.account.userdata.Gender

class ActivitySettingsViewModel : ViewModel() {

    /**
     * Writes go only through this private holder, so outside code sees the read-only legalLanguage
     * and can change it only via updateLegalLanguage.
     */
    private val legalLanguageData = MutableLiveData<LocalizationHelper.LocalizationLanguage?>()
    val legalLanguage: LiveData<LocalizationHelper.LocalizationLanguage?>
        get() = legalLanguageData
    /**
     * Unlike the language, this holder is public and mutable, so any holder of the view model can
     * write it directly as well as through setCaptchaData.
     */
    val captchaData: MutableLiveData<CaptchaData?> = MutableLiveData()

    /**
     * Both fields are nullable in the type, though setCaptchaData only builds an instance when
     * both values are non-null.
     */
    data class CaptchaData(val code: String?, val key: String?)

    init {
        // Runs once per view model instance in viewModelScope and is cancelled when the view model
        // is cleared; the block receives the mutable holder so it can set the language itself.
        viewModelScope.launch { legalLanguageBlock(legalLanguageData) }
    }

    fun updateLegalLanguage(locale: LocalizationHelper.LocalizationLanguage?) {
        // Uses setValue, so this must be called on the main thread; active observers receive the
        // new locale at once.
        legalLanguageData.value = locale
    }

    /**
     * A fresh LiveData per call whose block starts on an IO thread when first observed; if the
     * result is never observed, the block never runs.
     */
    fun postYandexUnlink(password: String): LiveData<EnumServerResponse> = liveData(Dispatchers.IO) {
        postYandexUnlinkBlock(password)
    }

    fun postAuthYandexLink(authCode: String?): LiveData<EnumServerResponse> = liveData(Dispatchers.IO) {
        postAuthYandexLinkBlock(authCode)
    }

    /**
     * Because this is a getter, every read builds a new LiveData and starts a new collection of
     * getAccountPerson; observe one instance rather than reading the property repeatedly. Each
     * value the flow produces is emitted while an observer is active.
     */
    val accountPerson: LiveData<DataAccountPerson> get() = liveData(Dispatchers.IO) {
        authManager.getAccountPerson().collect { person -> emit(person) }
    }

    fun putAccountName(name: String): LiveData<EnumServerResponse?> = liveData(Dispatchers.IO) {
        putAccountNameBlock(name)
    }

    fun putAccountGender(gender: Gender): LiveData<EnumServerResponse?> = liveData(Dispatchers.IO) {
        putAccountGenderBlock(gender)
    }

    fun putAccountBirthday(birthday: Date): LiveData<EnumServerResponse?> = liveData(Dispatchers.IO) {
        putAccountBirthdayBlock(birthday)
    }

    /**
     * asLiveData collects the flow only while observed, and a new wrapper is created on every read
     * of the property.
     */
    val accountInfo: LiveData<AccountInfo> get() = authManager.getAccountInfo().asLiveData()

    fun getYandexInfo(): LiveData<YandexInfo?> = liveData(Dispatchers.IO) {
        getYandexInfoBlock()
    }

    val paymentInfo: LiveData<PaymentInfo> get() = authManager.getPaymentInfo().asLiveData()

    fun getStringData(url: String): LiveData<String?> = liveData(Dispatchers.IO) {
        getStringDataBlock(url)
    }

    val profileInfo: LiveData<ProfileInfo> get() = authManager.getCurrentProfile().asLiveData()

    /**
     * Fire-and-forget: nothing is returned, and the block is cancelled if the view model is
     * cleared first.
     */
    fun logOut(context: Context) {
        viewModelScope.launch { logOutBlock(context) }
    }

    /**
     * Derives the Boolean by applying cdpEnabledMapFlow to the same account-info flow that
     * accountInfo uses; a new LiveData is built on each read.
     */
    val CDPEnabled: LiveData<Boolean> get() = authManager.getAccountInfo().cdpEnabledMapFlow().asLiveData()

    /**
     * Returned exactly as the manager gives it; no IO builder is added here, unlike the request
     * methods above.
     */
    fun getCDPPulls(): LiveData<CDPPulls> = cdpPopUpManager.getCDPPulls()

    fun postCDPPullsWatched(pullIds: List<String>): LiveData<Boolean> = cdpPopUpManager.postCDPPullsWatched(pullIds)

    fun postCDPPullsDeleted(pullId: String?): LiveData<Boolean> = cdpPopUpManager.postCDPPullsDeleted(pullId)

    /**
     * Like logOut, the refresh runs in viewModelScope and reports no result to the caller.
     */
    fun refreshSubscription() {
        viewModelScope.launch { refreshSubscriptionBlock() }
    }

    fun requestPinStatus(): LiveData<ServerResponse<PinStatusModel>?> = liveData(Dispatchers.IO) {
        requestPinStatusBlock()
    }

    fun isGeoRu(): LiveData<Boolean> = liveData(Dispatchers.IO) {
        isGeoRuBlock()
    }

    // Captcha data is kept only when both the code and the key are present.
    fun setCaptchaData(code: String?, key: String?) {
        // Either value missing clears the holder; for example, setCaptchaData("1234", null) stores
        // null rather than a half-filled CaptchaData. Both branches use setValue, so callers must
        // be on the main thread.
        if (code == null || key == null)
            captchaData.value = null
        else captchaData.value = CaptchaData(code, key)
    }

    fun postEmailSet(login: String?, captcha: String?, captchaKey: String?): LiveData<ServerResponse<ResponseAuthEmail>> = liveData(Dispatchers.IO) {
        postEmailSetBlock(login, captcha, captchaKey)
    }

    fun postEmailSetConfirm(
        login: String?,
        code: String,
        captcha: String? = null,
        captchaKey: String? = null
    ): LiveData<ServerResponse<AuthData>> = liveData(Dispatchers.IO) {
        postEmailSetConfirmBlock(login, code, captcha, captchaKey)
    }

    fun postEmailVerification(captcha: String?, captchaKey: String?): LiveData<ServerResponse<ResponseAuthEmail>> = liveData(Dispatchers.IO) {
        postEmailVerificationBlock(captcha, captchaKey)
    }

    fun postEmailVerificationConfirm(
        email: String?,
        code: String,
        captcha: String? = null,
        captchaKey: String? = null
    ): LiveData<ServerResponse<AuthData>> = liveData(Dispatchers.IO) {
        postEmailVerificationConfirmBlock(email, code)
    }

    fun postChangeByPhone(phone: String?, captcha: String?, captchaKey: String?): LiveData<ServerResponse<PhoneCodeConfirmData>?> = liveData(Dispatchers.IO) {
        postChangeByPhoneBlock(phone, captcha, captchaKey)
    }

    fun postChangeByPhoneConfirm(
        phone: String?,
        code: String
    ): LiveData<ServerResponse<ResponseAuthChangeToken>> = liveData(Dispatchers.IO) {
        postChangeByPhoneConfirmBlock(phone, code)
    }

    fun postChangePhone(
        phone: String?,
        authToken: String?,
        captcha: String? = null,
        key: String? = null
    ): LiveData<ServerResponse<PhoneCodeConfirmData>> = liveData(Dispatchers.IO) {
        postChangePhoneBlock(phone, authToken, captcha, key)
    }

    fun postChangePhoneConfirm(phone: String?, code: String): LiveData<ServerResponse<AuthData>> = liveData(Dispatchers.IO) {
        postChangePhoneConfirmBlock(phone, code)
    }

    fun postChangeByEmail(
        phone: String?,
        captcha: String?,
        captchaKey: String?
    ): LiveData<ServerResponse<EmailCodeConfirmData>?> = liveData(Dispatchers.IO) {
        postChangeByEmailBlock(phone, captcha, captchaKey)
    }

    fun postChangeByEmailConfirm(
        phone: String?,
        code: String
    ): LiveData<ServerResponse<ResponseAuthChangeToken>> = liveData(Dispatchers.IO) {
        postChangeByEmailConfirmBlock(phone, code)
    }

    fun postChangeEmail(
        phone: String?,
        authToken: String?,
        captcha: String? = null,
        key: String? = null
    ): LiveData<ServerResponse<EmailCodeConfirmData>> = liveData(Dispatchers.IO) {
        postChangeEmailBlock(phone, authToken, captcha, key)
    }

    fun postChangeEmailConfirm(phone: String?, code: String): LiveData<ServerResponse<AuthData>> = liveData(Dispatchers.IO) {
        postChangeEmailConfirmBlock(phone, code)
    }

    fun postAuthPhoneSet(phone: String, captcha: String?, key: String?): LiveData<ServerResponse<ResponseAuthPhoneSet>> = liveData(Dispatchers.IO) {
        postAuthPhoneSetBlock(phone, captcha, key)
    }

    /** The phone change confirmed with the password (the older settings pages); a code goes to the new phone. */
    fun postAuthPhoneChange(phone: String?, password: String?): LiveData<EnumServerResponse> = liveData(Dispatchers.IO) {
        // orEmpty turns a null phone or password into an empty string before the request. Only the
        // type of the built response is emitted, so any body is dropped.
        emit(ServerResponse.buildFromResponse(networkClient.postAuthPhoneChangeByPassword(phone.orEmpty(), password.orEmpty())).type)
    }

    /** The code of that change; a new phone confirmed is stored with the account anew. */
    fun postAuthSendCode(phone: String?, code: String): LiveData<EnumServerResponse> = liveData(Dispatchers.IO) {
        // As above, a null phone is sent as an empty string, and only the response type is kept.
        val type = ServerResponse.buildFromResponse(networkClient.postAuthSendCode(phone.orEmpty(), code)).type
        // The refresh happens only on Valid and is called before emit, so an observer receives
        // Valid only after the refresh call has returned.
        if (type == EnumServerResponse.Valid) authManager.postAuthRefresh()
        emit(type)
    }

    fun postAuthEmailAdd(email: String?, password: String?): LiveData<EnumServerResponse> = liveData(Dispatchers.IO) {
        val type = ServerResponse.buildFromResponse(networkClient.postAuthEmailAdd(email.orEmpty(), password.orEmpty())).type
        // Same ordering as postAuthSendCode: a Valid result triggers postAuthRefresh first, and
        // then the type is emitted.
        if (type == EnumServerResponse.Valid) authManager.postAuthRefresh()
        emit(type)
    }

    /**
     * Unlike most methods here, the phone is non-null, so callers must resolve it before calling.
     */
    fun postAuthPhoneConfirm(phone: String, code: String): LiveData<ServerResponse<AuthData>> = liveData(Dispatchers.IO) {
        postAuthPhoneConfirmBlock(phone, code)
    }

    /**
     * Delegated unchanged to subscribeNotifyManager, which decides when the LiveData emits.
     */
    fun needShowSubscribeAllDialog(): LiveData<Boolean> = subscribeNotifyManager.needShowSubscribeAllDialog()
}
