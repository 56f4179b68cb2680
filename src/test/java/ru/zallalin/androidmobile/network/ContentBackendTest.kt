package ru.zallalin.androidmobile.network

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.database
import ru.zallalin.androidmobile.favorites.toFavoritesItem
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.start.AppStart
import ru.zallalin.backend.BackendServer

/**
 * The content side through NetworkClient and the app's favourites and continue-watching managers
 * against the backend stand-in, which the app's environment (LOCAL, port 8080) names.
 */
@RunWith(RobolectricTestRunner::class)
class ContentBackendTest {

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

    private fun <T> ResultWrapper<T>.value(): T {
        assertTrue(toString(), this is ResultWrapper.Success)
        return (this as ResultWrapper.Success).value
    }

    @Test
    fun theMainPageNamesRowsThatLoadTheirItems() = runBlocking {
        val rows = networkClient.getMainRow().value().items
        val novelties = rows.first { it.type == "Selection" && it.alias == "novinki" }
        val row = networkClient.getMainShowcaseRow(novelties.alias, null, false, 0, 20).value()
        assertEquals(listOf("s3", "f7", "f3", "f2", "s1"), row.items.map { it.id })
    }

    @Test
    fun aSeriesComesWithItsSeasonsAndTheirEpisodes() = runBlocking {
        val series = networkClient.getContentItem("otdel-k", false).value()
        assertEquals(listOf(3, 2), series.items!!.map { it.items!!.size })
    }

    @Test
    fun searchFiltersTheCatalogueByTheQuery() = runBlocking {
        authManager.postAuthRefresh()
        assertEquals(listOf("f1"), networkClient.getMobileSearch("ветер", 100, 0).value().items!!.map { it.id })
        assertEquals(emptyList<String>(), networkClient.getMobileSearch("щщщ", 100, 0).value().items.orEmpty().map { it.id })
    }

    @Test
    fun favouritesAreAddedListedAndRemoved() = runBlocking {
        val auth = signInByPhone(backend, "79000000011")
        val favourites = profileHelper.getFavoritesManager()
        val film = networkClient.getContentItem("tikhiy-gorod", false).value().toFavoritesItem()

        assertTrue(favourites.addToFavorites(film))
        favourites.requestFavoritesFromServer(auth.profileId)
        assertEquals(listOf("f2"), favourites.favoriteContent.first().map { it.id })

        assertTrue(favourites.removeFromFavorites(film))
        favourites.requestFavoritesFromServer(auth.profileId)
        assertEquals(emptyList<String>(), favourites.favoriteContent.first().map { it.id })
    }

    @Test
    fun savedProgressComesBackInContinueWatching() = runBlocking {
        val auth = signInByPhone(backend, "79000000012")
        val saved = networkClient.postProfileHistoryPlayback(auth.profileId, "f1", 600, 10, 1f, auth.authenticationToken)
        assertTrue(saved.toString(), saved is ResultWrapper.Success)

        assertEquals(600L, networkClient.getProfileHistoryPlayback(auth.profileId, "f1").value())
        val manager = profileHelper.getContinueWatchingManager()
        manager.requestContinueWatchingData(true)
        assertEquals(listOf("f1"), manager.getContinueWatchingList().first().map { it._id })
    }

    @Test
    fun aFreeFilmPlaysAnHlsPlaylistTheStandInServes() = runBlocking {
        val film = networkClient.getContentItem("severnyy-veter", false).value()
        val options = networkClient.getPlaybackOptions(film.playbackOptions).value()
        val playlist = networkClient.getStringData(options.playlist!!).value()
        assertTrue(playlist, playlist.startsWith("#EXTM3U"))
        // A master playlist: each rendition's media playlist lists the segments.
        val rendition = playlist.lines().first { it.isNotEmpty() && !it.startsWith("#") }
        val media = networkClient.getStringData(options.playlist!!.substringBefore('?').substringBeforeLast('/') + "/" + rendition).value()
        assertTrue(media, media.contains("#EXTINF"))
    }
}
