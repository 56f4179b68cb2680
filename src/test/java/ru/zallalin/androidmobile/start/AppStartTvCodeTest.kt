package ru.zallalin.androidmobile.start

import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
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
import ru.zallalin.androidmobile.ui.activities.settings.SettingsTvCodeLoginActivity

/** TV sign-in: the code a TV shows, entered on the phone from the TV's link (/tv?code=...). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartTvCodeTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    /** The TV's calls to the stand-in. */
    private fun tv(path: String): Pair<Int, String> {
        val connection = URL("http://127.0.0.1:${AppStart.BACKEND_PORT}$path").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return connection.responseCode to stream.bufferedReader().readText()
    }

    @Test
    fun aSignedInPhoneLetsTheTvInByItsCode() {
        AppStart.pastTheOffer(AccountScreens.signInByEmail(AppStart.launch(null), "tv.owner@example.org"))
        val code = JsonParser.parseString(tv("/auth/code/generate").second).asJsonObject["code"].asString

        var activity = AppStart.launch("startru://start/tv?code=000000")
        assertTrue(AppStart.describe(activity), activity is SettingsTvCodeLoginActivity)
        // A code no TV shows is refused: the screen stays, and the TV is not let in.
        activity = tap(activity, R.id.btn_login)
        assertTrue(AppStart.describe(activity), activity is SettingsTvCodeLoginActivity && !activity.isFinishing)
        assertEquals(404, tv("/auth/code/login/$code").first)

        type(activity, R.id.edit_text_code, code)
        tap(activity, R.id.btn_login)
        assertEquals(200, tv("/auth/code/login/$code").first)
    }
}
