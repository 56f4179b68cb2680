package ru.zallalin.androidmobile.start

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.sharedPrefs
import ru.zallalin.androidmobile.start.AccountScreens.tap
import ru.zallalin.androidmobile.start.AccountScreens.view
import ru.zallalin.androidmobile.ui.activities.settings.SettingsAppActivity

/** The app settings from their link (/settings_app): playback over mobile data, the download quality from its dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartAppSettingsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun aUserAllowsMobilePlaybackAndPicksTheDownloadQuality() {
        val screen = AppStart.launch("startru://start/settings_app")
        assertTrue(AppStart.describe(screen), screen is SettingsAppActivity)

        val mobilePlayback = sharedPrefs.isMobileTrafficPlaybackAvailable()
        view<CompoundButton>(screen, R.id.network_switch).performClick()
        assertEquals(!mobilePlayback, sharedPrefs.isMobileTrafficPlaybackAvailable())

        // The quality dialog saves the row picked; the screen shows it.
        val quality = sharedPrefs.downloadQuality
        tap(screen, R.id.downloads_quality)
        val dialog = ShadowDialog.getLatestDialog()
        val rows = dialog.findViewById<RecyclerView>(R.id.recycler_view)
        rows.getChildAt(rows.childCount - 1).performClick()
        dialog.findViewById<View>(R.id.button_save).performClick()
        AppStart.follow(screen)
        assertNotEquals(quality, sharedPrefs.downloadQuality)
        val label = view<TextView>(screen, R.id.downloads_label_view).text.toString()
        assertTrue(label, "(${sharedPrefs.downloadQuality})" in label)
    }
}
