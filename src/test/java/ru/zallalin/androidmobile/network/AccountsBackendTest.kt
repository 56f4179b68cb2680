package ru.zallalin.androidmobile.network

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.database
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.models.api_models.ProfileModel
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.pinManager
import ru.zallalin.androidmobile.start.AppStart
import ru.zallalin.backend.BackendServer

/**
 * Accounts and sign-in through AuthManager, PinManager and NetworkClient against the backend
 * stand-in, which the app's environment (LOCAL, port 8080) names.
 */
@RunWith(RobolectricTestRunner::class)
class AccountsBackendTest {

    companion object {
        lateinit var backend: BackendServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = BackendServer(AppStart.BACKEND_PORT).start()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    /** The app's start asks with no account; its device logins must be over before a test signs in or asks. */
    @Before
    fun startRequestsDone() = awaitTheStartRequests()

    /**
     * The stored account's token is this stand-in's only: the next class's stand-in would refuse it. Its profiles go too, or
     * the next start would ask for the stored profile's notifications without an account, and log the device in again.
     */
    @After
    fun forgetTheAccount() = runBlocking {
        database.authDao().clearAllAuth()
        database.profileDao().clearAllProfiles()
    }

    @Test
    fun theCodeSentByPhoneSignsIn() = runBlocking {
        val auth = signInByPhone(backend, "79000000001")

        assertNotNull(auth.authenticationToken)
        val account = authManager.getAccountInfo().first()
        assertEquals(auth.accountId, account.id)
        assertFalse(account.virtual)
        assertEquals("79000000001", account.phone)
    }

    @Test
    fun aWrongPhoneCodeAnswersTheAppsErrorsAndTheCodeLocksAfterFiveTries() = runBlocking {
        val phone = "79000000002"
        authManager.postAuthPhoneOtp(phone, null, null)
        val wrong = authManager.postAuthPhoneConfirmOtp(phone, "0000", false, null)
        assertEquals(EnumServerResponse.CODE_NOT_FOUND, wrong.type)

        repeat(4) { authManager.postAuthPhoneConfirmOtp(phone, "0000", false, null) }
        val locked = authManager.postAuthPhoneConfirmOtp(phone, backend.lastCode(phone)!!, false, null)
        assertEquals(EnumServerResponse.CODE_ENTRY_LIMIT_REACHED, locked.type)
    }

    @Test
    fun aPasswordSetWithThePhoneIsResetByCodeAndChanged() = runBlocking {
        val phone = "79000000003"
        authManager.postAuthRefresh()
        assertEquals(EnumServerResponse.Valid, authManager.postAuthPhoneSet(phone, "first-pass", null, null).type)
        val registered = authManager.postAuthPhoneConfirm(phone, "first-pass", backend.lastCode(phone)!!, emptyList())
        assertEquals(EnumServerResponse.Valid, registered.type)
        assertTrue(authManager.putAuthChangePass("first-pass", "second-pass") is ResultWrapper.Success)

        assertEquals(EnumServerResponse.Valid, authManager.postAuthPassPhoneReset(phone).type)
        val reset = authManager.postAuthPassPhoneResetConfirm(phone, "third-pass", backend.lastCode(phone)!!)
        assertEquals(EnumServerResponse.Valid, reset.type)
        assertTrue(authManager.putAuthChangePass("third-pass", "fourth-pass") is ResultWrapper.Success)
    }

    @Test
    fun passwordErrorsAnswerTheAppsCodes() = runBlocking {
        val phone = "79000000004"
        signInByPhone(backend, phone)

        assertEquals(EnumServerResponse.PHONE_ALREADY_USED, authManager.postAuthPhoneSet(phone, "pass", null, null).type)
        assertEquals(EnumServerResponse.Usernotfound, authManager.postAuthPassPhoneReset("79000000099").type)
        val change = authManager.putAuthChangePass("not-the-password", "new-pass")
        assertEquals(EnumServerResponse.INVALID_PASSWORD, (change as ResultWrapper.GenericError).serverError)
    }

    @Test
    fun aProfileIsCreatedSelectedAndDeleted() = runBlocking {
        signInByPhone(backend, "79000000005")

        val created = authManager.updateProfile(ProfileModel(fullname = "Дети", child = true))
        val id = (created as ResultWrapper.Success).value.profileId
        assertTrue(authManager.postProfileSelect(id))
        val current = authManager.getCurrentProfile().first()
        assertEquals(id, current.id)
        assertTrue(current.isChild())

        assertTrue(authManager.deleteProfile(id) is ResultWrapper.Success)
        val left = (networkClient.getProfileList() as ResultWrapper.Success).value
        assertEquals(listOf(true), left.map { it.main })
    }

    @Test
    fun theParentalPinIsSetAndAWrongOneRefused() = runBlocking {
        signInByPhone(backend, "79000000006")

        assertEquals(EnumServerResponse.Valid, pinManager.postPinCode("1234").type)
        assertEquals(EnumServerResponse.INVALID_PIN, pinManager.postPinCodeCheck("4321").type)
        assertEquals(EnumServerResponse.Valid, pinManager.postPinCodeCheck("1234").type)
        assertEquals(EnumServerResponse.PIN_ALREADY_EXISTS, pinManager.postPinCode("5678").type)
    }

    @Test
    fun theCodeATvShowsSignsTheTvInToThePhonesAccount() = runBlocking {
        val auth = signInByPhone(backend, "79000000007")
        val http = OkHttpClient()
        fun tvPost(path: String) = http.newCall(
            Request.Builder().url(backend.baseUrl + path).post("{}".toRequestBody("application/json".toMediaType())).build()
        ).execute().use { JSONObject(it.body!!.string()) }

        val code = tvPost("/auth/code/generate").getString("code")
        assertTrue(networkClient.postTvCode(auth.profileId, code) is ResultWrapper.Success)
        val tv = tvPost("/auth/code/login/$code")
        assertEquals(auth.accountId, tv.getString("_id"))
        assertNotNull(tv.getString("authentication_token"))

        val unknown = networkClient.postTvCode(auth.profileId, "000000")
        assertEquals(EnumServerResponse.CODE_NOT_FOUND, (unknown as ResultWrapper.GenericError).serverError)
    }
}
