/*
 * Builds the external auth URI by zipping two asynchronous results: the per-app remote config,
 * cached by app id, and a continuation response whose request depends on the source variant. The
 * zipper from buildAuthUri then adds uuid, redirect, optional code-flow parameters and an optional
 * encoded token action to the config's URL template. Results are delivered on the Android main
 * thread, and the edu URL is read from the same cached config.
 */
package com.vk.auth.oauth.vk

import android.net.Uri
import android.util.Base64
import com.vk.superapp.api.dto.auth.VkAuthGetContinuationForServiceResponse
import com.vk.superapp.api.dto.auth.VkConnectRemoteConfig
import com.vk.superapp.bridges.getSuperappApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

internal class VkExternalAuthUrlProvider {

    /**
     * The cache is filled only on success, so a failed config fetch is retried on the next call.
     */
    private val remoteConfigCache = ConcurrentHashMap<Int, VkConnectRemoteConfig>()

    fun getAuthUri(
        source: GetAuthUrlSource
    ): Single<Uri> {
        // Default skips the network and uses a canned response with an empty token.
        // PhoneConfirmation sends its sid and forces removal of the access token, while SilentHost
        // sends no sid and does not force removal.
        val authUriResponseLazy = when (source) {
            is GetAuthUrlSource.Default -> Single.just(emptyResponse)
            is GetAuthUrlSource.PhoneConfirmation -> getSuperappApi().auth
                .getContinuationForService(
                    appId = source.appId,
                    silentToken = null,
                    silentTokenUuid = null,
                    phoneValidationSid = source.sid,
                    forceRemoveAccessToken = true
                )
            is GetAuthUrlSource.SilentHost -> getSuperappApi().auth
                .getContinuationForService(
                    appId = source.appId,
                    silentToken = null,
                    silentTokenUuid = null,
                    phoneValidationSid = null,
                    forceRemoveAccessToken = false
                )
        }

        // Zip emits only after both singles succeed and then applies the builder lambda. An error
        // from either source fails the whole Single.
        return Single.zip(getRemoteConfig(source.appId), authUriResponseLazy, buildAuthUri(source))
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getEduAuthUri(appId: Int): Single<String> {
        return getRemoteConfig(appId)
            .map { it.eduAuthUrl.orEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun getRemoteConfig(appId: Int): Single<VkConnectRemoteConfig> {
        // The cache is checked when this method is called, not on subscription, so two calls made
        // before the first fetch succeeds both go to the network.
        return remoteConfigCache[appId]?.let {
            Single.just(it)
        } ?: getSuperappApi().auth
            .getVkConnectConfig(appId)
            .doOnSuccess { remoteConfigCache[appId] = it }
    }

    /**
     * This returns a function rather than a Uri so it can serve as the zip combiner, capturing
     * source for the builder fields.
     */
    private fun buildAuthUri(
        source: GetAuthUrlSource
    ): (VkConnectRemoteConfig, VkAuthGetContinuationForServiceResponse) -> Uri {
        return { remoteConfig: VkConnectRemoteConfig, response: VkAuthGetContinuationForServiceResponse ->
            val url = remoteConfig.externalAuthUrlTemplate
            val superAppToken = response.superappToken
            VkExternalAuthUriBuilder()
                .uuid(source.uuid)
                .redirectUrl(source.redirectUrl)
                .apply {
                    val codeChallenge = source.codeChallenge
                    val state = source.state

                    // Code flow is turned on only when both values are present; if just one is
                    // set, neither is added.
                    if (codeChallenge != null && state != null) {
                        activateCodeFlow()
                        state(state)
                        codeChallenge(codeChallenge)
                    }

                    // An empty token, as in the Default case, adds no action. For token "abc", the
                    // JSON with name login_with_user_external and token abc is turned into bytes,
                    // encoded as URL-safe Base64 without line breaks, and passed to action.
                    if (superAppToken != "") {
                        JSONObject()
                            .put("name", "login_with_user_external")
                            .put("token", superAppToken)
                            .toString()
                            .toByteArray()
                            .let { Base64.encodeToString(it, Base64.NO_WRAP or Base64.URL_SAFE) }
                            .let { action(it) }
                    }
                }
                .buildForWeb(url)
        }
    }

    /**
     * Every variant carries the same URI parameters, and PhoneConfirmation adds a validation sid.
     */
    sealed class GetAuthUrlSource(
        val appId: Int,
        val uuid: String,
        val redirectUrl: String,
        val codeChallenge: String?,
        val state: String?
    ) {
        class Default(
            appId: Int,
            uuid: String,
            redirectUrl: String,
            codeChallenge: String?,
            state: String?
        ) : GetAuthUrlSource(appId, uuid, redirectUrl, codeChallenge, state)

        class SilentHost(
            appId: Int,
            uuid: String,
            redirectUrl: String,
            codeChallenge: String?,
            state: String?
        ) : GetAuthUrlSource(appId, uuid, redirectUrl, codeChallenge, state)

        class PhoneConfirmation(
            val sid: String,
            appId: Int,
            uuid: String,
            redirectUrl: String,
            codeChallenge: String?,
            state: String?
        ) : GetAuthUrlSource(appId, uuid, redirectUrl, codeChallenge, state)
    }

    companion object {
        /**
         * The empty token makes buildAuthUri skip the action parameter for Default sources.
         */
        private val emptyResponse = VkAuthGetContinuationForServiceResponse(superappToken = "")
    }
}
