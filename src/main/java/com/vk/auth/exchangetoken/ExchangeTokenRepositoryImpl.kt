package com.vk.auth.exchangetoken

import android.content.Context
import com.vk.auth.internal.AuthLibBridge
import com.vk.dto.common.id.UserId

/**
 * The exchange tokens kept with the users of the client's users store.
 */
class ExchangeTokenRepositoryImpl(context: Context) : ExchangeTokenRepository {

    private val appContext = context.applicationContext

    override fun getExchangeTokens(): List<Pair<UserId, String?>> =
        AuthLibBridge.usersStore.loadUsersSync(appContext, fromCache = true).orEmpty().map { it.userId to it.exchangeToken }

    override fun warmUp() {
        AuthLibBridge.usersStore.loadUsersSync(appContext)
    }
}
