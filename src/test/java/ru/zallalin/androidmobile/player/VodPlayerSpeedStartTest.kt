package ru.zallalin.androidmobile.player

import org.junit.Test
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.start.AppStart

/** The VOD player's settings: a speed chosen from their speed list plays the film at that speed. */
class VodPlayerSpeedStartTest : WatchStart() {

    @Test
    fun aSpeedChosenInTheSettingsPlaysTheFilmAtIt() {
        val (player, exo) = VodStart.playFreeFilm()

        VodStart.tapShown(player, R.id.settings_button)
        VodStart.tapShown(player, R.id.layout_speeds, inDialog = true)
        VodStart.tapShown(player, text = player.getString(R.string.player_video_speed_1_5), inDialog = true)
        ChannelStart.runUntil(10_000, { "${exo.playbackParameters.speed}\n${AppStart.describe(player)}" }) {
            exo.playbackParameters.speed == 1.5f
        }
    }
}
