/*
 * Part of the stand-in for the app's API server (see BackendServer): the state it keeps in memory
 * for the run. Accounts with their profiles, devices, tokens, parental PIN and per-profile lists
 * (favourites, progress, ratings, notifications), the one-time codes it generates with the outbox
 * it "sends" them through, support tickets and the TV-code logins. Every account starts unpaid;
 * grantSubscription is reached only from a test's call on BackendServer.
 */
package ru.zallalin.backend

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

internal class Account(val id: String, var virtual: Boolean) {
    val created = nowSeconds()
    var phone: String? = null
    var email: String? = null
    var emailConfirmed = false
    var passwordHash: String? = null
    var name: String? = null
    var birthday: String? = null
    var gender: String? = null
    var googleId: String? = null
    var facebookId: String? = null
    var vkId: Long? = null
    var yandexLogin: String? = null
    /** The linked Yandex user's number, which the app needs to offer the unlink. */
    var yandexId: Long? = null
    var gdpr: Boolean? = null
    var pin: String? = null
    var pinStatus = "create"
    var pinEveryTime = false
    var pinTries = 0
    val profiles = CopyOnWriteArrayList<Profile>()
    val subscriptions = CopyOnWriteArrayList<Subscription>()
    val payments = CopyOnWriteArrayList<Payment>()
    val notifyMethods = ConcurrentHashMap<String, Boolean>()
    val fcmTokens = ConcurrentHashMap<String, String>()

    val activeSubscriptions: List<Subscription> get() = subscriptions.filter { it.expiration > nowSeconds() }

    val type: String get() = when {
        virtual -> "VIRTUAL"
        activeSubscriptions.isNotEmpty() -> "PAID"
        subscriptions.isNotEmpty() -> "EX_PAID"
        else -> "REGISTERED"
    }
}

internal class Profile(val id: String, var fullname: String, var avatar: String?, var child: Boolean, val main: Boolean) {
    var interfaceLang: String? = "ru"
    var contentLangs: List<String> = listOf("ru")
    var audio: String? = null
    var subtitles: String? = null
    /** Product ids, oldest first. */
    val favourites = LinkedHashSet<String>()
    val favouriteChannels = LinkedHashSet<String>()
    /** Progress by the id of what was played (a movie or an episode). */
    val progress = LinkedHashMap<String, Progress>()
    val ratings = LinkedHashMap<String, Boolean>()
    val notifyProducts = LinkedHashSet<String>()
    val channelNotify = LinkedHashMap<String, MutableSet<Long>>()
    val watchedStories = HashSet<String>()
    val watchedFeatured = HashSet<String>()
    val pullsWatched = HashSet<String>()
    val pullsDeleted = HashSet<String>()
    val popupsWatched = HashSet<String>()
    val promoImpressions = ArrayList<String>()
}

internal class Progress(val contentId: String, val productId: String, var position: Long, val duration: Long) {
    var modified = nowSeconds()
    val percent: Int get() = if (duration <= 0) 0 else ((position * 100) / duration).toInt().coerceIn(0, 100)
}

internal class Subscription(val id: String, val tariff: CTariff, val start: Long, val expiration: Long) {
    var recurrent = true
}

internal class Payment(val id: String, val tariff: CTariff, val start: Long, val end: Long, val subscriptionId: String)

internal class Device(val id: Long, val uid: String, var name: String?, var type: String?, var accountId: String) {
    val firstUse = nowSeconds()
    var lastUse = nowSeconds()
    /** The virtual account the device falls back to when it logs out. */
    var virtualAccountId: String = accountId
}

internal class Token(val value: String, val accountId: String, var profileId: String?, val deviceUid: String?, var expiresAt: Long) {
    var revoked = false
}

internal class Otp(val code: String, val expiresAt: Long, val payload: String? = null) {
    var attempts = 0
}

internal class Message(val to: String, val text: String, val code: String?)

internal class TvCode(val code: String, val expiresAt: Long) {
    var accountId: String? = null
    var used = false
}

internal class Ticket(val caseId: Int, val accountId: String?, val email: String, val subject: String, val groupId: Int?) {
    val created = nowSeconds()
    var updated = created
    val messages = CopyOnWriteArrayList<TicketMessage>()
}

internal class TicketMessage(val id: Int, val content: String, val fromStaff: Boolean, val attachments: List<String>) {
    val created = nowSeconds()
}

