package ru.zallalin.network.model.showcase

/**
 * A showcase card of the second showcase version: its links and pictures are paths on the API host.
 */
data class ShowcaseV2Item(
    val url: String?,
    val playback_options: String?,
    val background: String?,
    val horizontal: String?,
    val logotype: String?,
)
