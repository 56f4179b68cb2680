package com.vk.superapp.api.internal

import android.content.Context
import com.vk.api.sdk.VKApiJSONResponseParser
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.VKMethodCall
import com.vk.api.sdk.internal.ApiCommand
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.internal.extensions.toUiObservable as commandToUiObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import org.json.JSONObject

/**
 * An API method as the superapp sends it: its params, how it is signed (the user's token, another
 * token, none), and how its answer is read.
 */
open class WebApiRequest<T>(private val method: String) : ApiCommand<T>() {

    val params: MutableMap<String, String> = LinkedHashMap()

    private var removeAccessToken = false
    @set:JvmName("anonymousValue")
    var anonymous = false

    /**
     * The same flag as [anonymous].
     */
    var isAnonymous: Boolean
        get() = anonymous
        @JvmName("isAnonymousValue") set(value) {
            anonymous = value
        }
    private var overriddenToken: String? = null
    private var multipleTokens = false

    /**
     * A persistent request that failed is kept and sent again later.
     */
    var isPersistent: Boolean = false

    /**
     * The superapp's own token, sent in place of the user's.
     */
    @set:JvmName("superappTokenValue")
    var superappToken: String? = null

    open fun getApiVersion(): String = SuperappApiCore.getApiVersion()

    /**
     * Reads the answer; a request that reads nothing gives Unit.
     */
    @Suppress("UNCHECKED_CAST")
    open fun parse(responseJson: JSONObject): T = Unit as T

    fun param(name: String, value: String?): WebApiRequest<T> = apply { if (value != null) params[name] = value }

    fun param(name: String, value: Int): WebApiRequest<T> = param(name, value.toString())

    fun param(name: String, value: Long): WebApiRequest<T> = param(name, value.toString())

    fun param(name: String, value: Boolean): WebApiRequest<T> = param(name, if (value) "1" else "0")

    fun addParam(name: String, value: String?): WebApiRequest<T> = param(name, value)

    fun addParam(name: String, value: Int): WebApiRequest<T> = param(name, value)

    fun addParam(name: String, value: Long): WebApiRequest<T> = param(name, value)

    fun addParam(name: String, value: Boolean): WebApiRequest<T> = param(name, value)

    fun addParam(name: String, value: UserId): WebApiRequest<T> = param(name, value.value)

    fun forceRemoveAccessToken(remove: Boolean): WebApiRequest<T> = apply { removeAccessToken = remove }

    /**
     * Lets the request go out when no user is signed in.
     */
    fun allowNoAuth(): WebApiRequest<T> = this

    fun setAnonymous(anonymous: Boolean): WebApiRequest<T> = apply { this.anonymous = anonymous }

    /**
     * Signs the request with the superapp's own token instead of the user's.
     */
    fun setSuperappToken(token: String): WebApiRequest<T> = apply { superappToken = token }

    fun forceAnonymous(anonymous: Boolean): WebApiRequest<T> = setAnonymous(anonymous)

    /**
     * Signs the request with every saved account's token at once.
     */
    fun setIsMultipleTokens(multiple: Boolean): WebApiRequest<T> = apply { multipleTokens = multiple }

    fun overrideAuth(token: String, secret: String?): WebApiRequest<T> = apply { overriddenToken = token }

    @Suppress("UNCHECKED_CAST")
    override fun onExecute(manager: VKApiManager): T {
        val call = VKMethodCall.Builder()
            .method(method)
            .version(getApiVersion())
            .args(params)
            .args("access_token", overriddenToken ?: superappToken ?: multipleTokensOf(manager))
            .forceAnonymous(anonymous && overriddenToken == null && superappToken == null && !multipleTokens)
            .forceRemoveAuth(removeAccessToken && overriddenToken == null && superappToken == null)
            .build()
        return manager.execute(call, VKApiJSONResponseParser<Any> { parse(it) ?: Unit }) as T
    }

    private fun multipleTokensOf(manager: VKApiManager): String? =
        if (multipleTokens) manager.executor.credentials.value.joinToString(",") { it.accessToken }.takeIf { it.isNotEmpty() } else null

    fun toUiObservable(manager: VKApiManager = SuperappApiCore.apiManager): Observable<T> =
        commandToUiObservable(manager, null, method, isPersistent, this)

    fun toUiSingle(): Single<T> = toUiObservable().singleOrError()

    companion object {
        /**
         * The error a request that could not reach the server ends with.
         */
        fun createIOError(context: Context, method: String): Throwable =
            IOException("No connection for $method")
    }
}
