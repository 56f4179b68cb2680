package com.vk.auth.accountmanager

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import com.vk.dto.common.id.UserId

/**
 * Keeps each account under its username, with the token and the rest as the account's user data.
 */
class AccountManagerRepositoryImpl(private val context: () -> Context) : AccountManagerRepository {

    constructor(context: Context) : this({ context })

    override fun contextProvider(): Context = context()

    override fun getAccountManager(): AccountManager = AccountManager.get(contextProvider())

    override val accountType: String
        get() = contextProvider().packageName + ACCOUNT_TYPE_SUFFIX

    override fun addAccountToAccountManager(data: AccountManagerData): Account? {
        val account = Account(data.username, accountType)
        if (!getAccountManager().addAccountExplicitly(account, null, null)) {
            return updateData(data)
        }
        write(account, data)
        return account
    }

    override fun updateData(data: AccountManagerData): Account? {
        val account = findAccount(data.userId) ?: return null
        write(account, data)
        return account
    }

    override fun getAllAccounts(): List<AccountManagerData> =
        getAccountManager().getAccountsByType(accountType).mapNotNull(::read).sortedBy { it.ordinal }

    override fun getAccountData(userId: UserId): AccountManagerData? =
        findAccount(userId)?.let(::read)

    override fun clearAccount(userId: UserId): Boolean {
        val account = findAccount(userId) ?: return false
        return getAccountManager().removeAccountExplicitly(account)
    }

    private fun findAccount(userId: UserId): Account? =
        getAccountManager().getAccountsByType(accountType).firstOrNull { read(it)?.userId == userId }

    private fun write(account: Account, data: AccountManagerData) = with(getAccountManager()) {
        setUserData(account, KEY_USER_ID, data.userId.value.toString())
        setUserData(account, KEY_ACCESS_TOKEN, data.accessToken)
        setUserData(account, KEY_SECRET, data.secret)
        setUserData(account, KEY_EXPIRES_IN, data.expiresInSec.toString())
        setUserData(account, KEY_TRUSTED_HASH, data.trustedHash)
        setUserData(account, KEY_CREATED_MS, data.createdMs.toString())
        setUserData(account, KEY_ORDINAL, data.ordinal.toString())
    }

    private fun read(account: Account): AccountManagerData? = with(getAccountManager()) {
        val userId = getUserData(account, KEY_USER_ID)?.toLongOrNull() ?: return null
        val accessToken = getUserData(account, KEY_ACCESS_TOKEN) ?: return null
        AccountManagerData(
            userId = UserId(userId),
            username = account.name,
            accessToken = accessToken,
            secret = getUserData(account, KEY_SECRET),
            expiresInSec = getUserData(account, KEY_EXPIRES_IN)?.toIntOrNull() ?: 0,
            trustedHash = getUserData(account, KEY_TRUSTED_HASH),
            createdMs = getUserData(account, KEY_CREATED_MS)?.toLongOrNull() ?: 0L,
            ordinal = getUserData(account, KEY_ORDINAL)?.toIntOrNull() ?: 0
        )
    }

    private companion object {
        const val ACCOUNT_TYPE_SUFFIX = ".vk_account"
        const val KEY_USER_ID = "user_id"
        const val KEY_ACCESS_TOKEN = "access_token"
        const val KEY_SECRET = "secret"
        const val KEY_EXPIRES_IN = "expires_in"
        const val KEY_TRUSTED_HASH = "trusted_hash"
        const val KEY_CREATED_MS = "created_ms"
        const val KEY_ORDINAL = "ordinal"
    }
}
