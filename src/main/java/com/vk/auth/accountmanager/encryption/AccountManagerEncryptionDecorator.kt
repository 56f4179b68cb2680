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
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

class AccountManagerEncryptionDecorator(
    private val delegate: AccountManagerRepository
) : AccountManagerRepository by delegate {

    private val secretKey =
        SilentAuthInfoUtils.calculateDigest(contextProvider())?.take(16)?.toByteArray()
            ?: error("Secret Key for account manager cannot be created")

    override fun addAccountToAccountManager(data: AccountManagerData): Account? {
        return try {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding").apply {
                init(
                    Cipher.ENCRYPT_MODE,
                    SecretKeySpec(secretKey, "AES"),
                    GCMParameterSpec(128, fixedIv)
                )
            }
            val cipherText = cipher.doFinal(data.accessToken.toByteArray())
            val base64 = Base64.encodeToString(cipherText, Base64.DEFAULT)
            delegate.addAccountToAccountManager(
                data.copy(accessToken = base64)
            )
        } catch (e: Exception) {
            WebLogger.e(e)
            null
        }
    }

    override fun getAccountData(userId: UserId): AccountManagerData? {
        return try {
            val accountManagerData = delegate.getAccountData(userId) ?: return null
            val cipher = Cipher.getInstance("AES/GCM/NoPadding").apply {
                init(
                    Cipher.DECRYPT_MODE,
                    SecretKeySpec(secretKey, "AES"),
                    GCMParameterSpec(128, fixedIv)
                )
            }
            val cipherText = Base64.decode(accountManagerData.accessToken, Base64.DEFAULT)
            val text = cipher.doFinal(cipherText).toString(Charsets.UTF_8)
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
                Base64.decode(accountData.accessToken, Base64.DEFAULT).also { bytes ->
                    val cipher = Cipher.getInstance("AES/GCM/NoPadding").apply {
                        init(
                            Cipher.DECRYPT_MODE,
                            SecretKeySpec(secretKey, "AES"),
                            GCMParameterSpec(128, fixedIv)
                        )
                    }
                    accounts.add(accountData.copy(accessToken = cipher.doFinal(bytes).toString(Charsets.UTF_8)))
                }
            }

            accounts
        } catch (e: Exception) {
            WebLogger.e(e)
            emptyList()
        }
    }

    override fun updateData(data: AccountManagerData): Account? {
        return try {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding").apply {
                init(
                    Cipher.ENCRYPT_MODE,
                    SecretKeySpec(secretKey, "AES"),
                    GCMParameterSpec(128, fixedIv)
                )
            }
            val cipherText = cipher.doFinal(data.accessToken.toByteArray())
            val base64 = Base64.encodeToString(cipherText, Base64.DEFAULT)
            delegate.updateData(
                data.copy(accessToken = base64)
            )
        } catch (e: Exception) {
            WebLogger.e(e)
            null
        }

    }

    companion object {
        @Deprecated(
            message = "The same IV is used for every encryption."
        )
        private val fixedIv = "ecosystem.iv".toByteArray()
    }
}