internal class Store(private val catalogue: Catalogue) {
    val accounts = ConcurrentHashMap<String, Account>()
    val tokens = ConcurrentHashMap<String, Token>()
    val devices = ConcurrentHashMap<String, Device>()
    val otps = ConcurrentHashMap<String, Otp>()
    val outbox = CopyOnWriteArrayList<Message>()
    val tvCodes = ConcurrentHashMap<String, TvCode>()
    val changeTokens = ConcurrentHashMap<String, String>()
    val tickets = ConcurrentHashMap<Int, Ticket>()
    val loggerEvents = CopyOnWriteArrayList<Map<String, String>>()
    @Volatile var minAppVersion = "1.0.0"
    /** The AB groups the service puts every account in (the "ab" of its sign-in answers); none unless a test sets them. */
    @Volatile var abGroups: List<Map<String, Any?>> = emptyList()
    private val random = SecureRandom()
    private val ids = AtomicLong(1000)

    fun newId(prefix: String) = "$prefix${ids.incrementAndGet().toString(16).padStart(8, '0')}"
    fun nextNumber() = ids.incrementAndGet()

    private fun secret(): String = ByteArray(24).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    fun hash(password: String): String =
        MessageDigest.getInstance("SHA-256").digest(password.toByteArray()).joinToString("") { "%02x".format(it) }

    // region Accounts and tokens

    fun createAccount(virtual: Boolean): Account {
        val account = Account(newId("acc"), virtual)
        account.profiles += Profile(newId("prf"), "Основной", catalogue.avatars.firstOrNull(), false, true)
        accounts[account.id] = account
        return account
    }

    fun accountByLogin(login: String): Account? {
        val key = normalizeLogin(login)
        return accounts.values.firstOrNull { !it.virtual && (it.phone == key || it.email == key) }
    }

    fun issueToken(account: Account, deviceUid: String?, profileId: String? = null): Token {
        val token = Token(secret(), account.id, profileId ?: account.profiles.firstOrNull { it.main }?.id, deviceUid,
            System.currentTimeMillis() + TOKEN_TTL_MS)
        tokens[token.value] = token
        return token
    }

    /** A new token in place of a known one, even an expired one; a revoked or unknown one answers 401. */
    fun refresh(value: String?): Token {
        val old = value?.let { tokens[it] }
        if (old == null || old.revoked) throw ApiError(401, "INVALID_TOKEN", "Invalid token")
        val account = accounts.getValue(old.accountId)
        old.revoked = true
        return issueToken(account, old.deviceUid, old.profileId)
    }

    /** The device's account: its bound account, or a new virtual one on first sight. */
    fun deviceLogin(uid: String?, name: String?, type: String? = "android"): Token {
        if (uid.isNullOrBlank()) return issueToken(createAccount(true), null)
        val device = devices[uid] ?: run {
            val account = createAccount(true)
            Device(nextNumber(), uid, name, type, account.id).also { devices[uid] = it }
        }
        device.lastUse = nowSeconds()
        if (name != null) device.name = name
        return issueToken(accounts.getValue(device.accountId), uid)
    }

    /** Logs the caller's device in to [account]: the device and a new token move to it. */
    fun login(account: Account, caller: Token?, deviceUid: String? = null): Token {
        val uid = deviceUid ?: caller?.deviceUid
        if (uid != null) {
            // A device first seen here gets a virtual account to fall back to, as a device login gives it.
            val device = devices[uid] ?: Device(nextNumber(), uid, null, "android", createAccount(true).id).also { devices[uid] = it }
            if (accounts[device.accountId]?.virtual == true) device.virtualAccountId = device.accountId
            device.accountId = account.id
            device.lastUse = nowSeconds()
        }
        caller?.revoked = true
        return issueToken(account, uid)
    }

    /** Ends the session: the token is revoked and the device goes back to its virtual account. */
    fun logout(caller: Token): Token {
        caller.revoked = true
        val device = caller.deviceUid?.let { devices[it] }
        return if (device != null) {
            detach(device)
            issueToken(accounts.getValue(device.accountId), device.uid)
        } else issueToken(createAccount(true), null)
    }

    /** The device goes back to its virtual account, a new one if that was registered meanwhile. */
    fun detach(device: Device) {
        if (accounts[device.virtualAccountId]?.virtual != true) device.virtualAccountId = createAccount(true).id
        device.accountId = device.virtualAccountId
    }

    fun devicesOf(account: Account) = devices.values.filter { it.accountId == account.id }.sortedBy { it.id }

