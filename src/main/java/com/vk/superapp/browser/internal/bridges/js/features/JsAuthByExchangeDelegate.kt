/*
 * Runs an exchange-token login for the web bridge and reports the result to the page as
 * AUTH_BY_EXCHANGE_TOKEN events. authByExchangeToken builds the auth stream, and runAuth
 * subscribes to it. While the request is live, the superapp API is told to ignore the current
 * access token, and that is cleared on dispose, success or failure. Errors go to the companion
 * handler, which finds a FragmentActivity and lets VkInternalErrorHandler resubscribe through
 * runAuth, finish through onSuccess, or report that the user denied.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.content.Context
import android.content.ContextWrapper

import androidx.fragment.app.FragmentActivity

import com.vk.auth.AuthHelper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.handlers.VkInternalErrorHandler
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.bridges.getSuperappApi
import com.vk.superapp.bridges.getSuperappAuth
import com.vk.superapp.browser.internal.bridges.BaseWebBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.utils.disposeOnDestroyOf
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.VKCLogger

import io.reactivex.rxjava3.core.Observable

class JsAuthByExchangeDelegate(
    context: Context,
    private val authCredentials: VkAuthCredentials?,
    val bridge: JsVkBrowserCoreBridge,
    val authSuccessListener: (authResult: AuthResult) -> Unit
) {

    private val appContext = context.applicationContext

    fun authByExchangeToken(exchangeToken: String) {
        // If reading AuthLib.authConfig throws, or it has no data holder, empty meta info is used
        // so the request can still be built.
        runAuth(
            AuthHelper.auth(
                appContext,
                exchangeToken,
                UserId.DEFAULT,
                runCatching { AuthLib.authConfig }.getOrNull()?.dataHolder?.authMetaInfo ?: VkAuthMetaInfo.EMPTY
            )
        )
    }

    private fun runAuth(observable: Observable<AuthResult>) {
        // The token is read once, before subscribing, so the ignored token is the one active when
        // this run started.
        val accessToken = getSuperappAuth().getAuth().accessToken
        val disposable = observable
            .doOnSubscribe { getSuperappApi().ignoreAccessToken(accessToken) }
            .doOnDispose { getSuperappApi().ignoreAccessToken(null) }
            .subscribe(::onSuccess) { handleAuthError(this, e = it) }
        // Ties the subscription to the lifecycle of the presenter's view.
        disposable.disposeOnDestroyOf(bridge.presenter?.view)
    }

    private fun onSuccess(authResult: AuthResult) {
        // Clears the ignore set on subscribe before notifying the page and then the listener.
        getSuperappApi().ignoreAccessToken(null)
        bridge.sendEventSuccess(
            JsApiMethodType.AUTH_BY_EXCHANGE_TOKEN,
            BaseWebBridge.createSuccessData()
        )
        authSuccessListener.invoke(authResult)
    }

    companion object {

        private fun handleAuthError(delegate: JsAuthByExchangeDelegate, e: Throwable) {
            // Unwrap context wrappers until a FragmentActivity is found
            var context: Context? = delegate.bridge.presenter?.view?.activity()
            // Walks the baseContext chain. A wrapper around an activity yields the activity after
            // one step. A null context, or a non-wrapper that is not an activity, ends the loop
            // with ctx null.
            while (context !is FragmentActivity && context is ContextWrapper) {
                context = context.baseContext
            }
            val ctx = context as? FragmentActivity
            if (ctx == null) {
                VKCLogger.e("Activity is null, wtf?")
                getSuperappApi().ignoreAccessToken(null)
                delegate.bridge.sendEventFailed(JsApiMethodType.AUTH_BY_EXCHANGE_TOKEN, e)
                return
            }

            // runAuth is passed so any new auth stream the handler starts goes through the same
            // ignore and dispose steps.
            val errorHandler = VkInternalErrorHandler(
                ctx,
                delegate::runAuth
            )

            // Deactivated-user errors are rebuilt to carry this delegate's credentials while
            // keeping the error's access token.
            val targetException = if (e is AuthException.DeactivatedUserException) {
                AuthException.DeactivatedUserException(e.accessToken, delegate.authCredentials)
            } else {
                e
            }

            val handled = errorHandler.handleInternalError(
                targetException,
                runCatching { AuthLib.authConfig }.getOrNull()?.dataHolder?.authMetaInfo ?: VkAuthMetaInfo.EMPTY,
                delegate::onSuccess,
                {
                    getSuperappApi().ignoreAccessToken(null)
                    delegate.bridge.sendEventFailed(JsApiMethodType.AUTH_BY_EXCHANGE_TOKEN, VkAppsErrors.Client.USER_DENIED)
                }
            )
            // An error the handler did not take clears the ignore and sends the possibly rebuilt
            // exception to the page.
            if (!handled) {
                getSuperappApi().ignoreAccessToken(null)
                delegate.bridge.sendEventFailed(JsApiMethodType.AUTH_BY_EXCHANGE_TOKEN, targetException)
            }
        }
    }
}
