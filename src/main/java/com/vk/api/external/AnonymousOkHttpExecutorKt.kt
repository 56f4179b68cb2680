/*
 * Sends an HttpUrlPostCall as a POST that always goes to the network, adding the captcha answer as
 * query parameters when the chain arguments carry one. It adds the call's custom headers, then
 * wraps the body, headers, status code and final request URL into a SuperMethodResponse.
 */
@file:JvmName("AnonymousOkHttpExecutorKt")

package com.vk.api.external

import android.net.Uri
import com.vk.api.external.AnonymousOkHttpExecutor.SuperMethodResponse
import com.vk.api.external.call.HttpUrlPostCall
import com.vk.api.sdk.chain.ChainArgs
import com.vk.api.sdk.okhttp.OkHttpExecutor
import okhttp3.CacheControl
import okhttp3.Request

fun OkHttpExecutor.execute(call: HttpUrlPostCall, chainArgs: ChainArgs?): SuperMethodResponse {
  // Null chain arguments, or arguments without a captcha, leave the URL unchanged.
  val url = if ((chainArgs != null) && chainArgs.hasCaptcha()) {
    Uri.parse(call.url)
        .buildUpon()
        .appendQueryParameter("captcha_key", chainArgs.captchaKey)
        .appendQueryParameter("captcha_sid", chainArgs.captchaSid)
        .build()
        .toString()
  } else {
    call.url
  }
  val request = Request.Builder()
      .post(call.requestBody)
      .cacheControl(CacheControl.FORCE_NETWORK)
      .url(url)

  // addHeader appends rather than replaces, so repeated names are all sent.
  for (customHeader in call.customHeaders) {
    request.addHeader(customHeader.key, customHeader.value)
  }
  // The URL comes from the response's request, which can differ from the one sent if redirects
  // were followed.
  return executeRequest(request.build())
      .let {
        SuperMethodResponse(
            data = readResponse(it),
            headers = it.headers,
            code = it.code,
            url = it.request.url.toString()
        )
      }
}
