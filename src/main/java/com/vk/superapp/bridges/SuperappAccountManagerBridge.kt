package com.vk.superapp.bridges

import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.os.Bundle
import com.vk.dto.common.id.UserId

/**
 * What the system's account screens ask of the signed-in VK account, as an account authenticator
 * answers it.
 */
interface SuperappAccountManagerBridge {
    fun serviceEditProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle

    fun serviceAddAccount(
        response: AccountAuthenticatorResponse?,
        accountType: String?,
        authTokenType: String?,
        requiredFeatures: Array<out String>?,
        options: Bundle?
    ): Bundle

    fun serviceConfirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle

    fun serviceGetAuthToken(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle

    fun serviceGetAuthTokenLabel(authTokenType: String?): String

    fun serviceUpdateCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle

    fun serviceHasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?): Bundle

    fun onAccountDeletedInSystem(userId: UserId)
}
