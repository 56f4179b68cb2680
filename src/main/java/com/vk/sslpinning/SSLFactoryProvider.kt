package com.vk.sslpinning

import javax.net.ssl.SSLSocketFactory

/**
 * Gives the socket factory whose connections its trust manager checks.
 */
interface SSLFactoryProvider {
    val factory: SSLSocketFactory
}
