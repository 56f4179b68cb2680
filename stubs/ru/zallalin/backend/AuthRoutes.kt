/*
 * Part of the stand-in for the app's API server (see BackendServer): accounts and sign-in. Device
 * login and token refresh, phone and email one-time-code login, password login, registration,
 * reset and change, phone and email set/change/verification, logout, TV-code login, profiles,
 * account data, devices and the parental PIN. Codes go out through the Store's outbox; a social
 * or operator sign-in code is taken as the provider's user id, since no provider is reachable.
 */
package ru.zallalin.backend

import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.Request

private val PHONE = Regex("^7\\d{10}$")
private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
private const val MAX_PROFILES = 5
/** The devices an account plays on; the app's device list warns above this many (DeviceListFragment). */
private const val MAX_DEVICES = 5

internal fun Call.phone(name: String = "phone"): String {
    val phone = normalizeLogin(need(name)).let { if (it.length == 11 && it.startsWith("8")) "7" + it.drop(1) else it }
    if (!PHONE.matches(phone)) throw ApiError(400, "INVALID_PHONE", "Phone number is invalid", details = mapOf(name to "Invalid value"))
    return phone
}

/** The email of the body; a confirmation body may carry it under "phone". */
internal fun Call.email(name: String = "email"): String {
    val email = normalizeLogin(b(name) ?: b("phone")?.takeIf { '@' in it } ?: need(name))
    if (!EMAIL.matches(email)) throw ApiError(400, "EMAIL_HAS_WRONG_FORMAT", "Email has wrong format", details = mapOf(name to "Invalid value"))
    return email
}

/** The code of a confirmation body, sent as "code" or "confirm_code". */
private fun Call.code(): String? = b("code") ?: b("confirm_code")

private fun Call.auth(account: Account, token: Token) = store.authData(account, token)

/** Logs the caller in to [account] and answers its AuthData. */
private fun Call.loginTo(account: Account): Map<String, Any?> {
    val token = store.login(account, tokenOrNull(), b("device_id"))
    return auth(account, token)
}

/**
 * A device that its account no longer lists (removed from the list on another device) plays nothing, though its
 * session stays; an account with more devices than it may have plays nothing until one is removed from its list.
 */
internal fun Call.checkDeviceCount() {
    val token = session ?: return
    val account = store.accounts[token.accountId] ?: return
    if (token.deviceUid != null && store.devices[token.deviceUid]?.accountId != account.id) {
        throw ApiError(403, "DEVICE_NOT_REGISTERED", "Device not registered")
    }
    if (store.devicesOf(account).size > MAX_DEVICES) throw ApiError(403, "DEVICE_COUNT_EXCEEDED", "Device count exceeded")
}

/** The caller's token if it is known and not revoked, expired or not: sign-in endpoints accept it. */
internal fun Call.tokenOrNull(): Token? = tokenValue?.let { store.tokens[it] }?.takeIf { !it.revoked }

/** The account a registration lands on: the caller's virtual account is kept, with its profiles. */
private fun Call.registeringAccount(): Account {
    val caller = tokenOrNull()?.let { store.accounts[it.accountId] }
    return if (caller != null && caller.virtual) caller.also { it.virtual = false } else store.createAccount(false)
}

private fun codeSent(otp: Otp, key: String, value: String) = linkedMapOf(
    key to value, "created" to (otp.expiresAt - Store.CODE_TTL_MS) / 1000, "expire" to otp.expiresAt / 1000, "expired" to otp.expiresAt / 1000,
)

internal fun profileJson(p: Profile) = linkedMapOf(
    "_id" to p.id, "fullname" to p.fullname, "avatar" to p.avatar, "child" to p.child, "main" to p.main,
    "language" to linkedMapOf("interface" to p.interfaceLang, "content_lang" to p.contentLangs, "audio" to p.audio, "subtitles" to p.subtitles),
)

private fun Call.decodedCode(): String? = b("code")?.let {
    try {
        String(java.util.Base64.getDecoder().decode(it), Charsets.UTF_8)
    } catch (e: IllegalArgumentException) {
        it
    }
}

