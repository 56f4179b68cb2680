/*
 * Holds debug settings and the active backend environment, whose URLs the getters below expose. In
 * a debug build, config.json and environments.json are copied once from assets into the app's
 * external files directory and parsed with Gson; a release build uses defaults and no environment
 * list. At construction the environment named by default_environment_name becomes active. An IO
 * coroutine then seeds the database if it is empty and rebuilds the available list on every
 * emission of its flow. Setters and updateEnvironment write a changed copy of the config to the
 * JSON file and to memory.
 */
package ru.zallalin.androidmobile.config

import android.os.Parcelable
import com.google.gson.Gson
import java.io.File
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import ru.zallalin.androidmobile.BuildConfig
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.data.DebugConfigEnvironmentsArray
import ru.zallalin.androidmobile.db.StartDatabase
import ru.zallalin.androidmobile.db.model_db.DebugEnvironmentsEntity

class DebugConfigHandler {

    companion object {
        private const val EXTRA_OLD_SHARED_PREFS_NAME = "ConfigSharedPrefCustom"
        private const val EXTRA_NAME_DOCUMENT_ENVIRONMENTS = "environments.json"
        private const val CONFIG_FILE_NAME = "config.json"
    }

    /**
     * Field names match the JSON keys read by Gson; default_environment_name selects which
     * environment entry becomes active.
     */
    data class Config(
        val onboarding_skip: Boolean = false,
        val player_auto_hide_controls: Boolean = true,
        val feature_auto_swipe: Boolean = true,
        val player_debug_view_enabled: Boolean = true,
        val default_environment_name: String = "PRODUCTION"
    )

    @Parcelize
    data class Environment(val name: String, val url: String) : Parcelable {
        internal val URL_MAIN = url
        internal val URL_SITE = url.replace("api.", "")
        /**
         * The <country_code> placeholder is kept literally; nothing here substitutes it.
         */
        internal val URL_PRIVACY = "$url/document/privacy_policy/<country_code>"
        internal val URL_TERMOFPROMOCODE = "$url/document/terms_of_promocode/<country_code>"
        internal val URL_TERMOFUSE = "$url/document/terms_of_use/<country_code>"

        companion object {
            fun buildFromEnvEntity(envEntity: DebugEnvironmentsEntity): Environment {
                // A null name or url in the entity becomes an empty string.
                return Environment(envEntity.name ?: "", envEntity.url ?: "")
            }
        }
    }

    /**
     * Nothing in this class cancels this scope, so the collection started in init runs for as long
     * as the flow emits.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Property initializers and init run in declaration order, so config is loaded before init
     * reads default_environment_name; a failing asset copy throws here.
     */
    private var config: Config? = copyAssetConfigToExternalStorage(
        CONFIG_FILE_NAME,
        CONFIG_FILE_NAME)

    /**
     * Copy-on-write because the IO coroutine clears and refills this list while other threads may
     * read it.
     */
    private val environments = CopyOnWriteArrayList<Environment>()

    /**
     * Returns the live list, not a snapshot, so readers see later database updates.
     */
    val availableEnvironments: List<Environment>
        get() = environments

    /**
     * Declared before init, so the assignment made in init is not overwritten; it stays in use
     * when no entry name matches.
     */
    private var activeEnvironment: Environment = Environment("PRODUCTION","https://api.videoservice.example")

    /**
     * For example, with default STAGE and entries PRODUCTION and STAGE, STAGE becomes active; if
     * several match, the last one wins. A null list changes nothing, and environments is appended
     * to only when changeAvailableEnvs is true.
     */
    private fun setActiveEnvironment(lst: List<DebugEnvironmentsEntity>?, changeAvailableEnvs: Boolean) {
        lst?.forEach { entity ->
            if (changeAvailableEnvs) environments.add(Environment.buildFromEnvEntity(entity))

            val name = entity.name
            if (!name.isNullOrBlank() && config?.default_environment_name == entity.name) {
                activeEnvironment = Environment.buildFromEnvEntity(entity)
            }
        }
    }

    val environment get() = activeEnvironment

