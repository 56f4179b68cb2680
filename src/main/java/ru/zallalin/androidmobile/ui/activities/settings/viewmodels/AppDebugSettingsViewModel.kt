/*
 * Exposes the debug settings actions, each run on the IO dispatcher through a liveData builder
 * that emits a single result. Debug environments live in a database table. Adding, editing and
 * bulk updating them also rewrite a JSON file that holds the whole list, through updateFileEnvs.
 * saveListDbToEnvs returns the same JSON as a string without writing anything.
 */
package ru.zallalin.androidmobile.ui.activities.settings.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.google.gson.Gson
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.config.DebugConfigHandler
import ru.zallalin.androidmobile.data.DebugConfigEnvironment
import ru.zallalin.androidmobile.data.DebugConfigEnvironmentsArray
import ru.zallalin.androidmobile.database
import ru.zallalin.androidmobile.db.model_db.DebugEnvironmentsEntity
import ru.zallalin.androidmobile.db.model_db.EntityDownloadState
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.ui.activities.devices.viewmodels.DeviceListViewModel

class AppDebugSettingsViewModel : DeviceListViewModel() {
    
    companion object {
        private const val EXTRA_NAME_DOCUMENT_ENVIRONMENTS = "environments.json"
    }
    
    fun getAppInterfaceLocale(): LiveData<LocalizationHelper.LocalizationLanguage> {
        return liveData(Dispatchers.IO) {
            emit(localizationHelper.getAppInterfaceLocale())
        }
    }
    
    fun expireDownloads(): LiveData<Boolean> = liveData(Dispatchers.IO) {
        database.downloadsDao().breakAllExpired()
        emit(true)
    }
    
    fun unableDownloads(): LiveData<Boolean> = liveData(Dispatchers.IO) {
        database.downloadsDao().breakAllUnabled(EntityDownloadState.UNAVAILABLE.id)
        emit(true)
    }
    
    fun editEnvironment(oldEnv: DebugConfigHandler.Environment?, nameEnv: String, fullUrl: String): LiveData<Boolean> = liveData(Dispatchers.IO) {
        // A null oldEnv ends the block without emitting, so observers get no value at all.
        val curEnv = oldEnv ?: return@liveData
        val dao = database.debugEnvDao()
        // The row is looked up by url and name; if none matches, the !! below throws
        // NullPointerException.
        val oldValue = dao.getEnv(curEnv.url, curEnv.name)
        // Reusing the stored envId keeps the entry's identity while its name and URL change.
        dao.insertEnv(DebugEnvironmentsEntity(oldValue!!.envId, nameEnv, fullUrl))
        // The list is read again after the write, so the file gets the full stored set, not only
        // the edited entry.
        val envList = dao.getEnvList()
        updateFileEnvs(envList)
        emit(true)
    }

    fun addEnvironment(nameEnv: String, fullUrl: String): LiveData<Boolean> = liveData(Dispatchers.IO) {
        val dao = database.debugEnvDao()
        // A random UUID string serves as the id of a new environment.
        dao.insertEnv(DebugEnvironmentsEntity(UUID.randomUUID().toString(), nameEnv, fullUrl))
        val envList = dao.getEnvList()
        updateFileEnvs(envList)
        emit(true)
    }
    
    fun saveListDbToEnvs(): LiveData<String> = liveData(Dispatchers.IO) {
        database.debugEnvDao().getEnvList()
            .map { DebugConfigEnvironment.buildFromEnvEntity(it) }
            .let {
                emit(Gson().toJson(DebugConfigEnvironmentsArray(it)))
            }
    }
    
    fun updateEnvs(list: List<DebugEnvironmentsEntity>): LiveData<Boolean> = liveData(Dispatchers.IO) {
        // The file is built from the caller's list rather than from a fresh database read.
        updateFileEnvs(list)
        database.debugEnvDao().updateEnvironments(list)
        emit(true)
    }
    
    private fun updateFileEnvs(data: List<DebugEnvironmentsEntity>) {
        val list = data.map { DebugConfigEnvironment.buildFromEnvEntity(it) }
        DebugConfigEnvironmentsArray(list)
            .let {
                // writeText replaces the whole file in the app-specific external files directory,
                // using UTF-8.
                File(appContext.getExternalFilesDir(null), EXTRA_NAME_DOCUMENT_ENVIRONMENTS)
                    .writeText(Gson().toJson(it))
            }
    }

    fun deleteEnv(env: DebugConfigHandler.Environment?) : LiveData<Boolean> = liveData(Dispatchers.IO) {
        val dao = database.debugEnvDao()
        val data = dao.getEnvList()
        
        // Matching is by url and name; a null env or no match emits false.
        val envId = data.firstOrNull {
            it.url == env?.url && it.name == env?.name
        }?.envId ?: return@liveData emit(false)
        dao.deleteEnv(envId)
        emit(true)
    }
}
