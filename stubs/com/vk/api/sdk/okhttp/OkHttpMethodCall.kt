// Stand-in for VK's API SDK core (com.vk.api.sdk.okhttp): a method call as the OkHttp executor
// sends it.
package com.vk.api.sdk.okhttp

import com.vk.api.sdk.VKMethodCall

open class OkHttpMethodCall(b: Builder) {
    val method: String = b.method
    val version: String = b.version
    val args: Map<String, String> = LinkedHashMap(b.args)
    val requestUrl: String = b.url
    val isAnonymousCall: Boolean = b.isAnonymousCall
    val forceRemoveAuth: Boolean = b.forceRemoveAuth

    open class Builder {
        var method: String = ""
        var version: String = ""
        val args = LinkedHashMap<String, String>()
        var url: String = ""
        var isAnonymousCall: Boolean = false
        var forceRemoveAuth: Boolean = false

        /**
         * A null value leaves the argument out.
         */
        fun args(key: String, value: String?): Builder = apply { if (value != null) args[key] = value }

        open fun url(url: String): Builder = apply { this.url = url }

        open fun from(call: VKMethodCall): Builder = apply {
            method = call.method
            version = call.version
            args.putAll(call.args)
            url = call.requestUrl
            isAnonymousCall = call.isAnonymous
            forceRemoveAuth = call.forceRemoveAuth
        }

        open fun build(): OkHttpMethodCall = OkHttpMethodCall(this)
    }
}
