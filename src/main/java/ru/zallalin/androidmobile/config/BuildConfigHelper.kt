/*
 * Picks backend addresses for the build's environment and holds a few debug switches in a Config
 * value. Each URL getter reads BuildConfig.ENVIRONMENT and returns the matching enum field, while
 * updateEnvironment only records a chosen name in ConfigSharedPrefCustom. Switch setters copy the
 * in-memory Config with one field changed and pass it to saveNewConfigToFile, which replaces it in
 * memory and writes it as JSON. Getters fall back to defaults when config is null.
 */
package ru.zallalin.androidmobile.config

import android.util.Log
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.PrintWriter
import java.nio.charset.Charset
import ru.zallalin.androidmobile.BuildConfig
import ru.zallalin.androidmobile.appContext

class BuildConfigHelper {

    /**
     * Each constant carries its API base URL, and every address below is derived from it once,
     * when the constant is created.
     */
    enum class Environment (url : String) {
        PRODUCTION("https://api.service.example"),
        STAGE("https://api.stage.service.example"),
        DEV1("https://api.dev1.service.example"),
        DEV2("https://api.dev2.service.example"),
        DEV3("https://api.dev3.service.example"),
        DEV4("https://api.dev4.service.example"),
        DEV5("https://api.dev5.service.example"),
        DEV6("https://api.dev6.service.example"),
        DEV7("https://api.dev7.service.example"),
        DEV8("https://api.dev8.service.example"),
        DEV9("https://api.dev9.service.example"),
        DEV10("https://api.dev10.service.example"),
        DEV14("https://api.dev14.service.example"),
        DEV15("https://api.dev15.service.example"),
        DEV21("https://api.dev21.service.example"),
        DEV30("https://api.dev30.service.example"),
        DEV32("https://api.dev32.service.example"),
        DEVM1("https://api.devm1.service.example");

        internal val URL_MAIN = url
        // The site address is the API address without the "api." prefix
        internal val URL_SITE = url.replace("api.", "")
        internal val URL_PRIVACY = "$url/document/privacy_policy/<country_code>"
        internal val URL_TERMOFPROMOCODE = "$url/document/terms_of_promocode/<country_code>"
        internal val URL_TERMOFUSE = "$url/document/terms_of_use/<country_code>"
        companion object {
            /**
             * Holds 16 of the 18 constants: DEV21 and DEV30 are left out, so they can only be
             * reached through findByName or values().
             */
            private val ENVIRONMENT_LIST = listOf<Environment>(
                PRODUCTION, STAGE,
                DEV1,
                DEV2,
                DEV3,
                DEV4,
                DEV5,
                DEV6,
                DEV7,
                DEV8,
                DEV9,
                DEV10,
                DEV14,
                DEV15,
                DEV32,
                DEVM1
            )

            /**
             * Returns the same list instance on every read.
             */
            val availableEnivronments: List<Environment>
                get() = ENVIRONMENT_LIST

            /**
             * Searches all 18 constants, including those not in the list. Returns null for a null
             * name or for a name with no exact, case-sensitive match. Names are unique, so at most
             * one constant matches.
             */
            fun findByName(name : String?) : Environment? {
                return values().singleOrNull { it.name == name }
            }
        }
    }

    /**
     * These defaults match the fallbacks the getters use when config is null: only onboarding_skip
     * starts false.
     */
    data class Config(
        val onboarding_skip: Boolean = false,
              val player_auto_hide_controls: Boolean = true,
              val feature_auto_swipe: Boolean = true,
              val player_debug_view_enabled: Boolean = true
              )

    private val sharedPrefs = ConfigSharedPrefCustom(appContext)
    /**
     * Set once at construction; after that only saveNewConfigToFile replaces it.
     */
    private var config = loadConfigFromFile()

    /**
     * Fixed at build time; the name stored by updateEnvironment is not read here.
     */
    val environment : Environment
        get() = BuildConfig.ENVIRONMENT

    /**
     * Stores only the constant's name in preferences and changes no field of this class.
     */
    fun updateEnvironment(favor: Environment) {
        sharedPrefs.setFlavorForDebugMenu(favor.name)
    }

    /**
     * Each URL getter re-reads environment on every call rather than caching a value.
     */
    val URL_MAIN: String
        get() {
            val env = environment
            return env.URL_MAIN
        }
    val URL_SITE: String
        get() {
            val env = environment
            return env.URL_SITE
        }
    val URL_PRIVACY: String
        get() {
            val env = environment
            return env.URL_PRIVACY
        }
    val URL_TERMOFPROMOCODE: String
        get() {
            val env = environment
            return env.URL_TERMOFPROMOCODE
        }
    val URL_TERMOFUSE: String
        get() {
            val env = environment
            return env.URL_TERMOFUSE
        }

    val onboardingSkip: Boolean
        get() {
            return config?.onboarding_skip ?: false
        }

    fun setOnboardingSkip(value: Boolean) {
        // While config is null, copy is skipped, null reaches saveNewConfigToFile and nothing
        // changes; the same holds for the other three setters.
        saveNewConfigToFile(config?.copy(onboarding_skip = value))
    }

    val debugPlayerViewEnabled: Boolean
        get() {
            return config?.player_debug_view_enabled ?: true
        }

    fun setDebugPlayerViewEnabled(value: Boolean) {
        saveNewConfigToFile(config?.copy(player_debug_view_enabled = value))
    }

    val playerAutoHideControls: Boolean
        get() {
            return config?.player_auto_hide_controls ?: true
        }

    fun setPlayerAutoHideControls(value: Boolean) {
        saveNewConfigToFile(config?.copy(player_auto_hide_controls = value))
    }

    val featureAutoSwipeSwitch: Boolean
        get() {
            return config?.feature_auto_swipe ?: true
        }

    fun setFeatureAutoSwipeSwitch(value: Boolean) {
        saveNewConfigToFile(config?.copy(feature_auto_swipe = value))
    }

    /**
     * Memory is updated before the write, so getters see the new value even when writing fails.
     * The file is overwritten with the whole Config as JSON.
     */
    private fun saveNewConfigToFile(newConfig : Config?) {
        if (newConfig == null) return
        config = newConfig;
        try {
            // The path is relative, so it resolves against the process working directory.
            val file = File(CONFIG_FILE_NAME)
            val fos = FileOutputStream(file)
            val gson = Gson()
            val jsonString = gson.toJson(newConfig)
            val printWriter = PrintWriter(fos)
            printWriter.print(jsonString)
            printWriter.flush()
            printWriter.close()
            fos.close()
        } catch (e: Exception) {
            // Any failure is only logged under the tag "config" and is not rethrown.
            Log.d("config", e.message, e)
        }
    }

    /**
     * Sizes the buffer from available(), fills it with a single read, then decodes the bytes as
     * UTF-8; an IOException returns null.
     */
    private fun loadJSONFromAsset(inputStream: InputStream): String? {
        var json: String? = null
        try {
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            json = String(buffer, Charset.forName("UTF-8"))
        } catch (ex: IOException) {
            ex.printStackTrace()
            return null
        }
        return json
    }

    // No config is read from disk, so config stays null
    private fun loadConfigFromFile(): Config? {
        return null
    }

    companion object {
        private val CONFIG_FILE_NAME = "data/local/tmp/config.json"
    }
}
