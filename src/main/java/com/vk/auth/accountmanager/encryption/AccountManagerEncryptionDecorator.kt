/*
 * Wraps an AccountManagerRepository so that access tokens are AES-GCM encrypted and Base64 encoded
 * on the way into the delegate, then decoded and decrypted on the way out, with every other field
 * copied as is. Writes go through encrypt and reads through decrypt, and both use one 16-byte key
 * built once at construction. Members that are not overridden pass straight to the delegate
 * through Kotlin delegation, so any token they handle stays in its stored, encrypted form. Each
 * overridden method logs and swallows failures, returning null or an empty list.
 */
package com.vk.auth.accountmanager.encryption

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.util.Base64
import com.vk.auth.accountmanager.AccountManagerData
import com.vk.auth.accountmanager.AccountManagerRepository
import com.vk.dto.common.id.UserId
import com.vk.silentauth.SilentAuthInfoUtils
import com.vk.superapp.core.utils.WebLogger
import java.security.GeneralSecurityException
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

class AccountManagerEncryptionDecorator(
    private val delegate: AccountManagerRepository
) : AccountManagerRepository by delegate {

    /**
     * The first 16 characters of the digest, as bytes, form the AES key. A null digest makes
     * construction throw, so no decorator exists without a key.
     */
    private val secretKey =
        SilentAuthInfoUtils.calculateDigest(contextProvider())?.take(16)?.toByteArray()
            ?: error("Secret Key for account manager cannot be created")

    override fun addAccountToAccountManager(data: AccountManagerData): Account? {
        return try {
            // The stored value is the IV, then the ciphertext, then the 16-byte GCM tag, so a
            // 20-byte token becomes 48 bytes before Base64.
            val cipherText = encrypt(data.accessToken.toByteArray())
            val base64 = Base64.encodeToString(cipherText, Base64.DEFAULT)
            delegate.addAccountToAccountManager(
                data.copy(accessToken = base64)
            )
        } catch (e: Exception) {
            // Any failure, whether in encryption or in the delegate, becomes a null result rather
            // than an exception.
            WebLogger.e(e)
            null
        }
    }

    override fun getAccountData(userId: UserId): AccountManagerData? {
        return try {
            // A missing account returns null straight away, without touching the cipher.
            val accountManagerData = delegate.getAccountData(userId) ?: return null
            val cipherText = Base64.decode(accountManagerData.accessToken, Base64.DEFAULT)
            val text = decrypt(cipherText).toString(Charsets.UTF_8)
            accountManagerData.copy(accessToken = text)
        } catch (e: Exception) {
            WebLogger.e(e)
            null
        }
    }

    override fun getAllAccounts(): List<AccountManagerData> {
        return try {
            val accounts = mutableListOf<AccountManagerData>()

            delegate.getAllAccounts().forEach { accountData ->
                // An account whose token does not open is left out, as getAccountData gives null
                // for it; the others are still read.
                try {
                    Base64.decode(accountData.accessToken, Base64.DEFAULT).also { bytes ->
                        accounts.add(accountData.copy(accessToken = decrypt(bytes).toString(Charsets.UTF_8)))
                    }
                } catch (e: Exception) {
                    WebLogger.e(e)
                }
            }

            accounts
        } catch (e: Exception) {
            // Reached only if the delegate's own listing throws, because failures for a single
            // account are caught inside the loop.
            WebLogger.e(e)
            emptyList()
        }
    }

    override fun updateData(data: AccountManagerData): Account? {
        return try {
            // A new IV is drawn on every update, so saving the same token twice stores different
            // ciphertext.
            val cipherText = encrypt(data.accessToken.toByteArray())
            val base64 = Base64.encodeToString(cipherText, Base64.DEFAULT)
            delegate.updateData(
                data.copy(accessToken = base64)
            )
        } catch (e: Exception) {
            WebLogger.e(e)
            null
        }

    }

    // Each token is sealed under a fresh random IV, kept ahead of its ciphertext.
    private fun encrypt(bytes: ByteArray): ByteArray {
        val iv = ByteArray(IV_SIZE).also(SecureRandom()::nextBytes)
        return iv + Cipher.getInstance("AES/GCM/NoPadding").apply {
            init(
                Cipher.ENCRYPT_MODE,
                SecretKeySpec(secretKey, "AES"),
                GCMParameterSpec(128, iv)
            )
        }.doFinal(bytes)
    }

    // A token is kept behind the random IV it was sealed under; one kept before that has no IV of
    // its own and was sealed under fixedIv, so it still opens with that.
    private fun decrypt(bytes: ByteArray): ByteArray = try {
        // The first IV_SIZE bytes are read as the IV and the rest as ciphertext with its tag. A
        // tag mismatch raises AEADBadTagException, which is a GeneralSecurityException and so
        // sends control to the fallback.
        Cipher.getInstance("AES/GCM/NoPadding").apply {
            init(
                Cipher.DECRYPT_MODE,
                SecretKeySpec(secretKey, "AES"),
                GCMParameterSpec(128, bytes, 0, IV_SIZE)
            )
        }.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE)
    } catch (e: GeneralSecurityException) {
        // The fallback treats the whole buffer as ciphertext. If it also fails, the exception
        // reaches the calling method's catch.
        Cipher.getInstance("AES/GCM/NoPadding").apply {
            init(
                Cipher.DECRYPT_MODE,
                SecretKeySpec(secretKey, "AES"),
                GCMParameterSpec(128, fixedIv)
            )
        }.doFinal(bytes)
    }

    companion object {
        /**
         * Both encrypt and decrypt use this value, so changing it leaves existing tokens
         * unreadable through the IV-prefixed path.
         */
        private const val IV_SIZE = 12

        @Deprecated(
            message = "Only reads tokens kept before each got an IV of its own."
        )
        private val fixedIv = "ecosystem.iv".toByteArray()
    }
}
