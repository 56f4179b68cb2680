/*
 * Forwards every repository call to the delegate except clearAccount, which first removes the
 * first system account of this package whose name is a user id. It then always delegates, so a
 * failed removal is only logged.
 */
package com.vk.auth.accountmanager

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import com.vk.dto.common.id.UserId
import com.vk.superapp.core.utils.WebLogger

class AccountManagerMigrationDecorator(
	private val delegate: AccountManagerRepository
) : AccountManagerRepository by delegate {

	override fun clearAccount(userId: UserId): Boolean {
		try {
			getFirstUserAccount()?.let {
				getAccountManager().removeAccountExplicitly(it)
			}
		} catch (e: Exception) {
			WebLogger.e(e)
		}
		return delegate.clearAccount(userId)
	}

	// First account of this package whose name parses to a non-default user id
	private fun getFirstUserAccount(): Account? {
		getAccountManager().getAccountsByTypeForPackage(accountType, contextProvider().packageName).forEach { account ->
			if (account.name.toLongOrNull()?.let(::UserId) ?: UserId.DEFAULT != UserId.DEFAULT) {
				return account
			}
		}
		return null
	}
}
