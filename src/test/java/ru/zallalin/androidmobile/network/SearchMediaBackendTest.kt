package ru.zallalin.androidmobile.network

import android.app.SearchManager
import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.zallalin.androidmobile.content_providers.SearchMediaContentProvider
import ru.zallalin.androidmobile.start.AppStart
import ru.zallalin.backend.BackendServer

/**
 * The system's global search asks SearchMediaContentProvider; it answers with the rows the backend
 * stand-in (the app's LOCAL environment, port 8080) finds.
 */
@RunWith(RobolectricTestRunner::class)
class SearchMediaBackendTest {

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

    private val authority = "ru.zallalin.androidmobile.search"

    private fun query(path: String, text: String) = ApplicationProvider.getApplicationContext<Context>().contentResolver
        .query(Uri.parse("content://$authority/$path"), null, null, arrayOf(text), null)

    @Test
    fun aGlobalSearchGetsTheFoundContentAsResultCards() {
        Robolectric.setupContentProvider(SearchMediaContentProvider::class.java, authority)

        query("search", "ветер")!!.use { cursor ->
            assertTrue(cursor.moveToFirst())
            assertEquals("Северный ветер", cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)))
            assertEquals("movie/severnyy-veter", cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID)))
            assertTrue(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE)).startsWith(backend.baseUrl + "/images/"))
        }
        query("search", "нет такого")!!.use { assertEquals(0, it.count) }
        assertThrows(IllegalArgumentException::class.java) { query("other", "ветер") }
    }
}
