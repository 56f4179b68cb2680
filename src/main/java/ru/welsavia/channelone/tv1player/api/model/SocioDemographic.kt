/*
 * Holds the socio-demographic settings: a flag for rechecking on channel change, an expiry time as
 * text, and raw "key;value" property entries. getSocdemProperties turns the raw entries into a
 * map, and getExpiryDateTimestamp turns the expiry text into epoch milliseconds. toString writes
 * the fields back out as one string joined by "|", with the list entries joined by "/".
 */
package ru.welsavia.channelone.tv1player.api.model

import java.util.Date
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.TimeUtils

class SocioDemographic(
    val recheckOnChannelChange: Boolean,
    // Format: "yyyy-MM-dd'T'HH:mm:ss'Z'"
    val expiryDate: String,
    val rawSocdemProperties: List<String>?
) {
    companion object {
        private const val TAG_SOCIO_DEMOGRAPHICS = "SOCIO_DEMOGRAPHICS"

        const val PLACE_IS_RECHECK_ON_CHANNEL_CHANGE = 0
        const val PLACE_EXPIRY_TIME = 1
        const val PLACE_SOCDEM_PARAMS = 2

        const val DELIMITER_PARAM = "|"
        const val DELIMITER_USERS = ":"
        const val DELIMITER_MACROS = ";"
        const val DELIMITER_LIST_ELEMENT = "/"

        private const val PLACE_PARAM_KEY = 0
        private const val PLACE_PARAM_VALUE = 1
        private const val COUNT_PARAMS = 2

        /**
         * The default has recheck turned on, expires at the current moment and has no properties.
         */
        fun getDefaultSocioDemographic() = SocioDemographic(true, TimeUtils.dateToStringNotNullable(Date(), "yyyy-MM-dd'T'HH:mm:ss'Z'"), null)
    }

    /**
     * If the text cannot be parsed, this returns Long.MAX_VALUE, so the settings are treated as
     * never expiring.
     */
    fun getExpiryDateTimestamp() = TimeUtils.stringToDate(expiryDate, "yyyy-MM-dd'T'HH:mm:ss'Z'", true)?.time
        ?: Long.MAX_VALUE

    fun getSocdemProperties(): Map<String, String> {
        // A null list and an empty list both give an empty map.
        return if (rawSocdemProperties.isNullOrEmpty()) {
            emptyMap()
        } else {
            try {
                val properties = HashMap<String, String>()
                rawSocdemProperties.forEach {
                    it.split(DELIMITER_MACROS).also {
                        // Only entries that split into exactly two parts are kept: "age;25" gives
                        // age=25, while "age" or "age;25;x" is dropped. With duplicate keys, the
                        // later entry wins.
                        if (it.size == COUNT_PARAMS) {
                            properties.put(it[PLACE_PARAM_KEY], it[PLACE_PARAM_VALUE])
                        }
                    }
                }
                properties
            } catch (e: Exception) {
                Loggi.w(TAG_SOCIO_DEMOGRAPHICS, "socio demographics parse error: ${e.message}")
                emptyMap()
            }
        }
    }

    override fun toString(): String {
        val representation = StringBuilder()
        // For example, flag true, expiry E and entries ["a;1","b;2"] give "true|E|a;1/b;2". With
        // no entries the text ends in a trailing "|".
        representation.append(recheckOnChannelChange).append(DELIMITER_PARAM)
            .append(expiryDate).append(DELIMITER_PARAM)

        if (!rawSocdemProperties.isNullOrEmpty()) {
            val stringListProperties = ArrayList<String>()
            rawSocdemProperties.forEach {
                stringListProperties.add(it)
            }
            representation.append(stringListProperties.joinToString(DELIMITER_LIST_ELEMENT))
        }
        return representation.toString()
    }
}
