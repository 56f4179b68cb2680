/*
 * Stand-in for the live-TV player's servers, which can't be had here: one small HTTP server on this
 * machine (NanoHTTPD) that answers what the player asks of them from its own data, channels.json
 * beside this file (channels with their orbits, endless daily schedules, the countries they are
 * broadcast to and keys of their own remote config, such as ads; and the places a client may be).
 * The remote config it serves points the player at this server alone (ad URLs excepted), so the
 * hosts the code names are never called.
 *
 *   /config/<slug>             the channel's remote config: {"result": {"config": {...}}}
 *   /timezone                  where the client is: geoname id, region, timezone
 *   /streams/<slug>/<orbit>    the stream list for the client's place; no stream where the channel
 *                              isn't broadcast
 *   /session                   a new HLS session token ("s"); the playlist refuses any other
 *   /live/<slug>/index.m3u8    the live HLS playlist: a sliding window with its programme time
 *   /live/<slug>/<n>.ts        segment n: MPEG-TS of silent AAC (the backend stand-in's Media);
 *                              each load is recorded, see [loads]
 *   /teleport/script.js        the P2P script that a channel's teleport_config names (one with
 *                              "teleport_api_key" in the data): an empty one, as no peer can be had
 *   /epg/<epg id>              the orbit's programmes from 12 h before now to 12 h after
 *   /restrictions/<slug>/<orbit>  its clock and the windows in which programmes are barred in some
 *                              countries
 *   /capping                   the forced capping config, see [forcedCappingKbps]
 *   /drm/license               the DRM licence server: refuses every request
 *   /track/<event>             records a tracking hit, see [hits]
 *
 * Where the client is, which the real servers learn from its IP address, is [location], one of the
 * data's places. Times in the data are minutes; a schedule runs from 1970-01-01 00:00 in the orbit's
 * own time and starts again when it ends.
 */
package ru.welsavia.channelone.tv1player.server

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import fi.iki.elonen.NanoHTTPD
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import ru.zallalin.backend.Media

class PlayerApiServer(port: Int = 0) : NanoHTTPD("127.0.0.1", port) {

    private val data: Data = InputStreamReader(javaClass.getResourceAsStream(RESOURCE)!!, Charsets.UTF_8)
        .use { Gson().fromJson(it, Data::class.java) }
    private val gson = Gson()
    private val sessions = ConcurrentHashMap.newKeySet<String>()
    private val recorded = CopyOnWriteArrayList<String>()
    private val loaded = CopyOnWriteArrayList<String>()

    /** The name of the data's place where the client is. */
    @Volatile
    var location: String = data.locations.first().name

    /** The cap that the forced capping config gives; null gives a config without one. */
    @Volatile
    var forcedCappingKbps: Int? = null

    /** Keys put over those of every remote config served, as they are. */
    val configOverrides = ConcurrentHashMap<String, Any>()

    /** Tracking hits in the order they came, as "event" or "event?query". */
    val hits: List<String>
        get() = recorded.toList()

    /** Media loads in the order they came, as "<path> <User-Agent>". */
    val loads: List<String>
        get() = loaded.toList()

    val baseUrl: String
        get() = "http://127.0.0.1:$listeningPort"

    fun configUrl(slug: String) = "$baseUrl/config/$slug"

    override fun serve(session: IHTTPSession): Response {
        val path = session.uri.trim('/').split('/')
        return try {
            when (path.first()) {
                "config" -> json(mapOf("result" to mapOf("config" to config(channel(path[1])))))
                "timezone" -> json(mapOf("result" to place().let {
                    mapOf("geoname_id" to it.geonameId, "region_iso3166_2_code" to it.region, "timezone" to it.timezone)
                }))
                "streams" -> json(streams(channel(path[1]), path[2].toInt()))
                "session" -> json(mapOf("s" to UUID.randomUUID().toString().also { sessions.add(it) }))
                "live" -> {
                    loaded.add("${session.uri} ${session.headers["user-agent"]}")
                    live(channel(path[1]), path[2], session.parameters["s"]?.firstOrNull())
                }
                "teleport" -> newFixedLengthResponse(Response.Status.OK, "application/javascript", "")
                "epg" -> json(epg(path[1].toInt()))
                "restrictions" -> json(restrictions(channel(path[1]), path[2].toInt()))
                "capping" -> json(mapOf("result" to mapOf("forced_capping_max_bitrate_kbps" to forcedCappingKbps)))
                "drm" -> text(Response.Status.FORBIDDEN, "No licence")
                "track" -> {
                    val query = session.queryParameterString
                    recorded.add(path[1] + if (query.isNullOrEmpty()) "" else "?$query")
                    text(Response.Status.OK, "")
                }
                else -> notFound(session.uri)
            }
        } catch (e: NoSuchElementException) {
            notFound(session.uri)
        } catch (e: IndexOutOfBoundsException) {
            notFound(session.uri)
        } catch (e: NumberFormatException) {
            notFound(session.uri)
        }
    }

    private fun channel(slug: String) = data.channels.first { it.slug == slug }

