package com.vk.sslpinning.network.okhttp.security

import android.content.Context
import java.security.KeyStore
import java.security.cert.X509Certificate
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * The certificates the app's connections are pinned to. The checkout carries no pinned
 * certificates of its own, so the store holds the certificate authorities the device trusts.
 * It is loaded on first use, and the listeners learn how that went.
 *
 * @param isDefaultHost - whether the app talks to the default API host; pins apply to it only
 */
class SSLKeyStore(
    context: Context,
    val isDefaultHost: Boolean
) {
    private val listeners = CopyOnWriteArrayList<InitializationListener>()

    val keyStore: KeyStore? by lazy { load() }

    fun addInitializationListener(listener: InitializationListener) {
        listeners += listener
    }

    private fun load(): KeyStore? = try {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        val issuers: Array<X509Certificate> = factory.trustManagers.filterIsInstance<X509TrustManager>()
            .flatMap { it.acceptedIssuers.asList() }
            .toTypedArray()
        KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            load(null, null)
            issuers.forEachIndexed { index, certificate -> setCertificateEntry("ca_$index", certificate) }
        }.also { store -> listeners.forEach { it.onInitialized(store.size()) } }
    } catch (e: Exception) {
        listeners.forEach { it.onError(e) }
        null
    }

    interface InitializationListener {
        fun onInitialized(certificatesCount: Int)
        fun onError(error: Throwable)
    }
}