    init {
        // в отладочной сборке список окружений берётся из assets и синхронизируется с базой
        if (BuildConfig.DEBUG) {
            val listEnv = copyAssetEnvListToExternalStorage(
                EXTRA_NAME_DOCUMENT_ENVIRONMENTS,
                EXTRA_NAME_DOCUMENT_ENVIRONMENTS
            ).environments
            // The configured environment of the assets is active at once, before the database
            // sync below, so that clients built right after this (NetworkClient) use it.
            setActiveEnvironment(listEnv?.map { DebugEnvironmentsEntity.buildFromConfig(it) }, false)

            // With no database instance, environments stays empty and only the choice made from
            // assets applies.
            StartDatabase.getCurrentStartDatabase()?.let {
                val dbDao = it.debugEnvDao()
                coroutineScope.launch {
                    // Seeds the table only when it has no rows, so entries already stored take
                    // precedence over the asset file.
                    listEnv?.let { list ->
                        if (list.isNotEmpty() && dbDao.getRowCount() == 0) {
                            dbDao.updateEnvironments(list.map { DebugEnvironmentsEntity.buildFromConfig(it) })
                        }
                    }
                    // Each emission clears the list, refills it from the rows and may switch the
                    // active environment to the configured default.
                    dbDao.getAllEnvFlow().collect { envs ->
                        environments.clear()
                        setActiveEnvironment(envs, true)
                    }
                }
            }
        }
    }

    /**
     * Persisting the name lets init pick the same environment on the next start.
     */
    fun updateEnvironment(favor: Environment) {
        activeEnvironment = favor
        saveConfig(config?.copy(default_environment_name = favor.name))
    }

    /**
     * Each read goes through environment, so the value follows later switches.
     */
    val URL_MAIN get() = environment.URL_MAIN

    val URL_SITE get() = environment.URL_SITE

    val URL_PRIVACY get() = environment.URL_PRIVACY

    val URL_TERMOFPROMOCODE get() = environment.URL_TERMOFPROMOCODE

    val URL_TERMOFUSE get() = environment.URL_TERMOFUSE

    /**
     * The fallbacks here and below equal Config's defaults and apply while config is null.
     */
    var onboardingSkip: Boolean
        get() = config?.onboarding_skip ?: false
        set(value) {
            // When config is null, the safe call passes null on, so nothing is set.
            saveConfig(config?.copy(onboarding_skip = value))
        }

    var debugPlayerViewEnabled: Boolean
        get() = config?.player_debug_view_enabled ?: true
        set(value) {
            saveConfig(config?.copy(player_debug_view_enabled = value))
        }

    var playerAutoHideControls: Boolean
        get() = config?.player_auto_hide_controls ?: true
        set(value) {
            saveConfig(config?.copy(player_auto_hide_controls = value))
        }

    var featureAutoSwipeSwitch: Boolean
        get() = config?.feature_auto_swipe ?: true
        set(value) {
            saveConfig(config?.copy(feature_auto_swipe = value))
        }

    @Throws(IOException::class)
    private fun copyAssetToExternalStorage(assetFileName: String, targetFileName: String): File {
        val file = File(appContext.getExternalFilesDir(null), targetFileName)
        if (!file.exists()) {
            appContext.assets.open(assetFileName).use { input ->
                file.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
        }
        return File(appContext.getExternalFilesDir(null), targetFileName)
    }

    /**
     * A release build reads no file and uses Config defaults.
     */
    private fun copyAssetConfigToExternalStorage(assetFileName: String, targetFileName: String): Config {
        if (BuildConfig.DEBUG) {
            val file = copyAssetToExternalStorage(assetFileName, targetFileName)
            return Gson().fromJson(file.readText(), Config::class.java)
        } else {
            return Config()
        }
    }

    private fun copyAssetEnvListToExternalStorage(assetFileName: String, targetFileName: String): DebugConfigEnvironmentsArray {
        // A release build reads no file and returns an empty list, so init activates nothing from
        // it.
        if (BuildConfig.DEBUG) {
            val file = copyAssetToExternalStorage(assetFileName, targetFileName)
            return Gson().fromJson(file.readText(), DebugConfigEnvironmentsArray::class.java)
        } else {
            return DebugConfigEnvironmentsArray(emptyList())
        }
    }

    private fun saveConfig(configInner: Config?) {
        val configFile = File(appContext.getExternalFilesDir(null), CONFIG_FILE_NAME)
        // Writes null as JSON when config is null. The in-memory config is replaced as well, so
        // getters return the saved values.
        configFile.writeText(Gson().toJson(configInner))
        config = configInner
    }
}
