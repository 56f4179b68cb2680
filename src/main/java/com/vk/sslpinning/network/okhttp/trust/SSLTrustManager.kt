/*
 * Builds an X509 trust manager from the keystore of an SSLCertificateStore and wraps it in this
 * class. The constructor first creates the inner manager and then a TLS socket factory whose
 * context validates through this object, so handshake checks reach the overrides here, which pass
 * them to the inner manager. A separate checkServerTrusted overload that takes a hostname goes
 * through X509TrustManagerExtensions and returns the verified chain.
 */
package com.vk.sslpinning.network.okhttp.trust

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import com.vk.sslpinning.SSLFactoryProvider
import com.vk.sslpinning.network.okhttp.security.SSLCertificateStore
import java.security.GeneralSecurityException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class SSLTrustManager(
    certificateStore: SSLCertificateStore
) : X509TrustManager, SSLFactoryProvider {

    /**
     * Filled as a side effect of createTrustManager with every trust manager the factory produced.
     */
    private var defaultTrustManagers: Array<TrustManager>? = null

    private var trustManager: X509TrustManager? = null

    private var trustManagerExtensions: X509TrustManagerExtensions? = null

    private val socketFactory: SSLSocketFactory

    override val factory: SSLSocketFactory get() = socketFactory

    init {
        trustManager = createTrustManager(certificateStore)
        trustManagerExtensions = X509TrustManagerExtensions(trustManager)
        // The socket factory validates through this instance, not the inner trust manager
        socketFactory = createSocketFactory(this)
        trustManagerExtensions = trustManager?.let {
            X509TrustManagerExtensions(it)
        }
    }

    @SuppressLint("CustomX509TrustManager")
    private fun createTrustManager(certificateStore: SSLCertificateStore): X509TrustManager {
        return try {
            // Initialising the factory with the store's keystore makes that keystore's entries the
            // trust source.
            val trustManagerFactory: TrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(certificateStore.keyStore)
            defaultTrustManagers = trustManagerFactory.trustManagers
            // Throws IllegalStateException unless the factory gave exactly one manager and it is
            // an X509TrustManager, so a result of two managers fails here.
            check(defaultTrustManagers!!.size == 1 && defaultTrustManagers!![0] is X509TrustManager) {
                "Unexpected default trust managers:" + defaultTrustManagers.contentToString()
            }
            return defaultTrustManagers!![0] as X509TrustManager
        } catch (e: GeneralSecurityException) {
            // Only GeneralSecurityException from getInstance or init is turned into
            // AssertionError; the IllegalStateException from check is not caught.
            throw AssertionError()
        }
    }

    @Throws(CertificateException::class)
    override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) {
        trustManager?.checkClientTrusted(chain, authType)
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) {
        trustManager?.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate>? {
        return trustManager?.acceptedIssuers
    }

    @Throws(CertificateException::class)
    fun checkServerTrusted(
        certs: Array<X509Certificate>?,
        authType: String,
        hostname: String?
    ): List<X509Certificate> {
        // The extensions return the chain they validated; if no extensions object exists, the
        // given certificates are returned as a list, or an empty list for null.
        return trustManagerExtensions?.checkServerTrusted(certs, authType, hostname)
            ?: certs?.toList() ?: emptyList()
    }

    private companion object {

        /**
         * Lives in the companion so init can call it before the instance is fully set up; any
         * exception becomes an AssertionError carrying the cause.
         */
        fun createSocketFactory(trustManager: TrustManager): SSLSocketFactory {
            try {
                val sslContext = SSLContext.getInstance("TLS")
                sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
                // Per SSLSessionContext, a cache size of 0 means no limit on cached sessions.
                sslContext.clientSessionContext.sessionCacheSize = 0
                // The timeout is in seconds, so 15 * 60 gives 900.
                sslContext.clientSessionContext.sessionTimeout = 15 * 60
                return sslContext.socketFactory
            } catch (e: Exception) {
                throw AssertionError(e)
            }
        }
    }
}
