package com.vk.superapp.sessionmanagment.api.domain.repository

import com.vk.superapp.sessionmanagment.api.domain.Session

/**
 * Write-only gateway for stored sessions.
 */
interface SessionWriteOnlyRepository {

    /**
     * Add a new session to be stored.
     */
    fun addSession(session: Session)

    /**
     * Replace [oldSession] with [newSession].
     */
    fun updateSession(oldSession: Session, newSession: Session)

    /**
     * Remove a certain [session].
     */
    fun removeSession(session: Session)
}
