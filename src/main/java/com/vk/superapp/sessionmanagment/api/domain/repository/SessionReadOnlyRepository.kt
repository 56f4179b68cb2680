package com.vk.superapp.sessionmanagment.api.domain.repository

import com.vk.superapp.sessionmanagment.api.domain.Session

/**
 * Read-only gateway with access to data manipulated by [SessionRepositoryImpl] API session management classes.
 */
interface SessionReadOnlyRepository {

    /**
     * Returns all available sessions stored in database.
     */
    fun getSessions(): List<Session>

    /**
     * Notify all subscribers about data in DB was changed.
     */
    fun notifySessionsChanged(sessionsChangeData: SessionsChangeData)

    /**
     * Set up new [SessionsObserver] to listen DB updates.
     */
    fun addSessionsObserver(sessionsObserver: SessionsObserver)

    /**
     * Remove [SessionsObserver] from DB listeners.
     */
    fun removeSessionsObserver(sessionsObserver: SessionsObserver)

    /**
     * Preheats the repository preparing actual data.
     */
    fun warmUp()

    /**
     * Returns all [Session.Authorized] stored in database
     */
    fun getAuthorizedSessions(): List<Session.Authorized> =
        getSessions().filterIsInstance<Session.Authorized>()

    /**
     * Returns first authorized session stored in database
     */
    fun getCurrentAuthorizedSession(): Session.Authorized? =
        getAuthorizedSessions().firstOrNull()
}
