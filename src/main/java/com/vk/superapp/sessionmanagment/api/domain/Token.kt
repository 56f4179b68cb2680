/*
 * Models session tokens as a closed hierarchy sharing a string value; the access variant carries
 * its lifetime and an optional webview token pair, while the others carry a uuid or an expiry
 * time.
 */
package com.vk.superapp.sessionmanagment.api.domain

sealed class Token(open val value: String) {

    data class AccessToken(
        override val value: String,
        val expiresInSec: Int,
        val createdMs: Long,
        val webviewToken: WebviewToken?
    ) : Token(value) {

        val isValid: Boolean
            get() {
                // A non-positive lifetime means no expiry; otherwise valid until createdMs plus
                // the lifetime in ms, e.g. created at 1000 with 60 s stays valid until 61000.
                return expiresInSec <= 0 || createdMs + expiresInSec * 1000 > System.currentTimeMillis()
            }

        companion object {
            /**
             * Its zero lifetime makes isValid true.
             */
            val EMPTY = AccessToken("", 0, 0, null)
        }

        data class WebviewToken(
            val webviewAccessToken: String,
            val webviewRefreshToken: String,
            val webviewExpired: Int,
            val webviewRefreshTokenExpired: Int
        ) {
            val isValidWebviewToken: Boolean
                get() = webviewExpired < System.currentTimeMillis()
        }
    }

    data class SilentToken(
        override val value: String,
        val uuid: String,
        val expireTime: Int,
    ) : Token(value)

    data class ExchangeToken(override val value: String) : Token(value)
    data class AnonymousToken(
        override val value: String,
        val expireTime: Int
    ) : Token(value)

}
