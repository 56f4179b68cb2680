package com.vk.auth.exchangetoken

import com.vk.dto.common.id.UserId

/**
 * The exchange tokens of the users signed in on this device, which trade for new access tokens.
 */
interface ExchangeTokenRepository {

    /**
     * Each user's id with the exchange token kept for them (null when none is).
     */
    fun getExchangeTokens(): List<Pair<UserId, String?>>

    /**
     * Reads the tokens ahead of the first use.
     */
    fun warmUp()
}
