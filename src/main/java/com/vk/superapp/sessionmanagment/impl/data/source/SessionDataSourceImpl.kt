/*
 * Keeps the app's sessions in an in-memory list that callers read and change directly, and mirrors
 * each change to storage through tasks posted on the executor from executorProvider. warmUp loads
 * the stored database sessions and the anonymous session on the init executor. A one-shot latch
 * makes getSessions wait until that first load has finished. Writes and deletes depend on the
 * session type: anonymous sessions use the editor's anonymous slot, while Authorized and Exchange
 * sessions use long-live records and, on removal, their encryption key. Clearing wipes the
 * anonymous slot, the tables in SessionSQLiteHelper.TABLES and every stored key.
 */
package com.vk.superapp.sessionmanagment.impl.data.source

import com.vk.log.L
import com.vk.superapp.sessionmanagment.api.domain.LongLiveSession
import com.vk.superapp.sessionmanagment.api.domain.Session
import com.vk.superapp.sessionmanagment.api.domain.interactor.SessionStatInteractor
import com.vk.superapp.sessionmanagment.impl.data.alias
import com.vk.superapp.sessionmanagment.impl.data.partStackTrace
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import kotlin.random.Random

internal class SessionDataSourceImpl(
    private val initExecutorProvider: () -> Executor,
    private val executorProvider: () -> Executor,
    private val extractor: SessionsExtractor,
    private val editor: SessionsEditor,
    dbHelper: SessionSQLiteHelper,
    private val keyStore: DatabaseKeyStorage,
    private val statInteractor: SessionStatInteractor
) : SessionDataSource {
    /**
     * A copy-on-write list lets readers on any thread iterate a stable snapshot while other
     * threads add or remove sessions.
     */
    private val sessions = CopyOnWriteArrayList<Session>()

    /**
     * Only loadSessions counts this down. A count of zero means the stored sessions are already in
     * the list.
     */
    private val warmUpLatch = CountDownLatch(1)

    override fun addSession(session: Session) {
        // Index 0 puts the newest session first. The in-memory change is visible at once, before
        // the background write runs.
        sessions.add(0, session)
        executorProvider().execute { persistSession(session) }
    }

    override fun clear() {
        sessions.clear()
        executorProvider().execute(::clearStorage)
    }

    override fun getSessions(): List<Session> {
        if (warmUpLatch.count == 0L) {
            // After warm-up there is no waiting, and the shared list itself is returned rather
            // than a copy, so callers see later changes.
            return sessions
        }
        // If the wait is interrupted, the error is logged and reported, and the list is returned
        // as it stands, possibly before loading has finished.
        runCatching {
            warmUpLatch.await()
        }.onFailure { e ->
            L.e(e)
            statInteractor.sendError(
                mapOf(
                    "action" to "warm_up_sessions",
                    "stacktrace" to partStackTrace(e)
                )
            )
        }
        return sessions
    }

    override fun removeSession(session: Session): Boolean {
        val result = sessions.remove(session)
        executorProvider().execute { deleteSession(session) }
        return result
    }

    override fun replaceAllSessions(sessions: List<Session>) {
        this.sessions.run {
            clear()
            addAll(sessions)
        }
        executorProvider().execute { persistAllSessions(sessions) }
    }

    override fun warmUp() {
        initExecutorProvider().execute(::loadSessions)
    }

    private fun clearStorage() {
        editor.clearAnonymous()
        editor.clearDatabase(SessionSQLiteHelper.TABLES)
        keyStore.clearAll()
    }

    private fun loadSessions() {
        sessions.run {
            addAll(extractor.db.all())
            extractor.anonymous()?.let(::add)
        }
        // The latch opens only after both the database sessions and the anonymous session are
        // added, so released readers see the full loaded list.
        warmUpLatch.countDown()
        // Report the init time for about a third of warm-ups
        if (Random.nextInt(0, 3) == 0) {
            statInteractor.sendForDebug(
                mapOf(
                    "init_time" to System.currentTimeMillis().toString()
                )
            )
        }
    }

    private fun persistAllSessions(sessions: List<Session>) {
        sessions.filterIsInstance(Session.Anonymous::class.java)
            .forEach { editor.writeAnonymous(it) }

        // The batch long-live write is skipped when the list holds no long-live sessions.
        sessions.filterIsInstance(LongLiveSession::class.java)
            .takeIf(List<LongLiveSession>::isNotEmpty)
            ?.let(editor::writeAllLongLive)
    }

    private fun persistSession(session: Session) = when (session) {
        is Session.Anonymous -> editor.writeAnonymous(session)
        is Session.Authorized -> editor.writeLongLive(session)
        is Session.Authenticated.Exchange -> editor.writeLongLive(session)
        is Session.Authenticated.Silent -> Unit
    }

    private fun deleteSession(session: Session) {
        when (session) {
            is Session.Anonymous -> {
                editor.clearAnonymous()
            }

            is Session.Authorized -> {
                keyStore.clearEncryptionKey(session.alias())
                editor.clearLongLive(session)
            }

            is Session.Authenticated.Exchange -> {
                keyStore.clearEncryptionKey(session.alias())
                editor.clearLongLive(session)
            }

            else -> Unit
        }
    }
}
