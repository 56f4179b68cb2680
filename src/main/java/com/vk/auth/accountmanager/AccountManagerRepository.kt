package com.vk.auth.accountmanager

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import com.vk.dto.common.id.UserId

/** The signed-in VK accounts in the system's AccountManager. */
interface AccountManagerRepository {

    fun contextProvider(): Context

    fun getAccountManager(): AccountManager

    val accountType: String

    fun addAccountToAccountManager(data: AccountManagerData): Account?

    fun updateData(data: AccountManagerData): Account?

    fun getAllAccounts(): List<AccountManagerData>

    fun getAccountData(userId: UserId): AccountManagerData?

    fun clearAccount(userId: UserId): Boolean
}
