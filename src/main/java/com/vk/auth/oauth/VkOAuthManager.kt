/*
 * Starts sign-in with several external providers and routes OAuth requests into the auth activity
 * class given at construction. Each authWith method either launches a provider SDK or activity
 * right away, or first loads data over Rx (an app key, hashes, a signature or an auth URL) behind
 * a progress wrapper and then launches it. On a common API error it shows a dialog, logs the error
 * and calls onCancel, and disposing the returned Disposable also runs onCancel. The handle methods
 * start the auth activity with a VkOAuthRouterInfo only for services missing from the
 * constructor's collection, and return whether they did.
 */
package com.vk.auth.oauth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.vk.auth.DefaultAuthActivity
import com.vk.auth.commonerror.CommonApiErrorHandler
import com.vk.auth.commonerror.DefaultCommonApiErrorViewDelegate
import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.oauth.esia.VkEsiaOauthManager
import com.vk.auth.oauth.esia.VkEsiaUriHelper
import com.vk.auth.oauth.vk.VkExternalAuthStartArgument
import com.vk.auth.oauth.vk.VkExternalAuthUriBuilder
import com.vk.auth.oauth.vk.VkExternalAuthUrlProvider
import com.vk.auth.oauth.vk.VkExternalOauthManager
import com.vk.auth.oauth.vk.VkExternalOauthStartParams
import com.vk.oauth.mail.VkMailOAuthHelper
import com.vk.oauth.ok.VkOkAuthActivity
import com.vk.oauth.ok.VkOkOauthManager
import com.vk.oauth.sber.VkSberOauthActivity
import com.vk.oauth.sber.model.VkAppVerifyCodeHolder
import com.vk.oauth.yandex.VkYandexOAuthActivity
import com.vk.silentauth.SilentAuthInfo
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.auth.VkEsiaSignature
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.core.extensions.wrapProgress
import com.vk.superapp.core.utils.VKCLogger
import com.vk.superapp.core.utils.VkPkceUtils
import com.vk.auth.utils.CodeGenerator

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.security.SecureRandom
import java.util.UUID

import kotlin.random.asKotlinRandom

import ru.mail.auth.sdk.MailRuAuthSdk
import ru.ok.android.sdk.Odnoklassniki

