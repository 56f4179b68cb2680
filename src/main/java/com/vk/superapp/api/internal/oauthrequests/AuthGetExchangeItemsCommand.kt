/*
 * Collects login data for exchanging one signed-in session into its linked accounts. onExecute
 * first installs the given token as the manager's only credential. It then runs three requests in
 * parallel and waits for all of them. buildLoginInfos joins the account list with the per-user
 * exchange tokens by user id. The result is split into the main account, matched on userId, and
 * every other account becomes an additional profile.
 */
package com.vk.superapp.api.internal.oauthrequests

import com.vk.api.generated.account.dto.AccountGetInfoFieldsDto
import com.vk.api.generated.account.dto.AccountGetMultiResponseDto
import com.vk.api.generated.account.dto.AccountInfoDto
import com.vk.api.generated.auth.dto.AuthGetExchangeTokenResponseDto
import com.vk.api.sdk.VKApiCredentials
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.auth.VkAuthExchangeLoginData
import com.vk.superapp.api.generated.account.AccountService
import com.vk.superapp.api.generated.auth.AuthService
import com.vk.superapp.api.internal.extensions.toUiObservable
import com.vk.superapp.api.internal.extensions.toWebApiRequest

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * These five values form the single VKApiCredentials entry that onExecute sets on the manager
 * before any request is made.
 */
internal class AuthGetExchangeItemsCommand(
    private val userId: UserId,
    private val accessToken: String,
    private val secret: String?,
    private val expiresInSec: Int,
    private val createdMs: Long
) : ExchangeLoginDataApiCommand() {
    /**
     * Requests the fields buildLoginInfos reads: the two names make fullName, photo_100 becomes
     * avatarUrl, and profile_type becomes profileType.
     */
    private val accountMultiCall = AccountService().accountGetMulti(listOf(
        "first_name",
        "last_name",
        "photo_100",
        "profile_type",
    ))

    /**
     * Returns exchange tokens keyed by user id; an account appears in the result only if its id
     * has a commonToken here.
     */
    private val exchangeTokenCall = AuthService().authGetExchangeToken()
    private val accountInfoCall =
        AccountService().accountGetInfo(listOf(AccountGetInfoFieldsDto.COUNTRY))

    /**
     * Runs the command on the shared SuperappApiCore manager with no delay, logging under the
     * given tag.
     */
    fun toUiObservable(): Observable<VkAuthExchangeLoginData> {
        return toUiObservable(
            apiManager = SuperappApiCore.apiManager,
            delay = null,
            logTag = "AuthGetExchangeLoginData"
        )
    }

    /**
     * setCredentials replaces the manager's credential list with this one token, so it must run
     * before the zipped requests.
     */
    override fun onExecute(manager: VKApiManager): VkAuthExchangeLoginData {
        manager.setCredentials(
            listOf(
                VKApiCredentials(
                    accessToken = accessToken,
                    secret = secret,
                    expiresInSec = expiresInSec,
                    createdMs = createdMs,
                    userId = userId
                )
            )
        )

        try {
            // zip emits only when all three requests succeed, and any single failure reaches the
            // catch block. blockingGet holds the calling thread until then.
            val zippedResponse = Single.zip(
                accountMultiCall.toWebApiRequest().toUiSingle(),
                exchangeTokenCall.toWebApiRequest().toUiSingle(),
                accountInfoCall.toWebApiRequest().toUiSingle(),
                ::buildLoginInfos
            ).blockingGet()

            // The current user is the main account; every other entry becomes an additional profile
            val userInfo = zippedResponse.find { it.userId == userId }
            // For example, if the ids are 1 (the main user), 5 and 7, ids 5 and 7 become
            // AdditionalPersonalityData in the order the account list gives them.
            val usersInfo = zippedResponse.filterNot { it.userId == userId }
                .map {
                    VkAuthExchangeLoginData.AdditionalPersonalityData(
                        profileId = it.userId,
                        userName = it.firstName,
                        profileAvatar = it.avatarUrl,
                        exchangeToken = it.exchangeToken,
                        profileType = it.profileType
                    )
                }
            // The main account is missing when its id had no exchange token, because
            // buildLoginInfos drops such accounts.
            if (userInfo == null) throw EmptyDataException("AuthGetExchangeItemsCommand: main account is null")
            return VkAuthExchangeLoginData(
                firstName = userInfo.firstName,
                avatarUrl = userInfo.avatarUrl,
                exchangeToken = userInfo.exchangeToken,
                profileType = userInfo.profileType,
                additionalPersonal = usersInfo,
                fullName = userInfo.fullName
            )
        } catch (ex: Throwable) {
            // Every Throwable, including the EmptyDataException above, is passed to
            // tryToThrowBanException, and its return value becomes the result.
            return tryToThrowBanException(ex)
        }
    }

    /**
     * One joined row per account that has an exchange token. It lives only inside this command.
     */
    private data class VkAuthExchangeLoginInfo(
        val userId: UserId,
        val profileType: AccountProfileType,
        val avatarUrl: String?,
        val firstName: String,
        val fullName: String,
        val exchangeToken: String
    )

    companion object {
        private fun buildLoginInfos(
            accountMulti: AccountGetMultiResponseDto,
            exchangeTokens: AuthGetExchangeTokenResponseDto,
            accountInfo: AccountInfoDto
        ): List<VkAuthExchangeLoginInfo> {
            // mapNotNull skips accounts with no matching token. For example, with accounts 1, 5
            // and 7 and tokens only for 1 and 7, the list holds two entries.
            return accountMulti.items.mapNotNull { accountItem ->
                val commonToken = exchangeTokens.usersExchangeTokens
                    ?.find { it.userId == accountItem.id }
                    ?.commonToken ?: return@mapNotNull null
                return@mapNotNull VkAuthExchangeLoginInfo(
                    userId = accountItem.id,
                    profileType = AccountProfileType.findByCode(accountItem.profileType?.value)
                            ?: AccountProfileType.NORMAL,
                    avatarUrl = accountItem.photo100,
                    firstName = accountItem.firstName.toString(),
                    fullName = "${accountItem.firstName} ${accountItem.lastName}",
                    exchangeToken = commonToken
                )
            }
        }
    }
}
