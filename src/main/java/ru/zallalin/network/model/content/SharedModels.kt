package ru.zallalin.network.model.content

/*
 * The TV library's models that the app's own API models already hold under another name and the
 * same wire form (a track's code and title).
 */
typealias AudioItem = ru.zallalin.androidmobile.models.api_models.ContentMetaData.PlayerTrackData
typealias SubtitleItem = ru.zallalin.androidmobile.models.api_models.ContentMetaData.PlayerTrackData

/** A content's progress answer (`/v2/profile/progress/{profile}/{product}`): the app's, with its `data.items`. */
typealias ContentProgress = ru.zallalin.androidmobile.models.api_models.ContentProgressAll
typealias ProgressItem = ru.zallalin.androidmobile.models.api_models.ContentProgressItem
