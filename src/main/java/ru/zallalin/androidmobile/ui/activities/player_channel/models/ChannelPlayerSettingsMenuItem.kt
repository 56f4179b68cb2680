package ru.zallalin.androidmobile.ui.activities.player_channel.models

import androidx.annotation.DrawableRes

/**
 * A row of the channel player's settings menu: what it opens, its icon and its label.
 */
data class ChannelPlayerSettingsMenuItem(
    val type: Type,
    @DrawableRes val iconResId: Int,
    val label: String?
) {
    enum class Type { QUALITY, SUBTITLE, FEEDBACK }
}
