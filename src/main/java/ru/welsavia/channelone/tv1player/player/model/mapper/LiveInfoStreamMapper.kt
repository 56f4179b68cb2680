/*
 * Turns the live-stream API response into a LiveStreamInfo. Each of the three URL lists (hls,
 * mpdp, mpd) goes through processPlayList, which appends the session token as an s query
 * parameter, resolves mustache placeholders and wraps each result in a Stream entry. When a
 * ValvoroTeleportConfiguration with an apiKey is present, every non-empty URL also yields a
 * Teleport entry, placed before the MainStream entries built from the same URLs. A null list, or a
 * result with no streams at all, raises an exception instead of returning.
 */
package ru.welsavia.channelone.tv1player.player.model.mapper

import kotlin.jvm.JvmStatic

import ru.welsavia.channelone.tv1player.api.entries.LiveStreamList
import ru.welsavia.channelone.tv1player.api.entries.LiveStreamSession
import ru.welsavia.channelone.tv1player.exceptions.EmptyUrlsQueueException
import ru.welsavia.channelone.tv1player.exceptions.StreamFormatInfoException
import ru.welsavia.channelone.tv1player.p2p.model.ValvoroTeleportConfiguration
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.player.model.LiveStreamInfo
import ru.welsavia.channelone.tv1player.player.model.MainStream
import ru.welsavia.channelone.tv1player.player.model.Stream
import ru.welsavia.channelone.tv1player.player.model.Teleport
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.StringUtils.replaceMustachesInUrl

internal object LiveInfoStreamMapper {

    @JvmStatic
    fun map(
        session: LiveStreamSession?,
        liveStreamList: LiveStreamList?,
        apiMustacheResolver: ApiMustacheResolver?,
        valvoroTeleportConfiguration: ValvoroTeleportConfiguration?,
    ): LiveStreamInfo {
        // A missing list is a hard error reported with ErrorId.API1EM. A null session, by
        // contrast, is tolerated and only skips token appending.
        if (liveStreamList == null) {
            throw StreamFormatInfoException(ErrorId.API1EM, "Empty live stream list")
        }
        val hlsStreams = processPlayList(
            liveStreamList.hls,
            session?.session,
            apiMustacheResolver,
            valvoroTeleportConfiguration,
        )
        val mpdpStreams = processPlayList(
            liveStreamList.mpdp,
            session?.session,
            apiMustacheResolver,
            valvoroTeleportConfiguration,
        )
        val mpdStreams = processPlayList(
            liveStreamList.mpd,
            session?.session,
            apiMustacheResolver,
            valvoroTeleportConfiguration,
        )

        // Any single non-empty format is enough, so the config is rejected only when all three
        // lists come back empty.
        if (hlsStreams.isEmpty() && mpdpStreams.isEmpty() && mpdStreams.isEmpty()) {
            throw EmptyUrlsQueueException("Config is have no stream url")
        }

        // Null deltas count as 0 and others are multiplied by 1000, so a hlsTimeStampDelta of 3
        // becomes 3000.
        val liveStreamInfo = LiveStreamInfo(
            clientCountry = liveStreamList.country.orEmpty(),
            clientGeo = liveStreamList.geo.orEmpty(),
            hlsStreams = hlsStreams,
            mpdStreams = mpdStreams,
            mpdpStreams = mpdpStreams,
            hlsTimeStampDeltaInMs = (liveStreamList.hlsTimeStampDelta?.toLong() ?: 0) * 1000,
            dashTimeStampDeltaInMs = (liveStreamList.dashTimeStampDelta?.toLong() ?: 0) * 1000,
            clientTimezoneDeltaMs = (liveStreamList.clientTimezoneDelta?.toLong() ?: 0) * 1000,
        ).also {
            Loggi.w(it.toString())
        }
        return liveStreamInfo
    }

    private fun processPlayList(
        urls: List<String?>?,
        session: String?,
        apiMustacheResolver: ApiMustacheResolver?,
        valvoroTeleportConfiguration: ValvoroTeleportConfiguration?,
    ): List<Stream> = when {
        // A null or empty input yields an empty list, which map treats as that format having no
        // streams.
        urls.isNullOrEmpty().not() -> {
            // Teleport entries exist only when an apiKey is set, and they come first in the
            // result. With urls [a, b] the order is Teleport(a), Teleport(b), MainStream(a),
            // MainStream(b).
            val teleportList = if (valvoroTeleportConfiguration?.apiKey != null) {
                urls!!.filter { !it.isNullOrEmpty() }.map {
                    Teleport(streamUrl = it.addToken(session)
                        .replaceMustachesInUrl(apiMustacheResolver))
                }
            } else {
                emptyList()
            }
            // Only nulls are dropped here, while the teleport branch also drops empty strings.
            val mainList = urls!!.filterNotNull().map {
                MainStream(
                    streamUrl = it.addToken(session)
                        .replaceMustachesInUrl(apiMustacheResolver),
                )
            }
            teleportList + mainList
        }
        else -> emptyList()
    }

    /**
     * Returns the receiver unchanged (null as empty) when there is no token, and empty when the
     * URL itself is empty. Otherwise it appends s with & or ? depending on whether a query already
     * exists, so x?a=1 with token T gives x?a=1&s=T and x gives x?s=T.
     */
    private fun String?.addToken(token: String?): String {
        return when {
            token.isNullOrEmpty() -> {
                Loggi.w("SESSION", "Hls session value is null or empty")
                this.orEmpty()
            }
            this.isNullOrEmpty() -> {
                ""
            }
            contains("?") -> {
                "${this}&s=$token"
            }
            else -> {
                "${this}?s=$token"
            }
        }
    }
}
