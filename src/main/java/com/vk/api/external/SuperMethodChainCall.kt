/*
 * Picks the credentials for an anonymous call before passing it to the standard chain call. It
 * sends either the anonymous provider's access token or the app's client id and secret, and
 * removes the other kind. Calls whose builder is not an AnonymousOkHttpMethodCall.Builder count as
 * neither anonymous nor forced, and their arguments stay untouched.
 */
package com.vk.api.external

import com.vk.api.external.okhttp.AnonymousOkHttpMethodCall
import com.vk.api.sdk.VKApiJSONResponseParser
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.chain.ChainArgs
import com.vk.api.sdk.chain.MethodChainCall
import com.vk.api.sdk.okhttp.OkHttpExecutor
import com.vk.api.sdk.okhttp.OkHttpMethodCall

open class SuperMethodChainCall<T : Any> : MethodChainCall<T> {

  constructor(
      manager: VKApiManager,
      okHttpExecutor: OkHttpExecutor,
      callBuilder: OkHttpMethodCall.Builder,
      defaultDeviceId: String,
      defaultLang: String,
      parser: VKApiJSONResponseParser<T>?
  ) : super(manager, okHttpExecutor, callBuilder, defaultDeviceId, defaultLang, parser)

  override fun call(args: ChainArgs): T {
    val builder = callBuilder
    val isAnonymous = if (builder is AnonymousOkHttpMethodCall.Builder) {
      builder.isAnonymous
    } else {
      false
    }

    val forceRemoveAuth = if (builder is AnonymousOkHttpMethodCall.Builder) {
      builder.forceRemoveAuth
    } else {
      false
    }

    if (isAnonymous) {
      val provider = manager.config.anonymousTokenProvider.value
      val token = provider?.token
      // Client credentials are used if the provider is missing or unused, its token is null or
      // empty, or auth removal is forced; e.g. a used provider with a token still falls back when
      // forceRemoveAuth is true.
      if ((provider == null || !provider.isUsed || (token == null || token.isEmpty())) || forceRemoveAuth) {
        builder.args("client_id", manager.config.appId.toString())
        builder.args("client_secret", manager.config.clientSecret)
        // The token is dropped so that only one kind of credential is sent.
        builder.args.remove("access_token")
        trackClientIdClientSecretMethods(provider, builder)
      } else {
        builder.args("access_token", token)
        // Client credentials from an earlier attempt are removed so that only the token is sent.
        builder.args.remove("client_id")
        builder.args.remove("client_secret")
      }
    }
    // The parent call runs with the builder as changed above.
    return super.call(args)
  }

}
