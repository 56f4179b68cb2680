package ru.zallalin.network.model

/**
 * An item of the continue-watching row: the pictures and links its card shows.
 */
data class ContinueWatchingItem(
    val url: String?,
    val playback_options: String?,
    val packshot: Packshot?,
    val packshot_free: Packshot?,
    val logotype: Logotype?,
    val background: Packshot?,
    val thumbnail: Packshot?,
    val horizontal: Packshot?,
)
