/*
 * Builds the account repository as a chain of wrappers: a base implementation, a migration
 * decorator, an encryption decorator, then a proxy given a lambda that checks whether the feature
 * is enabled. Any exception while building is logged and yields null. The sync manager factory
 * accepts that nullable repository.
 */
package com.vk.auth.accountmanager

import android.content.Context
import android.content.res.Resources
import android.os.Build
import com.vk.auth.accountmanager.VkAuthSyncManager.SyncWithInternalAction
import com.vk.auth.accountmanager.encryption.AccountManagerEncryptionDecorator
import com.vk.auth.common.R
import com.vk.auth.internal.AuthLibBridge
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.core.utils.WebLogger

class AccountManagerFactory {
	fun repository(contextProvider: () -> Context = ApplicationContextProvider): AccountManagerRepository? = try {
		var repo: AccountManagerRepository = AccountManagerRepositoryImpl(contextProvider)
		repo = AccountManagerMigrationDecorator(repo)
		repo = AccountManagerEncryptionDecorator(repo)
		// The lambda is passed rather than its result, so the enabled check runs when the proxy
		// invokes it, not at build time.
		AccountManagerRepositoryProxy(repo) { isEnabledInternal(contextProvider) }
	} catch (e: Exception) {
		WebLogger.e(e)
		null
	}

	internal fun syncManager(
		repository: AccountManagerRepository?,
		syncWithInternalActionIfEmpty: SyncWithInternalAction = SyncWithInternalAction.DEFAULT
	) = VkAuthSyncManager(
		accountRepository = repository,
		syncAction = syncWithInternalActionIfEmpty,
		sessionStatInteractor = AuthLibBridge.sessionStatInteractor
	)

	private fun isEnabledInternal(contextProvider: () -> Context): Boolean = try {
		// Both the resource flag and API level 22 or newer are required; a missing resource is
		// logged and treated as disabled.
		contextProvider().resources.getBoolean(R.bool.vk_account_manager_enabled)
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
	} catch (e: Resources.NotFoundException) {
		WebLogger.e(e)
		false
	}

	private object ApplicationContextProvider : () -> Context {
		override fun invoke(): Context = SuperappApiCore.getApplicationContext()
	}
}
