/*
 * Fetches information for exchange tokens from the auth API and turns a single result into a
 * stored user entry. getExchangeTokenInfo splits the tokens into groups of seven and makes one
 * request per group. It runs those requests one after another and flattens each response into a
 * stream of single info items, logging any error. toUserEntry then combines one item with its user
 * id and token to build a UsersStore.UserEntry.
 */
package com.vk.auth.exchangetokeninfo

import com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.auth.main.UsersStore
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.core.utils.VKCLogger
import io.reactivex.rxjava3.core.Observable

object ExchangeTokenInfoHelper {

    fun AuthExchangeTokenInfoDto.toUserEntry(
        usedId: UserId,
        exchangeToken: String,
        profileType: AccountProfileType? = AccountProfileType.NORMAL,
        loggedIn: Boolean
    ): UsersStore.UserEntry {
        // With no profile, the first name becomes empty and the other profile fields become null.
        val firstName = profile?.firstName ?: ""
        val lastName = profile?.lastName
        val phone = profile?.phone
        val email = profile?.email
        val photo200 = profile?.photo200
        // An explicit null argument overrides the NORMAL default, so this second fallback is still
        // needed.
        val profileTypeSafe = profileType ?: AccountProfileType.NORMAL
        return UsersStore.UserEntry(
            usedId,
            firstName,
            lastName,
            phone,
            email,
            photo200,
            exchangeToken,
            loggedIn,
            profileTypeSafe
        )
    }

    fun getExchangeTokenInfo(exchangeTokens: List<String>): Observable<AuthExchangeTokenInfoDto> {
        // Tokens are requested in batches of seven
        val batches = exchangeTokens.chunked(7)
        // Each batch becomes one request; for example, 15 tokens give batches of 7, 7 and 1, so
        // three requests are made.
        val observables = batches.map { superappApi.auth.getExchangeTokensInfo(it) }
        // concat subscribes to the batches in order, so results keep the token order and a failing
        // batch stops the later ones; doOnError only logs, and the error still reaches the
        // subscriber.
        return Observable.concat(observables)
            .flatMapIterable { it }
            .doOnError { e -> logError(e) }
    }

    private fun logError(e: Throwable) {
        VKCLogger.e("EXCHANGE_TOKEN_INFO_HELPER: Error in getExchangeTokensInfo: ${e.message}")
    }
}
