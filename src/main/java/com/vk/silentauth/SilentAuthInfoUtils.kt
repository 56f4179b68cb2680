package com.vk.silentauth

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import com.vk.auth.oauth.VkOAuthService
import com.vk.dto.common.id.UserId
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

object SilentAuthInfoUtils {

    /** A silent token known only by its uuid and ttl in seconds (0: no expiry). */
    fun createSilentAuthInfo(
        token: String,
        user: String,
        ttl: Long,
        service: VkOAuthService? = null
    ): SilentAuthInfo = SilentAuthInfo(
        userId = UserId.DEFAULT,
        uuid = user,
        token = token,
        expireTime = if (ttl > 0) System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(ttl) else 0L,
        firstName = "",
        photo50 = null,
        photo100 = null,
        photo200 = null,
        lastName = "",
        phone = null,
        serviceInfo = null,
        extras = service?.let { VkOAuthService.write(it) }
    )

    /** The SHA-1 digest of the app's signing certificate, Base64; null when it has none. */
    @Suppress("DEPRECATION")
    fun calculateDigest(context: Context): String? = runCatching {
        val signature = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            .signatures?.firstOrNull() ?: return null
        Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(signature.toByteArray()), Base64.NO_WRAP)
    }.getOrNull()
}
