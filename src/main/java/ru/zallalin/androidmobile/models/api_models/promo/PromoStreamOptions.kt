/*
 * Holds nullable promo stream settings: preroll skip-button and interface show/hide timings in _ms
 * fields, duration and playlists.
 */
package ru.zallalin.androidmobile.models.api_models.promo

data class PromoStreamOptions(
    val id: String?,
    val cls: String?,
    val title: String?,
    val preroll_button_skip_show_ms: Long?,
    val preroll_button_skip_hide_ms: Long?,
    val interface_show_ms: Long?,
    val interface_hide_ms: Long?,
    val duration: Int?,
    val playlists: PromoPlaylist?,
)
