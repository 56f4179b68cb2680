/*
 * Stores feature-toggle metadata and values in a FeatureDatabase, split into meta, user and app
 * tables, with each row scoped by a storage name. For value operations the userValue flag picks
 * the user table or the app table. Every insert and removal goes to writeExecutor through
 * runWrite, while reads query the DAOs directly on the caller's thread. Because reads are not
 * ordered after queued writes, a read issued right after an insert can miss it unless the executor
 * runs tasks inline.
 */
package com.vk.toggle.internal.storage.database

import com.vk.toggle.internal.storage.FeatureRepository
import com.vk.toggle.internal.storage.database.toggle.app.AppToggleValueDao
import com.vk.toggle.internal.storage.database.toggle.meta.MetaToggleDao
import com.vk.toggle.internal.storage.database.toggle.user.UserToggleValueDao
import java.io.IOException
import java.util.concurrent.Executor

internal class FeatureDatabaseRepository(
    private val database: FeatureDatabase,
    private val writeExecutor: Executor
) : FeatureRepository {

    private val metaToggleDao: MetaToggleDao = database.metaToggleDao()
    private val userValueDao: UserToggleValueDao = database.userToggleValueDao()
    private val appValueDao: AppToggleValueDao = database.appToggleValueDao()

    override fun insertMeta(name: String, value: String, storageName: String) {
        runWrite { metaToggleDao.insert(name = name, value = value, storageName = storageName) }
    }

    override fun readMeta(name: String, storageName: String): String? {
        return metaToggleDao.readValue(name = name, storageName = storageName)
    }

    override fun insertValue(
        userValue: Boolean,
        name: String,
        value: String,
        storageName: String
    ) {
        runWrite {
            if (userValue) {
                userValueDao.insert(name = name, value = value, storageName = storageName)
            } else {
                appValueDao.insert(name = name, value = value, storageName = storageName)
            }
        }
    }

    override fun readValueFrom(userValue: Boolean, name: String, storageName: String): String? {
        return if (userValue) {
            userValueDao.readValue(name = name, storageName = storageName)
        } else {
            appValueDao.readValue(name = name, storageName = storageName)
        }
    }

    /**
     * Each row becomes a name-to-value pair, and the storage name column is left out of the
     * result.
     */
    override fun readAll(userValue: Boolean, storageName: String): List<Pair<String, String>> {
        return if (userValue) {
            userValueDao.readValues(storageName = storageName)
        } else {
            appValueDao.readValues(storageName = storageName)
        }.map { Pair(it.name, it.value) }
    }

    /**
     * Clears the key from both the user and app tables in one transaction, so a failure part way
     * through leaves neither table cleared.
     */
    override fun removeValue(key: String, storageName: String) {
        runWrite {
            database.runInTransaction {
                userValueDao.clear(name = key, storageName = storageName)
                appValueDao.clear(name = key, storageName = storageName)
            }
        }
    }

    override fun removeValue(userValue: Boolean, key: String, storageName: String) {
        runWrite {
            if (userValue) {
                userValueDao.clear(name = key, storageName = storageName)
            } else {
                appValueDao.clear(name = key, storageName = storageName)
            }
        }
    }

    /**
     * Clears the meta, user and app rows for this storage name as a single transaction.
     */
    override fun clearAll(storageName: String) {
        runWrite {
            database.runInTransaction {
                metaToggleDao.clear(storageName = storageName)
                userValueDao.clear(storageName = storageName)
                appValueDao.clear(storageName = storageName)
            }
        }
    }

    /**
     * Runs on the caller's thread and does not wait for writes still queued on writeExecutor.
     */
    @Throws(IOException::class)
    fun close() = database.close()

    /**
     * The action's result is discarded, so callers cannot learn when or whether a write finished,
     * and an exception from action is thrown on the executor's thread, not the caller's.
     */
    private fun <Result> runWrite(action: () -> Result) {
        writeExecutor.execute {
            action.invoke()
        }
    }
}
