/*
 * Stand-in for the app's API server, which can't be had here. A small working HTTP server on
 * NanoHTTPD that answers the endpoints the app calls (network/ApiRequests through NetworkClient)
 * over its own data: the catalogue file beside this one (catalogue.json) and accounts, profiles,
 * codes and the like kept in memory for the run. It serves its own media too (HLS playlists and
 * segments, images), so every URL it hands out points back at it.
 *
 * Start it with BackendServer().start() and point the app's environment (DebugConfigHandler's
 * Environment url) at baseUrl; main() runs it alone. Every account is unpaid: only a test's own
 * call to grantSubscription() sets one paid. Codes it "sends" by SMS or email are kept in an
 * outbox a caller reads back with lastCode().
 */
package ru.zallalin.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import fi.iki.elonen.NanoHTTPD
import java.io.ByteArrayInputStream
import java.io.File
import java.util.Base64
import okhttp3.OkHttpClient

class BackendServer @JvmOverloads constructor(
    port: Int = 0,
    catalogueFile: File? = null,
) {
    internal val catalogue: Catalogue = Catalogue.load(catalogueFile)
    internal val store = Store(catalogue)
    private val router = Router()
    private val http = object : NanoHTTPD("127.0.0.1", port) {
        override fun serve(session: IHTTPSession): Response = handle(session)
    }

    init {
        authRoutes(router)
        contentRoutes(router)
        tvRoutes(router)
        serviceRoutes(router)
    }

    /** Starts listening; returns this so a caller can write `BackendServer().start()`. */
    fun start(): BackendServer {
        http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true)
        return this
    }

    fun stop() = http.stop()

    val port: Int get() = http.listeningPort

    /** The address to give the app's environment setting, without a trailing slash. */
    val baseUrl: String get() = "http://127.0.0.1:$port"

    // region Test controls: calls a test makes on the stand-in itself, never reachable over HTTP

    /** Every message the stand-in "sent" to a phone number or email address, oldest first. */
    fun sentMessages(to: String): List<String> = store.outbox.filter { it.to == normalizeLogin(to) }.map { it.text }

    /** The last code "sent" to a phone number or email address, as an SMS gateway would show it. */
    fun lastCode(to: String): String? = store.outbox.lastOrNull { it.to == normalizeLogin(to) }?.code

    /** The answer to the last captcha the stand-in asked for, as a user would read it off its picture. */
    fun lastCaptchaAnswer(): String? = store.lastCaptchaKey?.let { store.captchas[it] }

    /** Sets the account paid: a subscription to the tariff (the first one by default) for [days]. */
    @JvmOverloads
    fun grantSubscription(accountId: String, tariffId: String? = null, days: Int = 30) {
        store.grantSubscription(accountId, tariffId, days)
    }

    /** Makes the token expire now, as if its lifetime had passed; a refresh still accepts it. */
    fun expireToken(token: String) {
        store.tokens[token]?.expiresAt = 0
    }

    /** Gives [phone] a Telegram account, or takes it away: codes then go to it by Telegram when the app asks so. */
    fun telegramAccount(phone: String, registered: Boolean) {
        if (registered) store.telegramAccounts += normalizeLogin(phone) else store.telegramAccounts -= normalizeLogin(phone)
    }

    /** Sets the lowest app version the config allows; an app below it must update (forced update). */
    fun setMinAppVersion(version: String) {
        store.minAppVersion = version
    }

    /** The push tokens the app registered for an account's devices, device id to token. */
    fun pushTokens(accountId: String): Map<String, String> = store.accounts[accountId]?.fcmTokens.orEmpty()

    /**
     * The VK API the service exchanges VK silent tokens at (its /method/auth.exchangeSilentAuthToken),
     * and the client that reaches it; until a run sets the address, VK is not reachable.
     */
    @Volatile var vkApiUrl: String? = null
    @Volatile var vkHttp: OkHttpClient = OkHttpClient()

    /** Logger events the app sent (event logger, channel and promo playback loggers). */
    fun loggedEvents(): List<Map<String, String>> = store.loggerEvents.toList()

    // endregion

    private fun handle(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response {
        val call = try {
            Call(this, session)
        } catch (e: Exception) {
            return reply(400, errorJson("BAD_REQUEST", e.message ?: "Bad request"))
        }
        return try {
            // One request at a time over the state: requests are short, and lists stay consistent.
            raw(synchronized(store) {
                // A token that came with the request must be valid wherever sign-in is not under way.
                if (!OPEN_PATHS.any { call.path.startsWith(it) }) call.session
                when (val result = router.dispatch(call)) {
                    is Raw -> result
                    else -> Raw(gson.toJson(result ?: emptyMap<String, Any>()).toByteArray(), JSON)
                }
            })
        } catch (e: ApiError) {
            reply(e.status, errorJson(e.code, e.message, e.details, e.data))
        } catch (e: Exception) {
            reply(500, errorJson("INTERNAL_SERVER_ERROR", e.toString()))
        }
    }

    private fun reply(status: Int, json: JsonElement): NanoHTTPD.Response = raw(Raw(gson.toJson(json).toByteArray(), JSON, status))

    private fun raw(r: Raw): NanoHTTPD.Response =
        NanoHTTPD.newFixedLengthResponse(HttpStatus(r.status), r.mime, ByteArrayInputStream(r.bytes), r.bytes.size.toLong())

    private class HttpStatus(private val code: Int) : NanoHTTPD.Response.IStatus {
        override fun getDescription() = "$code ${if (code < 400) "OK" else "Error"}"
        override fun getRequestStatus() = code
    }

    companion object {
        internal val gson = GsonBuilder().disableHtmlEscaping().create()

        /**
         * Paths that take an expired or unknown token: sign-in, media, images, documents, the gateway, and the loggers (they
         * read no account, and the splash sends its start event as it refreshes the token the event carries).
         */
        private val OPEN_PATHS = listOf("/auth/", "/v1/auth/email/", "/media/", "/images/", "/document/", "/billing/form/", "/gateway/", "/logger/")

        /** Runs the stand-in alone: `main [port]` (a free port when none is given) until killed. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer(args.firstOrNull()?.toInt() ?: 0)
            server.http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false)
            println("Backend stand-in listening at ${server.baseUrl}")
        }
    }
}

/** An error answered in the shape of the app's ErrorBody: code, message, details, data. */
internal class ApiError(
    val status: Int,
    val code: String,
    override val message: String,
    val details: Map<String, Any?>? = null,
    val data: Map<String, Any?>? = null,
) : Exception(message)

/** A reply as bytes: media, text, or JSON already written. */
internal class Raw(val bytes: ByteArray, val mime: String, val status: Int = 200)

private const val JSON = "application/json; charset=utf-8"

internal fun errorJson(code: String, message: String, details: Map<String, Any?>? = null, data: Map<String, Any?>? = null): JsonElement =
    BackendServer.gson.toJsonTree(
        linkedMapOf("success" to false, "code" to code, "message" to message, "details" to details, "data" to data)
            .filterValues { it != null }
    )

internal fun text(body: String, mime: String = "text/plain; charset=utf-8") = Raw(body.toByteArray(), mime)

internal fun normalizeLogin(login: String): String =
    if (login.contains("@")) login.trim().lowercase() else login.filter { it.isDigit() }

/** One request: path parameters, query, headers, JSON body or multipart parts, and the caller's token. */
internal class Call(val server: BackendServer, session: NanoHTTPD.IHTTPSession) {
    val method: String = session.method.name
    val path: String = session.uri.trimEnd('/').ifEmpty { "/" }
    val headers: Map<String, String> = session.headers
    val query: Map<String, String> = session.parameters.mapValues { it.value.firstOrNull() ?: "" }
    /** Text parts of a multipart body, by name. */
    val parts = HashMap<String, String>()
    /** File parts of a multipart body: part name to file name and bytes. */
    val files = HashMap<String, Pair<String, ByteArray>>()
    val body: JsonObject
    var params: Map<String, String> = emptyMap()

    init {
        val length = headers["content-length"]?.toIntOrNull() ?: 0
        val bytes = ByteArray(length)
        var read = 0
        while (read < length) {
            val n = session.inputStream.read(bytes, read, length - read)
            if (n < 0) break
            read += n
        }
        val contentType = headers["content-type"].orEmpty()
        val boundary = Regex("boundary=\"?([^\";]+)").find(contentType)?.groupValues?.get(1)
        if (contentType.startsWith("multipart/") && boundary != null) {
            parseMultipart(bytes.copyOf(read), boundary)
            body = JsonObject()
        } else {
            val textBody = String(bytes, 0, read, Charsets.UTF_8)
            body = if (textBody.isBlank()) JsonObject() else JsonParser.parseString(textBody).let {
                if (it.isJsonObject) it.asJsonObject else JsonObject()
            }
        }
    }

    /** Splits a multipart body on its boundary; text parts are read as UTF-8. */
    private fun parseMultipart(data: ByteArray, boundary: String) {
        val latin = String(data, Charsets.ISO_8859_1)
        for (chunk in latin.split("--$boundary")) {
            val headerEnd = chunk.indexOf("\r\n\r\n")
            if (headerEnd < 0) continue
            val head = chunk.substring(0, headerEnd)
            val content = chunk.substring(headerEnd + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
            val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            if (fileName != null) files[name + "#" + files.size] = fileName to content
            else parts[name] = String(content, Charsets.UTF_8)
        }
    }

    val store: Store get() = server.store
    val catalogue: Catalogue get() = server.catalogue
    val baseUrl: String get() = server.baseUrl

    fun p(name: String): String = params.getValue(name)
    fun q(name: String): String? = query[name]?.takeIf { it.isNotEmpty() }
    fun qInt(name: String): Int? = q(name)?.toIntOrNull()
    fun qLong(name: String): Long? = q(name)?.toLongOrNull()
    fun qBool(name: String): Boolean = q(name)?.toBoolean() ?: false

    fun b(name: String): String? = body.get(name)?.takeIf { it !is JsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
    fun bBool(name: String): Boolean? = body.get(name)?.takeIf { it !is JsonNull }?.asBoolean
    fun bList(name: String): List<String> = body.get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull {
        it.takeIf { e -> e !is JsonNull }?.asString
    }.orEmpty()

    /** A required body field: a missing or empty one answers 400 with the field in details. */
    fun need(name: String): String = b(name)?.takeIf { it.isNotBlank() }
        ?: throw ApiError(400, "VALIDATION_ERROR", "Missing $name", details = mapOf(name to "Required item"))

    /** A password field, which the app sends Base64-encoded (UTF-8). */
    fun password(name: String = "password"): String {
        val raw = need(name)
        return try {
            String(Base64.getDecoder().decode(raw), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            raw
        }
    }

    val tokenValue: String? get() = headers["authentication-token"] ?: q("auth_token")

    /** The caller's session, or null when no token came; an expired or unknown token answers 401. */
    val session: Token? by lazy {
        val value = tokenValue ?: return@lazy null
        val token = store.tokens[value]
        if (token == null || token.revoked) throw ApiError(401, "UNAUTHORIZED", "Invalid token")
        if (token.expiresAt <= System.currentTimeMillis()) throw ApiError(401, "UNAUTHORIZED", "Token expired")
        token
    }

    fun account(): Account = session?.let { store.accounts[it.accountId] }
        ?: throw ApiError(401, "USER_NOT_AUTHENTICATED", "User not authenticated")

    /** A profile of the caller's account named in the path or query. */
    fun profile(id: String?): Profile {
        val account = account()
        return account.profiles.firstOrNull { it.id == id }
            ?: throw ApiError(404, "PROFILE_NOT_FOUND", "Profile not found")
    }

    /** The current profile of the caller, if any: used to mark favourites and progress in lists. */
    val currentProfile: Profile? get() = session?.let { s ->
        store.accounts[s.accountId]?.profiles?.firstOrNull { it.id == s.profileId }
    }

    fun forKids(): Boolean = qBool("for_kids") || currentProfile?.child == true
}

/** Path templates with {name} segments, matched segment by segment. */
internal class Router {
    private class Route(val method: String, val segments: List<String>, val handler: Call.() -> Any?)

    private val routes = mutableListOf<Route>()

    fun on(method: String, path: String, handler: Call.() -> Any?) {
        routes += Route(method, split(path), handler)
    }

    fun get(path: String, handler: Call.() -> Any?) = on("GET", path, handler)
    fun post(path: String, handler: Call.() -> Any?) = on("POST", path, handler)
    fun put(path: String, handler: Call.() -> Any?) = on("PUT", path, handler)
    fun delete(path: String, handler: Call.() -> Any?) = on("DELETE", path, handler)

    /** The route whose template matches with the most literal segments wins. */
    fun dispatch(call: Call): Any? {
        val segments = split(call.path)
        val matches = routes.mapNotNull { route -> match(route.segments, segments)?.let { route to it } }
        if (matches.isEmpty()) throw ApiError(404, "NOT_FOUND", "Not found")
        val (route, params) = matches.filter { it.first.method == call.method }
            .maxByOrNull { (route, _) -> route.segments.count { !it.startsWith("{") } }
            ?: throw ApiError(405, "METHOD_NOT_ALLOWED", "Method not allowed")
        call.params = params
        return route.handler(call)
    }

    private fun split(path: String) = path.trim('/').split('/').filter { it.isNotEmpty() }

    private fun match(template: List<String>, segments: List<String>): Map<String, String>? {
        if (template.size != segments.size) return null
        val params = HashMap<String, String>()
        for (i in template.indices) {
            val t = template[i]
            if (t.startsWith("{") && t.endsWith("}")) params[t.substring(1, t.length - 1)] = segments[i]
            else if (t != segments[i]) return null
        }
        return params
    }
}

/** Paging by skip/offset and limit; a missing limit returns everything after skip. */
internal fun <T> List<T>.page(skip: Int?, limit: Int?): List<T> {
    val from = (skip ?: 0).coerceIn(0, size)
    val to = if (limit == null || limit <= 0) size else (from + limit).coerceAtMost(size)
    return subList(from, to)
}

internal fun nowSeconds() = System.currentTimeMillis() / 1000
