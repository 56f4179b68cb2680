package ru.zallalin.androidmobile.start

import android.view.View
import androidx.recyclerview.widget.RecyclerView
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
import ru.zallalin.androidmobile.start.AccountScreens.tap
import ru.zallalin.androidmobile.start.AccountScreens.view
import ru.zallalin.androidmobile.ui.activities.content_detail.ContentDetailMainActivity
import ru.zallalin.androidmobile.ui.activities.settings.SettingsNotificationPullsActivity

/** The service's notifications from the settings tab: read on opening, two deleted at once, one followed to its film. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartNotificationPullsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun aUserReadsDeletesAndFollowsTheNotifications() {
        AppStart.pastTheOffer(AccountScreens.signInByEmail(AppStart.pastTheOnboarding(AppStart.launch(null)), "pulls.reader@example.org"))
        val pulls = tap(AppStart.launch("startru://start/settings"), R.id.notifications_item)
        assertTrue(AppStart.describe(pulls), pulls is SettingsNotificationPullsActivity)
        val profileId = runBlocking { authManager.currentProfile.first().id }
        val profile = AppStart.backend.store.accounts.values.flatMap { it.profiles }.single { it.id == profileId }
        assertEquals(setOf("pull-1", "pull-2", "pull-3"), profile.pullsWatched)

        // The first and the last «Орбиты» notice deleted before either answer comes: both stay gone.
        view<View>(pulls, R.id.notification_delete_icon).performClick()
        view<RecyclerView>(pulls, R.id.notification_recyclerview).getChildAt(2).findViewById<View>(R.id.notification_delete_icon).performClick()
        AppStart.follow(pulls)
        assertEquals(setOf("pull-1", "pull-3"), profile.pullsDeleted)
        assertTrue(AppStart.describe(pulls), AppStart.texts(pulls.window.decorView).none { "Орбиты" in it })

        val card = tap(pulls, R.id.click_layout)
        assertTrue(AppStart.describe(card), card is ContentDetailMainActivity && AppStart.texts(card.window.decorView).any { "Северный ветер" in it })
    }
}