internal fun authRoutes(r: Router) {
    // region Device login, refresh, logout
    r.post("/auth/device/login") {
        val token = store.deviceLogin(b("device_id"), b("device_name"), b("device_type") ?: "android")
        auth(store.accounts.getValue(token.accountId), token)
    }
    r.post("/auth/refresh") {
        val token = store.refresh(tokenValue)
        auth(store.accounts.getValue(token.accountId), token)
    }
    r.post("/auth/logout") {
        val caller = session ?: throw ApiError(401, "USER_NOT_AUTHENTICATED", "User not authenticated")
        val token = store.logout(caller)
        auth(store.accounts.getValue(token.accountId), token)
    }
    // endregion

    // region One-time-code login by phone and email
    // The captcha's picture: a plain image (its answer is for the test's eyes only, BackendServer.lastCaptchaAnswer).
    r.get("/auth/captcha") { Raw(Media.png("captcha/" + q("key")), "image/png") }
    r.post("/auth/phone/login/otp") {
        val phone = phone()
        val provider = store.phoneProvider(phone, bList("providers"))
        store.checkCodeRequest(phone, b("captcha"), b("key"), "SMS_LIMIT_EXCEEDED")
        val otp = store.sendCode("login", phone)
        if (provider == "telegram") store.telegramCodeSent(phone)
        codeSent(otp, "phone", phone) + ("provider" to provider)
    }
    r.post("/auth/phone/login/otp/confirm") {
        val phone = phone()
        store.checkCode("login", phone, code())
        val account = store.accountByLogin(phone) ?: registeringAccount().also { it.phone = phone }
        loginTo(account)
    }
    r.post("/auth/email/login/otp") {
        val email = email()
        store.checkCodeRequest(email, b("captcha"), b("key"), "EMAIL_LIMIT_EXCEEDED")
        codeSent(store.sendCode("login", email), "email", email)
    }
    r.post("/auth/email/login/otp/confirm") {
        val email = email()
        store.checkCode("login", email, code())
        val account = store.accountByLogin(email) ?: registeringAccount().also { it.email = email }
        account.emailConfirmed = true
        loginTo(account)
    }
    r.post("/auth/phone/check") {
        val phone = phone()
        store.accountByLogin(phone) ?: throw ApiError(404, "USER_NOT_FOUND", "User not found")
        mapOf("phone" to phone, "exists" to true)
    }
    // endregion

    // region Password login, registration and reset
    r.post("/auth/phone/login") {
        val account = store.accountByLogin(phone())
        if (account?.passwordHash == null || account.passwordHash != store.hash(password()))
            throw ApiError(400, "INVALID_LOGIN_DATA", "Invalid phone or password")
        loginTo(account)
    }
    r.post("/v1/auth/email/login") {
        val account = store.accountByLogin(email())
        if (account?.passwordHash == null || account.passwordHash != store.hash(password()))
            throw ApiError(400, "INVALID_CREDENTIALS", "Invalid email or password")
        loginTo(account)
    }
    r.post("/v1/auth/email/register") {
        val email = email()
        if (store.accountByLogin(email) != null) throw ApiError(409, "USER_ALREADY_REGISTERED", "User has already been registered")
        val password = password()
        b("code")?.let { store.checkCode("register", email, it) }
        val account = registeringAccount()
        account.email = email
        account.emailConfirmed = b("code") != null
        account.passwordHash = store.hash(password)
        store.sendText(email, "Добро пожаловать! Вы зарегистрированы.")
        loginTo(account)
    }
    r.post("/v2/auth/phone/set") {
        val phone = phone()
        if (store.accountByLogin(phone) != null) throw ApiError(409, "PHONE_ALREADY_USED", "Phone already used")
        // The password may come here or with the code (/v2/auth/phone/confirm).
        val otp = store.sendCode("register", phone, b("password")?.takeIf { it.isNotEmpty() }?.let { store.hash(password()) })
        codeSent(otp, "phone", phone)
    }
    r.post("/v2/auth/phone/confirm") {
        val phone = phone()
        val otp = store.checkCode("register", phone, code())
        if (store.accountByLogin(phone) != null) throw ApiError(409, "PHONE_ALREADY_USED", "Phone already used")
        // A signed-in account without a phone (one registered through Google or Apple) takes the phone itself.
        val account = tokenOrNull()?.let { store.accounts[it.accountId] }?.takeIf { !it.virtual && it.phone == null } ?: registeringAccount()
        account.phone = phone
        account.passwordHash = b("password")?.let { store.hash(password()) } ?: otp.payload
        loginTo(account)
    }
    r.post("/auth/phone/password/reset") {
        val phone = phone()
        store.accountByLogin(phone) ?: throw ApiError(404, "USER_NOT_FOUND", "User not found")
        codeSent(store.sendCode("reset", phone), "phone", phone)
    }
    r.post("/auth/phone/password/confirm") {
        val phone = phone()
        store.checkCode("reset", phone, code())
        val account = store.accountByLogin(phone) ?: throw ApiError(404, "USER_NOT_FOUND", "User not found")
        account.passwordHash = store.hash(password())
        loginTo(account)
    }
    r.post("/auth/password/reset") {
        val email = email()
        store.accountByLogin(email) ?: throw ApiError(404, "EMAIL_NOT_FOUND", "Email not found")
        val otp = store.sendCode("reset", email)
        store.sendText(email, "Для смены пароля откройте ${baseUrl}/auth/password/form?email=$email&code=${otp.code}")
        mapOf("success" to true)
    }
    r.put("/v1/auth/password/change") {
        val account = account()
        val hash = account.passwordHash
        if (hash == null || hash != store.hash(password())) throw ApiError(400, "INVALID_PASSWORD", "Invalid password")
        val newPassword = password("new_password")
        if (store.hash(newPassword) == hash) throw ApiError(400, "PASSWORD_NOT_CHANGED", "New password is the same as old one")
        account.passwordHash = store.hash(newPassword)
        val token = session!!
        linkedMapOf(
            "_id" to account.id, "authentication_token" to token.value, "email" to account.email, "phone" to account.phone,
            "country_code" to "RU", "current_country_code" to "RU", "profile_id" to token.profileId,
            "profile_for_child" to (account.profiles.firstOrNull { it.id == token.profileId }?.child == true),
            "devices" to store.devicesOf(account).map { mapOf("uid" to it.uid, "name" to it.name, "type" to it.type, "last_use" to it.lastUse) },
            "subscriptions" to account.activeSubscriptions.map { store.subscriptionJson(it) },
            "trial_is_available" to false, "type" to account.type, "virtual" to account.virtual,
            "facebook_id" to null, "google_id" to account.googleId, "partner" to null,
        )
    }
    // endregion

    // region Setting, verifying and changing the phone and the email of a signed-in account
    r.post("/v3/auth/phone/set") {
        val account = account()
        val phone = phone()
        if (store.accountByLogin(phone) != null) throw ApiError(409, "PHONE_ALREADY_EXISTS", "Phone already exists")
        codeSent(store.sendCode("set_phone:${account.id}", phone), "phone", phone)
    }
    r.post("/v3/auth/phone/set/confirm") {
        val account = account()
        val phone = phone()
        store.checkCode("set_phone:${account.id}", phone, code())
        account.phone = phone
        account.virtual = false
        auth(account, session!!)
    }
    r.post("/v3/auth/email/set") {
        val account = account()
        val email = email()
        if (store.accountByLogin(email) != null) throw ApiError(409, "EMAIL_ALREADY_EXISTS", "Email already exists")
        codeSent(store.sendCode("set_email:${account.id}", email), "email", email)
    }
    r.post("/v3/auth/email/set/confirm") {
        val account = account()
        val email = email()
        store.checkCode("set_email:${account.id}", email, code())
        account.email = email
        account.emailConfirmed = true
        account.virtual = false
        auth(account, session!!)
    }
    r.post("/v3/auth/email/verification") {
        val account = account()
        val email = account.email ?: throw ApiError(404, "EMAIL_NOT_EXISTS", "Email not exists")
        if (account.emailConfirmed) throw ApiError(400, "EMAIL_IS_CONFIRMED", "Email is confirmed")
        codeSent(store.sendCode("verify:${account.id}", email), "email", email)
    }
    r.post("/v3/auth/email/verification/confirm") {
        val account = account()
        store.checkCode("verify:${account.id}", account.email ?: email(), code())
        account.emailConfirmed = true
        auth(account, session!!)
    }
    r.post("/v3/auth/change/by_phone") {
        val account = account()
        val phone = phone()
        if (account.phone != phone) throw ApiError(400, "WRONG_USER", "Wrong user")
        codeSent(store.sendCode("change_by:${account.id}", phone), "phone", phone)
    }
    r.post("/v3/auth/change/by_phone/confirm") {
        val account = account()
        store.checkCode("change_by:${account.id}", phone(), code())
        mapOf("auth_change_token" to store.newChangeToken(account.id), "expire" to nowSeconds() + Store.CODE_TTL_MS / 1000)
    }
    r.post("/v3/auth/change/by_email") {
        val account = account()
        val email = email()
        if (account.email != email) throw ApiError(400, "WRONG_USER", "Wrong user")
        codeSent(store.sendCode("change_by:${account.id}", email), "email", email)
    }
    r.post("/v3/auth/change/by_email/confirm") {
        val account = account()
        store.checkCode("change_by:${account.id}", email(), code())
        mapOf("auth_change_token" to store.newChangeToken(account.id), "expire" to nowSeconds() + Store.CODE_TTL_MS / 1000)
    }
    r.post("/v3/auth/phone/change") {
        val account = account()
        val phone = phone()
        val changeToken = b("auth_change_token")
        if (changeToken == null || store.changeTokens[changeToken] != account.id) throw ApiError(400, "INVALID_TOKEN", "Invalid token")
        if (account.phone == phone) throw ApiError(400, "PHONE_NOT_CHANGED", "Phone not changed")
        if (store.accountByLogin(phone) != null) throw ApiError(409, "PHONE_ALREADY_EXISTS", "Phone already exists")
        codeSent(store.sendCode("change:${account.id}", phone, changeToken), "phone", phone)
    }
    r.post("/v3/auth/phone/change/confirm") {
        val account = account()
        val phone = phone()
        val otp = store.checkCode("change:${account.id}", phone, code())
        store.useChangeToken(account, otp.payload)
        account.phone = phone
        auth(account, session!!)
    }
    r.post("/v3/auth/email/change") {
        val account = account()
        val email = email()
        val changeToken = b("auth_change_token")
        if (changeToken == null || store.changeTokens[changeToken] != account.id) throw ApiError(400, "INVALID_TOKEN", "Invalid token")
        if (account.email == email) throw ApiError(400, "EMAIL_NOT_CHANGED", "Email not changed")
        if (store.accountByLogin(email) != null) throw ApiError(409, "EMAIL_ALREADY_EXISTS", "Email already exists")
        codeSent(store.sendCode("change:${account.id}", email, changeToken), "email", email)
    }
    r.post("/v3/auth/email/change/confirm") {
        val account = account()
        val email = email()
        val otp = store.checkCode("change:${account.id}", email, code())
        store.useChangeToken(account, otp.payload)
        account.email = email
        account.emailConfirmed = true
        auth(account, session!!)
    }
    // endregion

    // region Social and operator sign-in: the provider's code stands for its user id
    r.post("/auth/google/login") {
        val googleId = need("auth_code")
        val account = store.accounts.values.firstOrNull { it.googleId == googleId }
            ?: registeringAccount().also { it.googleId = googleId }
        loginTo(account)
    }
    r.post("/auth/google/signin") {
        val account = store.accounts.values.firstOrNull { it.googleId == need("auth_code") }
            ?: throw ApiError(404, "NOT_REGISTERED", "User not registered")
        loginTo(account)
    }
    r.post("/auth/google/signup") {
        val googleId = need("auth_code")
        if (store.accounts.values.any { it.googleId == googleId }) throw ApiError(409, "USER_ALREADY_REGISTERED", "User has already been registered")
        loginTo(registeringAccount().also { it.googleId = googleId })
    }
    r.post("/auth/facebook/signin") {
        val account = store.accounts.values.firstOrNull { it.facebookId == need("access_token") }
            ?: throw ApiError(404, "NOT_REGISTERED", "User not registered")
        loginTo(account)
    }
    r.post("/auth/facebook/signup") {
        val facebookId = need("access_token")
        if (store.accounts.values.any { it.facebookId == facebookId }) throw ApiError(409, "USER_ALREADY_REGISTERED", "User has already been registered")
        loginTo(registeringAccount().also { it.facebookId = facebookId })
    }
    // The VK silent token is exchanged with VK (vkApiUrl) for its user, as the service does.
    r.post("/auth/vkontakte/signin") {
        val (vkId, vkToken) = vkUser()
        val account = store.accounts.values.firstOrNull { it.vkId == vkId }
            ?: throw ApiError(404, "NOT_REGISTERED", "User not registered")
        linkedMapOf("auth" to loginTo(account), "vk_access_token" to vkToken, "vk_user_id" to vkId)
    }
    r.post("/auth/vkontakte/signup") {
        val (vkId, vkToken) = vkUser()
        if (store.accounts.values.any { it.vkId == vkId }) throw ApiError(409, "USER_ALREADY_REGISTERED", "User has already been registered")
        val account = registeringAccount().also { it.vkId = vkId }
        linkedMapOf("auth" to loginTo(account), "vk_access_token" to vkToken, "vk_user_id" to vkId)
    }
    r.post("/auth/yandex/login") {
        val login = need("access_token")
        val account = store.accounts.values.firstOrNull { it.yandexLogin == login }
            ?: throw ApiError(404, "NOT_REGISTERED", "User not registered")
        loginTo(account)
    }
    r.post("/auth/yandex/link") {
        val account = account()
        val login = need("access_token")
        if (store.accounts.values.any { it.yandexLogin == login && it.id != account.id })
            throw ApiError(409, "ACCOUNT_CONFLICT", "Social account already registered")
        account.yandexLogin = login
        account.yandexId = store.nextNumber()
        auth(account, session!!)
    }
    r.post("/auth/yandex/unlink") {
        val account = account()
        if (account.passwordHash != null && account.passwordHash != store.hash(password()))
            throw ApiError(400, "INVALID_PASSWORD", "Invalid password")
        account.yandexLogin = null
        account.yandexId = null
        mapOf("success" to true)
    }
    r.post("/auth/megafon/code_v3") {
        val phone = phone()
        codeSent(store.sendCode("operator", phone), "phone", phone) + ("success" to true)
    }
    r.post("/auth/megafon/code") {
        val phone = phone()
        codeSent(store.sendCode("operator", phone), "phone", phone)
    }
    r.post("/auth/megafon/login") {
        val phone = phone()
        store.checkCode("operator", phone, code())
        loginTo(store.accountByLogin(phone) ?: registeringAccount().also { it.phone = phone })
    }
    // A purchase token restores an account only when a purchase was ever recorded: none is.
    r.post("/auth/android") { throw ApiError(404, "USER_NOT_FOUND", "User not found") }
    r.post("/auth/huawei") { throw ApiError(404, "USER_NOT_FOUND", "User not found") }
    // endregion

    // region TV-code login: the TV asks for a code, the signed-in phone proceeds it, the TV logs in
    r.post("/auth/code/generate") {
        val code = store.newTvCode()
        mapOf("code" to code.code, "created" to nowSeconds(), "expire" to code.expiresAt / 1000)
    }
    r.post("/auth/code/proceed/{code}") {
        val account = account()
        if (account.virtual) throw ApiError(401, "USER_NOT_AUTHENTICATED", "User not authenticated")
        val code = store.tvCodes[p("code")] ?: throw ApiError(404, "CODE_NOT_FOUND", "Code not found")
        if (code.expiresAt <= System.currentTimeMillis() || code.used) throw ApiError(400, "EXPIRED_CODE", "Code expired")
        code.accountId = account.id
        mapOf("success" to true)
    }
    r.post("/auth/code/login/{code}") {
        val code = store.tvCodes[p("code")] ?: throw ApiError(404, "CODE_NOT_FOUND", "Code not found")
        val accountId = code.accountId ?: throw ApiError(404, "CODE_NOT_FOUND", "Code not proceeded yet")
        if (code.used) throw ApiError(400, "EXPIRED_CODE", "Code expired")
        code.used = true
        loginTo(store.accounts.getValue(accountId))
    }
    // endregion

    // region Profiles
    r.get("/profile/list") { account().profiles.map { profileJson(it) } }
    r.get("/profile") {
        account()
        profileJson(profile(session!!.profileId))
    }
    r.post("/profile/select") {
        val profile = profile(need("profile_id"))
        val token = session!!
        token.profileId = profile.id
        auth(account(), token)
    }
    r.post("/profile") {
        val account = account()
        if (account.virtual) throw ApiError(403, "USER_IS_VIRTUAL", "User is virtual")
        if (account.profiles.size >= MAX_PROFILES) throw ApiError(400, "PROFILE_LIMIT", "Profile limit reached")
        val profile = Profile(store.newId("prf"), need("fullname"), b("avatar") ?: catalogue.avatars.firstOrNull(), bBool("child") ?: false, false)
        body.getAsJsonObject("language")?.let { lang ->
            lang.get("interface")?.takeIf { !it.isJsonNull }?.let { profile.interfaceLang = it.asString }
        }
        account.profiles += profile
        profileJson(profile)
    }
    r.put("/profile") {
        val profile = profile(need("profile_id"))
        b("fullname")?.let { profile.fullname = it }
        b("avatar")?.let { profile.avatar = it }
        bBool("child")?.let { if (!profile.main) profile.child = it }
        body.getAsJsonObject("language")?.let { lang ->
            lang.get("interface")?.takeIf { !it.isJsonNull }?.let { profile.interfaceLang = it.asString }
            lang.get("content_lang")?.takeIf { it.isJsonArray }?.let { a -> profile.contentLangs = a.asJsonArray.map { it.asString } }
        }
        profileJson(profile)
    }
    r.delete("/profile/{profile_id}") {
        val account = account()
        val profile = profile(p("profile_id"))
        if (profile.main) throw ApiError(400, "MAIN_PROFILE", "The main profile can't be deleted")
        account.profiles.remove(profile)
        store.tokens.values.filter { it.profileId == profile.id }.forEach { it.profileId = account.profiles.first { p -> p.main }.id }
        text("OK")
    }
    r.put("/profile/{profile_id}/audio/language") {
        profile(p("profile_id")).audio = need("language")
        mapOf("success" to true)
    }
    r.delete("/profile/{profile_id}/audio/language") {
        profile(p("profile_id")).audio = null
        mapOf("success" to true)
    }
    r.put("/profile/{profile_id}/subtitles/language") {
        profile(p("profile_id")).subtitles = need("language")
        mapOf("success" to true)
    }
    r.delete("/profile/{profile_id}/subtitles/language") {
        profile(p("profile_id")).subtitles = null
        mapOf("success" to true)
    }
    r.get("/avatars") { catalogue.avatars }
    // endregion

    // region Account data and devices
    r.get("/account/person") { account().let { linkedMapOf("name" to it.name, "birthday" to it.birthday, "gender" to it.gender) } }
    fun Router.personField(field: String, set: Account.(String?) -> Boolean) = put("/account/person/$field") {
        val account = account()
        if (!account.set(b(field))) throw ApiError(400, "NAME_UP_TO_DATE", "Nothing changed")
        linkedMapOf("success" to true, "code" to "OK", "message" to "Data changed",
            "data" to linkedMapOf("name" to account.name, "birthday" to account.birthday, "gender" to account.gender))
    }
    r.personField("name") { v -> (v != name).also { name = v } }
    r.personField("birthday") { v -> (v != birthday).also { birthday = v } }
    r.personField("gender") { v -> (v != gender).also { gender = v } }
    r.get("/account/proxycheck") { mapOf("isocode" to "RU") }
    r.post("/account/gdpr/update") {
        account().gdpr = true
        text("OK")
    }
    r.get("/device/list") {
        val account = account()
        store.devicesOf(account).map {
            linkedMapOf("id" to it.id, "device_id" to it.uid, "description" to (it.name ?: it.type), "type" to it.type,
                "first_use" to it.firstUse.toString(), "last_use" to it.lastUse.toString(), "user_id" to account.id)
        }
    }
    r.delete("/device/{device_id}") {
        val account = account()
        val device = store.devicesOf(account).firstOrNull { it.id.toString() == p("device_id") }
            ?: throw ApiError(404, "DEVICE_NOT_REGISTERED", "Device not registered")
        store.detach(device)
        mapOf("success" to true)
    }
    // endregion

    // region Parental PIN: codes travel Base64-encoded
    r.get("/v3/pin") { account().let { mapOf("is_everytime" to it.pinEveryTime, "status" to it.pinStatus) } }
    r.post("/v3/pin") {
        val account = account()
        if (account.pin != null) throw ApiError(409, "PIN_ALREADY_EXISTS", "Pin already exists")
        account.pin = decodedCode() ?: need("code")
        account.pinStatus = "required"
        mapOf("success" to true)
    }
    r.put("/v3/pin") {
        val account = account()
        checkPin(account, decodedCode())
        bBool("is_everytime")?.let { account.pinEveryTime = it }
        account.pinStatus = "required"
        mapOf("success" to true)
    }
    r.post("/v3/pin/check") {
        val account = account()
        if (account.pinStatus == "disabled") throw ApiError(400, "PIN_ALREADY_DISABLED", "Pin already disabled")
        checkPin(account, decodedCode())
        mapOf("success" to true)
    }
    r.post("/v3/pin/disable") {
        val account = account()
        if (account.pinStatus == "disabled") throw ApiError(400, "PIN_ALREADY_DISABLED", "Pin already disabled")
        checkPin(account, decodedCode())
        account.pinStatus = "disabled"
        mapOf("success" to true)
    }
    r.post("/v3/pin/otp") {
        val account = account()
        val phone = pinPhone(account)
        val provider = store.phoneProvider(phone, bList("providers"))
        val otp = store.sendCode("pin:${account.id}", phone, decodedCode())
        if (provider == "telegram") store.telegramCodeSent(phone)
        linkedMapOf("code" to null, "created" to nowSeconds(), "expire" to otp.expiresAt / 1000, "provider" to provider)
    }
    r.post("/v3/pin/otp/confirm") {
        val account = account()
        val otp = store.checkCode("pin:${account.id}", pinPhone(account), b("otp"))
        account.pin = decodedCode()?.takeIf { it.isNotEmpty() } ?: otp.payload ?: throw ApiError(400, "CODE_IS_EMPTY", "Code is empty")
        account.pinStatus = "required"
        account.pinTries = 0
        mapOf("success" to true)
    }
    r.post("/v3/pin/remind/sms") {
        val account = account()
        val pin = account.pin ?: throw ApiError(404, "PIN_NOT_FOUND", "Pin not found")
        store.sendText(pinPhone(account), "PIN-код: $pin")
        mapOf("success" to true)
    }
    r.post("/v3/pin/remind/email") {
        val account = account()
        val pin = account.pin ?: throw ApiError(404, "PIN_NOT_FOUND", "Pin not found")
        val email = email()
        if (account.email != null && account.email != email) throw ApiError(400, "WRONG_USER", "Wrong user")
        store.sendText(email, "PIN-код: $pin")
        mapOf("success" to true)
    }
    r.post("/v3/pin/remove/otp") {
        val account = account()
        account.pin ?: throw ApiError(404, "PIN_NOT_FOUND", "Pin not found")
        val phone = pinPhone(account)
        val provider = store.phoneProvider(phone, bList("providers"))
        val otp = store.sendCode("pin_remove:${account.id}", phone)
        if (provider == "telegram") store.telegramCodeSent(phone)
        linkedMapOf("code" to null, "created" to nowSeconds(), "expire" to otp.expiresAt / 1000, "provider" to provider)
    }
    r.post("/v3/pin/remove/otp/confirm") {
        val account = account()
        store.checkCode("pin_remove:${account.id}", pinPhone(account), b("otp"))
        account.pin = null
        account.pinStatus = "create"
        account.pinTries = 0
        mapOf("success" to true)
    }
    // endregion
}

