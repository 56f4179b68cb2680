/*
 * Assembles a SessionManagementApi, either from real storage, encryption and statistics parts or
 * from placeholders when disabled. In the enabled path, the code builds one session SQLite helper,
 * one key storage, one AES manager and one preferences file, and hands the same instances to a
 * SessionsExtractor and a SessionsEditor. A SessionDataSourceImpl runs those on the supplied
 * executors, and a single repository then serves as both the read and write side. In the disabled
 * path it uses an EmptyRepository and the no-op stat interactor, and it never invokes any provider
 * except isEnabled.
 */
package com.vk.superapp.sessionmanagment.impl

import android.content.Context
import com.vk.core.preference.crypto.AesEncryptionManager
import com.vk.superapp.sessionmanagment.api.domain.SessionManagementApi
import com.vk.superapp.sessionmanagment.api.domain.interactor.SessionStatInteractor
import com.vk.superapp.sessionmanagment.impl.data.repository.EmptyRepository
import com.vk.superapp.sessionmanagment.impl.data.repository.SessionRepositoryImpl
import com.vk.superapp.sessionmanagment.impl.data.source.DatabaseKeyStorage
import com.vk.superapp.sessionmanagment.impl.data.source.KeyStorageSQLiteHelper
import com.vk.superapp.sessionmanagment.impl.data.source.SessionDataSourceImpl
import com.vk.superapp.sessionmanagment.impl.data.source.SessionSQLiteHelper
import com.vk.superapp.sessionmanagment.impl.data.source.SessionsEditor
import com.vk.superapp.sessionmanagment.impl.data.source.SessionsExtractor
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SessionManagementImpl {

    @Suppress("LongParameterList")
    fun provideApi(
        context: Context,
        initExecutorProvider: () -> Executor,
        dataSourceExecutorProvider: () -> Executor,
        encryptionExecutorProvider: () -> ExecutorService,
        isEnabled: () -> Boolean,
    ): SessionManagementApi {
        // isEnabled is read once per call, so changing its answer later does not switch an API
        // that was already returned.
        return if (isEnabled()) {
            // One stat interactor instance goes to key storage, the error reporter, the extractor,
            // the editor, the data source and the returned API, so every report passes through its
            // single executor.
            val statInteractor = SessionStatInteractorImpl()
            val sessionHelper = SessionSQLiteHelper(context)
            val keyStorageHelper = KeyStorageSQLiteHelper(context)
            // Key storage gets its own SQLite helper, separate from the session database. The same
            // instance is also given to the AES manager, the editor and the data source.
            val keyStorage = DatabaseKeyStorage(keyStorageHelper, statInteractor)
            // The encryption provider is invoked right away, once per enabled call. The init and
            // data-source providers are instead passed on uninvoked.
            val encryptionExecutor = encryptionExecutorProvider()
            val errorReporter = ErrorReporter(statInteractor)
            val aesManager = AesEncryptionManager(
                context = context,
                encryptionExecutor = encryptionExecutor,
                errorReporter = errorReporter,
                keyStorage = keyStorage,
                keyProvider = AesKeyProvider
            )
            // The extractor and the editor receive this same preferences instance and the same
            // session helper, so both work on one shared store.
            val sessionsPrefs = context.getSharedPreferences(
                "SessionManagement.prefs",
                Context.MODE_PRIVATE
            )
            val extractor = SessionsExtractor(
                dbHelper = sessionHelper,
                encryptionManager = aesManager,
                statInteractor = statInteractor,
                sharedPreferences = sessionsPrefs
            )
            val editor = SessionsEditor(
                sharedPreferences = sessionsPrefs,
                dbHelper = sessionHelper,
                encryptionManager = aesManager,
                statInteractor = statInteractor,
                keyStore = keyStorage
            )
            // The executor providers are passed as functions, which leaves the data source to
            // decide when to obtain each executor.
            val dataSource = SessionDataSourceImpl(
                initExecutorProvider = initExecutorProvider,
                executorProvider = dataSourceExecutorProvider,
                extractor = extractor,
                editor = editor,
                dbHelper = sessionHelper,
                keyStore = keyStorage,
                statInteractor = statInteractor,
            )
            // The same object fills both repository roles below, so the read and write views share
            // one state.
            val sessionRepository = SessionRepositoryImpl(dataSource)
            SessionManagementApi(
                writeOnlyRepository = sessionRepository,
                readOnlyRepository = sessionRepository,
                statInteractor = statInteractor
            )
        } else {
            // The disabled path still returns the same API type, so callers need no null or
            // enabled checks.
            val sessionRepository = EmptyRepository()
            val statInteractor = SessionStatInteractor.STUB
            SessionManagementApi(
                writeOnlyRepository = sessionRepository,
                readOnlyRepository = sessionRepository,
                statInteractor = statInteractor
            )
        }
    }

    // Executors here discard submitted tasks; this API is disabled anyway.
    fun provideEmpty(context: Context): SessionManagementApi =
        provideApi(
            context = context,
            initExecutorProvider = { Executor { } },
            dataSourceExecutorProvider = { Executor { } },
            encryptionExecutorProvider = Executors::newSingleThreadExecutor,
            isEnabled = { false },
        )

}
