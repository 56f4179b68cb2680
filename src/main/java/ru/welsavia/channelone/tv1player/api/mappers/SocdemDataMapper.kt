package ru.welsavia.channelone.tv1player.api.mappers

import com.google.gson.JsonObject
import ru.welsavia.channelone.tv1player.api.model.SocioDemographic

/**
 * Maps the socio-demographic service's answer: {"recheck_on_channel_change", "expiry_date",
 * "params": {key: value}}; paramsMap renames keys to the names the ad URLs use.
 */
internal object SocdemDataMapper {

    fun map(response: JsonObject, paramsMap: Map<String, String>): SocioDemographic {
        val recheck = response.get(RECHECK)?.takeIf { it.isJsonPrimitive }?.asBoolean ?: true
        val expiryDate = response.get(EXPIRY_DATE)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
        val properties = response.getAsJsonObject(PARAMS)?.entrySet()
            ?.filter { it.value.isJsonPrimitive }
            ?.map { (key, value) ->
                (paramsMap[key] ?: key) + SocioDemographic.DELIMITER_MACROS + value.asString
            }
        return SocioDemographic(recheck, expiryDate, properties)
    }

    private const val RECHECK = "recheck_on_channel_change"
    private const val EXPIRY_DATE = "expiry_date"
    private const val PARAMS = "params"
}
