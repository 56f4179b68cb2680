package com.dorsaren.core

import okhttp3.OkHttpClient

/**
 * Gives the one client that all of the library's HTTP loads share.
 */
class OkHttpProvider {
    private val client by lazy { OkHttpClient() }

    fun get(): OkHttpClient = client
}
