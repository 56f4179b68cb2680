/*
 * Builds the account sync manager over the auth model's account manager repository. It is read
 * lazily through syncManagerLazy, so it needs init to have set the config first.
 */
package com.vk.auth.main

import com.vk.auth.accountmanager.AccountManagerFactory
import com.vk.auth.accountmanager.VkAuthSyncManager

internal class AuthSyncManagerProvider: () -> VkAuthSyncManager {

    override fun invoke(): VkAuthSyncManager {
        return AccountManagerFactory().syncManager(
            repository = VkClientAuthLib.authModel.accountManagerRepository
        )
    }

}
