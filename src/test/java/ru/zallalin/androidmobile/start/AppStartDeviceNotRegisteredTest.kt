package ru.zallalin.androidmobile.start

import android.app.Activity
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
import ru.zallalin.androidmobile.ui.activities.utils.DeviceNotRegisteredActivity

/**
 * The app signed in to an account, another phone of the account removes it from the device list: the app keeps
 * its session, and a film tapped on the home tab or opened from a link opens the not-registered screen instead of
 * its card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartDeviceNotRegisteredTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    /** A call of the other phone, as the app on it makes it; answers the body. */
    private fun otherPhone(request: Request.Builder, token: String? = null): String {
        token?.let { request.header("Authentication-Token", it) }
        return OkHttpClient().newCall(request.build()).execute().use {
            assertTrue(it.request.url.toString(), it.isSuccessful)
            it.body!!.string()
        }
    }

    /** Signs the app in to [email]'s account beside another phone, which then removes the app from the account's devices. */
    private fun removedOnAnotherPhone(email: String): Activity {
        val base = AppStart.backend.baseUrl
        val password = java.util.Base64.getEncoder().encodeToString("secret-removed".toByteArray())
        val registered = otherPhone(Request.Builder().url("$base/v1/auth/email/register")
            .post("""{"email":"$email","password":"$password","device_id":"phone-1"}""".toRequestBody("application/json".toMediaType())))
        val token = JsonParser.parseString(registered).asJsonObject["authentication_token"].asString

        val main = AppStart.pastTheOffer(AccountScreens.signInByEmail(AppStart.pastTheOnboarding(AppStart.launch(null)), email))

        // The other phone's device list: it and the app; it removes the app.
        val devices = JsonParser.parseString(otherPhone(Request.Builder().url("$base/device/list"), token)).asJsonArray
        assertEquals(2, devices.size())
        val app = devices.map { it.asJsonObject }.single { it["device_id"].asString != "phone-1" }
        otherPhone(Request.Builder().url("$base/device/${app["id"].asString}").delete(), token)
        return main
    }

    @Test
    fun aDeviceRemovedOnAnotherPhoneIsRefusedAFilm() {
        val main = removedOnAnotherPhone("removed@example.org")

        // A film of the home tab's rows: its card is refused.
        val activity = Screens.tap(main, "8.5", Screens.scrollTo(main, R.id.main_recyclerview, "Новинки"))
        assertEquals(AppStart.describe(activity), DeviceNotRegisteredActivity::class.java, activity.javaClass)
        assertTrue(AppStart.describe(activity), activity.getString(R.string.error_device_not_registered) in AppStart.texts(activity.window.decorView))

        // A film's link on the running app: DeeplinkManager opens the same screen.
        val linked = AppStart.launch("startru://start/movie/severnyy-veter")
        assertEquals(AppStart.describe(linked), DeviceNotRegisteredActivity::class.java, linked.javaClass)
    }

}
