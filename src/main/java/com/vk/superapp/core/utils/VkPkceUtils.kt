package com.vk.superapp.core.utils

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom

/**
 * PKCE (RFC 7636) for the OAuth code flow.
 */
object VkPkceUtils {

    private const val FLAGS = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP

    /**
     * 32 random bytes, base64url: a 43-character verifier.
     */
    fun generateRandomCodeVerifier(random: SecureRandom): String {
        val bytes = ByteArray(32)
        random.nextBytes(bytes)
        return Base64.encodeToString(bytes, FLAGS)
    }

    /**
     * The S256 challenge: base64url of the verifier's SHA-256.
     */
    fun deriveCodeVerifierChallenge(codeVerifier: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray(Charsets.US_ASCII))
        return Base64.encodeToString(digest, FLAGS)
    }
}
