/*
 * Builds the data for logging in with an exchange token by running three API calls (exchange
 * tokens, the current user with a 100px photo, and account info with the country) under
 * credentials passed to the constructor. onExecute first installs those credentials on the
 * manager. It then runs the three requests together and blocks until all of them finish.
 * buildLoginData merges the results by taking the first user and the exchange token whose user id
 * matches that user. When either part is missing it throws EmptyDataException, and every error
 * raised while the requests run is handed to tryToThrowBanException.
 */
package com.vk.superapp.api.internal.oauthrequests

import com.vk.api.generated.account.dto.AccountGetInfoFieldsDto
import com.vk.api.generated.account.dto.AccountInfoDto
import com.vk.api.generated.auth.dto.AuthGetExchangeTokenResponseDto
import com.vk.api.generated.users.dto.UsersFieldsDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.api.sdk.VKApiCredentials
import com.vk.api.sdk.VKApiManager
import com.vk.common.api.generated.ApiMethodCall
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.auth.VkAuthExchangeLoginData
import com.vk.superapp.api.generated.account.AccountService
import com.vk.superapp.api.generated.auth.AuthService
import com.vk.superapp.api.generated.users.UsersService
import com.vk.superapp.api.internal.extensions.toUiObservable
import com.vk.superapp.api.internal.extensions.toWebApiRequest

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class AuthGetExchangeLoginDataCommand(
    private val accessToken: String,
    private val secret: String?,
    private val expiresInSec: Int,
    private val createdMs: Long
) : ExchangeLoginDataApiCommand() {

    private val exchangeTokenCall = AuthService().authGetExchangeToken()

    /**
     * PHOTO_100 is requested because buildLoginData reads photo100 for the avatar URL.
     */
    private val usersInfoCall = UsersService().usersGet(
        fields = listOf(UsersFieldsDto.PHOTO_100)
    )

    private val accountInfoCall: ApiMethodCall<AccountInfoDto> =
        AccountService().accountGetInfo(
            listOf(AccountGetInfoFieldsDto.COUNTRY)
        )

    /**
     * Runs this command on the shared SuperappApiCore manager under the name
     * AuthGetExchangeLoginData.
     */
    fun toUiObservable(): Observable<VkAuthExchangeLoginData> {
        return toUiObservable(SuperappApiCore.apiManager, null, "AuthGetExchangeLoginData")
    }

    override fun onExecute(manager: VKApiManager): VkAuthExchangeLoginData {
        // The user id stays UserId.DEFAULT here, and the user is matched later by the id that the
        // users request returns.
        val credentials = VKApiCredentials(
            accessToken = accessToken,
            secret = secret,
            expiresInSec = expiresInSec,
            createdMs = createdMs,
            userId = UserId.DEFAULT
        )
        // The credentials must be set before the requests below, so that those requests are made
        // with this access token.
        manager.apply {
            setCredentials(
                credentials = listOf(element = credentials)
            )
        }
        return try {
            // zip emits only after all three requests succeed, and if any one fails the whole call
            // fails. blockingGet blocks the calling thread and throws that failure into the catch
            // below.
            Single.zip(
                exchangeTokenCall.toWebApiRequest().toUiSingle(),
                usersInfoCall.toWebApiRequest().toUiSingle(),
                accountInfoCall.toWebApiRequest().toUiSingle(),
                { exchangeTokenResponse, userInfoResponse, accountInfo ->
                    buildLoginData(exchangeTokenResponse, userInfoResponse, accountInfo)
                },
            ).blockingGet()
        } catch (e: Throwable) {
            // This also catches the EmptyDataException thrown by buildLoginData inside the zip.
            tryToThrowBanException(e)
        }
    }

    companion object {

        private fun buildLoginData(
            dto: AuthGetExchangeTokenResponseDto,
            list: List<UsersUserFullDto>,
            accountInfo: AccountInfoDto,
        ): VkAuthExchangeLoginData {
            // An empty users list gives null, which leads to EmptyDataException below.
            val userInfo = list.firstOrNull()
            // If the tokens belong to users 1 and 2 and the user info has id 2, this gives user
            // 2's commonToken. If no id matches, or the list of tokens is null, the result is
            // null.
            val exchangeToken =
                dto.usersExchangeTokens?.find { it.userId == userInfo?.id }?.commonToken
            val data = if (userInfo != null && exchangeToken != null) {
                // A missing name becomes an empty string. For example, first name "Ann" with no
                // last name gives the full name "Ann " with a trailing space.
                val firstName = userInfo.firstName.orEmpty()
                VkAuthExchangeLoginData(
                    firstName = firstName,
                    avatarUrl = userInfo.photo100,
                    exchangeToken = exchangeToken,
                    fullName = "$firstName ${userInfo.lastName.orEmpty()}"
                )
            } else {
                null
            }

            // The message records which of the two parts was null, so the failing case can be told
            // apart.
            return data ?: throw EmptyDataException(
                "AuthGetExchangeLoginDataCommand: exchange token or user info is null. " +
                        "Exchange token is null? ${exchangeToken == null}; " +
                        "User info is null? ${userInfo == null}"
            )
        }
    }
}
