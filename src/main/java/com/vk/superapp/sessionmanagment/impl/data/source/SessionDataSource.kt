package com.vk.superapp.sessionmanagment.impl.data.source

import com.vk.superapp.sessionmanagment.api.domain.Session

/**
 * The sessions in memory, written through to storage.
 */
internal interface SessionDataSource {
    fun addSession(session: Session)

    fun clear()

    fun getSessions(): List<Session>

    fun removeSession(session: Session): Boolean

    fun replaceAllSessions(sessions: List<Session>)

    fun warmUp()
}
