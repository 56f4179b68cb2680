package ru.zallalin.network.model.catchups.seasons

/*
 * The TV library's models that the app's own API models already hold under the same name and
 * wire form: one class each, reached under both packages.
 */
typealias CatchupSeasonStreams = ru.zallalin.androidmobile.models.api_models.catchup.seasons.CatchupSeasonStreams
