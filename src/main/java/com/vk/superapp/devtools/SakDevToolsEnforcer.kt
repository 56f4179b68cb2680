package com.vk.superapp.devtools

import com.vk.api.sdk.VKOkHttpProvider
import okhttp3.Interceptor

/**
 * Puts the debug config's interceptors on the API's OkHttp client.
 */
object SakDevToolsEnforcer {

    fun applyInterceptors(okHttpProvider: VKOkHttpProvider, interceptors: List<Interceptor>) {
        if (interceptors.isEmpty()) return
        okHttpProvider.updateClient { builder ->
            interceptors.forEach { builder.addInterceptor(it) }
            builder
        }
    }
}
