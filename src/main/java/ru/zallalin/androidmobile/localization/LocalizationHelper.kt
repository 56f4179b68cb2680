package ru.zallalin.androidmobile.localization

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.DrawableRes
import java.util.Locale
import kotlinx.coroutines.runBlocking
import ru.zallalin.androidmobile.BuildConfig
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext

@Suppress("MemberVisibilityCanBePrivate")
class LocalizationHelper(private val context: Context) {

    enum class LocalizationLanguage(
        val isoCode: String,
        val serverCode: String,
        val title: String,
        @DrawableRes val iconResId: Int
    ) {
        /**
         * Server codes are read from appContext when the enum class first loads, so appContext
         * must be set before any entry is touched.
         */
        RU(
            isoCode = "ru",
            serverCode = appContext.getString(R.string.server_country_code_ru),
            title = "Русский",
            iconResId = R.drawable.ic_flag_ru
        ),
        KK(
            isoCode = "kk",
            serverCode = appContext.getString(R.string.server_country_code_kk),
            title = "Қазақша",
            iconResId = R.drawable.ic_flag_kz
        ),
        SR(
            isoCode = "sr",
            serverCode = appContext.getString(R.string.server_country_code_sr),
            title = "Srpski",
            iconResId = R.drawable.ic_flag_sr
        ),
        EN(
            isoCode = "en",
            serverCode = appContext.getString(R.string.server_country_code_en),
            title = "English",
            iconResId = R.drawable.ic_flag_en
        ),
        HR(
            isoCode = "hr",
            serverCode = appContext.getString(R.string.server_country_code_hr),
            title = "Hrvatski",
            iconResId = R.drawable.ic_flag_hr
        ),
        BG(
            isoCode = "bg",
            serverCode = appContext.getString(R.string.server_country_code_bg),
            title = "Български",
            iconResId = R.drawable.ic_flag_bg
        ),
        UK(
            isoCode = "uk",
            serverCode = appContext.getString(R.string.server_country_code_uk),
            title = "Укра\u00efнська",
            iconResId = R.drawable.ic_flag_uk
        ),
        /**
         * Shares the UK server code, so both ISO codes map to the same server language.
         */
        UA( // Same server code and title as UK
            isoCode = "ua",
            serverCode = appContext.getString(R.string.server_country_code_uk),
            title = "Укра\u00efнська",
            iconResId = R.drawable.ic_flag_uk
        ),
        ES(
            isoCode = "es",
            serverCode = appContext.getString(R.string.server_country_code_es),
            title = "Español",
            iconResId = R.drawable.ic_flag_es
        ),
        FR(
            isoCode = "fr",
            serverCode = appContext.getString(R.string.server_country_code_fr),
            title = "Français",
            iconResId = R.drawable.ic_flag_fr
        ),
        IT(
            isoCode = "it",
            serverCode = appContext.getString(R.string.server_country_code_it),
            title = "Italiano",
            iconResId = R.drawable.ic_flag_it
        );

        /** The name a legal document in this language is listed under (the TV legal pages' menu). */
        val countryDocumentName: String get() = title

        companion object {
            /**
             * Exact, case-sensitive match on isoCode; null or unknown codes give null.
             */
            fun findByCode(code: String?): LocalizationLanguage? {
                for (item in values()) {
                    if (item.isoCode == code) {
                        return item
                    }
                }
                return null
            }
        }
    }

    companion object {
        private val LANGUAGE_DEFAULT = BuildConfig.LANGUAGE_DEFAULT
        private val LANGUAGE_LEGAL_AVAILABLE_LIST = BuildConfig.LANUGAGES_LEGAL.asList()
        private val LANGUAGE_INTERFACE_AVAILABLE_LIST = BuildConfig.LANUGAGES_INTERFACE.asList()

        val defaultLanguage get() = LANGUAGE_DEFAULT
        val availableLegalLanguages get() = LANGUAGE_LEGAL_AVAILABLE_LIST

        fun getAvailableInterfaceLanguages() = LANGUAGE_INTERFACE_AVAILABLE_LIST

        private const val KEY_INTERFACE = "interface_language"
        private const val KEY_CONTENT = "content_languages"
    }

    /**
     * The translations version the server's config names; set before isNeedUpdate is asked.
     */
    var configVersion: String? = null

    /**
     * The texts here are the app's own resources, which count as translations version 0, so any
     * newer version in the config needs an update.
     */
    fun isNeedUpdate(): Boolean = TranslationVersion(configVersion).compare(TranslationVersion(null)) > 0

