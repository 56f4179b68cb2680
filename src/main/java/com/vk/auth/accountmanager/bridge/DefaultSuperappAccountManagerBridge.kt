package com.vk.auth.accountmanager.bridge

import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.os.Bundle
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.LogoutReason
import com.vk.superapp.bridges.SuperappAccountManagerBridge
import com.vk.superapp.bridges.superappAuth

/**
 * The system's account screens for the VK account: the account is added and its token kept by
 * signing in in the app, so the system's requests for them are refused as unsupported; when the
 * user removes the signed-in account in the system's settings, the app signs out.
 */
open class DefaultSuperappAccountManagerBridge : SuperappAccountManagerBridge {

    private fun unsupported(): Bundle = Bundle().apply {
        putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION)
        putString(AccountManager.KEY_ERROR_MESSAGE, "The account is managed by signing in in the app")
    }

    override fun serviceEditProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle = unsupported()

    override fun serviceAddAccount(
        response: AccountAuthenticatorResponse?,
        accountType: String?,
        authTokenType: String?,
        requiredFeatures: Array<out String>?,
        options: Bundle?
    ): Bundle = unsupported()

    override fun serviceConfirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle = unsupported()

    override fun serviceGetAuthToken(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle = unsupported()

    override fun serviceGetAuthTokenLabel(authTokenType: String?): String = authTokenType.orEmpty()

    override fun serviceUpdateCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle = unsupported()

    override fun serviceHasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?): Bundle =
        Bundle().apply { putBoolean(AccountManager.KEY_BOOLEAN_RESULT, features.isNullOrEmpty()) }

    override fun onAccountDeletedInSystem(userId: UserId) {
        if (superappAuth.getAuth(null).userId == userId) {
            superappAuth.logout(LogoutReason.USER, userId)
        }
    }
}