class VkOAuthManager(
    context: Context,
    private val oauthActivityClass: Class<out DefaultAuthActivity>,
    handleByService: Collection<VkOAuthService>
) : CommonApiErrorHandler {

    /**
     * Kept as given. The handle methods return false without starting anything for any service
     * that is in this collection.
     */
    private val oauthServices = handleByService
    override val commonApiErrorViewDelegate: CommonApiErrorViewDelegate = DefaultCommonApiErrorViewDelegate(context)

    /**
     * Starts the auth activity with the ACTIVATION goal and no extras. FLAG_ACTIVITY_NEW_TASK is
     * needed because Android rejects starting an activity from a non-Activity context without it.
     */
    fun activateOAuthService(service: VkOAuthService, context: Context) {
        val response = VkOAuthRouterInfo(
            service = service,
            goal = VkOAuthGoal.ACTIVATION
        )

        context.startActivity(
            DefaultAuthActivity.addOAuthData(Intent(context, oauthActivityClass), response)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * Once the signature arrives, openEsiaActivity casts context to Activity, so passing any other
     * Context fails with ClassCastException.
     */
    fun authWithEsia(context: Context, onCancel: () -> Unit): Disposable {
        return subscribeEsiaSignature(
            context = context,
            nextAction = { signature -> openEsiaActivity(context, signature) },
            errorAction = onCancel
        )
    }

    /**
     * requireContext throws if the fragment is not attached, so call this only while it is added.
     */
    fun authWithEsia(fragment: Fragment, onCancel: () -> Unit): Disposable {
        return subscribeEsiaSignature(
            context = fragment.requireContext(),
            nextAction = { signature -> openEsiaFragment(fragment, signature) },
            errorAction = onCancel
        )
    }

    fun authWithMailru(context: Context) {
        // The cast requires an Activity. The map is handed to the Mail.ru SDK as extra login
        // parameters.
        MailRuAuthSdk.getInstance().startLogin((context as Activity), mapOf("from" to "vkc"))
    }

    fun authWithMailruSilent(
        context: Context,
        silentAuthInfo: SilentAuthInfo,
        onSuccess: (String, String) -> Unit,
        onError: (String) -> Unit
    ) {
        // silentAuthInfo.phone must be non-null, or this throws NullPointerException before either
        // callback can run.
        VkMailOAuthHelper.startSilentLogin(silentAuthInfo.phone!!, onSuccess, onError)
    }

    fun authWithOk(context: Context, onCancel: () -> Unit): Disposable {
        // The app key is read on the io scheduler and handled on the main thread. doOnDispose
        // makes disposing the result run onCancel.
        return Observable.fromCallable { AuthLibBridge.okAppKeyProvider.getAppKey(context) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnDispose(onCancel)
            .wrapProgress(context)
            .subscribeWithApiErrorHandle(onNext = { appKey ->
                if (appKey.isBlank()) {
                    // A blank key, meaning empty or only whitespace, throws IllegalStateException
                    // here, before any OK instance is created or activity started.
                    error(
                        "OK app key should not be empty! " +
                                "Add vk_odnoklassniki_app_key in resources or call config.setOkAppKeyProvider " +
                                "with correct provider on SAK init."
                    )
                }
                with(VkOkOauthManager) {
                    val appId = getAppId(context)

                    // The OK SDK instance is created with the same appId and appKey before the
                    // auth activity is started with them.
                    Odnoklassniki.createInstance(context, appId, appKey)

                    VkOkAuthActivity.startAuth(
                        context as Activity, appId, appKey, okRedirectUri
                    )
                }
            }, onCommonError = { error ->
                error.show(CommonErrorDialog(context))
                VKCLogger.e(error.error)
                onCancel()
            })
    }

    fun authWithSber(activity: Activity, onCancel: () -> Unit): Disposable {
        // Only the nonce from the loaded hashes is passed on.
        return superappApi.auth.getHashes()
            .doOnDispose(onCancel)
            .wrapProgress(activity)
            .subscribeWithApiErrorHandle(onNext = { hashes ->
                val code = CodeGenerator().generateCode()
                VkAppVerifyCodeHolder.appVerifyCode = code
                VkSberOauthActivity.startForResult(
                    activity, 13245, hashes.nonce, code
                )
            }, onCommonError = { error ->
                val throwable = error.error
                error.show(SberErrorDialog(activity, throwable))
                VKCLogger.e(throwable)
                onCancel()
            })
    }

    fun authWithVk(context: Activity, params: Bundle?, onCancel: () -> Unit): Disposable {
        // Throws IllegalArgumentException if params is null or has no parcelable under
        // "vk_start_arg".
        val startArgument = requireNotNull(params?.getParcelable<VkExternalAuthStartArgument>("vk_start_arg"))
        val clientId = SuperappApiCore.getApiAppId()
        val uuid = UUID.randomUUID().toString()
        val redirectUrl = VkExternalOauthManager.getVkExternalRedirectUrl(context)
        val useCodeFlow = SuperappApiCore.isUseCodeFlow
        // The PKCE verifier and challenge are made on every call, even when code flow is off, and
        // the verifier is always passed to startAuth.
        val codeVerifier = VkPkceUtils.generateRandomCodeVerifier(SecureRandom())
        val codeChallenge = VkPkceUtils.deriveCodeVerifierChallenge(codeVerifier)
        // Holds 62 characters, so the 32-character state below has 62^32 possible values, each
        // character drawn from SecureRandom.
        val allowedChars = ('A'..'Z') + ('a'..'z') + ('0'..'9')
        val secureRandom = SecureRandom().asKotlinRandom()
        val state = (1..32).map { allowedChars.random(secureRandom) }.joinToString("")
        return when (startArgument) {
            is VkExternalAuthStartArgument.OpenProvider -> {
                // OpenProvider builds a URI aimed at the provider app's package. State and
                // challenge are added only when useCodeFlow is true.
                val uri = VkExternalAuthUriBuilder()
                    .uuid(uuid)
                    .redirectUrl(redirectUrl)
                    .apply {
                        if (useCodeFlow) {
                            activateCodeFlow()
                            state(state)
                            codeChallenge(codeChallenge)
                        }
                    }
                    .buildForApp(packageName = startArgument.packageName)

                // Runs synchronously, with the URI opened inside the app. codeVerifier and state
                // are passed even if they were not put into the URI.
                VkExternalOauthManager.startAuth(context, VkExternalOauthStartParams(
                    uri = uri,
                    openUriInApp = true,
                    uuid = uuid,
                    codeVerifier = codeVerifier,
                    state = state
                ))
                // Nothing is left running, so an already disposed Disposable is returned and
                // onCancel is never called on this path.
                Disposable.disposed()
            }
            is VkExternalAuthStartArgument.OpenWeb -> {
                // In the web flow, challenge and state reach the URL source only under code flow,
                // and are null otherwise.
                val codeChallengeValue = if (useCodeFlow) codeChallenge else null
                val stateValue = if (useCodeFlow) state else null
                // A null sid picks the Default source. Any other sid picks PhoneConfirmation,
                // which carries that sid in addition to the same fields.
                val source = when (val sid = startArgument.sid) {
                    null -> VkExternalAuthUrlProvider.GetAuthUrlSource.Default(
                        clientId, uuid, redirectUrl, codeChallengeValue, stateValue
                    )
                    else -> VkExternalAuthUrlProvider.GetAuthUrlSource.PhoneConfirmation(
                        sid, clientId, uuid, redirectUrl, codeChallengeValue, stateValue
                    )
                }

                // The auth URL is fetched asynchronously. On success it is opened outside the app
                // (openUriInApp false), and on error ExternalErrorDialog is shown and onCancel
                // runs.
                AuthLibBridge.externalAuthUrlProvider.getAuthUri(source)
                    .doOnDispose(onCancel)
                    .wrapProgress(context)
                    .subscribeWithApiErrorHandle(onNext = { uri ->
                        VkExternalOauthManager.startAuth(context, VkExternalOauthStartParams(
                            uri = uri,
                            openUriInApp = false,
                            uuid = uuid,
                            codeVerifier = codeVerifier,
                            state = state
                        ))
                    }, onCommonError = { error ->
                        val throwable = error.error
                        error.show(ExternalErrorDialog(context, throwable))
                        VKCLogger.e(throwable)
                        onCancel()
                    })
            }
        }
    }

    fun authWithYandex(activity: Activity) {
        VkYandexOAuthActivity.startForResult(activity)
    }

    fun handleAdditionalOAuthAuthLogin(
        service: VkOAuthService,
        context: Context,
        extras: Bundle?
    ): Boolean {
        // Routed only when the service is absent from oauthServices. The activity then gets the
        // ADDITIONAL_OAUTH_AUTH goal together with the caller's extras.
        val result = !oauthServices.contains(service)
        if (result) {
            val response = VkOAuthRouterInfo(
                service = service,
                goal = VkOAuthGoal.ADDITIONAL_OAUTH_AUTH,
                extras = extras
            )

            context.startActivity(
                DefaultAuthActivity.addOAuthData(Intent(context, oauthActivityClass), response)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
        return result
    }

    /**
     * Same routing rule as handleAdditionalOAuthAuthLogin, but with the AUTH goal.
     */
    fun handleOAuthLogin(service: VkOAuthService, context: Context, extras: Bundle?): Boolean {
        val result = !oauthServices.contains(service)
        if (result) {
            val response = VkOAuthRouterInfo(
                service = service,
                goal = VkOAuthGoal.AUTH,
                extras = extras
            )

            context.startActivity(
                DefaultAuthActivity.addOAuthData(Intent(context, oauthActivityClass), response)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
        return result
    }

    fun handleSilentOAuthLogin(context: Context, silentAuthInfo: SilentAuthInfo): Boolean {
        // Returns false without starting anything when no service can be read from the silent-auth
        // extras.
        val service = VkOAuthService.read(silentAuthInfo.extras) ?: return false

        val result = !oauthServices.contains(service)
        if (result) {
            // Carries the whole silentAuthInfo instead of separate extras, with the AUTH goal.
            val response = VkOAuthRouterInfo(
                service = service,
                goal = VkOAuthGoal.AUTH,
                silentAuthInfo = silentAuthInfo
            )

            context.startActivity(
                DefaultAuthActivity.addOAuthData(Intent(context, oauthActivityClass), response)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
        return result
    }

    private fun subscribeEsiaSignature(
        context: Context,
        nextAction: (VkEsiaSignature) -> Unit,
        errorAction: () -> Unit
    ): Disposable {
        // Shared by both ESIA entry points. errorAction runs on disposal and also after the error
        // dialog has been shown.
        return superappApi.auth.getEsiaSignature()
            .doOnDispose(errorAction)
            .wrapProgress(context)
            .subscribeWithApiErrorHandle(onNext = { signature ->
                nextAction.invoke(signature)
            }, onCommonError = { error ->
                val throwable = error.error
                error.show(EsiaErrorDialog(context, throwable))
                VKCLogger.e(throwable)
                errorAction.invoke()
            })
    }

    private fun openEsiaFragment(fragment: Fragment, signature: VkEsiaSignature) {
        val context = fragment.requireContext()
        // The URI is built from the four signature fields, and signUpModel.useEsiaTestDomain
        // chooses between the test and the normal domain.
        val url = VkEsiaUriHelper.buildUri(
            context,
            signature.secret,
            signature.scope,
            signature.state,
            signature.timestamp,
            AuthLibBridge.signUpModel.useEsiaTestDomain
        )
        VKCLogger.d("VkOAuthManager, open $url")
        VkEsiaOauthManager.startAuth(fragment, url)
    }

    private fun openEsiaActivity(context: Context, signature: VkEsiaSignature) {
        val url = VkEsiaUriHelper.buildUri(
            context,
            signature.secret,
            signature.scope,
            signature.state,
            signature.timestamp,
            AuthLibBridge.signUpModel.useEsiaTestDomain
        )
        VKCLogger.d("VkOAuthManager, open $url")
        // The cast requires an Activity, which only the Context overload of authWithEsia reaches.
        VkEsiaOauthManager.startAuth((context as Activity), url)
    }
}
