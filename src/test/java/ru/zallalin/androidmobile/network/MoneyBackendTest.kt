package ru.zallalin.androidmobile.network

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.database
import ru.zallalin.androidmobile.data.EnumPromocodeActivateResponse
import ru.zallalin.androidmobile.data.samples.PlaybackOptions
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.start.AppStart
import ru.zallalin.backend.BackendServer

/**
 * Tariffs and access through NetworkClient and AuthManager against the backend stand-in, which
 * the app's environment (LOCAL, port 8080) names: every account is unpaid until the test grants it.
 */
@RunWith(RobolectricTestRunner::class)
class MoneyBackendTest {

    companion object {
        lateinit var backend: BackendServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = BackendServer(AppStart.BACKEND_PORT).start()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    /** The app's start asks with no account; its device logins must be over before a test signs in or asks. */
    @Before
    fun startRequestsDone() = awaitTheStartRequests()

    /**
     * The stored account's token is this stand-in's only: the next class's stand-in would refuse it. Its profiles go too, or
     * the next start would ask for the stored profile's notifications without an account, and log the device in again.
     */
    @After
    fun forgetTheAccount() = runBlocking {
        database.authDao().clearAllAuth()
        database.profileDao().clearAllProfiles()
    }

    /** The playback options of a premium film, as its card asks for them. */
    private suspend fun premiumFilmOptions(): PlaybackOptions {
        val card = networkClient.getContentItem("poslednyaya-smena", false)
        assertTrue(card.toString(), card is ResultWrapper.Success)
        val film = (card as ResultWrapper.Success).value
        val options = networkClient.getPlaybackOptions(film.playbackOptions)
        assertTrue(options.toString(), options is ResultWrapper.Success)
        return (options as ResultWrapper.Success).value
    }

    @Test
    fun theTariffsAreOffered() = runBlocking {
        val tariffs = (networkClient.getSubscriptionInfoData() as ResultWrapper.Success).value.orEmpty()
        assertEquals(listOf("t-lite", "t-premium"), tariffs.map { it?._id })
    }

    @Test
    fun paidContentOffersAnUpgradeAndACouponGrantsNothing() = runBlocking {
        signInByPhone(backend, "79000000021")
        val offer = premiumFilmOptions()
        assertNull(offer.playlist)
        assertEquals("t-premium", offer.upgradeOptions?._id)

        val coupon = authManager.getPromocodeActivate("WELCOME50")
        assertEquals(EnumPromocodeActivateResponse.NEED_PAYMENT_TO_ACTIVATE_PROMO, coupon.response)
        val unknown = authManager.getPromocodeActivate("NO-SUCH-COUPON")
        assertEquals(EnumPromocodeActivateResponse.COUPON_NOT_FOUND, unknown.response)

        assertNull(premiumFilmOptions().playlist)
        assertEquals("REGISTERED", authManager.getAccountInfo().first().type)
    }

    @Test
    fun onlyAGrantedSubscriptionOpensPaidContent() = runBlocking {
        val auth = signInByPhone(backend, "79000000022")
        backend.grantSubscription(auth.accountId!!, "t-premium")

        val options = premiumFilmOptions()
        assertNull(options.upgradeOptions)
        assertNotNull(options.playlist)
    }
}
