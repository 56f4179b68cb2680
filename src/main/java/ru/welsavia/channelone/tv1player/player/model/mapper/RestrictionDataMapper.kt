/*
 * Converts the nullable restrictions API result into RestrictionData. Timestamps are multiplied by
 * 1000, and every missing timestamp is replaced with -1. Null lists become empty lists and null
 * strings are dropped.
 */
package ru.welsavia.channelone.tv1player.player.model.mapper

import kotlin.jvm.JvmStatic

import ru.welsavia.channelone.tv1player.api.entries.RestrictionApiModel
import ru.welsavia.channelone.tv1player.api.entries.RestrictionsResult
import ru.welsavia.channelone.tv1player.player.model.Restriction
import ru.welsavia.channelone.tv1player.player.model.RestrictionData

internal object RestrictionDataMapper {

    /**
     * Used for any absent timestamp, so a -1 in RestrictionData marks a missing value rather than
     * a scaled one.
     */
    private const val NOT_VALID_TIME_STAMP = -1L

    @JvmStatic
    fun mapApiResultToRestriction(restrictionApiResult: RestrictionsResult?): RestrictionData {
        return RestrictionData(
            mapRestrictions(restrictionApiResult),
            restrictionApiResult?.currentTs?.times(1000) ?: NOT_VALID_TIME_STAMP
        )
    }

    private fun mapRestrictions(restrictionApiResult: RestrictionsResult?): List<Restriction> {
        val list = mutableListOf<Restriction>()
        // A null result or a null model list yields an empty list. Null entries inside the list
        // still produce an element through the fallback in mapRestriction, so the output size
        // equals the input size.
        restrictionApiResult?.restrictionApiModels?.forEach {
            list.add(mapRestriction(it))
        }
        return list
    }

    private fun mapRestriction(restrictionApiModel: RestrictionApiModel?): Restriction =
        restrictionApiModel?.run {
            // Each timestamp is multiplied by 1000 (5 becomes 5000) or becomes -1 when absent, and
            // a missing broadcastingAllowed is read as false.
            Restriction(
                beginTs = beginTs?.times(1000) ?: NOT_VALID_TIME_STAMP,
                endTs = endTs?.times(1000) ?: NOT_VALID_TIME_STAMP,
                allowedCountries = allowedCountries.normalizeStringList(),
                allowedGeo = allowedGeo.normalizeStringList(),
                forbiddenCountries = forbiddenCountries.normalizeStringList(),
                forbiddenGeo = forbiddenGeo.normalizeStringList(),
                broadcastingAllowed = broadcastingAllowed ?: false,
            )
        }
            ?: Restriction.createEmptyRestrictionList()

    /**
     * Keeps non-null entries in their original order, and a null list yields an empty list.
     */
    private fun List<String?>?.normalizeStringList(): List<String> {
        val list = mutableListOf<String>()
        this?.forEach { string ->
            string?.let {
                list.add(string)
            }
        }
        return list
    }
}
