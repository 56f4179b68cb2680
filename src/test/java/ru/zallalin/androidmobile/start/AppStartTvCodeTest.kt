package ru.zallalin.androidmobile.start

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.test.platform.app.InstrumentationRegistry
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.start.AccountScreens.tap
import ru.zallalin.androidmobile.start.AccountScreens.type
import ru.zallalin.androidmobile.ui.activities.devices.DeviceListActivity
import ru.zallalin.androidmobile.ui.activities.settings.SettingsTvCodeLoginActivity

/** TV sign-in: the code a TV shows, entered on the phone from the TV's link (/tv?code=...); the TV then in the devices list. */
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
    private fun tv(path: String, body: String? = null): Pair<Int, String> {
        val connection = URL("http://127.0.0.1:${AppStart.BACKEND_PORT}$path").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return connection.responseCode to stream.bufferedReader().readText()
    }

    private val TV = "tv-living-room"

    @Test
    fun aSignedInPhoneLetsTheTvInByItsCode() {
        AppStart.pastTheOffer(AccountScreens.signInByEmail(AppStart.pastTheOnboarding(AppStart.launch(null)), "tv.owner@example.org"))
        // The TV app starts as an anonymous device, then shows its code.
        tv("/auth/device/login", """{"device_id":"$TV","device_type":"tv"}""")
        val code = JsonParser.parseString(tv("/auth/code/generate").second).asJsonObject["code"].asString

        var activity = AppStart.launch("startru://start/tv?code=000000")
        assertTrue(AppStart.describe(activity), activity is SettingsTvCodeLoginActivity)
        // A code no TV shows is refused: the screen stays, and the TV is not let in.
        activity = tap(activity, R.id.btn_login)
        assertTrue(AppStart.describe(activity), activity is SettingsTvCodeLoginActivity && !activity.isFinishing)
        assertEquals(404, tv("/auth/code/login/$code").first)

        type(activity, R.id.edit_text_code, code)
        tap(activity, R.id.btn_login)
        assertEquals(200, tv("/auth/code/login/$code", """{"device_id":"$TV"}""").first)

        // The TV is among the account's devices; removed there, it leaves the account.
        var devices = tap(AppStart.launch("startru://start/settings"), R.id.devices_item)
        assertTrue(AppStart.describe(devices), devices is DeviceListActivity)
        shown(devices.window.decorView, R.id.delete_button).single().performClick()
        AppStart.follow(devices)
        // The system makes the list again from its saved state while the confirmation is open.
        val state = Bundle()
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(devices, state)
        devices = AppStart.follow(Robolectric.buildActivity(DeviceListActivity::class.java, devices.intent).setup(state).get())
        shown(devices.window.decorView, R.id.delete_button).single().performClick()
        AppStart.follow(devices)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete_button).performClick()
        AppStart.follow(devices)
        val account = runBlocking { authManager.accountInfo.first().id }
        assertTrue(AppStart.backend.store.devices.getValue(TV).accountId != account)
    }

    /** The shown views [id] under [view] (the TV's row has a remove button, this phone's row none). */
    private fun shown(view: View, id: Int): List<View> = listOfNotNull(view.takeIf { it.id == id && it.isShown }) +
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { shown(group.getChildAt(it), id) } } ?: emptyList())
}
