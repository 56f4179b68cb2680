package com.vk.core.extensions

import com.vk.api.sdk.okhttp.OkHttpMethodCall
import okhttp3.Request

/**
 * The API method call this request sends, if the API SDK sent it.
 */
fun Request.apiRequest(): OkHttpMethodCall? = tag(OkHttpMethodCall::class.java)
