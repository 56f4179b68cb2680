package com.vk.superapp.sessionmanagment.impl

import com.vk.core.preference.crypto.EncryptionManager
import com.vk.log.L
import com.vk.superapp.sessionmanagment.api.domain.interactor.SessionStatInteractor
import com.vk.superapp.sessionmanagment.impl.data.partStackTrace

/**
 * Sends the encryption errors to the session stats.
 */
internal class ErrorReporter(
    private val statInteractor: SessionStatInteractor
) : EncryptionManager.ErrorReporter {

    override fun report(action: String, error: Throwable) {
        L.e(error)
        statInteractor.sendError(
            mapOf(
                "action" to action,
                "stacktrace" to partStackTrace(error)
            )
        )
    }
}
