package com.vk.superapp.sessionmanagment.impl.data.repository

import com.vk.superapp.sessionmanagment.api.domain.Session
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionReadOnlyRepository
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionWriteOnlyRepository
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionsChangeData
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionsObserver

/**
 * The repository when session management is off: it keeps no session.
 */
internal class EmptyRepository : SessionReadOnlyRepository, SessionWriteOnlyRepository {

    override fun getSessions(): List<Session> = emptyList()

    override fun notifySessionsChanged(sessionsChangeData: SessionsChangeData) = Unit

    override fun addSessionsObserver(sessionsObserver: SessionsObserver) = Unit

    override fun removeSessionsObserver(sessionsObserver: SessionsObserver) = Unit

    override fun warmUp() = Unit

    override fun addSession(session: Session) = Unit

    override fun updateSession(oldSession: Session, newSession: Session) = Unit

    override fun removeSession(session: Session) = Unit
}
