/*
 * Wraps a SharedPreferences so that edits are committed on a background executor while reads
 * already see them. Each apply or commit snapshots the editor's puts, removes and clear flag under
 * a new global id. It then registers the snapshot in the wrapper's pending table through
 * onPendingOperationsAcquired, submits delegated.commit() to the executor, and calls
 * onPendingOperationsReleased when that commit returns or throws. Every getter reads the delegate
 * under the read lock and then overlays the pending table. Id comparisons stop an older operation
 * from overwriting or dropping a newer operation's record.
 */
package com.vk.core.preference

import android.content.SharedPreferences
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * applyExecutorProvider is invoked once per apply or commit, so it can hand back a shared executor
 * or a new one each time.
 */
class BgApplyPreferences(
    private val delegated: SharedPreferences,
    private val applyExecutorProvider: () -> ExecutorService
) : SharedPreferences {

    companion object {

        /**
         * Lives in the companion, so ids are shared by all instances and increase across every
         * editor; the first id handed out is 1.
         */
        private val nextOperationId = AtomicInteger()
    }

    /**
     * Pairs a pending operation with the id of the apply that produced it, so callbacks can tell
     * newer records from older ones.
     */
    private class OpRecord(val id: Int, val op: PendingOp)

    /**
     * A PutOp value may be null, as putString and putStringSet accept null, and reads treat such a
     * put like a missing key. Cleared is only ever stored in clearMarker.
     */
    private sealed class PendingOp {

        data class PutOp(val value: Any?) : PendingOp()

        object RemoveOp : PendingOp()

        object Cleared : PendingOp()
    }

    /**
     * Guards pendingValues, clearMarker and hasPendingOps: the handler callbacks take the write
     * lock and every getter takes the read lock.
     */
    private val lock = ReentrantReadWriteLock()

    /**
     * Key to the newest operation on that key whose commit has not yet been released.
     */
    private val pendingValues = LinkedHashMap<String, OpRecord>()

    /**
     * Record of the in-flight clear; while it is set, getters ignore the delegate's stored values.
     */
    private var clearMarker: OpRecord? = null

    /**
     * Lets getters skip the overlay when nothing is pending; recomputed at the end of each
     * callback.
     */
    private var hasPendingOps = false

    private val pendingOpHandler: BgAsyncEditor.PendingOperationsHandler =
        object : BgAsyncEditor.PendingOperationsHandler {

            override fun onPendingOperationsAcquired(view: PendingOperationsView) {
                lock.write {
                    // встретили clear с более старой id
                    if (clearMarker.let { it == null || it.id < view.id }) {
                        // если выполняется clear, очищаем таблицу ожидаемых операций с переносом маркера
                        if (view.cleared) {
                            // The pending table is emptied and the marker moves to this id, so
                            // reads fall back to defaults except for keys that the loop below
                            // records from this same view.
                            pendingValues.clear()
                            clearMarker = OpRecord(view.id, PendingOp.Cleared)
                        }
                    }

                    // A key's record is replaced only when the view is newer. Example: key "a"
                    // holds id 7 and a view with id 5 arrives, so the older value is skipped.
                    view.pendingOperations.forEach {
                        val record = pendingValues[it.key]
                        if (record == null || record.id < view.id) {
                            pendingValues[it.key] = OpRecord(view.id, it.value)
                        }
                    }

                    hasPendingOps = clearMarker != null || !pendingValues.isEmpty()
                }
            }

            override fun onPendingOperationsReleased(view: PendingOperationsView) {
                lock.write {
                    // удаляем маркер clear если id текущей операции больше или равно
                    if (clearMarker?.id ?: Integer.MIN_VALUE <= view.id) {
                        // The marker is dropped once a release arrives with an id at least as
                        // large as the marker's. Example: marker id 9 survives the release of id 8
                        // but not the release of id 9. With no marker, MIN_VALUE <= id holds and
                        // this just reassigns null.
                        clearMarker = null
                    }

                    view.pendingOperations.forEach {
                        val record = pendingValues[it.key]
                        // Only records at or below this id are removed, so a newer pending op on
                        // the same key stays visible after an older commit finishes.
                        if (record != null && record.id <= view.id) {
                            pendingValues.remove(it.key)
                        }
                    }

                    hasPendingOps = clearMarker != null || !pendingValues.isEmpty()
                }
            }
        }

    /**
     * Starts from the delegate, forces false under a clear marker, then lets the key's own record
     * decide; a PutOp with a null value counts as absent.
     */
    override fun contains(key: String): Boolean {
        return lock.read {
            var result = delegated.contains(key)
            if (hasPendingOps) {
                if (clearMarker != null) {
                    result = false
                }
                when (val op = pendingValues[key]?.op) {
                    null,
                    is PendingOp.Cleared -> result // ok
                    is PendingOp.RemoveOp -> result = false
                    is PendingOp.PutOp ->
                        result = op.value != null
                }
            }

            result
        }
    }

    override fun edit(): SharedPreferences.Editor {
        // Each call wraps a fresh delegated editor and shares this instance's handler, so every
        // editor feeds the same pending table.
        return BgAsyncEditor(delegated.edit(), pendingOpHandler, applyExecutorProvider)
    }

    override fun getAll(): MutableMap<String, *> {
        return lock.read {
            // Copies the delegate's map, so the overlay below never mutates the delegate's
            // returned map.
            val map = HashMap<String, Any?>(delegated.all)
            if (hasPendingOps) {
                if (clearMarker != null) {
                    map.clear()
                }
                pendingValues.forEach {
                    when (val op = it.value.op) {
                        is PendingOp.RemoveOp -> {
                            map.remove(it.key)
                        }
                        is PendingOp.PutOp ->
                            map[it.key] = op.value
                        else -> {}
                    }
                }
            }
            map
        }
    }

    /**
     * Typed getters share this pattern, and a pending put of another type yields the default.
     * Example: after putInt("k", 1) is applied but not committed, getBoolean("k", true) returns
     * true.
     */
    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return lock.read {
            var result = delegated.getBoolean(key, defValue)
            if (hasPendingOps) {
                if (clearMarker != null) {
                    result = defValue
                }
                when (val op = pendingValues[key]?.op) {
                    null,
                    is PendingOp.Cleared -> result // ok
                    is PendingOp.RemoveOp -> result = defValue
                    is PendingOp.PutOp ->
                        result = op.value as? Boolean ?: defValue
                }
            }
            result
        }
    }

    override fun getFloat(key: String, defValue: Float): Float {
        return lock.read {
            var result = delegated.getFloat(key, defValue)
            if (hasPendingOps) {
                if (clearMarker != null) {
                    result = defValue
                }
                when (val op = pendingValues[key]?.op) {
                    null,
                    is PendingOp.Cleared -> result // ok
                    is PendingOp.RemoveOp -> result = defValue
                    is PendingOp.PutOp ->
                        result = op.value as? Float ?: defValue
                }
            }
            result
        }
    }

    override fun getInt(key: String, defValue: Int): Int {
        return lock.read {
            var result = delegated.getInt(key, defValue)
            if (hasPendingOps) {
                if (clearMarker != null) {
                    result = defValue
                }
                when (val op = pendingValues[key]?.op) {
                    null,
                    is PendingOp.Cleared -> result // ok
                    is PendingOp.RemoveOp -> result = defValue
                    is PendingOp.PutOp ->
                        result = op.value as? Int ?: defValue
                }
            }
            result
        }
    }

    /**
     * No widening happens: a pending putInt("n", 3) stores an Int, so "as? Long" fails and
     * getLong("n", 0) returns 0 until the commit is released.
     */
    override fun getLong(key: String, defValue: Long): Long {
        return lock.read {
            var result = delegated.getLong(key, defValue)
            if (hasPendingOps) {
                if (clearMarker != null) {
                    result = defValue
                }
                when (val op = pendingValues[key]?.op) {
                    null,
                    is PendingOp.Cleared -> result // ok
                    is PendingOp.RemoveOp -> result = defValue
                    is PendingOp.PutOp ->
                        result = op.value as? Long ?: defValue
                }
            }
            result
        }
    }

    /**
     * The returns inside when leave the inline read block early with the default; the read lock is
     * still released because read unlocks in a finally block.
     */
    override fun getString(key: String, defValue: String?): String? {
        return lock.read {
            var result = delegated.getString(key, defValue)
            if (hasPendingOps) {
                if (clearMarker != null) {
                    result = defValue
                }
                when (val op = pendingValues[key]?.op) {
                    null,
                    is PendingOp.Cleared -> result // ok
                    is PendingOp.RemoveOp -> return defValue
                    is PendingOp.PutOp ->
                        result = op.value as? String ?: return defValue
                }
            }
            result
        }
    }

    override fun getStringSet(key: String, defValues: Set<String>?): Set<String>? {
        return lock.read {
            var result = delegated.getStringSet(key, defValues)
            if (hasPendingOps) {
                if (clearMarker != null) {
                    result = defValues
                }
                when (val op = pendingValues[key]?.op) {
                    null,
                    is PendingOp.Cleared -> result // ok
                    is PendingOp.RemoveOp -> return defValues
                    is PendingOp.PutOp ->
                        result = op.value as? Set<String> ?: return defValues
                }
            }
            result
        }
    }

    /**
     * Listeners sit on the delegate, so they are driven by its own writes on the background
     * commit, not by entries appearing in the pending table.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        delegated.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        delegated.unregisterOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Immutable snapshot of one apply; the same instance goes to both the acquire and the release
     * callback so the ids match.
     */
    private data class PendingOperationsView(
        val id: Int,
        val pendingOperations: Map<String, PendingOp>,
        val cleared: Boolean
    )

    /**
     * Mirrors each change into the delegated editor, which performs the real write, and into its
     * own map, which feeds the wrapper's pending table.
     */
    private class BgAsyncEditor(
        private val delegated: SharedPreferences.Editor,
        private val pendingOpHandler: PendingOperationsHandler,
        private val applyExecutorProvider: () -> ExecutorService
    ) : SharedPreferences.Editor {

        interface PendingOperationsHandler {
            fun onPendingOperationsAcquired(view: PendingOperationsView)
            fun onPendingOperationsReleased(view: PendingOperationsView)
        }

        /**
         * A later put or remove for the same key replaces the earlier entry.
         */
        private val pendingOperations = LinkedHashMap<String, PendingOp>()

        private var hasClear: Boolean = false

        override fun apply() {
            applyAsync()
        }

        @Synchronized
        private fun applyAsync(): Future<*> {
            // The id is taken before acquiring, so every snapshot is ordered against all others
            // across editors.
            val id = nextOperationId.incrementAndGet()
            // A copy is needed because pendingOperations is cleared right after and the editor may
            // be reused; a single entry uses a singleton map instead of a HashMap.
            val ops: MutableMap<String, PendingOp> = if (pendingOperations.size == 1) {
                val entry = pendingOperations.entries.first()
                Collections.singletonMap(entry.key, entry.value)
            } else {
                HashMap<String, PendingOp>(pendingOperations)
            }
            val opsToCommit = PendingOperationsView(id, ops, hasClear)

            // Resetting lets the next apply on this editor start with no ops and no clear flag.
            hasClear = false
            pendingOperations.clear()
            // Acquire precedes submit so reads see the values before the commit can start. Release
            // runs in finally so a throwing commit still removes its records.
            pendingOpHandler.onPendingOperationsAcquired(opsToCommit)
            val future = applyExecutorProvider().submit {
                try {
                    delegated.commit()
                } finally {
                    pendingOpHandler.onPendingOperationsReleased(opsToCommit)
                }
            }
            return future
        }

        @Synchronized
        override fun clear(): SharedPreferences.Editor {
            // The Android editor applies clear before puts regardless of call order, and the
            // overlay matches this, since puts from the same view are recorded after the table is
            // emptied.
            delegated.clear()
            hasClear = true
            return this
        }

        /**
         * Blocks until the background task finishes. The result only tells whether the task
         * completed without throwing; the Boolean from delegated.commit() is not consulted.
         */
        override fun commit(): Boolean {
            return try {
                val future = applyAsync()
                future.get()
                true
            } catch (ex: Throwable) {
                if (ex is InterruptedException) {
                    // Restores the interrupt flag that Future.get cleared when it threw.
                    Thread.currentThread().interrupt()
                }
                false
            }
        }

        /**
         * Each put replaces any earlier op for the key in the local map and forwards the value to
         * the delegated editor; the other put methods follow the same steps.
         */
        @Synchronized
        override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor {
            pendingOperations[key] = PendingOp.PutOp(value)
            delegated.putBoolean(key, value)
            return this
        }

        @Synchronized
        override fun putFloat(key: String, value: Float): SharedPreferences.Editor {
            pendingOperations[key] = PendingOp.PutOp(value)
            delegated.putFloat(key, value)
            return this
        }

        @Synchronized
        override fun putInt(key: String, value: Int): SharedPreferences.Editor {
            pendingOperations[key] = PendingOp.PutOp(value)
            delegated.putInt(key, value)
            return this
        }

        @Synchronized
        override fun putLong(key: String, value: Long): SharedPreferences.Editor {
            pendingOperations[key] = PendingOp.PutOp(value)
            delegated.putLong(key, value)
            return this
        }

        @Synchronized
        override fun putString(key: String, value: String?): SharedPreferences.Editor {
            pendingOperations[key] = PendingOp.PutOp(value)
            delegated.putString(key, value)
            return this
        }

        @Synchronized
        override fun putStringSet(
            key: String,
            values: Set<String>?
        ): SharedPreferences.Editor {
            pendingOperations[key] = PendingOp.PutOp(values)
            delegated.putStringSet(key, values)
            return this
        }

        @Synchronized
        override fun remove(key: String): SharedPreferences.Editor {
            // RemoveOp is recorded only for a key this editor has not touched; after a put on the
            // same key, the PutOp stays in the local map while the delegated editor still receives
            // the remove.
            if (pendingOperations[key] == null) {
                pendingOperations[key] = PendingOp.RemoveOp
            }
            delegated.remove(key)
            return this
        }
    }
}
