/*
 * Fetches broadcast restriction data at intervals and switches the player between the main stream
 * and a replacement, based on the viewer's country and geo. startObserveRestrictions launches two
 * loops in this scope. One refreshes restrictionData from the repository every refreshPeriod. The
 * other, every APPLY_PERIOD, finds the restriction active at the data's timestamp, picks a stream
 * type and calls the listener on the main thread. restrictionData is the state the two loops
 * share, and stopObserveRestrictions cancels both.
 */
package ru.welsavia.channelone.tv1player.player

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.welsavia.channelone.tv1player.player.model.GeoInfo
import ru.welsavia.channelone.tv1player.player.model.Restriction
import ru.welsavia.channelone.tv1player.player.model.RestrictionData
import ru.welsavia.channelone.tv1player.player.model.mapper.RestrictionDataMapper
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.RestrictionsRepository
import kotlin.coroutines.CoroutineContext

class RestrictionsResolver(
    private val restrictionsListener: RestrictionsListener,
    private val refreshPeriod: Long,
    private val restrictionsRepository: RestrictionsRepository?,
    private val geoInfo: GeoInfo
) : CoroutineScope {

    companion object {
        private const val NOT_VALID_TIMESTAMP = -1L

        /**
         * Период проверки и применения ограничений.
         */
        private const val APPLY_PERIOD = 500L
    }

    /**
     * Loops launched with Dispatchers.IO still have this SupervisorJob as parent, so a failure in
     * one loop does not cancel the other.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private val job: CompletableJob = SupervisorJob()

    private var streamTimeStamp: Long = NOT_VALID_TIMESTAMP

    private var restrictionApplySchedule: Job? = null

    private var restrictionUpdateSchedule: Job? = null

    /**
     * Lets start and stop guard each other, so calling start twice without a stop launches no
     * second pair of loops.
     */
    private var isRestrictionUpdateStarted = false

    /**
     * While it is empty, every decision in the apply loop ends in stopRestrictionIfNeed, so no
     * restriction starts before data arrives.
     */
    private var restrictionData =
        RestrictionData.createEmptyRestrictionData()

    private fun launchRestrictionUpdateSchedule() {
        // Cancels any earlier loop so only one refresh loop runs at a time.
        restrictionUpdateSchedule?.cancel()
        restrictionUpdateSchedule = launch(Dispatchers.IO) {
            while (isActive) {
                // Without a repository the loop only sleeps and restrictionData stays empty.
                restrictionsRepository?.let {
                    restrictionData = RestrictionDataMapper.mapApiResultToRestriction(it.restrictionsResult())
                    Loggi.d(restrictionData.toString())
                }
                delay(refreshPeriod)
            }
        }
    }

    private fun launchRestrictionApplySchedule() {
        restrictionApplySchedule?.cancel()
        restrictionApplySchedule = launch(Dispatchers.IO) {
            if (!isActive) return@launch
            // This first wait lets the refresh loop load data before the first decision.
            delay(APPLY_PERIOD)

            while (true) {
                // Without a repository nothing is decided and the player is left as it is.
                restrictionsRepository?.let {
                    when (streamOrReplacement(restrictionData)) {
                        StreamType.MAIN_VIDEO -> stopRestrictionIfNeed()
                        StreamType.REPLACEMENT -> {
                            // A replacement verdict starts the restriction only when the data is
                            // not empty; empty data sends the player back to the main video.
                            if (restrictionData.isEmptyRestriction()) {
                                stopRestrictionIfNeed()
                            } else {
                                startRestrictionIfNeed()
                            }
                        }
                    }
                }
                // Ends the loop once the job is cancelled by stopObserveRestrictions.
                if (!isActive) return@launch
                delay(APPLY_PERIOD)
            }
        }
    }

    fun startObserveRestrictions() {
        Loggi.w("Try to start restrictions observe.")
        if (!isRestrictionUpdateStarted) {
            launchRestrictionUpdateSchedule()
            launchRestrictionApplySchedule()
            isRestrictionUpdateStarted = true
        }
    }

    fun stopObserveRestrictions() {
        Loggi.w("Try to stop restrictions observe.")
        if (isRestrictionUpdateStarted) {
            restrictionUpdateSchedule?.cancel()
            restrictionApplySchedule?.cancel()
            isRestrictionUpdateStarted = false
        }
    }

    fun setStreamTimeStamp(currentTimestamp: Long) {
        streamTimeStamp = currentTimestamp
    }

    /**
     * Решает по полученным данным об ограничениях нужно показать главный эфир, или
     * заглушку/ретрансляцию.
     */
    private fun streamOrReplacement(
        restrictionData: RestrictionData
    ): StreamType {
        // If no restriction covers the current timestamp, the main stream plays.
        val restriction = findCurrentRestriction(restrictionData) ?: return StreamType.MAIN_VIDEO

        val allowedCountriesIsEmpty = restriction.allowedCountries
            .isEmpty()
        val forbiddenCountriesIsEmpty = restriction.forbiddenCountries
            .isEmpty()
        val forbiddenCountries = restriction.forbiddenCountries
            .contains(geoInfo.country)
        val allowedCountries = restriction.allowedCountries
            .contains(geoInfo.country)
        val allowedGeoIsEmpty = restriction.allowedGeo
            .isEmpty()
        val forbiddenGeoIsEmpty = restriction.forbiddenGeo
            .isEmpty()
        val forbiddenGeo = restriction.forbiddenGeo
            .contains(geoInfo.geo)

        val allowedGeo = restriction.allowedGeo
            .contains(geoInfo.geo)
                && !restriction.forbiddenGeo.contains(geoInfo.geo)

        val isBroadcastingAllowed = restriction.broadcastingAllowed

        // A restriction that forbids broadcasting shows the replacement, whatever the lists say.
        if (!isBroadcastingAllowed) {
            return StreamType.REPLACEMENT
        }

        // True when both country lists are empty; together with empty geo lists below, it means
        // the restriction sets no location rules at all.
        val isBlockByAllowedCountryList = allowedCountriesIsEmpty
                && forbiddenCountriesIsEmpty

        val isOpenByNotAllowedCountryLists = allowedCountriesIsEmpty
                && !forbiddenCountries

        val isBlockByCountryBanList = forbiddenCountries

        val isOpenByAllowedCountryList = allowedCountries
                && !forbiddenCountries

        val isOpenByNotAllowedGeoList = allowedGeoIsEmpty
                && !forbiddenGeo

        val isOpenByNotAllowedGeoLists = allowedGeoIsEmpty
                && forbiddenGeoIsEmpty

        val isBlockByGeoBanList = !forbiddenGeoIsEmpty
                && forbiddenGeo

        /**
         * Проверяем общие ситуации:
         */
        if (isBlockByAllowedCountryList && isOpenByNotAllowedGeoLists) {
            return StreamType.MAIN_VIDEO
        }
        // Also open when there is no country or geo allowlist and neither ban list names the
        // viewer.
        if (isOpenByNotAllowedCountryLists && isOpenByNotAllowedGeoList) {
            return StreamType.MAIN_VIDEO
        }

        /**
         * Проверяем на прямые блокировки
         */
        if (isBlockByCountryBanList || isBlockByGeoBanList) {
            // A ban on either the country or the geo outranks any allowlist match checked after
            // it.
            return StreamType.REPLACEMENT
        }

        /**
         * Проверяем на прямые открытия
         */
        if (isOpenByAllowedCountryList) {
            return StreamType.MAIN_VIDEO
        }

        if (allowedGeo
        ) {
            return StreamType.MAIN_VIDEO
        }
        // Reached when allowlists exist but do not name the viewer; e.g. allowedCountries [A],
        // viewer in B, geo lists empty: no earlier check passes, so the replacement shows.
        return StreamType.REPLACEMENT
    }

    private fun findCurrentRestriction(restrictionData: RestrictionData): Restriction? {
        restrictionData.restrictions.forEach {
            // Both bounds are exclusive, and the first entry in list order that covers the data's
            // own currentTimestamp wins.
            if (it.beginTs < restrictionData.currentTimestamp &&
                restrictionData.currentTimestamp < it.endTs) {
                return it
            }
        }
        return null
    }

    private suspend fun startRestrictionIfNeed() {
        withContext(Dispatchers.Main) {
            // The restriction starts only while the player is STARTED, so the tick does not switch
            // a player in any other state.
            if (restrictionsListener.getPlayerState() == VideoPlayer.State.STARTED) {
                restrictionsListener.startRestriction()
            }
        }
    }

    private suspend fun stopRestrictionIfNeed() {
        withContext(Dispatchers.Main) {
            // The player switches back only while the replacement is showing, so calling this on
            // every tick leaves the main video untouched.
            if (restrictionsListener.getPlayerContentType() == VideoPlayer.ContentType.RESTRICTION) {
                restrictionsListener.startMainVideo()
            }
        }
    }

    private enum class StreamType {
        MAIN_VIDEO, REPLACEMENT
    }
}
