/*
 * Keeps a few app flags, a PIN string, an id and the signed-in AuthData in one private
 * SharedPreferences file named after the package. Each property pairs a string key with a getter
 * and setter that go through the private get and put extensions, which pick the typed
 * SharedPreferences call from the reified type argument.
 */
package ru.zallalin.androidmobile.ui.utils

import android.content.Context
import android.content.SharedPreferences
import ru.zallalin.network.model.AuthData

class SharedPrefs(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences(
            context.packageName,
            Context.MODE_PRIVATE
    )

    private inline fun <reified T : Any?> SharedPreferences.get(
            key: String, defaultValue: T
    ): T {
        // The branch comes from T, not from the runtime value. For the nullable AuthData?
        // property, T::class is still AuthData::class, so a null default reaches getString as a
        // null String.
        return when (T::class) {
            Boolean::class -> getBoolean(key, defaultValue as Boolean) as T
            Float::class -> getFloat(key, defaultValue as Float) as T
            Int::class -> getInt(key, defaultValue as Int) as T
            Long::class -> getLong(key, defaultValue as Long) as T
            String::class -> getString(key, defaultValue as String) as T
            AuthData::class -> AuthData.fromJSONString(getString(key, defaultValue as String?)) as T
            else -> when (defaultValue) {
                is Set<*> -> getStringSet(key, defaultValue as Set<String>) as T
                else -> defaultValue
            }
        }
    }

    private inline fun <reified T : Any?> SharedPreferences.put(
            key: String,
            value: T
    ) {
        // Each call opens its own editor and commits it, so setting two properties means two
        // separate writes.
        edit().apply {
            when (T::class) {
                Boolean::class -> putBoolean(key, value as Boolean)
                Float::class -> putFloat(key, value as Float)
                Int::class -> putInt(key, value as Int)
                Long::class -> putLong(key, value as Long)
                String::class -> putString(key, value as String?)
                // A null String or AuthData writes a null string, which removes the key in
                // SharedPreferences, so a later read falls back to the default.
                AuthData::class -> putString(key, (value as? AuthData)?.toJSONString())
                else -> when (value) {
                    is Set<*> -> putStringSet(key, value as Set<String>)
                }
            }
            // commit writes synchronously, so every setter blocks the calling thread until the
            // write finishes.
            commit()
        }
    }

    /**
     * Renaming any key string makes earlier stored values unreadable, and reads then fall back to
     * the default.
     */
    private val AUTH_DATA = "AUTH_DATA"
    var authData: AuthData?
        get() = prefs.get(AUTH_DATA, null)
        set(value) = prefs.put(AUTH_DATA, value)

    private val PIN_CODE = "PIN_CODE"
    var pinCode: String
        get() = prefs.get(PIN_CODE, "")
        set(value) = prefs.put(PIN_CODE, value)

    private val FIRST_LAUNCH = "FIRST_LAUNCH"
    /**
     * Reads true until something stores false.
     */
    var firstLaunch: Boolean
        get() = prefs.get(FIRST_LAUNCH, true)
        set(value) = prefs.put(FIRST_LAUNCH, value)

    private val KARTINA_ID = "KARTINA_ID"
    /**
     * Reads with getString directly because the String branch of get casts the default to a
     * non-null String, which a null default would fail.
     */
    var kartinaId: String?
        get() = prefs.getString(KARTINA_ID, null)
        set(value) = prefs.put(KARTINA_ID, value)

    /**
     * Флаг на проверку появления онбординга фич приложения
     */
    private val ONBOARDING_SHOWN = "ONBOARDING_SHOWN"
    var onboardingShown: Boolean
        get() = prefs.get(ONBOARDING_SHOWN, false)
        set(value) = prefs.put(ONBOARDING_SHOWN, value)

    private val IS_CATCHUP_NOTIFICATION_ONBOARDING_SHOWN = "IS_CATCHUP_NOTIFICATION_ONBOARDING_SHOWN"
    var catchupNotificationOnboardingShown: Boolean
        get() = prefs.get(IS_CATCHUP_NOTIFICATION_ONBOARDING_SHOWN, false)
        set(value) = prefs.put(IS_CATCHUP_NOTIFICATION_ONBOARDING_SHOWN, value)

    /**
     * Включен для приложения Сбербокс или нет
     */
    private val SBERBOX_TARGET = "SBERBOX_TARGET"
    /**
     * Reads false until something stores true.
     */
    var sberboxTarget: Boolean
        get() = prefs.get(SBERBOX_TARGET, false)
        set(value) = prefs.put(SBERBOX_TARGET, value)
}
