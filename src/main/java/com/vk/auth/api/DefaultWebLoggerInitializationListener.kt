package com.vk.auth.api

import com.vk.sslpinning.network.okhttp.security.SSLKeyStore
import com.vk.superapp.core.utils.WebLogger

/**
 * Logs how the pinned certificates' key store came up.
 */
internal class DefaultWebLoggerInitializationListener : SSLKeyStore.InitializationListener {

    override fun onInitialized(certificatesCount: Int) {
        WebLogger.d("SSL key store is ready: $certificatesCount certificates")
    }

    override fun onError(error: Throwable) {
        WebLogger.e("SSL key store failed", error)
    }
}
