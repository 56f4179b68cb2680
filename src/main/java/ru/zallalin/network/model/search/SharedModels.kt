package ru.zallalin.network.model.search

/*
 * The TV library's models that the app's own API models already hold under the same name and
 * wire form: one class each, reached under both packages.
 */
typealias TvChannelStreamOptions = ru.zallalin.androidmobile.models.api_models.TvChannelStreamOptions
