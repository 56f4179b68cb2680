package ru.zallalin.androidmobile.player

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.services.download.DownloadMediaService
import ru.zallalin.androidmobile.start.AppStart
import ru.zallalin.androidmobile.start.Screens
import ru.zallalin.androidmobile.ui.activities.player.PlayerActivity
import ru.zallalin.androidmobile.ui.activities.player.fragments.PlayerFragment

/** The steps the VOD start tests share: the screens a signed-in user goes through to a film or an episode. */
internal object VodStart {

    /** Taps the view [id] in [activity]'s window, or in the latest dialog when [inDialog]; follows what it starts. */
    fun tap(activity: Activity, id: Int, inDialog: Boolean = false): Activity {
        val view = if (inDialog) ShadowDialog.getLatestDialog().findViewById<View>(id) else activity.findViewById(id)
        view.performClick()
        return AppStart.follow(activity)
    }

    /** The first shown view in [activity]'s window, or in the latest dialog when [inDialog], that [matches]. */
    fun find(activity: Activity, inDialog: Boolean = false, matches: (View) -> Boolean): View? {
        fun search(view: View): View? = when {
            !view.isShown -> null
            matches(view) -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { search(view.getChildAt(it)) }
            else -> null
        }
        return search(if (inDialog) ShadowDialog.getLatestDialog().window!!.decorView else activity.window.decorView)
    }

    /** Taps the shown view [id] (several stubs may hold one), or the row showing [text]; follows what it starts. */
    fun tapShown(activity: Activity, id: Int? = null, text: String? = null, inDialog: Boolean = false): Activity {
        val view = if (id != null) find(activity, inDialog) { it.id == id }
        else generateSequence(find(activity, inDialog) { it is TextView && it.text.toString() == text }) { it.parent as? View }
            .firstOrNull { it.hasOnClickListeners() }
        checkNotNull(view) { "nothing to tap (${id ?: text}):\n${AppStart.describe(activity)}" }.performClick()
        return AppStart.follow(activity)
    }

    /**
     * Downloads from the download button in [row] of [activity]: the first download asks for its quality, the
     * user picks HD and confirms; runs the download service until [row] offers to remove the download.
     */
    fun downloadInHd(activity: Activity, row: View) {
        checkNotNull(Screens.shown(row, R.id.download_start_button)) { AppStart.describe(activity) }.performClick()
        AppStart.follow(activity)
        tapShown(activity, text = "${activity.getString(R.string.player_video_quality_720)} (HD)", inDialog = true)
        tap(activity, R.id.confirm_button, inDialog = true)
        ChannelStart.runUntil(60_000, { AppStart.describe(activity) }) {
            runDownloadService()
            Screens.shown(row, R.id.download_delete_button) != null
        }
    }

    /** Signs in, with a subscription the test grants (downloads and paid content need one). */
    fun signInPaid() {
        ChannelStart.signIn()
        val account = runBlocking { authManager.getAccountInfo().first() }
        AppStart.backend.grantSubscription(account.id!!, "t-premium")
        runBlocking { authManager.postAuthRefresh() }
    }

    private var downloads: ServiceController<DownloadMediaService>? = null

    /** Hands the intents the app sent to its download service to the one running service, as the system does. */
    fun runDownloadService() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // The phone's mobile network is connected and reaches the internet, as a real one's
        // (Robolectric's leaves it unvalidated, and the download manager waits for a validated one).
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        if (connectivity.activeNetwork != null && connectivity.getNetworkCapabilities(connectivity.activeNetwork)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) != true) {
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            })
        }
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            downloads = (downloads ?: Robolectric.buildService(DownloadMediaService::class.java, intent).create())
                .withIntent(intent).startCommand(0, 1)
        }
    }

    /** Taps the item [title] of the popup menu on show, which opens in a window of its own; follows what it starts. */
    fun tapPopupItem(activity: Activity, title: String): Activity {
        fun list(view: View): ListView? = view as? ListView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { list(group.getChildAt(it)) } }
        val windows = WindowManagerGlobal.getInstance()
        val menu = windows.viewRootNames.mapNotNull { windows.getRootView(it) }.reversed().firstNotNullOf { list(it) }
        val position = (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == title }
        menu.performItemClick(null, position, 0)
        return AppStart.follow(activity)
    }

    /** On mobile data (Robolectric's network) the app asks before it plays; the user allows it. */
    fun allowMobileData(activity: Activity): Activity {
        // The app asks once its loads (a stream's answer, say) are in, which may come after the tap's follow.
        check(Screens.until { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.confirm_button) != null }) {
            "no mobile-data question:\n${AppStart.describe(activity)}"
        }
        return tap(activity, R.id.confirm_button, inDialog = true)
    }

    /** The fragment in the player activity's container. */
    fun playerFragment(activity: Activity): Fragment? =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container)

    /** The ExoPlayer of the player fragment on screen (a preroll's inside its list), once its view has one. */
    fun exoPlayer(activity: Activity): ExoPlayer? =
        activity.findViewById<StyledPlayerView?>(R.id.player_view)?.player as ExoPlayer?

    /**
     * Signed in (unpaid), from the free film's card link: its watch button, mobile data allowed, the preroll
     * skipped; returns the player activity and the ExoPlayer playing the film.
     */
    fun playFreeFilm(): Pair<Activity, ExoPlayer> {
        ChannelStart.signIn()
        val card = AppStart.launch("startru://start/movie/babushkin-sad")
        val player = allowMobileData(tapShown(card, R.id.watch_button))
        return player to skipPrerollAndPlay(player, "/media/vod/f4/index.m3u8")
    }

    /**
     * In [player] (PlayerActivity) the stand-in's preroll plays first; the user skips it once its skip
     * button shows. Waits until the content plays from [media] (the stand-in's path) and returns its player.
     */
    fun skipPrerollAndPlay(player: Activity, media: String): ExoPlayer {
        assertEquals(AppStart.describe(player), PlayerActivity::class.java, player.javaClass)
        ChannelStart.runUntil(30_000, { "${exoPlayer(player)?.currentPosition}" }) {
            player.findViewById<View?>(R.id.skip_promo_content)?.isShown == true
        }
        player.findViewById<View>(R.id.skip_promo_content).performClick()
        ChannelStart.runUntil(30_000, { "${playerFragment(player)} ${exoPlayer(player)?.currentMediaItem?.localConfiguration?.uri}" }) {
            val exo = exoPlayer(player)
            playerFragment(player) is PlayerFragment && exo?.playbackState == Player.STATE_READY &&
                exo.currentMediaItem?.localConfiguration?.uri?.path == media
        }
        return exoPlayer(player)!!
    }
}

/** What every watch start test shares: Robolectric's phone, the paused looper, the backend stand-in for the class. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
abstract class WatchStart {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }
}
