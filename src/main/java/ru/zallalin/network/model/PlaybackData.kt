package ru.zallalin.network.model

/**
 * A content's playback options: its playlists, each a list of tracks by language with their sources.
 */
data class PlaybackData(
    val playlists: List<Playlist>?,
) {
    data class Playlist(val items: List<Item>?)

    data class Item(val lang: String?, val sources: Sources?)

    data class Sources(val hls: String?)
}
