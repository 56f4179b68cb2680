/*
 * Converts two network models into CatchupStreamData, passing cls through Type.fromCls, so a
 * missing or unrecognized class becomes MOVIES.
 */
package ru.zallalin.androidmobile.ui.activities.catchup.models

import ru.zallalin.network.model.catchups.CatchupRowItemData
import ru.zallalin.network.model.catchups.ResultDetailCatchupItem

/**
 * The row item supplies only listing fields; streams, seasons and content flags are set to null,
 * so the result has an empty getAvailableSeasons, and firstStream and sortedBroadcasts are null.
 */
fun CatchupRowItemData.toCatchupStreamData(): CatchupStreamData =
    CatchupStreamData(
        id = id,
        title = title,
        type = CatchupStreamData.Type.fromCls(cls),
        genres = genres,
        description = description,
        images = images,
        duration_minutes = duration_minutes,
        rating_age = rating_age,
        quote = quote,
        year = year,
        contains_smoking = null,
        streams = null,
        availableSeasons = null,
        contains_drugs = null,
        contains_meta = null,
    )

/**
 * The detail item fills every field, and its streams and available_seasons are passed through
 * unchanged.
 */
fun ResultDetailCatchupItem.toCatchupStreamData(): CatchupStreamData =
    CatchupStreamData(
        id = id,
        title = title,
        type = CatchupStreamData.Type.fromCls(cls),
        genres = genres,
        description = description,
        images = images,
        duration_minutes = duration_minutes,
        rating_age = rating_age,
        quote = quote,
        year = year,
        contains_smoking = contains_smoking,
        streams = streams,
        availableSeasons = available_seasons,
        contains_drugs = contains_drugs,
        contains_meta = contains_meta,
    )
