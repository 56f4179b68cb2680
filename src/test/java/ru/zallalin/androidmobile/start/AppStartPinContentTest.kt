package ru.zallalin.androidmobile.start

import android.widget.CompoundButton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zallalin.android.codeconfirmedittext.CodeConfirmEditText
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.pin.activities.EnterPinInContentActivity
import ru.zallalin.androidmobile.pin.activities.SettingsPinActivity
import ru.zallalin.androidmobile.pinManager
import ru.zallalin.androidmobile.player.VodStart
import ru.zallalin.androidmobile.player.WatchStart
import ru.zallalin.androidmobile.start.AccountScreens.tap
import ru.zallalin.androidmobile.start.AccountScreens.type
import ru.zallalin.androidmobile.start.AccountScreens.view
import ru.zallalin.androidmobile.ui.activities.content_detail.ContentDetailMainActivity
import ru.zallalin.androidmobile.ui.activities.player.PlayerActivity
import ru.zallalin.androidmobile.ui.activities.settings.account.AccountActivity

/**
 * The parental PIN asked before age-rated content: a subscriber turns on the PIN settings' "every time" (PinManager
 * asks before 18+ content only then), opens the 18+ film's card from its link and plays it; the PIN screen refuses
 * a wrong PIN and, with the PIN forgotten, mails it to the account's e-mail: typed from there, the film plays.
 */
class AppStartPinContentTest : WatchStart() {

    @Test
    fun anAgeRatedFilmAsksForThePinRefusesAWrongOneAndPlaysWithTheRightOne() {
        val signIn = AppStart.launch("startru://start/settings/account")
        val accountId = runBlocking { authManager.accountInfo.first().id!! }
        AppStart.backend.grantSubscription(accountId, "t-premium")
        val account = AccountScreens.signInByEmail(signIn, "parent@example.org")
        assertTrue(AppStart.describe(account), account is AccountActivity)
        // The PIN itself is set by the create screen's own call (its SMS-confirmed screens are AppStartPinTest's).
        runBlocking { pinManager.postPinCode("1234") }

        // The PIN settings' switch asks for the PIN before it turns "every time" on.
        var settings = tap(account, R.id.pin)
        assertTrue(AppStart.describe(settings), settings is SettingsPinActivity)
        settings = tap(settings, R.id.item_switch)
        type(settings, R.id.code_entry_edit_text, "1234")
        settings = tap(settings, R.id.confirm_button)
        assertTrue(AppStart.describe(settings), view<CompoundButton>(settings, R.id.item_switch).isChecked)
        assertTrue(AppStart.backend.store.accounts.getValue(accountId).pinEveryTime)

        val card = AppStart.launch("startru://start/movie/poslednyaya-smena")
        assertEquals(AppStart.describe(card), ContentDetailMainActivity::class.java, card.javaClass)
        var pin = VodStart.allowMobileData(VodStart.tapShown(card, R.id.watch_button))
        assertEquals(AppStart.describe(pin), EnterPinInContentActivity::class.java, pin.javaClass)

        // A wrong PIN is refused: the screen stays, its field shows the error.
        type(pin, R.id.code_entry_edit_text, "4321")
        pin = tap(pin, R.id.confirm_button)
        assertEquals(AppStart.describe(pin), EnterPinInContentActivity::class.java, pin.javaClass)
        assertNotNull(AppStart.describe(pin), view<CodeConfirmEditText>(pin, R.id.code_entry_edit_text).error)

        // Forgotten: the PIN is mailed to the account's e-mail; typed from there, the PIN screen closes and the player
        // plays the film.
        pin = tap(pin, R.id.remind_button)
        pin = tap(pin, R.id.confirm_button)
        type(pin, R.id.code_entry_edit_text, AppStart.backend.sentMessages("parent@example.org").last().substringAfter(": "))
        val player = tap(pin, R.id.confirm_code_button)
        assertEquals(AppStart.describe(player), PlayerActivity::class.java, player.javaClass)
        VodStart.skipPrerollAndPlay(player, "/media/vod/f7/index.m3u8")
    }
}
