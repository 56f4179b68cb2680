// Stand-in for the VK API and OAuth servers, which are a sign-in service and are not rebuilt: a
// plain local server (NanoHTTPD) that keeps its own accounts and tokens and answers the methods the
// sign-in SDK calls. Point the SDK's config at [apiEndpoint]; nothing here calls a real host.
// It also stands in for VK ID's web sign-in page (/auth, named by auth.getVkConnectRemoteConfig):
// a login form whose right answer redirects to the caller's redirect_uri with a one-time silent
// token, which the service's backend exchanges with auth.exchangeSilentAuthToken.
package com.vk.api.sdk.standin

import fi.iki.elonen.NanoHTTPD
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

class VkApiStandInServer(port: Int = 0) : NanoHTTPD(HOST, port) {

    private class Account(val id: Long, val login: String, val password: String, val firstName: String, val lastName: String)

    private val accounts = ConcurrentHashMap<Long, Account>()
    private val userTokens = ConcurrentHashMap<String, Long>()
    private val exchangeTokens = ConcurrentHashMap<String, Long>()
    private val anonymousTokens = ConcurrentHashMap.newKeySet<String>()
    private class SilentToken(val userId: Long, val uuid: String, val expiresAt: Long)
    private val silentTokens = ConcurrentHashMap<String, SilentToken>()
    private val nextId = AtomicLong(1)
    private class LoginRequest(val userId: Long, val deviceName: String, val location: String, val time: Long) {
        @Volatile var answer: Boolean? = null
    }
    private val loginRequests = ConcurrentHashMap<Int, LoginRequest>()
    private val nextCode = AtomicInteger(1)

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

    /**
     * A sign-in to the account [userId] from another device, waiting for the user's answer; gives
     * the code its notification carries (restore.getInstantAuthByNotifyInfo, confirmInstantAuthByNotify).
     */
    fun addLoginRequest(userId: Long, deviceName: String, location: String): Int =
        nextCode.getAndIncrement().also { loginRequests[it] = LoginRequest(userId, deviceName, location, System.currentTimeMillis() / 1000) }

    /** The account an exchange token (auth.getExchangeToken) signs in to, null for one never issued. */
    fun exchangeTokenUser(token: String): Long? = exchangeTokens[token]

    /** The user's answer to the sign-in request [code]: true allowed, false denied, null none yet. */
    fun loginRequestAnswer(code: Int): Boolean? = loginRequests[code]?.answer

    override fun serve(session: IHTTPSession): Response {
        if (session.method == Method.POST) session.parseBody(HashMap())
        val params = session.parms
        val path = session.uri
        return when {
            path.startsWith("/method/") -> json(callMethod(path.removePrefix("/method/"), params))
            path == "/token" -> token(params)
            path == "/get_anonym_token" -> anonymToken(params)
            path == "/auth" -> authPage(params)
            else -> newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found")
        }
    }

