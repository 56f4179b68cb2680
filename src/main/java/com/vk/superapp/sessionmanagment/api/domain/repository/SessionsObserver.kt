package com.vk.superapp.sessionmanagment.api.domain.repository

/**
 * Listens to changes of the stored sessions.
 */
fun interface SessionsObserver {
    fun onSessionsChanged(sessionsChangeData: SessionsChangeData)
}
