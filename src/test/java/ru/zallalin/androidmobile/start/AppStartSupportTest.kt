package ru.zallalin.androidmobile.start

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
import ru.zallalin.androidmobile.start.AccountScreens.tap
import ru.zallalin.androidmobile.start.AccountScreens.type
import ru.zallalin.androidmobile.ui.activities.support.SettingsSupportActivity

/** Support from the settings tab: a help article that did not help, then a request written to support. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartSupportTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun aUserReadsAnArticleAndThenWritesToSupport() {
        AppStart.pastTheOffer(AccountScreens.signInByEmail(AppStart.pastTheOnboarding(AppStart.launch(null)), "help.seeker@example.org"))
        var support = tap(AppStart.launch("startru://start/settings"), R.id.support_item)
        assertTrue(AppStart.describe(support), support is SettingsSupportActivity)

        // The help articles: a category, its section, its article; the article did not help.
        support = tap(support, R.id.btn_resolve_problem)
        repeat(3) { support = tap(support, R.id.main_layout) }
        support = tap(support, R.id.btn_dislike)

        // Too short a description is refused; the request is filed under the account's e-mail.
        type(support, R.id.edit_another, "Не работает")
        support = tap(support, R.id.btn_send_form)
        assertTrue(AppStart.backend.store.tickets.isEmpty())
        val text = "Фильм останавливается на середине серии."
        type(support, R.id.edit_another, text)
        tap(support, R.id.btn_send_form)
        val ticket = AppStart.backend.store.tickets.values.single()
        assertEquals("help.seeker@example.org" to text, ticket.email to ticket.messages.first().content)
    }
}
