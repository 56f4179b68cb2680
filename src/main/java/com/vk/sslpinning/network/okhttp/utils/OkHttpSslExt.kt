package com.vk.sslpinning.network.okhttp.utils

import com.vk.sslpinning.network.okhttp.trust.SSLTrustManager
import okhttp3.OkHttpClient

/**
 * Checks the client's TLS connections with the given trust manager.
 */
fun OkHttpClient.Builder.addSslSocketFactory(trustManager: SSLTrustManager): OkHttpClient.Builder =
    sslSocketFactory(trustManager.factory, trustManager)
