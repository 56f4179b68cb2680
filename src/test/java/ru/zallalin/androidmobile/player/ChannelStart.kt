package ru.zallalin.androidmobile.player

import android.os.Looper
import android.view.View
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerFragment
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.start.AppStart
import ru.zallalin.androidmobile.start.Screens
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogMobileTrafficPlaybackConfirm
import ru.zallalin.androidmobile.ui.activities.onboarding.OnboardingActivity
import ru.zallalin.androidmobile.ui.activities.player_channel.ChannelPlayerActivity
import ru.zallalin.androidmobile.ui.activities.player_channel.fragments.ValvoroPlayerFragment

/** The steps the channel start tests share: a signed-in user opens a channel from its link. */
internal object ChannelStart {

    /** Starts the app past its onboarding and offer (shown once an install) and signs in with an e-mail code, as the OTP screens do. */
    fun signIn(email: String = "viewer@example.org") {
        var first = AppStart.launch(null)
        if (first is OnboardingActivity) first = AppStart.pastTheOnboarding(first)
        if (first is ActivityPurchase) AppStart.pastTheOffer(first)
        runBlocking {
            authManager.postAuthEmailOtp(email, null, null)
            authManager.postAuthEmailConfirmOtp(email, false, AppStart.backend.lastCode(email))
        }
    }

    /** Starts the app past its offer, signs in and opens the channel [alias]; returns its player fragment. */
    fun open(alias: String): ValvoroPlayerFragment {
        // Watching needs an account.
        signIn()

        val channel = AppStart.launch("startru://start/channel/$alias?autoplay=true")
        // On mobile data (Robolectric's network) the app asks before it plays, once the stand-in has
        // answered with the channel's stream options; the user allows it.
        fun confirm() = Screens.popups(channel).filterIsInstance<DialogMobileTrafficPlaybackConfirm>()
        assertTrue(AppStart.describe(channel), Screens.until { confirm().isNotEmpty() })
        confirm().single().dialog!!.findViewById<View>(R.id.confirm_button).performClick()
        val activity = AppStart.follow(channel)

        assertEquals(AppStart.describe(activity), ChannelPlayerActivity::class.java, activity.javaClass)
        return (activity as ChannelPlayerActivity).supportFragmentManager.findFragmentById(R.id.container) as ValvoroPlayerFragment
    }

    /** The ExoPlayer of [valvoro]'s live player, once its view has one. */
    fun exoPlayer(valvoro: ValvoroPlayerFragment): ExoPlayer? {
        val fragment = valvoro.childFragmentManager.findFragmentById(R.id.container) as ValvoroTVPlayerFragment
        return fragment.view?.findViewById<StyledPlayerView>(ru.welsavia.channelone.tv1player.R.id.player_view)?.player as ExoPlayer?
    }

    /** Runs the main looper, moving its clock on, until [done] holds or [timeoutMillis] have passed. */
    fun runUntil(timeoutMillis: Long, state: () -> String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue("timed out: ${state()}", done())
    }
}
