package ru.zallalin.network.model.catchups

/*
 * The TV library's models that the app's own API models already hold under the same name and
 * wire form: one class each, reached under both packages.
 */
typealias CatchupChannel = ru.zallalin.androidmobile.models.api_models.catchup.CatchupChannel
typealias CatchupProgramItem = ru.zallalin.androidmobile.models.api_models.CatchupProgramItem
typealias CatchupImages = ru.zallalin.androidmobile.models.api_models.catchup.CatchupImages
typealias CatchupBroadcast = ru.zallalin.androidmobile.models.api_models.catchup.CatchupBroadcast
typealias CatchupStreams = ru.zallalin.androidmobile.models.api_models.catchup.detail.CatchupStreams