    /** The account as the app's AuthData reads it, with the session's token. */
    fun authData(account: Account, token: Token): Map<String, Any?> = linkedMapOf(
        "_id" to account.id,
        "type" to account.type,
        "trial_is_available" to false,
        "authentication_token" to token.value,
        "email" to account.email,
        "contact_info" to mapOf("email_is_confirmed" to account.emailConfirmed),
        "phone" to account.phone,
        "profile_id" to token.profileId,
        "country_code" to "RU",
        "current_country_code" to "RU",
        "virtual" to account.virtual,
        "externals" to emptyList<Any>(),
        "subscriptions" to account.activeSubscriptions.map { subscriptionJson(it) },
        "google_id" to account.googleId,
        "yandex_id" to account.yandexId,
        "yandex_info" to account.yandexLogin?.let { mapOf("login" to it) },
        "ab" to abGroups,
        // A non-virtual account without a phone needs one, unless its e-mail signs it in and it was not registered through Google.
        "need_credentials" to (!account.virtual && account.phone == null && (account.email == null || account.googleId != null)),
    )

    fun subscriptionJson(s: Subscription): Map<String, Any?> = linkedMapOf(
        "_id" to s.id,
        "billing_expire" to s.expiration,
        "expiration" to s.expiration,
        "googleplay_id" to s.tariff.googleplay_id,
        "huawei_id" to s.tariff.huawei_id,
        "manageable" to true,
        "period" to s.tariff.days,
        "reccurent" to s.recurrent,
        "start" to s.start,
        "summary" to s.tariff.summary,
        "title" to s.tariff.title,
        "type" to 1,
        "acl_type" to s.tariff.acl_type,
        "tariff_id" to s.tariff.id,
    )

    fun grantSubscription(accountId: String, tariffId: String?, days: Int) {
        val account = accounts[accountId] ?: throw IllegalArgumentException("No account $accountId")
        val tariff = catalogue.tariffs.firstOrNull { tariffId == null || it.id == tariffId }
            ?: throw IllegalArgumentException("No tariff $tariffId")
        val start = nowSeconds()
        val end = start + days * 86_400L
        val subscription = Subscription(newId("sub"), tariff, start, end)
        account.subscriptions += subscription
        account.payments += Payment(newId("pay"), tariff, start, end, subscription.id)
    }

    /** Whether the account may watch what the availability list names (lite or premium). */
    fun entitled(account: Account?, aclTypes: List<String>): Boolean {
        val active = account?.activeSubscriptions.orEmpty()
        return active.any { s -> aclTypes.isEmpty() || s.tariff.acl_type in aclTypes || s.tariff.acl_type == "premium" }
    }

    // endregion

    // region One-time codes, sent through the outbox

    /** Generates a code for [purpose] and [to], "sends" it and returns it with its lifetime. */
    fun sendCode(purpose: String, to: String, payload: String? = null): Otp {
        val key = "$purpose:${normalizeLogin(to)}"
        val previous = otps[key]
        if (previous != null && previous.attempts >= MAX_CODE_ATTEMPTS && previous.expiresAt > System.currentTimeMillis()) {
            throw ApiError(429, "CODE_ENTRY_LIMIT_REACHED", "Code entry limit reached",
                data = mapOf("expired" to previous.expiresAt / 1000))
        }
        val code = (random.nextInt(900_000) + 100_000).toString()
        val otp = Otp(code, System.currentTimeMillis() + CODE_TTL_MS, payload)
        otps[key] = otp
        outbox += Message(normalizeLogin(to), "Код подтверждения: $code", code)
        return otp
    }

    /** Checks and consumes a code: a wrong one counts an attempt, and too many lock the code. */
    fun checkCode(purpose: String, to: String, code: String?): Otp {
        if (code.isNullOrBlank()) throw ApiError(400, "CODE_IS_EMPTY", "Code is empty", details = mapOf("code" to "Required item"))
        val key = "$purpose:${normalizeLogin(to)}"
        val otp = otps[key] ?: throw ApiError(400, "CODE_NOT_FOUND", "Code not found")
        if (otp.expiresAt <= System.currentTimeMillis()) {
            otps.remove(key)
            throw ApiError(400, "EXPIRED_CODE", "Code expired")
        }
        if (otp.attempts >= MAX_CODE_ATTEMPTS) {
            throw ApiError(429, "CODE_ENTRY_LIMIT_REACHED", "Code entry limit reached", data = mapOf("expired" to otp.expiresAt / 1000))
        }
        if (otp.code != code) {
            otp.attempts++
            throw ApiError(400, "CODE_NOT_FOUND", "Code not found")
        }
        otps.remove(key)
        return otp
    }