    private fun callMethod(method: String, params: Map<String, String>): JSONObject {
        val token = params["access_token"]
        val userId = token?.let { userTokens[it] }
        val anonymous = token != null && token in anonymousTokens
        val signedWithClient = params["client_id"] != null && params["client_secret"] != null
        // Public: it names the web sign-in page.
        if (method == "auth.getVkConnectRemoteConfig") return response(JSONObject().put("user_visible_auth", "https://$oauthHost/auth"))
        // A phone validation's sid is its authorization: the SDK sends its code requests without a user token.
        if (method == "auth.validatePhone" || method == "auth.validatePhoneConfirm") return phoneValidation(method, params, userId)
        if (token != null && userId == null && !anonymous) return error(5, "User authorization failed: invalid access_token", method)
        if (userId == null && !anonymous && !signedWithClient) return error(5, "User authorization failed: no access_token passed", method)
        return when (method) {
            "auth.getExchangeToken", "account.getInfo" -> userId?.let { accounts[it] }?.let { accountMethod(method, it) }
                ?: error(5, "User authorization failed: no user access_token passed", method)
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
            "auth.exchangeSilentAuthToken" -> exchangeSilentAuthToken(method, params)
            "restore.getInstantAuthByNotifyInfo", "restore.confirmInstantAuthByNotify" -> loginRequest(method, params, userId)
            "account.getProfileShortInfo" -> userId?.let { accounts[it] }?.let {
                response(JSONObject().put("first_name", it.firstName).put("last_name", it.lastName).put("phone", it.login))
            } ?: error(5, "User authorization failed: no user access_token passed", method)
            "friends.get", "apps.getFriendsList" -> friendsList(params, userId)
            "auth.validatePhoneCheck" -> phoneValidation(method, params, userId)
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

    /**
     * The web sign-in: without login and password it shows its form; with the right ones it
     * redirects to redirect_uri with the payload (user, silent token, uuid, ttl and, in code flow,
     * the code and the state it was given); wrong ones show the form again with an error.
     */
    private fun authPage(params: Map<String, String>): Response {
        val uuid = params["uuid"]
        val redirectUri = params["redirect_uri"]
        if (uuid.isNullOrEmpty() || redirectUri.isNullOrEmpty()) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "uuid and redirect_uri are required")
        }
        val login = params["login"]
        val account = accounts.values.firstOrNull { it.login == login && it.password == params["password"] }
        if (account == null) {
            val message = if (login == null) "" else "<p>Wrong login or password</p>"
            return newFixedLengthResponse(Response.Status.OK, MIME_HTML,
                "<html><body>$message<form method=\"get\">" +
                    params.filterKeys { it != "login" && it != "password" }.entries.joinToString("") {
                        "<input type=\"hidden\" name=\"${it.key}\" value=\"${it.value}\"/>"
                    } +
                    "<input name=\"login\"/><input name=\"password\" type=\"password\"/><button>Sign in</button></form></body></html>")
        }
        val token = UUID.randomUUID().toString()
        silentTokens[token] = SilentToken(account.id, uuid, System.currentTimeMillis() + SILENT_TOKEN_TTL_SEC * 1000)
        val payload = JSONObject()
            .put("type", "silent_token")
            .put("auth", 1)
            .put("token", token)
            .put("uuid", uuid)
            .put("ttl", SILENT_TOKEN_TTL_SEC)
            .put("user", JSONObject().put("id", account.id).put("first_name", account.firstName).put("last_name", account.lastName))
        if (params["response_type"] == "code") {
            payload.put("oauth", JSONObject().put("code", UUID.randomUUID().toString()).put("state", params["state"].orEmpty()))
        }
        val location = redirectUri + (if ('?' in redirectUri) "&" else "?") + "payload=" + URLEncoder.encode(payload.toString(), "UTF-8")
        return newFixedLengthResponse(Response.Status.REDIRECT_SEE_OTHER, MIME_HTML, "").apply { addHeader("Location", location) }
    }

    /** A silent token is good once, for its uuid, until it expires. */
    private fun exchangeSilentAuthToken(method: String, params: Map<String, String>): JSONObject {
        val token = params["token"] ?: return error(100, "One of the parameters specified was missing or invalid: token is undefined", method)
        val silent = silentTokens.remove(token)
        if (silent == null || silent.uuid != params["uuid"] || silent.expiresAt < System.currentTimeMillis()) {
            return error(15, "Access denied: silent token is invalid or expired", method)
        }
        return response(JSONObject().put("access_token", issueToken(silent.userId)).put("user_id", silent.userId).put("expires_in", 0))
    }

    /** The signed-in user's own sign-in request: its details, or (confirm) the first answer given to it. */
    private fun loginRequest(method: String, params: Map<String, String>, userId: Long?): JSONObject {
        val request = params["code"]?.toIntOrNull()?.let { loginRequests[it] }?.takeIf { it.userId == userId }
            ?: return error(104, "Not found", method)
        if (method == "restore.confirmInstantAuthByNotify") {
            val first = request.answer == null
            if (first) request.answer = params["is_confirmed"] == "1"
            return response(if (first) 1 else 2)
        }
        val account = accounts.getValue(request.userId)
        val status = when (request.answer) {
            null -> "wait_confirmation"
            true -> "already_allowed"
            false -> "already_denied"
        }
        return response(
            JSONObject().put("status", status).put("device_name", request.deviceName).put("location", request.location)
                .put("time", request.time).put("full_name", "${account.firstName} ${account.lastName}")
        )
    }

    /**
     * The signed-in account's exchange token (one per call, kept for [exchangeTokenUser]), or its
     * settings (account.getInfo: none of the asked fields is held here, so an empty object).
     */
    private fun accountMethod(method: String, account: Account): JSONObject = when (method) {
        "auth.getExchangeToken" -> {
            val token = UUID.randomUUID().toString().also { exchangeTokens[it] = account.id }
            response(JSONObject().put("users_exchange_tokens", JSONArray().put(JSONObject().put("user_id", account.id).put("common_token", token))))
        }
        else -> response(JSONObject())
    }

