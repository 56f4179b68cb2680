// Stand-in for the VK API and OAuth servers, which are a sign-in service and are not rebuilt: a
// plain local server (NanoHTTPD) that keeps its own accounts and tokens and answers the methods the
// sign-in SDK calls. Point the SDK's config at [apiEndpoint]; nothing here calls a real host.
package com.vk.api.sdk.standin

import fi.iki.elonen.NanoHTTPD
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class VkApiStandInServer(port: Int = 0) : NanoHTTPD(HOST, port) {

    private class Account(val id: Long, val login: String, val password: String, val firstName: String, val lastName: String)

    private val accounts = ConcurrentHashMap<Long, Account>()
    private val userTokens = ConcurrentHashMap<String, Long>()
    private val anonymousTokens = ConcurrentHashMap.newKeySet<String>()
    private val nextId = AtomicLong(1)

    /**
     * The events each statEvents method received, in order.
     */
    val statEvents = CopyOnWriteArrayList<Pair<String, String>>()

    val apiEndpoint: String get() = "http://$HOST:$listeningPort/method"

    val oauthHost: String get() = "$HOST:$listeningPort"

    fun addAccount(login: String, password: String, firstName: String, lastName: String): Long {
        val id = nextId.getAndIncrement()
        accounts[id] = Account(id, login, password, firstName, lastName)
        return id
    }

    /**
     * Signs the account in as the OAuth host would and returns its new token.
     */
    fun issueToken(userId: Long): String =
        UUID.randomUUID().toString().also { userTokens[it] = userId }

    fun revokeToken(token: String) {
        userTokens.remove(token)
    }

    override fun serve(session: IHTTPSession): Response {
        if (session.method == Method.POST) session.parseBody(HashMap())
        val params = session.parms
        val path = session.uri
        return when {
            path.startsWith("/method/") -> json(callMethod(path.removePrefix("/method/"), params))
            path == "/token" -> token(params)
            path == "/get_anonym_token" -> anonymToken(params)
            else -> newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found")
        }
    }

    private fun callMethod(method: String, params: Map<String, String>): JSONObject {
        val token = params["access_token"]
        val userId = token?.let { userTokens[it] }
        val anonymous = token != null && token in anonymousTokens
        val signedWithClient = params["client_id"] != null && params["client_secret"] != null
        if (token != null && userId == null && !anonymous) return error(5, "User authorization failed: invalid access_token", method)
        if (userId == null && !anonymous && !signedWithClient) return error(5, "User authorization failed: no access_token passed", method)
        return when (method) {
            "users.get" -> usersGet(method, params, userId)
            "auth.logout" -> {
                token?.let { userTokens.remove(it) }
                response(1)
            }
            "statEvents.add", "statEvents.addSAKMobile", "statEvents.addSAKMobileAnonymously" -> {
                val events = params["events"] ?: return error(100, "One of the parameters specified was missing or invalid: events is undefined", method)
                statEvents += method to events
                response(JSONObject().put("failed_ids", JSONArray()))
            }
            else -> error(3, "Unknown method passed", method)
        }
    }

    private fun usersGet(method: String, params: Map<String, String>, userId: Long?): JSONObject {
        val ids = params["user_ids"]?.split(",")?.mapNotNull { it.trim().toLongOrNull() }
            ?: listOfNotNull(userId)
        if (ids.isEmpty()) return error(100, "One of the parameters specified was missing or invalid: user_ids is undefined", method)
        val users = JSONArray()
        ids.mapNotNull { accounts[it] }.forEach {
            users.put(JSONObject().put("id", it.id).put("first_name", it.firstName).put("last_name", it.lastName)
                .put("can_access_closed", true).put("is_closed", false))
        }
        return response(users)
    }

    private fun token(params: Map<String, String>): Response {
        val account = accounts.values.firstOrNull { it.login == params["username"] && it.password == params["password"] }
            ?: return oauthError(Response.Status.UNAUTHORIZED, "invalid_client", "Username or password is incorrect")
        return json(JSONObject().put("access_token", issueToken(account.id)).put("expires_in", 0).put("user_id", account.id))
    }

    private fun anonymToken(params: Map<String, String>): Response {
        if (params["client_id"].isNullOrEmpty() || params["client_secret"].isNullOrEmpty()) {
            return oauthError(Response.Status.UNAUTHORIZED, "invalid_client", "client_id and client_secret are required")
        }
        val token = UUID.randomUUID().toString().also { anonymousTokens += it }
        return json(JSONObject().put("token", token).put("expired_at", 0))
    }

    private fun response(value: Any): JSONObject = JSONObject().put("response", value)

    private fun error(code: Int, message: String, method: String): JSONObject =
        JSONObject().put("error", JSONObject().put("error_code", code).put("error_msg", message).put("method", method))

    private fun oauthError(status: Response.Status, error: String, description: String): Response =
        newFixedLengthResponse(status, "application/json", JSONObject().put("error", error).put("error_description", description).toString())

    private fun json(body: JSONObject): Response = newFixedLengthResponse(Response.Status.OK, "application/json", body.toString())

    companion object {
        const val HOST = "127.0.0.1"
    }
}
