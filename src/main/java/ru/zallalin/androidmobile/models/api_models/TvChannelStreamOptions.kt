/*
 * Wraps a nullable hls string and exposes it unchanged as stream.
 */
package ru.zallalin.androidmobile.models.api_models

data class TvChannelStreamOptions(private val hls: String?) {

    val stream: String?
    get() = hls
}
