/*
 * Extends the OkHttp method call with a per-request access token, a secret, a flag to force
 * removal of the access token, and an anonymous flag. The builder collects these values and the
 * constructor copies them into read-only properties. The builder's from() runs the base copy
 * first. Only when the source is an InternalMethodCall does it also copy the four values and its
 * requestUrl.
 */
package com.vk.api.external.okhttp

import com.vk.api.external.InternalMethodCall
import com.vk.api.sdk.VKMethodCall
import com.vk.api.sdk.okhttp.OkHttpMethodCall

open class AnonymousOkHttpMethodCall(b: Builder) : OkHttpMethodCall(b) {

    /**
     * These properties are read once from the builder at construction, so later builder changes
     * don't alter a built call.
     */
    val requestAccessToken: String? = b.requestAccessToken
    val requestSecret: String? = b.requestSecret
    val forceRemoveAccessToken: Boolean = b.forceRemoveAccessToken
    val isAnonymous: Boolean = b.isAnonymous

    open class Builder : OkHttpMethodCall.Builder() {

        var requestAccessToken: String? = null
            /**
             * The private setters mean these values change only through the fluent methods below.
             */
            private set
        var requestSecret: String? = null
            private set
        var forceRemoveAccessToken: Boolean = false
            private set
        var isAnonymous: Boolean = false
            private set

        open fun accessToken(token: String?): Builder {
            this.requestAccessToken = token
            return this
        }

        open fun forceRemoveAccessToken(remove: Boolean): Builder {
            this.forceRemoveAccessToken = remove
            return this
        }

        open fun secret(secret: String?): Builder {
            this.requestSecret = secret
            return this
        }

        open fun setAnonymous(isAnonymous: Boolean): Builder {
            this.isAnonymous = isAnonymous
            return this
        }

        /**
         * Returns the subtype, so the extra properties are reachable without a cast.
         */
        override fun build(): AnonymousOkHttpMethodCall {
            return AnonymousOkHttpMethodCall(this)
        }

        override fun from(call: VKMethodCall): Builder {
            super.from(call)

            if (call is InternalMethodCall) {
                accessToken(call.requestAccessToken)
                secret(call.requestSecret)
                forceRemoveAccessToken(call.forceRemoveAccessToken)
                // Runs after super.from, so the InternalMethodCall's requestUrl is the URL the
                // builder ends up with.
                url(call.requestUrl)
                setAnonymous(call.isAnonymous)
            }
            return this
        }

        /**
         * Narrows the return type to this Builder, so calls chained after url() can still use
         * accessToken, secret and the other setters.
         */
        override fun url(url: String): Builder {
            super.url(url)
            return this
        }
    }
}