    /**
     * Captcha answers by key. A login that has been sent [CAPTCHA_AFTER] sign-in codes must solve a captcha for the
     * next one, and one sent [CODE_LIMIT] codes gets no more until the limit's time is over.
     */
    val captchas = ConcurrentHashMap<String, String>()
    @Volatile var lastCaptchaKey: String? = null
    private val codesSent = ConcurrentHashMap<String, MutableList<Long>>()

    fun checkCodeRequest(login: String, captcha: String?, key: String?, limitCode: String) {
        val now = System.currentTimeMillis()
        val sent = codesSent.getOrPut(normalizeLogin(login)) { mutableListOf() }.apply { removeAll { it <= now - CODE_TTL_MS } }
        if (sent.size >= CODE_LIMIT) throw ApiError(429, limitCode, "Code limit reached", data = mapOf("expired" to (sent.first() + CODE_TTL_MS) / 1000))
        val answered = key?.takeIf { it.isNotBlank() }
        if (sent.size >= CAPTCHA_AFTER && (answered == null || captcha == null || captchas.remove(answered) != captcha)) {
            val newKey = secret().take(16)
            captchas[newKey] = (random.nextInt(900_000) + 100_000).toString()
            lastCaptchaKey = newKey
            throw ApiError(400, if (answered == null) "CAPTCHA_IS_NEEDED" else "CAPTCHA_IS_WRONG", "Captcha required",
                data = mapOf("key" to newKey, "captcha" to "/auth/captcha?key=$newKey"))
        }
        sent += now
    }

    /** Phones with a Telegram account: Telegram is outside the server, so a test says who has one (BackendServer.telegramAccount). */
    val telegramAccounts: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val telegramSent = ConcurrentHashMap<String, MutableList<Long>>()

    /**
     * The channel of a code to [phone]: the first of [providers] (SMS when none) that reaches it. Telegram reaches a
     * phone with a Telegram account, [TELEGRAM_LIMIT] codes in the codes' lifetime; asked for Telegram alone, a phone
     * it does not reach is refused (TELEGRAM_USER_NOT_FOUND, or TELEGRAM_LIMIT_EXCEEDED with the time the limit ends).
     */
    fun phoneProvider(phone: String, providers: List<String>): String {
        val now = System.currentTimeMillis()
        val sent = telegramSent.getOrPut(phone) { mutableListOf() }.apply { removeAll { it <= now - CODE_TTL_MS } }
        val provider = providers.ifEmpty { listOf("sms") }.firstOrNull { it != "telegram" || (phone in telegramAccounts && sent.size < TELEGRAM_LIMIT) }
        return provider ?: if (phone !in telegramAccounts) throw ApiError(404, "TELEGRAM_USER_NOT_FOUND", "Telegram user not found")
            else throw ApiError(429, "TELEGRAM_LIMIT_EXCEEDED", "Telegram limit reached", data = mapOf("expired" to (sent.first() + CODE_TTL_MS) / 1000))
    }

    /** Counts a code sent to [phone] by Telegram. */
    fun telegramCodeSent(phone: String) {
        telegramSent.getOrPut(phone) { mutableListOf() } += System.currentTimeMillis()
    }

    fun sendText(to: String, text: String) {
        outbox += Message(normalizeLogin(to), text, null)
    }

    fun newChangeToken(accountId: String): String = secret().also { changeTokens[it] = accountId }

    fun useChangeToken(account: Account, token: String?) {
        if (token == null || changeTokens.remove(token) != account.id) throw ApiError(400, "INVALID_TOKEN", "Invalid token")
    }

    fun newTvCode(): TvCode {
        var code: String
        do code = (random.nextInt(900_000) + 100_000).toString() while (tvCodes.containsKey(code))
        return TvCode(code, System.currentTimeMillis() + CODE_TTL_MS).also { tvCodes[code] = it }
    }

    // endregion

    companion object {
        const val TOKEN_TTL_MS = 60 * 60 * 1000L
        const val CODE_TTL_MS = 5 * 60 * 1000L
        const val MAX_CODE_ATTEMPTS = 5
        const val CAPTCHA_AFTER = 3
        const val CODE_LIMIT = 4
        const val TELEGRAM_LIMIT = 2
    }
}
