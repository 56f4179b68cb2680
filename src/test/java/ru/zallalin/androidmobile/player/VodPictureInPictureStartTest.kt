package ru.zallalin.androidmobile.player

import android.content.pm.PackageManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.Player
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.start.AppStart
import ru.zallalin.androidmobile.start.Screens

/**
 * Picture-in-picture from the VOD player's button: the film plays on in the small window, paused as an
 * activity and its controls hidden, and they show again once it is back to full screen.
 */
class VodPictureInPictureStartTest : WatchStart() {

    @Test
    fun theFilmPlaysOnInPictureInPicture() {
        // A phone that has picture-in-picture (Robolectric's lists no such feature).
        shadowOf(ApplicationProvider.getApplicationContext<App>().packageManager)
            .setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        val (player, exo) = VodStart.playFreeFilm()

        VodStart.tapShown(player, R.id.pip_button)
        assertTrue(player.isInPictureInPictureMode)
        // The system pauses the activity and tells it of its small window.
        val system = InstrumentationRegistry.getInstrumentation()
        system.callActivityOnPause(player)
        player.onPictureInPictureModeChanged(true, player.resources.configuration)
        val controls = player.findViewById<View>(R.id.player_controls_view)
        assertEquals(View.INVISIBLE, controls.visibility)
        Screens.settle()
        assertTrue(AppStart.describe(player), VodStart.exoPlayer(player) === exo && exo.playWhenReady &&
            exo.playbackState in listOf(Player.STATE_READY, Player.STATE_BUFFERING))

        player.onPictureInPictureModeChanged(false, player.resources.configuration)
        system.callActivityOnResume(player)
        assertEquals(View.VISIBLE, controls.visibility)
    }
}