    private fun place() = data.locations.first { it.name == location }

    private fun url(path: String) = baseUrl + path

    private fun config(channel: Channel): Map<String, Any?> {
        val orbits = channel.orbits.mapIndexed { index, orbit ->
            mapOf(
                "title" to orbit.title,
                "epg_id" to orbit.epgId,
                "timezones" to orbit.timezones,
                "region_iso3166_2_codes" to orbit.regions,
                "geoname_ids" to orbit.geonameIds,
                "streams_api_url" to url("/streams/${channel.slug}/$index"),
                "epg_api_url" to url("/epg/${orbit.epgId}"),
                "restrictions_api_url" to url("/restrictions/${channel.slug}/$index"),
            )
        }
        val main = channel.orbits.first()
        val config = linkedMapOf<String, Any?>(
            "player_title" to channel.title,
            "channel_slug" to channel.slug,
            "master_epg_id" to main.epgId,
            "timezone" to main.timezones.first(),
            "timezone_api_url" to url("/timezone"),
            "orbits" to orbits,
            "streams_api_url" to orbits.first()["streams_api_url"],
            "hls_session_url" to url("/session"),
            "epg_api_url" to orbits.first()["epg_api_url"],
            "restrictions_api_url" to orbits.first()["restrictions_api_url"],
            "restrictions_period_sec" to 10,
            "src_order" to listOf("hls"),
            "drm_license_server_url" to url("/drm/license"),
            "forced_capping_config_url" to url("/capping"),
            "use_tvis_module" to false,
            "tracking" to mapOf(
                "heartbeat_period_sec" to 30,
                "heartbeat_tns_period_sec" to 30,
                "events" to TRACKED_EVENTS.associateWith {
                    listOf(url("/track/$it?epg_id={{epg_id}}&session={{session_id}}&error={{error_id}}"))
                },
            ),
        )
        channel.teleportApiKey?.let { config["teleport_config"] = mapOf("api_key" to it, "script_url" to url("/teleport/script.js")) }
        channel.config?.let { config.putAll(it) }
        config.putAll(configOverrides)
        return config
    }

    private fun streams(channel: Channel, orbitIndex: Int): Map<String, Any?> {
        val orbit = channel.orbits[orbitIndex]
        val place = place()
        val hls = if (place.country in channel.broadcastCountries) listOf(url("/live/${channel.slug}/index.m3u8")) else emptyList()
        return mapOf(
            "country" to place.country,
            "geo" to place.region,
            "timezone" to place.timezone,
            "hls" to hls,
            "mpd" to emptyList<String>(),
            "mpdp" to emptyList<String>(),
            "hls_airtime_minus_streamtime_sec" to 0,
            "dash_airtime_minus_streamtime_sec" to 0,
            "target_client_timezone_sec" to orbit.utcOffsetHours * 3600,
        )
    }

    private fun live(channel: Channel, file: String, session: String?): Response = when {
        file == "index.m3u8" && session in sessions ->
            newFixedLengthResponse(Response.Status.OK, "application/vnd.apple.mpegurl", playlist(System.currentTimeMillis()))
        file == "index.m3u8" -> text(Response.Status.FORBIDDEN, "No session for ${channel.slug}")
        file.endsWith(".ts") -> Media.segment(file.removeSuffix(".ts").toLong()).let {
            newFixedLengthResponse(Response.Status.OK, "video/mp2t", ByteArrayInputStream(it), it.size.toLong())
        }
        else -> notFound(file)
    }

    /** The last [WINDOW] segments before [nowMs], numbered by wall-clock time, with their time. */
    private fun playlist(nowMs: Long): String = buildString {
        val last = nowMs / Media.SEGMENT_MS
        val first = last - WINDOW + 1
        val extinf = "%.3f".format(Locale.US, Media.SEGMENT_MS / 1000.0)
        append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:3\n#EXT-X-MEDIA-SEQUENCE:$first\n")
        append("#EXT-X-PROGRAM-DATE-TIME:${iso(first * Media.SEGMENT_MS)}\n")
        for (i in first..last) append("#EXTINF:$extinf,\n$i.ts\n")
    }

    /** The programmes of [channel] as the orbit at [orbitIndex] airs them between [fromMs] and [toMs]. */
    private fun airings(channel: Channel, orbitIndex: Int, fromMs: Long, toMs: Long): List<Airing> {
        val offsetMs = channel.orbits[orbitIndex].utcOffsetHours * HOUR_MS
        val cycleMs = channel.schedule.sumOf { it.minutes } * MINUTE_MS
        var begin = (fromMs + offsetMs) / cycleMs * cycleMs - offsetMs
        var number = (fromMs + offsetMs) / cycleMs * channel.schedule.size
        val airings = mutableListOf<Airing>()
        while (begin < toMs) {
            for (item in channel.schedule) {
                val end = begin + item.minutes * MINUTE_MS
                if (end > fromMs && begin < toMs) airings.add(Airing(number, item, begin, end))
                begin = end
                number++
            }
        }
        return airings
    }

