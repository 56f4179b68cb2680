/*
 * Builds CatchupStreamItem objects from API broadcast models. The broadcast's channel and program
 * are copied into ChannelItem and ProgramItem. Caller-supplied episode title, season and episode
 * numbers are attached to both the program and the outer item. A list variant applies the same
 * values to every broadcast.
 */
@file:JvmName("CatchupStreamItemKt")

package ru.zallalin.androidmobile.data.catchups

import ru.zallalin.androidmobile.models.api_models.catchup.CatchupBroadcast

/**
 * Channel or program stays null when the broadcast's is null, and the logo comes from the API
 * channel's getLogo() rather than a stored field.
 */
fun CatchupBroadcast.toCatchupStreamItem(
    episodeTitle: String? = null,
    seasonNumber: Int? = null,
    episodeNumber: Int? = null,
): CatchupStreamItem {
    return CatchupStreamItem(
        channel = channel?.let {
            ChannelItem(
                id = it.id,
                rawLogo = it.getLogo(),
                alias = it.alias,
                title = it.title,
                availabilityInfo = it.availabilityInfo
            )
        },
        program = program?.let {
            ProgramItem(
                id = it.id,
                poster = it.poster,
                stream = it.stream,
                stop_ts = it.stop_ts,
                start_ts = it.start_ts,
                episode_title = episodeTitle,
                season_number = seasonNumber,
                episode_number = episodeNumber,
                source_id = it.source_id
            )
        },
        episode_title = episodeTitle,
        season_number = seasonNumber,
        episode_number = episodeNumber
    )
}

/**
 * Passes the same episode values to every element, and a null broadcast stays null at its index,
 * so the result has the same size and positions as the input.
 */
fun List<CatchupBroadcast?>.toCatchupStreamItemList(
    episodeTitle: String? = null,
    seasonNumber: Int? = null,
    episodeNumber: Int? = null,
): List<CatchupStreamItem?> {
    return this.map {
        it?.toCatchupStreamItem(
            episodeTitle = episodeTitle,
            seasonNumber = seasonNumber,
            episodeNumber = episodeNumber
        )
    }
}
