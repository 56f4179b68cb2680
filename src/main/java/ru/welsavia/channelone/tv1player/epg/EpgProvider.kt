/*
 * Fetches an EPG response from the configured URL and re-applies it on a timer, so callers can
 * read the current program, ads, TVIS entry and tracking. firstOnceRequest does one immediate
 * fetch, and startEpgApiRequestLoop refetches after each configured delay. Every non-null response
 * replaces the refresh loop, which runs refreshEpgDataBlock against that response. The current*
 * fields and timestampShift are shared between these IO coroutines and the getters, and
 * releaseEpgProvider cancels both loops.
 */
package ru.welsavia.channelone.tv1player.epg

import com.google.gson.stream.MalformedJsonException

import java.util.Date

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Retrofit

import ru.welsavia.channelone.tv1player.api.EpgApi
import ru.welsavia.channelone.tv1player.api.entries.AdPositionEntry
import ru.welsavia.channelone.tv1player.api.entries.Tracking
import ru.welsavia.channelone.tv1player.api.entries.TvisEntry
import ru.welsavia.channelone.tv1player.entities.EpgProgramData
import ru.welsavia.channelone.tv1player.epg.model.ClientProgram
import ru.welsavia.channelone.tv1player.epg.model.Epg
import ru.welsavia.channelone.tv1player.epg.model.EpgInitialData
import ru.welsavia.channelone.tv1player.epg.model.EpgResponse
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.util.HttpRequestException
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.awaitResponse
import ru.welsavia.channelone.tv1player.util.TimeUtils.msToSeconds