/** The VK user id and access token VK gives for the call's silent token and uuid (auth.exchangeSilentAuthToken). */
private fun Call.vkUser(): Pair<Long, String> {
    val api = server.vkApiUrl ?: throw ApiError(400, "VKONTAKTE_ERROR", "VK is not reachable")
    val form = FormBody.Builder().add("token", need("silent_token")).add("uuid", need("uuid"))
        .add("client_id", "backend").add("client_secret", "backend").add("v", "5.199").build()
    val answer = server.vkHttp.newCall(Request.Builder().url("$api/method/auth.exchangeSilentAuthToken").post(form).build()).execute()
        .use { JsonParser.parseString(it.body?.string().orEmpty()).asJsonObject }
    val user = answer.getAsJsonObject("response") ?: throw ApiError(400, "VKONTAKTE_ERROR", "VK refused the silent token")
    return user.get("user_id").asLong to user.get("access_token").asString
}

/** The phone a PIN code goes to: the account's own, which a given phone must match. */
private fun Call.pinPhone(account: Account): String {
    val given = b("phone")?.let { phone() }
    val own = account.phone
    if (own != null && given != null && given != own) throw ApiError(400, "WRONG_USER", "Wrong user")
    return own ?: given ?: throw ApiError(400, "PHONE_IS_MISSING", "Phone is missing")
}

private fun checkPin(account: Account, code: String?) {
    val pin = account.pin ?: throw ApiError(404, "PIN_NOT_FOUND", "Pin not found")
    if (account.pinTries >= Store.MAX_CODE_ATTEMPTS) throw ApiError(429, "PIN_TRIES_EXCEEDED", "Pin tries exceeded")
    if (code != pin) {
        account.pinTries++
        throw ApiError(400, "INVALID_PIN", "Invalid pin")
    }
    account.pinTries = 0
}
