package ru.zallalin.androidmobile.db

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zallalin.androidmobile.db.model_db.AuthEntity
import ru.zallalin.androidmobile.db.model_db.CdpPopUpEntity
import ru.zallalin.androidmobile.db.model_db.ContinueWatchingEntity
import ru.zallalin.androidmobile.db.model_db.DebugEnvironmentsEntity
import ru.zallalin.androidmobile.db.model_db.DeviceEntity
import ru.zallalin.androidmobile.db.model_db.DownloadContentEntity
import ru.zallalin.androidmobile.db.model_db.ProfileDataEntity
import ru.zallalin.androidmobile.db.model_db.SubscriptionEntity

/** AppDatabase (schema 29) through getInstance, each DAO as the app's jobs use it (no App needed). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppDatabaseTest {

    private lateinit var db: AppDatabase

    @Before
    fun open() {
        db = AppDatabase.getInstance(ApplicationProvider.getApplicationContext<Context>())
    }

    @After
    fun close() = db.close()

    @Test
    fun signInKeepsTheAccountItsProfilesAndSubscriptions() = runBlocking {
        db.authDao().insertAuthData(
            AuthEntity("acc-1", "user", true, "token-1", 100L, "a@b.c", true, null, "p-1", "ru", "ru",
                false, false, null, null)
        )
        assertEquals("token-1", db.authDao().getAuth().first()?.authenticationToken)
        db.authDao().updateAuthToken("token-2", 200L)
        assertEquals("token-2", db.authDao().getAuth().first()?.authenticationToken)

        db.profileDao().addAllProfiles(listOf(
            ProfileDataEntity("p-1", null, false, "Main", true, true, null, null),
            ProfileDataEntity("p-2", null, true, "Kid", false, false, null, null)
        ))
        assertEquals(2, db.profileDao().getProfiles().size)
        assertEquals("p-1", db.profileDao().getProfileSelected()?.id)

        db.subscriptionInfoDao().insertSubscriptions(listOf(
            SubscriptionEntity("s-1", null, 2_000_000_000L, null, null, null, false, true, 30, true, null,
                null, "Premium", 1, "sub-1", "acc-1", "t-1", null)
        ))
        assertEquals("Premium", db.subscriptionInfoDao().getAllSubscriptions().single().title)

        db.authDao().clearAllAuth()
        db.profileDao().clearAllProfiles()
        db.subscriptionInfoDao().deleteAllSubscriptions()
        assertNull(db.authDao().getAuth().first())
        assertTrue(db.profileDao().getProfiles().isEmpty())
        assertTrue(db.subscriptionInfoDao().getAllSubscriptions().isEmpty())
    }

    @Test
    fun continueWatchingRowsAreStoredAndRemovedByProduct() = runBlocking {
        db.continueWatchingDao().clearAll()
        db.continueWatchingDao().insert(cw("e-1", "film-1"))
        db.continueWatchingDao().insert(cw("e-2", "film-2"))
        assertEquals(2, db.continueWatchingDao().getAllContinueWatching().size)

        db.continueWatchingDao().deleteCWByProductId(null)
        db.continueWatchingDao().deleteCWByProductId("film-1")
        assertEquals(listOf("e-2"), db.continueWatchingDao().getAllContinueWatching().map { it._id })
        assertEquals("e-2", db.continueWatchingDao().getById("film-2")?._id)
        assertNull(db.continueWatchingDao().getById("film-1"))
    }

    @Test
    fun downloadsKeepTheirState() = runBlocking {
        db.downloadsDao().insertDownload(
            DownloadContentEntity("d-1", "film", "Film", null, null, null, null, null, null, null, "p-1",
                false, "16+", listOf("r"), null, 0, "movie", null)
        )
        db.downloadsDao().updateDownloadState("d-1", 3)
        assertEquals(3, db.downloadsDao().getDownload("d-1")?.downloadState)
        assertEquals(listOf("r"), db.downloadsDao().getAllDownloads().single().restrictions)
    }

    @Test
    fun devicesEnvironmentsAndPopUpsAreReplacedAndRead() = runBlocking {
        db.devicesDao().updateDevices(listOf(DeviceEntity("dev-1", "Phone", null, 1L, null, "mobile", "u")))
        assertEquals("Phone", db.devicesDao().getDevices().single().description)

        db.debugEnvDao().updateEnvironments(listOf(DebugEnvironmentsEntity("e", "LOCAL", "http://127.0.0.1:8080")))
        assertEquals("LOCAL", db.debugEnvDao().getEnvList().single().name)

        db.cdpPopUpDao().insertCdpPupUp(CdpPopUpEntity("cdp-1", 42L))
        assertEquals(42L, db.cdpPopUpDao().getCdpPopUpById("cdp-1")?.startDate)
        db.cdpPopUpDao().deleteCdpPopUpById("cdp-1")
        assertNull(db.cdpPopUpDao().getCdpPopUpById("cdp-1"))
    }

    private fun cw(id: String, productId: String) = ContinueWatchingEntity(
        id, "episode", null, null, null, 100L, null, null, null, 10L, productId, 10, null, 1, 1, null, null,
        null, "Title", null, id
    )
}
