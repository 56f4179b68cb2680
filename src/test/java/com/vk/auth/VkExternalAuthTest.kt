package com.vk.auth

import android.accounts.AccountManager
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.Signature
import android.net.Uri
import android.util.Base64
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKOkHttpProvider
import com.vk.api.sdk.standin.VkApiStandInServer
import com.vk.auth.accountmanager.AccountManagerData
import com.vk.auth.accountmanager.AccountManagerFactory
import com.vk.auth.oauth.vk.VkExternalAuthUrlProvider
import com.vk.auth.oauth.vk.VkExternalOauthActivity
import com.vk.auth.oauth.vk.VkExternalOauthManager
import com.vk.auth.oauth.vk.VkExternalOauthResult
import com.vk.auth.oauth.vk.VkExternalOauthStartParams
import com.vk.dto.common.id.UserId
import com.vk.silentauth.SilentAuthInfoUtils
import com.vk.superapp.SuperappKitCommon
import com.vk.superapp.analytics.StubSuperappAnalytics
import com.vk.superapp.bridges.DefaultSuperappApiBridge
import com.vk.superapp.bridges.DefaultSuperappGooglePayTapAndPayBridge
import com.vk.superapp.bridges.DefaultSuperappGooglePayTransactionsBridge
import com.vk.superapp.bridges.DefaultSuperappLocationBridge
import com.vk.superapp.bridges.DefaultSuperappLottieBridge
import com.vk.superapp.bridges.DefaultSuperappPurchasesBridge
import com.vk.superapp.bridges.DefaultSuperappShortcutBridge
import com.vk.superapp.bridges.DefaultSuperappSvgQrBridge
import com.vk.superapp.bridges.DefaultSuperappUiBridge
import com.vk.superapp.bridges.DefaultSuperappUiDesignBridge
import com.vk.superapp.bridges.LogoutReason
import com.vk.superapp.bridges.SuperappAccountManagerBridge
import com.vk.superapp.bridges.SuperappAdBridgeStub
import com.vk.superapp.bridges.SuperappAuthBridge
import com.vk.superapp.bridges.SuperappContext
import com.vk.superapp.bridges.SuperappLinksBridge
import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.bridges.dto.AuthData
import com.vk.superapp.bridges.dto.VkAlertData
import com.vk.superapp.bridges.dto.DeactivatedInfo
import com.vk.superapp.bridges.internal.DefaultSuperappInternalUiBridge
import com.vk.superapp.core.SuperappConfig
import com.vk.superapp.core.api.ApiProvider
import com.vk.superapp.core.api.models.BanInfo
import com.vk.superapp.core.ui.VkDialogInterface
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import ru.zallalin.androidmobile.R

/**
 * VK ID's external sign-in as the SDK runs it: the remote config names the sign-in page, the
 * SDK's activity opens it and takes the redirect, and the service exchanges the silent token it
 * brings. The VK stand-in (with TLS) is the page and the API; the test plays the browser.
 */
@RunWith(RobolectricTestRunner::class)
// The kit's API manager is made once per sandbox; a sandbox of its own (any instrumentation
// setting of its own gives one) keeps this stand-in's from another test class's.
@Config(instrumentedPackages = ["com.vk.auth.external"])
class VkExternalAuthTest {

