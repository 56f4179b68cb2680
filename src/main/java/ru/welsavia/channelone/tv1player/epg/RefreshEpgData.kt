package ru.welsavia.channelone.tv1player.epg

import java.util.Date
import kotlinx.coroutines.CoroutineScope
import ru.welsavia.channelone.tv1player.epg.mapper.EpgMapper
import ru.welsavia.channelone.tv1player.epg.model.EpgResponse

/**
 * One refresh of the provider from the last EPG answer: finds the programme on air by the server's
 * clock and what applies to it (ads, tracking, TVIS server), and tells the listener when the
 * programme or the TVIS server changes.
 */
internal fun refreshEpgDataBlock(epgResponse: EpgResponse, provider: EpgProvider): suspend CoroutineScope.() -> Unit = {
    val programsData = epgResponse.programmes.orEmpty().map { EpgMapper.mapProgram(it, epgResponse.id) }
    val epgData = EpgMapper.map(epgResponse, programsData.map { it.program })
    val program = provider.findCurrentProgram(epgData.epg, Date().time - provider.timestampShift)

    if (program != provider.currentProgramOrNull) {
        provider.currentProgramOrNull = program
        provider.epgListener.newProgramStarted(program)
    }
    provider.currentAds = provider.findActualAds(epgData.adPositions.orEmpty(), programsData, program)
    provider.currentTracking = epgData.tracking?.let { provider.findActualTracking(it, programsData, program) }
        ?: programsData.firstOrNull { it.program == program }?.tracking

    val tvisUrl = provider.findActualTvisServer(epgData.tvisEntries.orEmpty(), programsData, program)
        .firstOrNull()?.url
    if (tvisUrl != provider.currentTvisEntry) {
        provider.currentTvisEntry = tvisUrl
        provider.epgListener.onTvisUrlChanged()
    }
}
