package ru.welsavia.channelone.tv1player.ad

import android.net.Uri
import ru.valvoro.ctc_android_adsdk.nsk.NskSettings
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.tracker.internal.model.MustacheUtils
import ru.welsavia.channelone.tv1player.url.Mustache
import ru.welsavia.channelone.tv1player.url.commonMustaches
import ru.welsavia.channelone.tv1player.url.resolveMustaches

/**
 * Resolves the mustaches of ad requests: the client's values, the channel's EPG id, the programme
 * on air and the player's own ad parameters ([mustacheParams], keyed by mustache).
 */
class AdMustacheResolver(
    private val epgProvider: EpgProvider?,
    private val mustacheParams: Map<String, String>,
    private val playerEpgId: String,
) {

    private fun values(): Map<String, String> {
        val program = epgProvider?.getCurrentProgram()
        val values = commonMustaches() + mapOf(
            Mustache.EPG_ID to playerEpgId,
            Mustache.PROGRAM_ID to program?.programId,
            Mustache.PROGRAM_TITLE to program?.title,
            Mustache.PROJECT_ID to program?.projectId,
            Mustache.SEASON_ID to program?.seasonId,
        )
        return values.mapNotNull { (mustache, value) -> value?.let { mustache.mustacheKey to it } }.toMap() +
            mustacheParams
    }

    /**
     * The values that the ad SDK puts in place of the mustaches it meets, URL-encoded.
     */
    fun getParamsFormAdEngine(): Map<String, String> = values().mapValues { Uri.encode(it.value) }

    fun prepareUrl(url: String): String = url.resolveMustaches(
        values().mapNotNull { (key, value) -> Mustache.values().find { it.mustacheKey == key }?.let { it to value } }
            .toMap()
    )

    /**
     * Parameters that are no URL (the Yandex block's) get the values as they are.
     */
    fun prepareParamsList(params: Map<String, String>?): Map<String, String> {
        val values = values()
        return params.orEmpty().mapValues { (_, param) -> param.replaceAll(values) }
    }

    fun prepareFields(nskSettings: NskSettings) {
        val values = values()
        nskSettings.resolveFields { it.replaceAll(values) }
    }
}

internal fun String.replaceAll(values: Map<String, String>): String =
    values.entries.fold(MustacheUtils.replaceUniRandomMustaches(this)) { text, (key, value) ->
        text.replace(key, value, ignoreCase = true)
    }

/**
 * Puts [resolve]'s result in place of each text field of the NSK settings and their Everest part.
 */
internal fun NskSettings.resolveFields(resolve: (String) -> String) {
    bundleId = resolve(bundleId)
    videoContentId = resolve(videoContentId)
    did = resolve(did)
    lmt = resolve(lmt)
    apiKey = apiKey?.let(resolve)
    gaid = gaid?.let(resolve)
    everest = everest?.run {
        copy(
            channelSlug = channelSlug?.let(resolve),
            valvoroUid = valvoroUid?.let(resolve),
            valvoroSdkVersion = valvoroSdkVersion?.let(resolve),
            valvoroSlug = valvoroSlug?.let(resolve),
            contractorProjectId = contractorProjectId?.let(resolve),
            contractorSeasonId = contractorSeasonId?.let(resolve),
            contractorCategoryId = contractorCategoryId?.let(resolve),
            renExtOrInt = renExtOrInt?.let(resolve),
        )
    }
}
