package com.vk.sslpinning.api

import com.vk.sslpinning.network.okhttp.security.SSLCertificateStore
import com.vk.sslpinning.network.okhttp.trust.SSLTrustManager

/**
 * Makes the trust manager of a certificate store, at once or when first asked for.
 */
class DefaultSSLTrustManagerProvider {

    private var certificateStore: SSLCertificateStore? = null
    private var manager: SSLTrustManager? = null

    /**
     * @param eager - make the trust manager now rather than on the first [provideManager]
     */
    fun init(certificateStore: SSLCertificateStore, eager: Boolean) {
        this.certificateStore = certificateStore
        manager = if (eager) SSLTrustManager(certificateStore) else null
    }

    @Synchronized
    fun provideManager(): SSLTrustManager =
        manager ?: SSLTrustManager(checkNotNull(certificateStore) { "init was not called" }).also { manager = it }
}
