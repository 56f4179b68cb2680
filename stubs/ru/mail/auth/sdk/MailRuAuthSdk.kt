// Stand-in for the Mail.ru auth SDK (ru.mail.auth.sdk, not served by the registry): there is no
// Mail.ru sign-in here, so starting a login opens nothing.
package ru.mail.auth.sdk

import android.app.Activity

class MailRuAuthSdk private constructor() {

    fun startLogin(activity: Activity, params: Map<String, String>) = Unit

    companion object {
        private val instance = MailRuAuthSdk()

        @JvmStatic
        fun getInstance(): MailRuAuthSdk = instance
    }
}
