/*
 * Chooses the orbit to play and reports it, with matching stream data, to StreamDataCallback.
 * setUpCurrentOrbit takes one of three routes: an asynchronous Retrofit timezone lookup when a
 * timezone API URL and orbits are configured and the client has chosen no timezone, a local match
 * on the client-chosen timezone when the partner app may change the region, or the configuration
 * defaults otherwise. Each route that finishes calls sendSelectedOrbit and then collectStreamData
 * once, with either the mapped orbit or the defaults, while a cancelled lookup sends nothing.
 * Pending lookups sit in activeCalls so cancelActiveCall can stop them.
 */
package ru.welsavia.channelone.tv1player.api

import com.google.gson.stream.MalformedJsonException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import ru.welsavia.channelone.tv1player.api.entries.TimezoneApiResult
import ru.welsavia.channelone.tv1player.api.entries.TimezoneResponse
import ru.welsavia.channelone.tv1player.api.mappers.OrbitTrackingInfoMapper
import ru.welsavia.channelone.tv1player.api.model.Orbit
import ru.welsavia.channelone.tv1player.api.model.OrbitTrackingData
import ru.welsavia.channelone.tv1player.player.LiveStreamApiDataSourceMapper
import ru.welsavia.channelone.tv1player.player.PlayerConfiguration
import ru.welsavia.channelone.tv1player.player.model.OrbitInfo
import ru.welsavia.channelone.tv1player.player.model.mapper.OrbitInfoMapper
import ru.welsavia.channelone.tv1player.util.HttpRequestException
import ru.welsavia.channelone.tv1player.util.Loggi

