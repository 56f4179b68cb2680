package ru.zallalin.androidmobile.start

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.models.api_models.channels.ChannelItem
import ru.zallalin.androidmobile.models.api_models.channels.ProgramAdapterItem
import ru.zallalin.androidmobile.models.api_models.channels.TitleAdapterItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.ui.activities.channel_detail.adapters.ChannelProgramKidsAdapter
import ru.zallalin.androidmobile.ui.activities.channel_detail.adapters.IEpgChildChannelListener
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogMobileTrafficPlaybackConfirm
import ru.zallalin.androidmobile.ui.activities.main.adapters.ChannelProgramAdapter
import ru.zallalin.androidmobile.ui.activities.main.channels.ChannelDetailNotificationOnboardingActivity
import ru.zallalin.androidmobile.ui.activities.main.channels.ChannelsActivity
import ru.zallalin.androidmobile.ui.activities.main.channels.adapters.ChannelCategoryItemsAdapter
import ru.zallalin.androidmobile.ui.activities.main.channels.fragments.MainTvChannelsFragmentContainer
import ru.zallalin.androidmobile.ui.activities.player_channel.ChannelPlayerActivity

/** The TV tab and its categories, a category's link, and a channel's page with its guide, favourite and notify. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartChannelsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    /** Waits (the main looper running) until [done] holds for what [activity] shows, as the app's loads land at their own pace. */
    private fun shows(activity: Activity, done: () -> Boolean) {
        val held = Screens.until(done = done)
        assertTrue(AppStart.describe(activity), held)
    }

    /** The row count [adapter] reports after [change]: the rows it had, plus those it reports added, less those removed. */
    private fun reportedCount(adapter: RecyclerView.Adapter<*>, change: () -> Unit): Int {
        var count = adapter.itemCount
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { count += itemCount }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { count -= itemCount }
        })
        change()
        return count
    }

    @Test
    fun channelsTabCategoryLinkAndAChannelsGuide() {
        val main = Screens.closePopups(AppStart.pastTheOffer(AppStart.pastTheOnboarding(AppStart.launch(null))))
        // Favourites and notifications need an account: the user signs in with an e-mail code.
        val email = "viewer@example.org"
        runBlocking {
            authManager.postAuthEmailOtp(email, null, null)
            authManager.postAuthEmailConfirmOtp(email, false, AppStart.backend.lastCode(email))
        }

        main.findViewById<View>(R.id.navigation_channels).performClick()
        // The stand-in's categories with what their channels air now.
        shows(main) { Screens.shownTab(main) is MainTvChannelsFragmentContainer &&
            AppStart.texts(main.window.decorView).containsAll(listOf("Общероссийские", "Детские", "Кино и сериалы")) }

        val kids = AppStart.launch("startru://start/channel?category=kids")
        assertTrue(AppStart.describe(kids), Screens.shownTab(kids) is MainTvChannelsFragmentContainer)
        // Only the children's channel, with the time of what it airs now, and what it airs now whatever
        // the hour (its guide repeats these shows).
        shows(kids) { AppStart.texts(kids.window.decorView).let { texts ->
            texts.count { Regex("\\d\\d:\\d\\d - \\d\\d:\\d\\d").matches(it) } == 1 && texts.any { it in setOf("Мультпарад", "Сказки на ночь", "Умники") } } }

        // A channel's first opening explains notifications; its button leads on to the channel.
        val onboarding = AppStart.launch("startru://start/channel/pervyy-efir")
        assertEquals(AppStart.describe(onboarding), ChannelDetailNotificationOnboardingActivity::class.java, onboarding.javaClass)
        onboarding.findViewById<View>(R.id.main_button).performClick()
        val channel = AppStart.follow(onboarding)
        assertEquals(AppStart.describe(channel), ChannelsActivity::class.java, channel.javaClass)
        // Today's guide of the stand-in's channel, shown at the hour (its news come twice in each round of shows).
        shows(channel) { AppStart.texts(channel.window.decorView).containsAll(listOf("Первый эфир", "Новости")) }

        shows(channel) { Screens.shown(channel.window.decorView, R.id.favorites_add_button) != null }
        Screens.shown(channel.window.decorView, R.id.favorites_add_button)!!.performClick()
        shows(channel) { Screens.shown(channel.window.decorView, R.id.favorites_remove_button) != null }

        // Notify of the next programme to come with its bell (the screen names the button of a programme
        // not yet notified "unsubscribe", of one notified "subscribe"): the notification methods are turned
        // on first, then the stand-in holds the reminder; the bell again takes it off.
        fun notified(): Int {
            fun count(v: View): Int = (if (v.isShown && v.id == R.id.subscribe_to_notifications_button) 1 else 0) +
                ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).sumOf { count(g.getChildAt(it)) } } ?: 0)
            return count(channel.window.decorView)
        }
        fun reminders() = runBlocking {
            (networkClient.getChannelNotifySubscribe("ch1", authManager.getCurrentProfile().first().id) as ResultWrapper.Success).value.items
        }
        assertEquals(0, notified())
        Screens.shown(channel.window.decorView, R.id.unsubscribe_from_notification_button)!!.performClick()
        shows(channel) { Screens.popups(channel).isNotEmpty() }
        Screens.popups(channel).single().dialog!!.findViewById<View>(R.id.bottomsheet_button_ok).performClick()
        shows(channel) { notified() == 1 }
        assertEquals(1, reminders().size)
        Screens.shown(channel.window.decorView, R.id.subscribe_to_notifications_button)!!.performClick()
        shows(channel) { notified() == 0 }
        assertTrue(reminders().isEmpty())

        // The guide is one list from the channel's first catch-up day to tomorrow, a title row a day.
        // Yesterday's programmes are recorded: a tap on its last, the row above today's title, plays it
        // on the channel player from its start.
        fun day(offset: Int) = SimpleDateFormat(", d MMMM", Locale("ru", "RU")).format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, offset) }.time)
        Screens.scrollTo(channel, R.id.channels_recycler_view, channel.getString(R.string.channel_program_tomorrow_title) + day(1))
        val list = channel.findViewById<RecyclerView>(R.id.channels_recycler_view)
        val today = list.getChildAdapterPosition(
            Screens.scrollTo(channel, R.id.channels_recycler_view, channel.getString(R.string.channel_program_today_title) + day(0)))
        list.scrollToPosition(today - 1)
        Screens.settle(300)
        list.findViewHolderForAdapterPosition(today - 1)!!.itemView.performClick()
        // On mobile data (Robolectric's network) the app asks before it plays, once the stand-in has
        // answered with the recording's stream; the user allows it.
        fun confirm() = Screens.popups(channel).filterIsInstance<DialogMobileTrafficPlaybackConfirm>()
        shows(channel) { confirm().isNotEmpty() }
        confirm().single().dialog!!.findViewById<View>(R.id.confirm_button).performClick()
        val player = AppStart.follow(channel)
        assertEquals(AppStart.describe(player), ChannelPlayerActivity::class.java, player.javaClass)
        val midnight = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }.timeInMillis / 1000
        val start = player.intent.getLongExtra("EXTRA_EPG_TIMESTAMP", 0)
        assertTrue("$start", start in midnight - 86_400 until midnight)

        // Back on the main screen's TV tab, the channel made favourite shows in the favourites category.
        player.finish()
        val back = AppStart.follow(player)
        back.finish()
        val tab = AppStart.follow(back)
        tab.findViewById<View>(R.id.navigation_channels).performClick()
        shows(tab) { Screens.shownTab(tab) is MainTvChannelsFragmentContainer &&
            tab.getString(R.string.screen_favorites_title2) in AppStart.texts(tab.window.decorView) }

        // The kids' guide's active row moved back, from 5 to 2: every row from 2 to 5 is drawn again.
        val kidsGuide = ChannelProgramKidsAdapter(5, null, object : IEpgChildChannelListener {
            override fun onItemClickListener(epgDetail: ProgramAdapterItem?, isActive: Boolean) = Unit
        })
        val redrawn = mutableListOf<Pair<Int, Int>>()
        kidsGuide.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { redrawn += positionStart to itemCount }
        })
        kidsGuide.setActiveIndex(2)
        assertEquals(listOf(2 to 4), redrawn)

        // A category's line given other channels while it shows one: it reports the one gone and the two come.
        fun channel(id: String) = ChannelItem(id, id, id, true, null, null, null, null, emptyList(), null, null, null)
        val line = ChannelCategoryItemsAdapter(listOf(channel("a")), null, false)
        assertEquals(2, reportedCount(line) { line.fillData(listOf(channel("b"), channel("c"))) })

        // The TV guide given the rows it was made with: it reports none added, as it has them already.
        val rows = listOf(TitleAdapterItem("today"), TitleAdapterItem("tomorrow"))
        val tvGuide = ChannelProgramAdapter(rows, 0)
        assertEquals(2, reportedCount(tvGuide) { tvGuide.updateData(CopyOnWriteArrayList(rows)) })
    }
}
