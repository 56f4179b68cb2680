package ru.zallalin.network.model

import ru.zallalin.androidmobile.helpers.CommonHelper

/**
 * Данные о коде авторизации по одноразовому коду.
 *
 * @param code    код
 * @param created момент создания
 * @param expire  момент окончания срока действия
 */
data class AuthGenerateCodeData(
    val code: String,
    private val created: Long,
    private val expire: Long
) {

    /**
     * Получить время срока действия (мс).
     *
     * @return время (мс)
     */
    fun getExpire(): Long {
        // The expire value is in seconds and is turned into milliseconds here, e.g. 1700000000
        // becomes 1700000000000.
        return expire * 1000
    }

    /**
     * Код истек?
     *
     * @return да/нет
     */
    fun isExpired(): Boolean {
        // The comparison is against device time, so a wrong device clock shifts the result.
        return getExpire() < System.currentTimeMillis()
    }

    /**
     * Uses the value in milliseconds, not the raw seconds.
     */
    fun getExpireTime(localeCode: String? = null) = CommonHelper.getTimeString(getExpire(), localeCode)
}
