package com.vk.superapp

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiCredentials
import com.vk.api.sdk.VKOkHttpProvider
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.api.sdk.standin.VkApiStandInServer
import com.vk.dto.common.id.UserId
import com.vk.superapp.analytics.StubSuperappAnalytics
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.states.VkAuthState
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
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.browser.ui.VkBrowserFragment
import fi.iki.elonen.NanoHTTPD
import android.webkit.WebView
import com.vk.superapp.core.SuperappConfig
import com.vk.superapp.core.api.ApiProvider
import com.vk.superapp.core.api.models.BanInfo
import com.vk.superapp.core.ui.VkDialogInterface
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zallalin.androidmobile.R

@RunWith(RobolectricTestRunner::class)
class SuperappApiTest {

    @Before
    fun mainThreadRunsInPlace() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun resetMainThread() = RxAndroidPlugins.reset()

    @Test
    fun signedInUserIsReadThroughTheStandIn() {
        val userId = Kit.server.addAccount("+70000000011", "pass-1", "Anna", "Smirnova")

        val result = superappApi.auth.auth(VkAuthState.byUsernamePassword("+70000000011", "pass-1"), null, false, null, false)
            .blockingFirst()
        SuperappApiCore.apiManager.setCredentials(listOf(VKApiCredentials(result.accessToken, result.secret, 0, 0L, result.userId)))
        val users = superappApi.users.sendGetUsersShortInfo(listOf(UserId(userId))).blockingFirst()

        assertEquals(UserId(userId), result.userId)
        assertEquals(listOf("Anna Smirnova"), users.map { it.fullName })
    }

    @Test
    fun browserOpensMiniAppPageServedHere() {
        Kit.server
        val page = object : NanoHTTPD("127.0.0.1", 0) {
            override fun serve(session: IHTTPSession): Response =
                newFixedLengthResponse(Response.Status.OK, "text/html", "<html><body>mini app</body></html>")
        }.apply { start() }
        try {
            val url = "http://127.0.0.1:${page.listeningPort}/app?vk_app_id=1"
            val intent = VkBrowserActivity.createIntent(
                ApplicationProvider.getApplicationContext(), VkBrowserFragment::class.java, VkBrowserFragment.createArgs(url)
            )
            val activity = Robolectric.buildActivity(VkBrowserActivity::class.java, intent).setup().get()

            val webView = activity.supportFragmentManager.fragments.single().requireView() as WebView
            assertEquals(url, shadowOf(webView).lastLoadedUrl)
        } finally {
            page.stop()
        }
    }

    @Test
    fun refusalsComeBackAsTheirErrors() {
        Kit.server.addAccount("+70000000012", "pass-2", "Boris", "Orlov")

        val refusedSignIn = errorOf(superappApi.auth.auth(VkAuthState.byUsernamePassword("+70000000012", "wrong"), null, false, null, false))

        SuperappApiCore.apiManager.setCredentials(listOf(VKApiCredentials("revoked", null, 0, 0L, UserId(1))))
        val refusedCall = errorOf(superappApi.users.sendGetUsersShortInfo(listOf(UserId(1))))

        assertEquals("invalid_client", (refusedSignIn as AuthException.DetailedAuthException).authAnswer.error)
        assertTrue((refusedCall as VKApiExecutionException).isAccessTokenExpired)
    }

    private fun errorOf(observable: Observable<*>): Throwable {
        var error: Throwable? = null
        observable.blockingSubscribe({}, { error = it })
        return checkNotNull(error)
    }

    /**
     * The kit set up once, as the app sets it up, against the VK stand-in on this machine; the
     * stand-in speaks TLS with a certificate only this client trusts.
     */
    private object Kit {
        private val certificate = HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build()

        val server = VkApiStandInServer().apply {
            makeSecure(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslContext().serverSocketFactory, null)
            start()
        }

        init {
            val app = ApplicationProvider.getApplicationContext<Application>()
            val trusting = HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate).build()
            val client = OkHttpClient.Builder().sslSocketFactory(trusting.sslSocketFactory(), trusting.trustManager).build()
            val apiConfig = VKApiConfig(
                context = app,
                appId = 51234567,
                domains = { VKApiConfig.Endpoint("https://${server.oauthHost}/method") },
                clientSecret = "app-secret",
                okHttpProvider = object : VKOkHttpProvider() {
                    override fun getClient(): OkHttpClient = client
                    override fun updateClient(f: BuilderUpdateFunction) = Unit
                }
            )
            val config = SuperappConfig.Builder(app)
                .setApplicationInfo(SuperappConfig.AppInfo(app.getString(R.string.app_name), "51234567", "5.9.0"))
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
                    links = NoLinks,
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

    /**
     * The app's side of sign-in, which the auth part gives; no one is signed in here.
     */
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

    private object NoLinks : SuperappLinksBridge {
        override fun openLink(context: Context, url: String) = false
        override fun openTermsUri(context: Context, uri: android.net.Uri) = Unit
        override fun openUri(context: Context, uri: android.net.Uri) = Unit
        override fun resolveUri(context: Context, url: String, ref: String?): Observable<Unit> = Observable.empty()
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
}

/** The tests open no screen. */
private object NoUi : SuperappUiRouterBridge {
    override fun createLoadingDialog(activity: Activity, isCancelable: Boolean) = VkDialogInterface.STUB
    override fun showAlert(activity: Activity, data: VkAlertData, callback: VkAlertData.DialogCallback) = Unit
    override fun showToast(context: Context, text: String) = Unit
    override fun createVkUiFragment(app: com.vk.superapp.api.dto.app.WebApiApplication, viewUrl: String, ref: String?, originalUrl: String?, isNested: Boolean) = null
}
