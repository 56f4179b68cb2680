/*
 * Playback speed options, each pairing an id equal to its constant name, a localized title and a
 * rate multiplier.
 */
package ru.zallalin.androidmobile.config

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext

/**
 * Titles are read from appContext when the enum is first used, so appContext must be set by then
 * and titles do not follow a later locale change.
 */
enum class SpeedItem(val id: String, val title: String, val speed: Float) {
    SPEED_0_5("SPEED_0_5", appContext.getString(R.string.player_video_speed_0_5), 0.5f),
    SPEED_0_75("SPEED_0_75", appContext.getString(R.string.player_video_speed_0_75), 0.75f),
    SPEED_USUAL("SPEED_USUAL", appContext.getString(R.string.player_video_speed_ususal), 1.0f),
    SPEED_1_25("SPEED_1_25", appContext.getString(R.string.player_video_speed_1_25), 1.25f),
    SPEED_1_5("SPEED_1_5", appContext.getString(R.string.player_video_speed_1_5), 1.5f),
    SPEED_1_75("SPEED_1_75", appContext.getString(R.string.player_video_speed_1_75), 1.75f)
}
