package com.vk.sslpinning.network.okhttp.security

import java.security.KeyStore

/**
 * The key store connections are checked against: the pinned one when pinning is on and the app
 * talks to the default host, else none (the device's own trust).
 */
class SSLCertificateStore(
    private val sslKeyStore: SSLKeyStore,
    private val isEnabled: Boolean
) {
    val keyStore: KeyStore?
        get() = if (isEnabled && sslKeyStore.isDefaultHost) sslKeyStore.keyStore else null
}