    private fun epg(epgId: Int): Map<String, Any?> {
        val channel = data.channels.first { c -> c.orbits.any { it.epgId == epgId } }
        val now = System.currentTimeMillis()
        val programmes = airings(channel, channel.orbits.indexOfFirst { it.epgId == epgId }, now - 12 * HOUR_MS, now + 12 * HOUR_MS)
            .map { airing ->
                val item = airing.item
                mapOf(
                    "id" to airing.number,
                    "begin_ts" to airing.beginMs / 1000,
                    "end_ts" to airing.endMs / 1000,
                    "project_id" to item.projectId,
                    "season_id" to item.projectId * 100 + 1,
                    "categories" to item.categories.mapIndexed { i, title -> mapOf("id" to item.projectId * 10 + i, "title" to title) },
                    "is_adverts_allowed" to item.advertsAllowed,
                    "title" to item.title,
                    "titles" to listOf(mapOf("lang_iso639_1" to "en", "title" to item.title)),
                    "start_dt_iso8601" to iso(airing.beginMs),
                    "stop_dt_iso8601" to iso(airing.endMs),
                    "start_dt_iso8601_unrounded" to iso(airing.beginMs),
                    "stop_dt_iso8601_unrounded" to iso(airing.endMs),
                )
            }
        return mapOf("id" to epgId, "programmes" to programmes)
    }

    /** The windows of the day before and after now in which programmes are barred, back to back ones as one. */
    private fun restrictions(channel: Channel, orbitIndex: Int): Map<String, Any?> {
        val now = System.currentTimeMillis()
        val windows = mutableListOf<Airing>()
        airings(channel, orbitIndex, now - DAY_MS, now + DAY_MS)
            .filter { it.item.forbiddenCountries.isNotEmpty() }
            .forEach { airing ->
                val last = windows.lastOrNull()
                if (last != null && last.endMs == airing.beginMs && last.item.forbiddenCountries == airing.item.forbiddenCountries) {
                    windows[windows.size - 1] = last.copy(endMs = airing.endMs)
                } else {
                    windows.add(airing)
                }
            }
        return mapOf(
            "current_ts" to now / 1000,
            "restrictions" to windows.map {
                mapOf(
                    "begin_ts" to it.beginMs / 1000,
                    "end_ts" to it.endMs / 1000,
                    "forbidden_countries" to it.item.forbiddenCountries,
                    "broadcasting_allowed" to true,
                )
            },
        )
    }

    private fun iso(ms: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(ms))

    private fun json(body: Any) = newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", gson.toJson(body))

    private fun text(status: Response.Status, body: String) = newFixedLengthResponse(status, MIME_PLAINTEXT, body)

    private fun notFound(path: String) = text(Response.Status.NOT_FOUND, "Not found: $path")

    private class Data(val channels: List<Channel>, val locations: List<Place>)

    private class Channel(
        val slug: String,
        val title: String,
        @SerializedName("broadcast_countries") val broadcastCountries: List<String>,
        val orbits: List<Orbit>,
        val schedule: List<Item>,
        @SerializedName("teleport_api_key") val teleportApiKey: String?,
        /** Keys of the channel's own remote config (its ads, say), as they are. */
        val config: Map<String, Any>?,
    )

    private class Orbit(
        val title: String,
        @SerializedName("epg_id") val epgId: Int,
        @SerializedName("utc_offset_hours") val utcOffsetHours: Long,
        val timezones: List<String>,
        val regions: List<String>,
        @SerializedName("geoname_ids") val geonameIds: List<Int>,
    )

    private class Item(
        val title: String,
        val minutes: Long,
        @SerializedName("project_id") val projectId: Long,
        val categories: List<String>,
        @SerializedName("adverts_allowed") private val _advertsAllowed: Boolean?,
        @SerializedName("forbidden_countries") private val _forbiddenCountries: List<String>?,
    ) {
        val advertsAllowed get() = _advertsAllowed ?: true
        val forbiddenCountries get() = _forbiddenCountries.orEmpty()
    }

    private class Place(
        val name: String,
        val country: String,
        val region: String,
        @SerializedName("geoname_id") val geonameId: Int,
        val timezone: String,
    )

    private data class Airing(val number: Long, val item: Item, val beginMs: Long, val endMs: Long)

    companion object {
        private const val RESOURCE = "/ru/welsavia/channelone/tv1player/server/channels.json"
        private const val WINDOW = 5
        private const val MINUTE_MS = 60_000L
        private const val HOUR_MS = 60 * MINUTE_MS
        private const val DAY_MS = 24 * HOUR_MS
        private val TRACKED_EVENTS = listOf(
            "init_end", "first_play_or_ad", "heartbeat", "heartbeat_tns", "pause_start", "pause_end", "error", "stream_fail",
            "client_blackout_start", "apierror",
        )

        /** Serves on the given port (any free one without), and prints where the configs are. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = PlayerApiServer(args.firstOrNull()?.toInt() ?: 0)
            server.start(SOCKET_READ_TIMEOUT, false)
            println("Player servers stand-in: remote configs at ${server.baseUrl}/config/<channel>")
        }
    }
}