    private class PhoneValidation(val userId: Long?) {
        @Volatile var phone: String? = null
        @Volatile var code: String? = null
    }
    private val phoneValidations = ConcurrentHashMap<String, PhoneValidation>()
    private val validatedPhones = ConcurrentHashMap<Long, String>()
    private val sentCodes = ConcurrentHashMap<String, String>()

    /** The last code "sent" by SMS to [phone] (auth.validatePhone), null if none. */
    fun lastCode(phone: String): String? = sentCodes[phone]

    /** The phone the account [userId] has confirmed (auth.validatePhoneConfirm), null if none. */
    fun validatedPhone(userId: Long): String? = validatedPhones[userId]

    /**
     * A user's phone check (validation needed until the account has confirmed a phone; it starts
     * a validation sid), the code sent to the phone a validation names, and the code's confirmation.
     */
    private fun phoneValidation(method: String, params: Map<String, String>, userId: Long?): JSONObject {
        if (method == "auth.validatePhoneCheck") {
            userId ?: return error(5, "User authorization failed: no user access_token passed", method)
            if (validatedPhones.containsKey(userId)) return response(JSONObject().put("status", 4))
            val sid = UUID.randomUUID().toString().also { phoneValidations[it] = PhoneValidation(userId) }
            return response(JSONObject().put("status", 0).put("sid", sid))
        }
        val sid = params["sid"]
        val validation = sid?.let { phoneValidations[it] } ?: return error(100, "One of the parameters specified was missing or invalid: sid is invalid", method)
        val phone = params["phone"]?.takeIf { it.isNotEmpty() } ?: validation.phone
            ?: return error(100, "One of the parameters specified was missing or invalid: phone is undefined", method)
        if (method == "auth.validatePhone") {
            val code = (1000 + (0 until 9000).random()).toString()
            validation.phone = phone
            validation.code = code
            sentCodes[phone] = code
            return response(JSONObject().put("sid", sid).put("validation_type", "sms").put("validation_resend", "sms")
                .put("delay", 60).put("code_length", code.length).put("masked_phone", phone.dropLast(4).replace(Regex("\\d"), "*") + phone.takeLast(4)))
        }
        if (validation.code == null || params["code"] != validation.code || phone != validation.phone) {
            return error(1110, "Incorrect code", method)
        }
        phoneValidations.remove(sid)
        validation.userId?.let { validatedPhones[it] = phone }
        return response(JSONObject().put("sid", sid).put("phone", phone))
    }

    private fun response(value: Any): JSONObject = JSONObject().put("response", value)

    private fun error(code: Int, message: String, method: String): JSONObject =
        JSONObject().put("error", JSONObject().put("error_code", code).put("error_msg", message).put("method", method))

    private fun oauthError(status: Response.Status, error: String, description: String): Response =
        newFixedLengthResponse(status, "application/json", JSONObject().put("error", error).put("error_description", description).toString())

    private fun json(body: JSONObject): Response = newFixedLengthResponse(Response.Status.OK, "application/json", body.toString())

    /** Makes [userId] and [friendId] friends of each other. */
    fun addFriend(userId: Long, friendId: Long) {
        friends.getOrPut(userId) { ConcurrentHashMap.newKeySet() } += friendId
        friends.getOrPut(friendId) { ConcurrentHashMap.newKeySet() } += userId
    }

    private val friends = ConcurrentHashMap<Long, MutableSet<Long>>()

    /**
     * The signed-in user's friends (order=name: by first then last name; a query keeps the names holding it):
     * their count and the page offset/count of them. The server keeps no app installs, so an app's friends
     * list (apps.getFriendsList) is the user's friends.
     */
    private fun friendsList(params: Map<String, String>, userId: Long?): JSONObject {
        var all = userId?.let { friends[it] }.orEmpty().mapNotNull { accounts[it] }
        if (params["order"] == "name") all = all.sortedWith(compareBy({ it.firstName }, { it.lastName }))
        val query = params["query"].orEmpty()
        if (query.isNotEmpty()) all = all.filter { "${it.firstName} ${it.lastName}".contains(query, ignoreCase = true) }
        val offset = params["offset"]?.toIntOrNull() ?: 0
        val count = params["count"]?.toIntOrNull() ?: all.size
        val items = JSONArray()
        all.drop(offset).take(count).forEach {
            items.put(JSONObject().put("id", it.id).put("first_name", it.firstName).put("last_name", it.lastName)
                .put("can_access_closed", true).put("is_closed", false))
        }
        return response(JSONObject().put("count", all.size).put("items", items))
    }

    companion object {
        const val HOST = "127.0.0.1"
        private const val SILENT_TOKEN_TTL_SEC = 600L
    }
}
