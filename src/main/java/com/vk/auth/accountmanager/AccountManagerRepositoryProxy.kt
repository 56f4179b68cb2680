/*
 * Gates the account data operations of another AccountManagerRepository behind a flag that is
 * checked on every call. Adding, updating, listing, reading and clearing accounts run on the
 * delegate only while the flag is true. Otherwise they log and return a fixed fallback: null, an
 * empty list or false. The context, AccountManager and account type always come straight from the
 * delegate.
 */
package com.vk.auth.accountmanager

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context

import com.vk.dto.common.id.UserId
import com.vk.superapp.core.utils.WebLogger

class AccountManagerRepositoryProxy(
    private val delegate: AccountManagerRepository,
    private val isEnabled: () -> Boolean
) : AccountManagerRepository {

    /**
     * isEnabled is called again on each use, so the switch can change at runtime. When it is
     * false, block is never run, and the delegate is not touched at all.
     */
    private fun <T> runIfEnabled(defaultValue: T, block: () -> T): T {
        return if (isEnabled()) {
            block()
        } else {
            WebLogger.i("AccountManager is not enabled")
            defaultValue
        }
    }

    /**
     * These three members skip the flag check, so they still answer while the data operations are
     * switched off.
     */
    override fun contextProvider(): Context = delegate.contextProvider()

    override fun getAccountManager(): AccountManager = delegate.getAccountManager()

    override val accountType: String
        get() = delegate.accountType

    override fun addAccountToAccountManager(data: AccountManagerData): Account? {
        return runIfEnabled(null) { delegate.addAccountToAccountManager(data) }
    }

    override fun updateData(data: AccountManagerData): Account? {
        return runIfEnabled(null) { delegate.updateData(data) }
    }

    override fun getAllAccounts(): List<AccountManagerData> {
        return runIfEnabled(emptyList()) { delegate.getAllAccounts() }
    }

    override fun getAccountData(userId: UserId): AccountManagerData? {
        return runIfEnabled(null) { delegate.getAccountData(userId) }
    }

    override fun clearAccount(userId: UserId): Boolean {
        return runIfEnabled(false) { delegate.clearAccount(userId) }
    }
}