    @Before
    fun mainThreadRunsInPlace() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        Kit.links.opened.clear()
    }

    @After
    fun resetMainThread() = RxAndroidPlugins.reset()

    @Test
    fun signInThroughTheWebPageGivesASilentTokenTheServiceExchanges() {
        val userId = Kit.server.addAccount("+70000000021", "pass-21", "Vera", "Lis")
        val uuid = UUID.randomUUID().toString()
        val redirectUrl = VkExternalOauthManager.getVkExternalRedirectUrl(Kit.app)

        val uri = VkExternalAuthUrlProvider()
            .getAuthUri(VkExternalAuthUrlProvider.GetAuthUrlSource.Default(APP_ID, uuid, redirectUrl, null, null))
            .blockingGet()
        val activity = startOauthActivity(VkExternalOauthStartParams(uri, false, uuid, "", ""))
        val page = Kit.links.opened.single()
        val redirect = browse(page.buildUpon().appendQueryParameter("login", "+70000000021").appendQueryParameter("password", "pass-21").build())
        val result = redirectTo(activity, redirect) as VkExternalOauthResult.Success

        val exchanged = callMethod("auth.exchangeSilentAuthToken", "token" to result.token, "uuid" to result.uuid)
            .getJSONObject("response")
        val names = callMethod("users.get", "access_token" to exchanged.getString("access_token"))
            .getJSONArray("response").getJSONObject(0)

        assertEquals("https://${Kit.server.oauthHost}/auth", page.buildUpon().clearQuery().build().toString())
        assertEquals(uuid, result.uuid)
        assertEquals(UserId(userId), result.userId)
        assertEquals("Vera" to "Lis", result.firstName to result.lastName)
        assertEquals(userId, exchanged.getLong("user_id"))
        assertEquals("Vera", names.getString("first_name"))
    }

    @Test
    fun leavingThePageWithoutSigningInCancels() {
        val activity = startOauthActivity(VkExternalOauthStartParams(pageUri(), false, "uuid-c", "", ""))

        activity.pause().resume()

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity.get()).resultCode)
        assertEquals(VkExternalOauthResult.Invalid, VkExternalOauthManager.onActivityResult(REQUEST_CODE, shadowOf(activity.get()).resultCode, shadowOf(activity.get()).resultIntent))
    }

    @Test
    fun aRedirectWithAnotherStateFails() {
        Kit.server.addAccount("+70000000022", "pass-22", "Oleg", "Kim")
        val page = pageUri().buildUpon()
            .appendQueryParameter("uuid", "uuid-s").appendQueryParameter("redirect_uri", VkExternalOauthManager.getVkExternalRedirectUrl(Kit.app))
            .appendQueryParameter("response_type", "code").appendQueryParameter("state", "forged-state")
            .appendQueryParameter("login", "+70000000022").appendQueryParameter("password", "pass-22").build()
        val activity = startOauthActivity(VkExternalOauthStartParams(page, false, "uuid-s", "verifier", "expected-state"))

        val result = redirectTo(activity, browse(Kit.links.opened.single()))

        assertEquals(VkExternalOauthResult.Fail("invalid_state"), result)
    }

    @Test
    fun aSilentTokenIsExchangedOnlyOnce() {
        Kit.server.addAccount("+70000000023", "pass-23", "Ivan", "Nor")
        val page = pageUri().buildUpon()
            .appendQueryParameter("uuid", "uuid-x").appendQueryParameter("redirect_uri", VkExternalOauthManager.getVkExternalRedirectUrl(Kit.app))
            .appendQueryParameter("login", "+70000000023").appendQueryParameter("password", "pass-23").build()
        val activity = startOauthActivity(VkExternalOauthStartParams(page, false, "uuid-x", "", ""))
        val result = redirectTo(activity, browse(Kit.links.opened.single())) as VkExternalOauthResult.Success

        val first = callMethod("auth.exchangeSilentAuthToken", "token" to result.token, "uuid" to result.uuid)
        val second = callMethod("auth.exchangeSilentAuthToken", "token" to result.token, "uuid" to result.uuid)

        assertTrue(first.has("response"))
        assertEquals(15, second.getJSONObject("error").getInt("error_code"))
    }

    @Test
    fun theAccountManagerSealsEachSavedTokenUnderAnIvOfItsOwn() {
        shadowOf(Kit.app.packageManager).getInternalMutablePackageInfo(Kit.app.packageName).signatures = arrayOf(Signature("0102"))
        val repository = AccountManagerFactory().repository { Kit.app }!!
        val vera = AccountManagerData(UserId(31), "Vera", "token-31", null, 3600, null, 0L, 0)
        repository.addAccountToAccountManager(vera)
        repository.addAccountToAccountManager(vera.copy(userId = UserId(32), username = "Oleg"))
        val accounts = AccountManager.get(Kit.app)
        val stored = accounts.getAccountsByType(repository.accountType).map { accounts.getUserData(it, "access_token") }

        assertEquals(2, stored.toSet().size)
        assertEquals(listOf("token-31", "token-31"), repository.getAllAccounts().map { it.accessToken })
        // A token kept before, sealed under the one fixed IV, still reads.
        val key = SecretKeySpec(SilentAuthInfoUtils.calculateDigest(Kit.app)!!.take(16).toByteArray(), "AES")
        val kept = Cipher.getInstance("AES/GCM/NoPadding").apply { init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, "ecosystem.iv".toByteArray())) }
            .doFinal("token-33".toByteArray())
        accounts.setUserData(accounts.getAccountsByType(repository.accountType).first { it.name == "Vera" }, "access_token", Base64.encodeToString(kept, Base64.DEFAULT))
        assertEquals("token-33", repository.getAccountData(UserId(31))?.accessToken)
        // Oleg's token kept in plain text, as a legacy entry: left out, Vera's still reads.
        accounts.setUserData(accounts.getAccountsByType(repository.accountType).first { it.name == "Oleg" }, "access_token", "token-32")
        assertEquals(listOf("Vera"), repository.getAllAccounts().map { it.username })
    }

    private fun pageUri(): Uri = Uri.parse("https://${Kit.server.oauthHost}/auth")

    /** Starts the SDK's OAuth activity with the intent the SDK starts it with. */
    private fun startOauthActivity(params: VkExternalOauthStartParams): ActivityController<VkExternalOauthActivity> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        VkExternalOauthManager.startAuth(host, params)
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(VkExternalOauthActivity::class.java, intent).setup()
    }

    /** The browser: loads the page and gives the redirect it answers with. */
    private fun browse(page: Uri): Uri {
        val client = Kit.client.newBuilder().followRedirects(false).build()
        client.newCall(Request.Builder().url(page.toString()).build()).execute().use { response ->
            assertEquals(303, response.code)
            return Uri.parse(response.header("Location"))
        }
    }

    private fun redirectTo(activity: ActivityController<VkExternalOauthActivity>, redirect: Uri): VkExternalOauthResult {
        activity.newIntent(Intent(Intent.ACTION_VIEW, redirect))
        val shadow = shadowOf(activity.get())
        return VkExternalOauthManager.onActivityResult(REQUEST_CODE, shadow.resultCode, shadow.resultIntent)
    }

    /** The service's backend calling the VK API with its app credentials. */
    private fun callMethod(method: String, vararg params: Pair<String, String>): JSONObject {
        val body = FormBody.Builder().add("client_id", APP_ID.toString()).add("client_secret", "app-secret")
        params.forEach { body.add(it.first, it.second) }
        Kit.client.newCall(Request.Builder().url("https://${Kit.server.oauthHost}/method/$method").post(body.build()).build())
            .execute().use { return JSONObject(it.body!!.string()) }
    }

    private object Kit {
        private val certificate = HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build()

        val server = VkApiStandInServer().apply {
            makeSecure(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslContext().serverSocketFactory, null)
            start()
        }

        val client: OkHttpClient = HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate).build().let {
            OkHttpClient.Builder().sslSocketFactory(it.sslSocketFactory(), it.trustManager).build()
        }

        val app: Application = ApplicationProvider.getApplicationContext()

        val links = RecordingLinks()

        init {
            val apiConfig = VKApiConfig(
                context = app,
                appId = APP_ID,
                domains = { VKApiConfig.Endpoint("https://${server.oauthHost}/method") },
                clientSecret = "app-secret",
                okHttpProvider = object : VKOkHttpProvider() {
                    override fun getClient(): OkHttpClient = client
                    override fun updateClient(f: BuilderUpdateFunction) = Unit
                }
            )
            val config = SuperappConfig.Builder(app)
                .setApplicationInfo(SuperappConfig.AppInfo(app.getString(R.string.app_name), APP_ID.toString(), "5.9.0"))
                .setUseCodeFlow(false)
                .setExternalDir(File(app.filesDir, "superapp"))
                .setDebugConfig(SuperappConfig.DebugConfig(apiHost = server.oauthHost, oauthHost = server.oauthHost))
                .setApiProvider(ApiProvider.Config({ apiConfig }))
                .build()
            SuperappKitCommon.init(
                config,
                SuperappKitCommon.BridgesCore(
                    uiRouterBridge = NoUi,
                    uiDesignBridge = DefaultSuperappUiDesignBridge(isDark = true),
                    uiImageBridge = DefaultSuperappUiBridge
                ),
                SuperappKitCommon.ExternalBridges(
                    auth = SignedOut,
                    api = DefaultSuperappApiBridge(),
                    googlePayTapAndPay = DefaultSuperappGooglePayTapAndPayBridge(),
                    googlePayTransactions = DefaultSuperappGooglePayTransactionsBridge(),
                    analytics = StubSuperappAnalytics,
                    internalUi = DefaultSuperappInternalUiBridge(),
                    links = links,
                    svgQr = DefaultSuperappSvgQrBridge(),
                    location = DefaultSuperappLocationBridge(),
                    ad = SuperappAdBridgeStub(),
                    shortcut = DefaultSuperappShortcutBridge(),
                    lottie = DefaultSuperappLottieBridge(),
                    purchases = DefaultSuperappPurchasesBridge(),
                    accountManager = NoAccounts
                )
            )
        }
    }

    private object NoUi : SuperappUiRouterBridge {
        override fun createLoadingDialog(activity: Activity, isCancelable: Boolean) = VkDialogInterface.STUB
        override fun showAlert(activity: Activity, data: VkAlertData, callback: VkAlertData.DialogCallback) = Unit
        override fun showToast(context: Context, text: String) = Unit
        override fun createVkUiFragment(app: com.vk.superapp.api.dto.app.WebApiApplication, viewUrl: String, ref: String?, originalUrl: String?, isNested: Boolean) = null
    }

    /** The app's links bridge, as far as the sign-in uses it: what it was asked to open. */
    private class RecordingLinks : SuperappLinksBridge {
        val opened = mutableListOf<Uri>()
        override fun openLink(context: Context, url: String) = false
        override fun openTermsUri(context: Context, uri: Uri) = Unit
        override fun openUri(context: Context, uri: Uri) {
            opened += uri
        }
        override fun resolveUri(context: Context, url: String, ref: String?): Observable<Unit> = Observable.empty()
    }

    private object SignedOut : SuperappAuthBridge {
        override var deactivatedInfo: DeactivatedInfo? = null
        override var banInfo: BanInfo? = null
        override fun getAuth(context: SuperappContext?) = AuthData("", -1L, null, 0, 0L)
        override fun getFullName(): String? = null
        override fun getAvatarUrl(): String? = null
        override fun getPhone(): String? = null
        override fun updateAccessToken(accessToken: String, secret: String?, expiresInSec: Int, createdMs: Long) = Unit
        override fun logout(reason: LogoutReason, userId: UserId) = Unit
        override fun openAuth(activity: FragmentActivity, tag: String?, context: SuperappContext?) = Unit
        override fun openAuth(fragment: Fragment, intentLauncher: (Intent) -> Unit, context: SuperappContext?) = Unit
        override val settings = object : SuperappAuthBridge.Settings {
            override val vkPayEnabled = false
            override val vkPayEndpoint = ""
            override val vkPayEndpointV2 = ""
        }
    }

    private object NoAccounts : SuperappAccountManagerBridge {
        override fun serviceEditProperties(response: android.accounts.AccountAuthenticatorResponse?, accountType: String?) = android.os.Bundle()
        override fun serviceAddAccount(response: android.accounts.AccountAuthenticatorResponse?, accountType: String?, authTokenType: String?, requiredFeatures: Array<out String>?, options: android.os.Bundle?) = android.os.Bundle()
        override fun serviceConfirmCredentials(response: android.accounts.AccountAuthenticatorResponse?, account: android.accounts.Account?, options: android.os.Bundle?) = android.os.Bundle()
        override fun serviceGetAuthToken(response: android.accounts.AccountAuthenticatorResponse?, account: android.accounts.Account?, authTokenType: String?, options: android.os.Bundle?) = android.os.Bundle()
        override fun serviceGetAuthTokenLabel(authTokenType: String?) = ""
        override fun serviceUpdateCredentials(response: android.accounts.AccountAuthenticatorResponse?, account: android.accounts.Account?, authTokenType: String?, options: android.os.Bundle?) = android.os.Bundle()
        override fun serviceHasFeatures(response: android.accounts.AccountAuthenticatorResponse?, account: android.accounts.Account?, features: Array<out String>?) = android.os.Bundle()
        override fun onAccountDeletedInSystem(userId: UserId) = Unit
    }

    private companion object {
        const val APP_ID = 51234567
        const val REQUEST_CODE = 2324
    }
}
