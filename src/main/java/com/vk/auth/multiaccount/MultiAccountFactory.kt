/*
 * Holds one shared MultiAccountRepository, built on first request from the bridge's read-only
 * session repository; Kotlin's default lazy initialization is synchronized.
 */
package com.vk.auth.multiaccount

import com.vk.auth.internal.AuthLibBridge

internal object MultiAccountFactory {

    private val repositoryLazy = lazy {
        MultiAccountRepository(
            sessionsRepository = AuthLibBridge.sessionReadOnlyRepository
        )
    }

    fun repositoryInstance(): MultiAccountRepository {
        return repositoryLazy.value
    }
}
