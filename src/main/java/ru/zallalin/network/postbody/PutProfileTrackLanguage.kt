package ru.zallalin.network.postbody

/**
 * A request body of the TV library's API (ApiRequests); no caller in the build reads or sets its fields yet.
 */
class PutProfileTrackLanguage