    fun getStringByResId(resId: Int, vararg args: Any?): String? {
        // -1 marks a missing resource and yields null instead of throwing.
        if (resId == -1) return null

        var string = context.getString(resId)
        // The app name is substituted before formatting, so a format specifier inside the app name
        // would also be consumed by String.format.
        if (string.contains("%appname%")) {
            string = string.replace("%appname%", context.getString(R.string.app_copyright_name))
        }

        if (args.isNotEmpty()) {
            string = String.format(string, *args)
        }

        // Order matters: the double-escaped newline is replaced before the single one, then
        // doubled newlines collapse to one; reversing these would leave stray backslashes.
        return string
            .replace("\\?", "?")
            .replace("\\\\n", "\n")
            .replace("\\n", "\n")
            .replace("\n\n", "\n")
            .replace("\\'", "'")
            .replace("\\\"", "\"")
            .replace("\\u00A0", "\u00A0")
    }

    /**
     * Same text as getStringByResId, or an empty string where that gives none.
     */
    fun getString(resId: Int, vararg args: Any?): String = getStringByResId(resId, *args) ?: ""

    fun getPluralByResId(resId: Int, quantity: Int): String? {
        if (resId == -1) return null

        val config = Configuration(context.resources.configuration)
        // Plurals always resolve with Russian rules, whatever the device locale, so the chosen
        // quantity form follows Russian grammar.
        config.setLocale(Locale("ru", "RU"))
        val localizedContext = context.createConfigurationContext(config)
        // Quantity is passed twice: once to pick the plural form and once as the format argument.
        return localizedContext.resources.getQuantityString(resId, quantity, quantity)
    }

    /**
     * Puts the language's locale into the context's resources, so that views built from it read
     * their strings in that language.
     */
    @Suppress("DEPRECATION")
    fun initContextLocale(context: Context?, language: LocalizationLanguage) {
        val resources = context?.resources ?: return
        val config = Configuration(resources.configuration)
        config.setLocale(Locale(language.isoCode))
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    /** The languages the user chose (the onboarding's dialog and languages page); the default until then. */
    private val prefs get() = context.getSharedPreferences("localization", Context.MODE_PRIVATE)

    fun getAppInterfaceLocale() = LocalizationLanguage.findByCode(prefs.getString(KEY_INTERFACE, null)) ?: defaultLanguage

    /** Keeps the chosen interface language; null goes back to the default. */
    suspend fun setAppInterfaceLocale(language: LocalizationLanguage?) {
        prefs.edit().putString(KEY_INTERFACE, language?.isoCode).apply()
    }

    fun isLocaleRu() = getAppInterfaceLocale() == LocalizationLanguage.RU

    @get:JvmName("appInterfaceLocaleValue")
    val appInterfaceLocale: LocalizationLanguage
        get() = getAppInterfaceLocale()

    suspend fun getAppContentLocales() = prefs.getString(KEY_CONTENT, null)?.split(",")
        ?.mapNotNull { LocalizationLanguage.findByCode(it) }?.takeIf { it.isNotEmpty() } ?: listOf(defaultLanguage)

    @get:JvmName("appContentLocalesValue")
    val appContentLocales: List<LocalizationLanguage>
        get() = runBlocking { getAppContentLocales() }

    suspend fun setAppContentLocales(languages: List<LocalizationLanguage>) =
        setAppContentLocales(languages.map { it.isoCode })

    /** Keeps the chosen content languages by their ISO codes; an empty list goes back to the default. */
    @JvmName("setAppContentLocaleCodes")
    suspend fun setAppContentLocales(isoCodes: List<String>) {
        prefs.edit().putString(KEY_CONTENT, isoCodes.joinToString(",")).apply()
    }

    /**
     * With the single default language this yields one code, e.g. "ru".
     */
    suspend fun getAppContentLocalesForQuery() =
        getAppContentLocales().joinToString(",") { it.isoCode }

    @get:JvmName("appContentLocalesForQueryValue")
    val appContentLocalesForQuery: String
        get() = runBlocking { getAppContentLocalesForQuery() }

    /** The titles of the app's content languages, comma-joined, as the TV language page shows them. */
    val appContentLocalesTitle: String
        get() = getContentLocalesTitle(appContentLocalesForQuery.split(","))

    /** The titles of the languages of these ISO codes, comma-joined; unknown codes are left out. */
    fun getContentLocalesTitle(codes: List<String>): String =
        codes.mapNotNull { LocalizationLanguage.findByCode(it)?.title }.joinToString(", ")

    // Proxy is disabled for the RU and UA server codes
    fun isProxyEnabled(isocode: String?): Boolean {
        // Only the input is lowercased, so this relies on the server code resources being
        // lowercase; a null code counts as enabled.
        return !(isocode?.lowercase() == LocalizationLanguage.RU.serverCode ||
                isocode?.lowercase() == LocalizationLanguage.UA.serverCode)
    }
}
