package ru.zallalin.androidmobile.player

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.pinManager
import ru.zallalin.androidmobile.pin.activities.EnterPinInContentActivity
import ru.zallalin.androidmobile.start.AppStart
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase

/** What stands before playback: the purchase offer for paid content, the PIN for age-rated content. */
class VodAccessStartTest : WatchStart() {

    @Test
    fun paidContentIsOfferedAndAgeRatedContentAsksForThePin() {
        ChannelStart.signIn()
        // Unpaid: a paid film's autoplay link offers the subscription, and the card it then opens
        // offers it again, as the stand-in's playback options carry the upgrade.
        val offer = AppStart.launch("startru://start/movie/lis-i-fonar?autoplay=true")
        assertEquals(AppStart.describe(offer), ActivityPurchase::class.java, offer.javaClass)
        val again = VodStart.tap(offer, R.id.back_button)
        assertEquals(AppStart.describe(again), ActivityPurchase::class.java, again.javaClass)

        // Paid, with a PIN asked every time: the 18+ film's play asks for the PIN first.
        val account = runBlocking { authManager.getAccountInfo().first() }
        AppStart.backend.grantSubscription(account.id!!, "t-premium")
        runBlocking {
            pinManager.postPinCode("1234")
            pinManager.putPinCodeCheck("1234", true)
            authManager.postAuthRefresh()
        }
        val card = AppStart.launch("startru://start/movie/poslednyaya-smena")
        val pin = VodStart.allowMobileData(VodStart.tapShown(card, R.id.watch_button))
        assertEquals(AppStart.describe(pin), EnterPinInContentActivity::class.java, pin.javaClass)
    }
}
