package com.vk.superapp.sessionmanagment.impl.data.repository

import com.vk.superapp.sessionmanagment.api.domain.Session
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionReadOnlyRepository
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionWriteOnlyRepository
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionsChangeData
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionsObserver
import com.vk.superapp.sessionmanagment.impl.data.source.SessionDataSource
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Reads and writes the sessions of [dataSource], and tells the observers of each change.
 */
internal class SessionRepositoryImpl(
    private val dataSource: SessionDataSource
) : SessionReadOnlyRepository, SessionWriteOnlyRepository {

    private val observers = CopyOnWriteArrayList<SessionsObserver>()

    override fun getSessions(): List<Session> = dataSource.getSessions()

    override fun notifySessionsChanged(sessionsChangeData: SessionsChangeData) {
        observers.forEach { it.onSessionsChanged(sessionsChangeData) }
    }

    override fun addSessionsObserver(sessionsObserver: SessionsObserver) {
        observers.addIfAbsent(sessionsObserver)
    }

    override fun removeSessionsObserver(sessionsObserver: SessionsObserver) {
        observers.remove(sessionsObserver)
    }

    override fun warmUp() = dataSource.warmUp()

    @Synchronized
    override fun addSession(session: Session) {
        val oldSessions = getSessions().toList()
        dataSource.addSession(session)
        notifySessionsChanged(SessionsChangeData(oldSessions, getSessions().toList()))
    }

    @Synchronized
    override fun updateSession(oldSession: Session, newSession: Session) {
        val oldSessions = getSessions().toList()
        dataSource.replaceAllSessions(oldSessions.map { if (it == oldSession) newSession else it })
        notifySessionsChanged(SessionsChangeData(oldSessions, getSessions().toList()))
    }

    @Synchronized
    override fun removeSession(session: Session) {
        val oldSessions = getSessions().toList()
        if (dataSource.removeSession(session)) {
            notifySessionsChanged(SessionsChangeData(oldSessions, getSessions().toList()))
        }
    }
}