internal class OrbitInfoProvider(
    private val retrofit: Retrofit,
    private val playerConfiguration: PlayerConfiguration,
    private val streamDataCallback: StreamDataCallback,
    private val secondaryApiErrorListener: SecondaryApiErrorListener
) {
    /**
     * Holds lookups that have been enqueued and not yet answered; each is added before enqueue and
     * removed in its own callback.
     */
    private val activeCalls: MutableList<Call<TimezoneApiResult>> = mutableListOf()

    /**
     * Only cancels; entries leave the list when Retrofit reports the cancellation to onFailure,
     * which then skips sending data.
     */
    fun cancelActiveCall() {
        activeCalls.forEach { call ->
            call.cancel()
        }
    }

    fun setUpCurrentOrbit() {
        getTimezone()
    }

    private fun getTimezone() {
        // The two flags cannot both be true, since one needs no client timezone and the other
        // needs one; for example, a selected timezone with region change disabled sets neither and
        // ends in defaults.
        val useTimezoneApi = isOrbitConfigurationValid()
                && playerConfiguration.clientSelectedTimezone == null
        val useOrbitAndTimezone = playerConfiguration.clientSelectedTimezone != null
                && playerConfiguration.abilityToChangeTargetRegionInPartnerApp

        when {
            useTimezoneApi -> {
                val timezoneApi = retrofit.create(TimezoneApi::class.java)
                // isOrbitConfigurationValid already rejected a null URL, but this re-read still
                // falls back to defaults if it is null.
                val timezoneApiUrl = playerConfiguration.timezoneApiUrl ?: run {
                    sendDefaultStreamData()
                    return
                }

                val timezoneCall = timezoneApi.getTimezone(timezoneApiUrl)
                activeCalls.add(timezoneCall)

                val callback = object : Callback<TimezoneApiResult> {
                    override fun onResponse(
                        call: Call<TimezoneApiResult>,
                        response: Response<TimezoneApiResult>
                    ) {
                        activeCalls.remove(call)
                        // A non-2xx code is reported to the secondary error listener, and playback
                        // still gets default stream data.
                        if (!response.isSuccessful) {
                            Loggi.w("TIMEZONE_API_ERROR response is not valid", timezoneApiUrl)
                            secondaryApiErrorListener.onRequestHttpErrorCode(
                                response.code(),
                                timezoneApiUrl,
                                HttpRequestException(response.code())
                            )
                            sendDefaultStreamData()
                            return
                        }

                        // A missing body or missing result is not reported as an error; it only
                        // falls back to defaults.
                        val timezoneResult = response.body()?.result
                        val timezoneResponse: TimezoneResponse = timezoneResult ?: run {
                            sendDefaultStreamData()
                            return
                        }

                        if (timezoneResponse.hasData()) {
                            val currentOrbit = findCurrentOrbit(timezoneResponse)
                            sendOrbit(currentOrbit)
                        } else {
                            sendDefaultStreamData()
                        }
                    }

                    override fun onFailure(call: Call<TimezoneApiResult>, t: Throwable) {
                        activeCalls.remove(call)
                        // Parse errors are reported but do not return early, so the branch below
                        // still sends defaults unless the call was cancelled.
                        if (t is MalformedJsonException) {
                            Loggi.e("TIMEZONE_API_ERROR data parse error", t)
                            secondaryApiErrorListener.onParseResponseError(timezoneApiUrl, t)
                        }

                        // A cancelled call sends nothing, leaving the callback without stream data
                        // for this setup.
                        if (call.isCanceled) {
                            Loggi.w("Timezone call is cancelled.")
                        } else {
                            sendDefaultStreamData()
                        }
                    }
                }

                timezoneCall.enqueue(callback)
            }

            useOrbitAndTimezone -> {
                // The assertion leans on the non-null check in useOrbitAndTimezone; when no orbit
                // lists the timezone, sendOrbit falls back to defaults.
                val currentOrbit = playerConfiguration.orbits
                    .find { it.timezones.contains(playerConfiguration.clientSelectedTimezone!!) }
                sendOrbit(currentOrbit)
            }

            else -> sendDefaultStreamData()
        }
    }

    /**
     * Maps one orbit three ways and sends the selected orbit before its stream data.
     */
    private fun sendCustomStreamData(currentOrbit: Orbit) {
        val liveStreamApiDataSource = LiveStreamApiDataSourceMapper.mapFromOrbit(playerConfiguration, currentOrbit)
        val orbitTrackingData = OrbitTrackingInfoMapper.map(currentOrbit)
        val orbitInfo = OrbitInfoMapper.map(currentOrbit)

        streamDataCallback.sendSelectedOrbit(orbitInfo)
        streamDataCallback.collectStreamData(liveStreamApiDataSource, orbitTrackingData)
    }

    /**
     * Uses the configuration's own stream source, the default timezone as the shown orbit and
     * empty tracking data.
     */
    private fun sendDefaultStreamData() {
        val liveStreamApiDataSource = LiveStreamApiDataSourceMapper.mapFromPlayerConfig(playerConfiguration)
        val orbitInfo = OrbitInfo.createOrbitInfoFromTimeZone(playerConfiguration.defaultTimezone)
        val orbitTrackingData = OrbitTrackingData.createEmptyOrbitTrackingData()

        streamDataCallback.sendSelectedOrbit(orbitInfo)
        streamDataCallback.collectStreamData(liveStreamApiDataSource, orbitTrackingData)
    }

    // Matches by geo name id first, then by region ISO code, then by timezone.
    private fun findCurrentOrbit(timezoneResponse: TimezoneResponse?): Orbit? {
        if (timezoneResponse == null) {
            return null
        }

        val orbits = playerConfiguration.orbits
        val geoNameId = timezoneResponse.geoNameId
        // Within each tier the first orbit in configuration order wins; if orbit A lists the
        // response's geo name id and orbit B matches only its region, A is returned even when B
        // comes first.
        val currentOrbit: Orbit? = orbits.find { it.geoNameIds.contains(geoNameId) }

        return currentOrbit
            ?: orbits.find { it.regionIsoCode.contains(timezoneResponse.regionIsoCode) }
            ?: playerConfiguration.orbits.find { it.timezones.contains(timezoneResponse.timezone) }
    }

    private fun sendOrbit(currentOrbit: Orbit?) {
        currentOrbit?.let {
            sendCustomStreamData(currentOrbit)
        } ?: run {
            sendDefaultStreamData()
        }
    }

    private fun isOrbitConfigurationValid(): Boolean {
        // Needs a non-empty timezone API URL and at least one orbit; an empty-string URL counts as
        // unset.
        val isTimezoneApiUrlConfigured = playerConfiguration.timezoneApiUrl.isNullOrEmpty().not()
        val isOrbitsConfigured = playerConfiguration.orbits.isNotEmpty()

        return isTimezoneApiUrlConfigured && isOrbitsConfigured
    }
}
