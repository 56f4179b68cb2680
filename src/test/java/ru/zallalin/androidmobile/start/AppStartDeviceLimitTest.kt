package ru.zallalin.androidmobile.start

import android.view.View
import androidx.recyclerview.widget.RecyclerView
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
import ru.zallalin.androidmobile.start.AccountScreens.tap
import ru.zallalin.androidmobile.start.AccountScreens.type
import ru.zallalin.androidmobile.ui.activities.content_detail.ContentDetailMainActivity
import ru.zallalin.androidmobile.ui.activities.devices.DeviceListActivity
import ru.zallalin.androidmobile.ui.activities.utils.DeviceLimitErrorActivity

/**
 * An account signed in on more devices than it may play on: a film's link opens the device-limit screen, which
 * leads to the device list; one device removed there, the link opens the film.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartDeviceLimitTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    private val email = "family@example.org"

    /**
     * Another phone signs in to the account by its password, as the app on it does (the first registers it);
     * a code each would soon need a captcha.
     */
    private fun signInElsewhere(deviceId: String, path: String) {
        val password = java.util.Base64.getEncoder().encodeToString("secret-family".toByteArray())
        OkHttpClient().newCall(Request.Builder().url("${AppStart.backend.baseUrl}$path")
            .post("""{"email":"$email","password":"$password","device_id":"$deviceId"}""".toRequestBody("application/json".toMediaType()))
            .build()).execute().use { assertTrue(path, it.isSuccessful) }
    }

    @Test
    fun pastTheDeviceLimitAFilmOpensOnceADeviceIsRemoved() {
        signInElsewhere("phone-1", "/v1/auth/email/register")
        (2..5).forEach { signInElsewhere("phone-$it", "/v1/auth/email/login") }
        var activity = AppStart.pastTheOnboarding(AppStart.launch(null))
        type(activity, R.id.tilc_email, email)
        activity = tap(activity, R.id.main_button)
        type(activity, R.id.txt_code_entry, AppStart.backend.lastCode(email)!!)
        tap(activity, R.id.main_button)

        val link = "startru://start/movie/severnyy-veter"
        activity = AppStart.launch(link)
        assertEquals(AppStart.describe(activity), DeviceLimitErrorActivity::class.java, activity.javaClass)

        // The device list: six devices, the limit's warning, and this one marked as current (no remove button).
        activity = tap(activity, R.id.device_error_button)
        assertEquals(AppStart.describe(activity), DeviceListActivity::class.java, activity.javaClass)
        assertTrue(Screens.until { activity.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount == 6 })
        assertTrue(AppStart.describe(activity), activity.getString(R.string.device_limit_warning_title) in AppStart.texts(activity.window.decorView))
        Screens.shown(activity.window.decorView, R.id.delete_button)!!.performClick()
        Screens.settle()
        Screens.popups(activity).single().dialog!!.findViewById<View>(R.id.delete_button).performClick()
        assertTrue(Screens.until { activity.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount == 5 })

        activity = AppStart.launch(link)
        assertEquals(AppStart.describe(activity), ContentDetailMainActivity::class.java, activity.javaClass)
        assertTrue(AppStart.describe(activity), AppStart.texts(activity.window.decorView).any { "Северный ветер" in it })
    }
}
