// Stand-in for the Mail.ru auth SDK (ru.mail.auth.sdk, not served by the registry): there is no
// Mail.ru sign-in here, so starting a login opens nothing and no activity result is Mail.ru's; its
// OAuth params are the app's resources, if it names them.
package ru.mail.auth.sdk

import android.app.Activity
import android.content.Intent

class MailRuAuthSdk private constructor() {

    var oAuthParams: OAuthParams = OAuthParams("", "")

    fun startLogin(activity: Activity, params: Map<String, String>) = Unit

    /**
     * False: the result is not a Mail.ru sign-in's.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: MailRuCallback<AuthResult, AuthError>): Boolean = false

    class OAuthParams(val clientId: String, val redirectUrl: String)

    companion object {
        private val instance = MailRuAuthSdk()

        @JvmStatic
        fun getInstance(): MailRuAuthSdk = instance
    }
}

interface MailRuCallback<R, E> {
    fun onResult(result: R)
    fun onError(error: E)
}

class AuthResult(val authCode: String, val codeVerifier: String?)

class AuthError(val errorReason: String)
