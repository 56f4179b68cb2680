package ru.zallalin.network.model.channels

/*
 * The TV library's models that the app's own API models already hold under the same name and
 * wire form: one class each, reached under both packages.
 */
typealias ChannelDetail = ru.zallalin.androidmobile.models.api_models.channels.ChannelDetail
typealias ChannelProgram = ru.zallalin.androidmobile.models.api_models.channels.ChannelProgram

/** A channel selection of the TV guide (`/multiplex/tv`): the app's `Selections` (id, title, alias, url). */
typealias TvSelection = ru.zallalin.androidmobile.models.api_models.Selections

/** The TV guide's rows (a day's title, then its programs): the app's, as its channel card's guide builds them. */
typealias AdapterItem = ru.zallalin.androidmobile.models.api_models.channels.AdapterItem
typealias ProgramAdapterItem = ru.zallalin.androidmobile.models.api_models.channels.ProgramAdapterItem
typealias TitleAdapterItem = ru.zallalin.androidmobile.models.api_models.channels.TitleAdapterItem
typealias ChannelProgramItem = ru.zallalin.androidmobile.models.api_models.channels.ChannelProgramItem
