package ru.zallalin.network.model.channels

/*
 * The TV library's models that the app's own API models already hold under the same name and
 * wire form: one class each, reached under both packages.
 */
typealias ChannelDetail = ru.zallalin.androidmobile.models.api_models.channels.ChannelDetail
typealias ChannelProgram = ru.zallalin.androidmobile.models.api_models.channels.ChannelProgram

/** A channel selection of the TV guide (`/multiplex/tv`): the app's `Selections` (id, title, alias, url). */
typealias TvSelection = ru.zallalin.androidmobile.models.api_models.Selections
