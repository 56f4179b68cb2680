/*
 * Removes one user's session and account-manager entry, then reruns post-auth handling when the
 * removal changed the current user.
 */
package com.vk.auth.multiaccount

import android.content.Context
import com.vk.auth.accountmanager.AccountManagerRepository
import com.vk.dto.common.id.UserId
import com.vk.superapp.sessionmanagment.api.domain.Session
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionReadOnlyRepository
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionWriteOnlyRepository

internal class MultiAccountLogoutHelper(
    context: Context,
    private val readOnlyRepository: SessionReadOnlyRepository,
    private val writeOnlyRepository: SessionWriteOnlyRepository,
    private val accountManagerRepository: AccountManagerRepository?
) {

    private val authHelper = MultiAccountAuthHelper(context)

    fun logout(userId: UserId): Session? {
        // Returns null without removing anything when the user has no session or no session is
        // current.
        val session = readOnlyRepository.getAuthorizedSessions().find { it.userData.userId == userId } ?: return null
        val currentSession = readOnlyRepository.getCurrentAuthorizedSession() ?: return null
        writeOnlyRepository.removeSession(session)
        accountManagerRepository?.clearAccount(userId)
        // The removal has already happened, yet null is returned when no session remains current.
        val newCurrentSession = readOnlyRepository.getCurrentAuthorizedSession() ?: return null
        // Logging out a user who was not current leaves the current session unchanged, so no auth
        // step is needed.
        if (currentSession.userData.userId == newCurrentSession.userData.userId) return session

        // Blocks the calling thread until the auth pipeline for the new current user terminates.
        authHelper
            .performAuth(newCurrentSession)
            .blockingSubscribe()
        return session
    }
}
