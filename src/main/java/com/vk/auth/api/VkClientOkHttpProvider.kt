/*
 * Builds the single OkHttpClient that the VK API layer gets through getClient. It starts from the
 * default provider's client and adds certificate pinning, request interceptors and a persistent
 * cookie jar. All setup runs once in init, and createUserAgent reads package and manifest data for
 * the User-Agent header. updateClient replaces the held client with one rebuilt from the current
 * client, so everything added in init carries over.
 */
package com.vk.auth.api

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.vk.api.sdk.VKHost
import com.vk.api.sdk.VKOkHttpProvider
import com.vk.api.sdk.okhttp.UserAgentInterceptor
import com.vk.api.sdk.utils.DefaultUserAgent
import com.vk.api.sdk.utils.tmr.TooManyRequestBackoffGlobal
import com.vk.auth.api.xowner.XOwnerConfig
import com.vk.auth.api.xowner.XOwnerInterceptor
import com.vk.core.util.Screen
import com.vk.sslpinning.api.DefaultSSLTrustManagerProvider
import com.vk.sslpinning.network.okhttp.security.SSLCertificateStore
import com.vk.sslpinning.network.okhttp.security.SSLKeyStore
import com.vk.sslpinning.network.okhttp.utils.addSslSocketFactory
import com.vk.superapp.api.cookiejar.PersistentCookieJar
import com.vk.superapp.api.interceptor.ActualVkHostFallbackInterceptor
import com.vk.superapp.api.interceptor.TooManyRequestInterceptor
import okhttp3.OkHttpClient

class VkClientOkHttpProvider(
    context: Context,
    sslPinningEnabled: Boolean,
    xOwnerConfig: XOwnerConfig = XOwnerConfig.DISABLED,
) : VKOkHttpProvider() {

    private var trustManagerProvider: DefaultSSLTrustManagerProvider = DefaultSSLTrustManagerProvider()
    private var client: OkHttpClient

    init {
        val initializationListener = DefaultWebLoggerInitializationListener()
        val keyStore = SSLKeyStore(context, VKHost.isDefault)
            .apply { addInitializationListener(initializationListener) }
        // The trust manager is always set up, but it goes on the socket factory only when pinning
        // is enabled.
        trustManagerProvider.init(
            SSLCertificateStore(
                sslKeyStore = keyStore,
                isEnabled = sslPinningEnabled,
            ),
            true,
        )
        val builder = DefaultProvider()
            .getClient()
            .newBuilder()
        if (sslPinningEnabled) {
            builder.addSslSocketFactory(trustManagerProvider.provideManager())
        }
        // OkHttp runs application interceptors in the order they are added, so the User-Agent is
        // set before the 429 retry logic and the host fallback see the request.
        builder
            .addInterceptor(UserAgentInterceptor(createUserAgent(context)))
            .addInterceptor(
                TooManyRequestInterceptor(
                    maxRetryCount = 4,
                    maxRetryTime = 1000L,
                    backoff = TooManyRequestBackoffGlobal,
                )
            )
            .addInterceptor(ActualVkHostFallbackInterceptor())
        // Added last, so among these interceptors it sits closest to the network.
        if (xOwnerConfig.isEnabled) {
            builder.addInterceptor(XOwnerInterceptor(xOwnerConfig.apiMethods))
        }
        client = builder.cookieJar(PersistentCookieJar(context)).build()
    }

    private fun createUserAgent(context: Context): DefaultUserAgent {
        // A failed package lookup only blanks the version fields. The getApplicationInfo call
        // below has no guard, so its exception leaves the constructor.
        val pInfo: PackageInfo? = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (ex: Exception) {
            null
        }
        val ai: ApplicationInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // For a package com.example with sak_version 1.2 in its manifest metadata, this gives
        // SAK_1.2(com.example).
        val app = "SAK_${ai.metaData.get("sak_version")}(${context.packageName})"
        val version = pInfo?.versionName ?: ""
        val codeVer = pInfo?.versionCode?.toString() ?: ""
        return DefaultUserAgent(app, version, codeVer, Screen.getPhysicalDisplaySize(context))
    }

    override fun getClient(): OkHttpClient {
        return client
    }

    override fun updateClient(f: BuilderUpdateFunction) {
        // Builds on the current client rather than the one made in init, so successive updates
        // accumulate.
        client = f.update(client.newBuilder()).build()
    }

    companion object
}
