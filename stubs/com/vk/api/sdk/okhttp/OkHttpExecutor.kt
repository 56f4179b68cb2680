// Stand-in for VK's API SDK core (com.vk.api.sdk.okhttp): sends method calls over OkHttp as form
// posts to the configured endpoint, signed with the current user's token.
package com.vk.api.sdk.okhttp

import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiCredentials
import com.vk.api.sdk.utils.activeAccessToken
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

open class OkHttpExecutor(val config: VKApiConfig) {

    @Volatile
    var credentials: Lazy<List<VKApiCredentials>> = lazy { emptyList<VKApiCredentials>() }
        private set

    @Volatile
    private var ignoredAccessToken: String? = null

    val isLoggedIn: Boolean get() = currentCredentials().activeAccessToken().isNotEmpty()

    val tokenContainsAndValid: Boolean get() = currentCredentials().any { it.isValid }

    fun setCredentials(credentials: Lazy<List<VKApiCredentials>>) {
        this.credentials = credentials
    }

    /**
     * A token that the server refused: calls go out without it until other credentials are set.
     */
    fun ignoreAccessToken(accessToken: String?) {
        ignoredAccessToken = accessToken
    }

    private fun currentCredentials(): List<VKApiCredentials> =
        credentials.value.filter { it.accessToken != ignoredAccessToken }

    /**
     * The token the call is signed with; anonymous calls and calls that remove auth go without one.
     */
    protected open fun accessTokenFor(call: OkHttpMethodCall): String? =
        if (call.isAnonymousCall || call.forceRemoveAuth) null
        else currentCredentials().activeAccessToken().takeIf { it.isNotEmpty() }

    /**
     * Posts the call and returns the response body.
     */
    @Throws(IOException::class)
    open fun execute(call: OkHttpMethodCall): String {
        val form = FormBody.Builder()
        val args = LinkedHashMap(call.args)
        if (!args.containsKey("access_token")) {
            accessTokenFor(call)?.let { args["access_token"] = it }
        }
        args.putIfAbsent("v", call.version.ifEmpty { config.version })
        args.forEach { (key, value) -> form.add(key, value) }
        val url = call.requestUrl.ifEmpty {
            config.customApiEndpoint().ifEmpty { "https://${config.apiHostProvider()}/method" } + "/" + call.method
        }
        val request = Request.Builder().url(url).post(form.build()).tag(OkHttpMethodCall::class.java, call).build()
        return executeRequest(request).use { readResponse(it) }
            ?: throw IOException("Empty response of ${call.method}")
    }

    @Throws(IOException::class)
    fun executeRequest(request: Request): Response = config.okHttpProvider.getClient().newCall(request).execute()

    fun readResponse(response: Response): String? = response.body?.string()
}
