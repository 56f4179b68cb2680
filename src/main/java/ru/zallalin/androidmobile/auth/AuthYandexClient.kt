/*
 * Runs Yandex sign-in from a fragment through the Activity Result API and reports the outcome to
 * an optional listener. Construction registers the launcher, signIn starts the web-view login, and
 * the registered callback routes the result through handleResult to exactly one listener method.
 */
package ru.zallalin.androidmobile.auth

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

import com.yandex.authsdk.YandexAuthLoginOptions
import com.yandex.authsdk.YandexAuthOptions
import com.yandex.authsdk.YandexAuthResult
import com.yandex.authsdk.YandexAuthSdk
import com.yandex.authsdk.internal.strategy.LoginType

import ru.zallalin.androidmobile.appContext

class AuthYandexClient(fragment: Fragment, listener: IYandexAuthListener?) {
    private var mListener: IYandexAuthListener? = null
    private var launcher: ActivityResultLauncher<YandexAuthLoginOptions>? = null

    /**
     * Registration happens in the constructor because registerForActivityResult must be called
     * before the fragment is created, so this object has to be built during fragment
     * initialisation rather than later in its lifecycle.
     */
    init {
        mListener = listener
        launcher = fragment.registerForActivityResult(
            YandexAuthSdk.create(YandexAuthOptions(appContext, false)).contract
        ) { result: YandexAuthResult ->
            this@AuthYandexClient.handleResult(
                result
            )
        }
    }

    fun signIn() {
        val options = YandexAuthLoginOptions(LoginType.WEBVIEW)
        launcher?.launch(options)
    }

    private fun handleResult(result: YandexAuthResult) {
        when (result) {
            is YandexAuthResult.Success -> {
                mListener?.onYandexSignInSuccess(result.token.value)
            }

            is YandexAuthResult.Failure -> {
                mListener?.onYandexSignInError(result.exception.localizedMessage)
            }

            YandexAuthResult.Cancelled -> {
                mListener?.onYandexSignInCanceled()
            }
        }
    }

    interface IYandexAuthListener {
        fun onYandexSignInSuccess(authCode: String?)
        fun onYandexSignInError(error: String?)
        fun onYandexSignInCanceled()
    }
}
