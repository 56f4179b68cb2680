// Stand-in for the Yandex sign-in SDK's result, token and error (com.yandex.android:authsdk 3.x, not
// served by the registry).
package com.yandex.authsdk

sealed class YandexAuthResult {
    class Success(val token: YandexAuthToken) : YandexAuthResult()
    class Failure(val exception: YandexAuthException) : YandexAuthResult()
    object Cancelled : YandexAuthResult()
}

class YandexAuthToken(val value: String, val expiresIn: Long)

class YandexAuthException(message: String?) : Exception(message)
