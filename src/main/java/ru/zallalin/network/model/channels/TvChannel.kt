package ru.zallalin.network.model.channels

/**
 * A answer of the TV library's API (ApiRequests); no caller in the build reads or sets its fields yet.
 */
class TvChannel
