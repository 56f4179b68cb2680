/*
 * Runs an Android bound service through which the system AccountManager reaches this app's account
 * authenticator. onBind hands out the authenticator's binder only for the authenticator intent.
 * Most callbacks pass their arguments unchanged to superappAccountManagerBridge and return its
 * Bundle or label. Removal is handled locally. The account's uid is looked up in
 * AccountManagerRepositoryImpl, the base class decides whether removal is allowed, and the bridge
 * is told about the deletion only when it is allowed.
 */
package com.vk.auth.accountmanager

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.NetworkErrorException
import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.superappAccountManagerBridge

/**
 * [AbstractAccountAuthenticator] server side.
 */
class VkAccountAuthenticatorService : Service() {

    /**
     * Built on first bind and then reused for every later bind of this service instance.
     */
    private val authenticator: VkAccountAuthenticator by lazy {
        VkAccountAuthenticator(this)
    }

    override fun onBind(intent: Intent?): IBinder? {
        // A null intent or any other action yields a null binder, so such binds get no
        // authenticator.
        return if (intent?.action == AccountManager.ACTION_AUTHENTICATOR_INTENT) {
            authenticator.iBinder
        } else {
            null
        }
    }

    private class VkAccountAuthenticator(context: VkAccountAuthenticatorService) : AbstractAccountAuthenticator(context) {

        /**
         * Created lazily with the service as context, so the repository is only built the first
         * time a removal check runs.
         */
        private val repository: AccountManagerRepository? by lazy {
            AccountManagerRepositoryImpl(context)
        }

        override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle {
            return superappAccountManagerBridge.serviceEditProperties(response, accountType)
        }

        override fun addAccount(
            response: AccountAuthenticatorResponse?,
            accountType: String?,
            authTokenType: String?,
            requiredFeatures: Array<out String>?,
            options: Bundle?
        ): Bundle {
            return superappAccountManagerBridge.serviceAddAccount(response, accountType, authTokenType, requiredFeatures, options)
        }

        override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle {
            return superappAccountManagerBridge.serviceConfirmCredentials(response, account, options)
        }

        override fun getAuthToken(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?): Bundle {
            return superappAccountManagerBridge.serviceGetAuthToken(response, account, authTokenType, options)
        }

        override fun getAuthTokenLabel(authTokenType: String?): String {
            return superappAccountManagerBridge.serviceGetAuthTokenLabel(authTokenType)
        }

        override fun updateCredentials(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?): Bundle {
            return superappAccountManagerBridge.serviceUpdateCredentials(response, account, authTokenType, options)
        }

        override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?): Bundle {
            return superappAccountManagerBridge.serviceHasFeatures(response, account, features)
        }

        @Throws(NetworkErrorException::class)
        override fun getAccountRemovalAllowed(response: AccountAuthenticatorResponse?, account: Account?): Bundle {
            // Matches the system account's name against each stored username and takes that
            // entry's uid. If the account is null, has no stored match, or the list is empty, the
            // value becomes UserId.DEFAULT. For example, an account named by a username that was
            // never stored reports UserId.DEFAULT.
            val userId = repository?.getAllAccounts()?.find { it.username == account?.name }?.uid ?: UserId.DEFAULT
            val bundle = super.getAccountRemovalAllowed(response, account)
            // A missing KEY_BOOLEAN_RESULT counts as false, so the bridge is notified only on an
            // explicit true. The same bundle is returned either way.
            if (bundle.getBoolean(AccountManager.KEY_BOOLEAN_RESULT, false)) {
                superappAccountManagerBridge.onAccountDeletedInSystem(userId)
            }
            return bundle
        }
    }

}