class EpgProvider(
    private val epgInitialData: EpgInitialData,
    internal var epgListener: InternalEpgListener,
    private val epgApiListener: EpgApiListener,
    private val retrofit: Retrofit
) : CoroutineScope {

    /**
     * With a SupervisorJob, a failing child coroutine does not cancel its sibling loop or the
     * scope, so later launches still work.
     */
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job


    private var refreshEpgConfigJob: Job? = null
    private var refreshJob: Job? = null

    internal var currentProgramOrNull: Program? = null
    internal var currentAds: List<AdPositionEntry>? = null
    internal var currentTracking: Tracking? = null
    internal var currentTvisEntry: String? = null
    internal var timestampShift = 0L

    fun startEpgApiRequestLoop() {
        // With an empty URL nothing is launched, and a loop that is already running is left alone.
        if (epgInitialData.url.isEmpty()) return

        // Cancelling first means repeated calls leave only one fetch loop running.
        refreshEpgConfigJob?.cancel()
        refreshEpgConfigJob = launch(Dispatchers.IO) {
            while (isActive) {
                // The delay comes before the fetch, so this loop's first request waits one full
                // period. firstOnceRequest covers the immediate fetch.
                delay(epgInitialData.epgApiRequestRepeatSec)

                val currentEpgData = getEpgResponseData()
                // A failed fetch gives null, which keeps the previous refresh loop and its last
                // good response running.
                startAsyncRefreshEpgDataLoop(currentEpgData)
            }
        }
    }

    suspend fun firstOnceRequest(){
        withContext(Dispatchers.IO) {
            if(epgInitialData.url.isEmpty()) return@withContext
            val currentEpgData = getEpgResponseData()
            startAsyncRefreshEpgDataLoop(currentEpgData)
        }
    }

    private fun startAsyncRefreshEpgDataLoop(epgResponse: EpgResponse?) {
        // Returning early on null keeps the current refreshJob running rather than cancelling it.
        if(epgResponse == null) return

        refreshJob?.cancel()
        refreshJob = launch(Dispatchers.IO) {
            while (isActive) {
                // The refresh runs before the delay, so new response data is applied right away.
                refreshEpgData(epgResponse)
                delay(epgInitialData.epgRefreshRepeatSec)
            }
        }
    }

    private suspend fun getEpgResponseData(): EpgResponse? {
        try {
            val epgResponse = retrofit
                .create(EpgApi::class.java)
                .getEpg(epgInitialData.url)
                .awaitResponse()

            Loggi.d("EPG_GET task completed")

            // timestampShift is local time minus server time. For example, local 1000500 ms and
            // server 1000000 ms give +500 ms. With no Date header the server time falls back to
            // now, so the shift is about 0.
            val timestampInMills = Date().time
            val serverDate = epgResponse.headers().getDate(DATE_HEADER_NAME) ?: Date()
            timestampShift = timestampInMills - serverDate.time
            
            // The body can be null even on success, and callers treat that the same as a failure.
            return epgResponse.body()
        } catch (e: HttpRequestException) {
            Loggi.w("Epg response has http error")
            epgApiListener.onEpgApiRequestHttpErrorCode(
                e.code,
                epgInitialData.url,
                e
            )
        } catch (e: MalformedJsonException) {
            Loggi.w("Epg response parse error. ${e.message}")
            epgApiListener.onEpgApiParseResponseError(url = epgInitialData.url, ex = e)
        } catch (e: Exception) {
            Loggi.w("Epg is unavailable", e)
        }
        return null
    }

    private suspend fun refreshEpgData(epgResponse: EpgResponse) {
        // refreshEpgDataBlock builds the suspend block that runs with this provider as its
        // argument.
        withContext(Dispatchers.IO, refreshEpgDataBlock(epgResponse, this))
    }

    /**
     * Before the first refresh, or when nothing matched, an empty program is returned instead of
     * null.
     */
    fun getCurrentProgram(): Program =
        currentProgramOrNull ?: Program.emptyProgram()

    fun getCurrentAd(): List<AdPositionEntry>? {
        return currentAds
    }

    fun getCurrentTvisUrl(): String? = currentTvisEntry

    fun getCurrentTracking(): Tracking? = currentTracking

    fun getCurrentClientProgram(): ClientProgram =
        getCurrentProgram().toClientProgram()

    fun releaseEpgProvider() {
        Loggi.d("Release epg provider")
        refreshEpgConfigJob?.cancel()
        refreshJob?.cancel()
    }

    // Helpers
    internal fun findCurrentProgram(epg: Epg, timestamp: Long): Program =
        epg.programs.firstOrNull {
            // Both bounds are strict. With start 100 and end 200, a timestamp of 100000 ms (100 s)
            // matches nothing. If programs overlap, the first one in the list wins.
            it.period.startTime < timestamp.msToSeconds()
                && it.period.engTime > timestamp.msToSeconds()
        } ?: Program.emptyProgram()

    internal fun findActualAds(
        epgAd: List<AdPositionEntry>,
        epgProgramsData: List<EpgProgramData>,
        currentProgram: Program?
    ): List<AdPositionEntry> {
        // A matching per-program entry, found by equality, overrides the EPG-wide ads. With no
        // program or no match, the EPG-wide list is used.
        if(currentProgram == null) return epgAd
        return epgProgramsData.firstOrNull { it.program == currentProgram }?.adPositions
            ?: epgAd
    }

    /**
     * Uses the same fallback rule as findActualAds, applied to TVIS entries.
     */
    internal fun findActualTvisServer(
        tvisEntries: List<TvisEntry>,
        epgProgramsData: List<EpgProgramData>,
        currentProgram: Program?
    ): List<TvisEntry> {
        if(currentProgram == null) return tvisEntries
        return epgProgramsData.firstOrNull { it.program == currentProgram }?.tvisEntries
            ?: tvisEntries
    }

    /**
     * Uses the same fallback rule as findActualAds, applied to tracking.
     */
    internal fun findActualTracking(
        tracking: Tracking,
        epgProgramsData: List<EpgProgramData>,
        currentProgram: Program?
    ): Tracking {
        if(currentProgram == null) return tracking
        return epgProgramsData.firstOrNull { it.program == currentProgram }?.tracking
            ?: tracking
    }

    companion object {
        /**
         * These are milliseconds, the unit delay takes: 5*60*1000 = 300000 and 10*1000 = 10000.
         */
        const val DEFAULT_API_REFRESH_PERIOD = 5 * 60 * 1_000L // 5 min
        const val DEFAULT_EPG_REFRESH_PERIOD = 10 * 1_000L // 10 sec

        /**
         * OkHttp header lookup ignores case, so this matches "Date" too.
         */
        private const val DATE_HEADER_NAME = "date"
    }
}
