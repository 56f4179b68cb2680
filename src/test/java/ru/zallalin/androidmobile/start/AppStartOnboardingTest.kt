package ru.zallalin.androidmobile.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.onboarding.OnboardingActivity

/** A new install's onboarding from the launcher: its four pages on the stand-in's content, swiped through. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartOnboardingTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun theOnboardingsPagesShowTheStandInsContentAndLoginEndsIt() {
        val onboarding = AppStart.launch(null)
        assertEquals(AppStart.describe(onboarding), OnboardingActivity::class.java, onboarding.javaClass)
        val page = (onboarding as FragmentActivity).supportFragmentManager.findFragmentById(R.id.onboarding_container)!!.requireView() as MotionLayout
        fun texts() = AppStart.texts(onboarding.window.decorView)

        // The films carousel, with catalogue.json's posters.
        assertTrue(AppStart.describe(onboarding), "Тысячи часов кино" in texts() && "Телеканалы" !in texts())
        assertTrue(page.findViewById<RecyclerView>(R.id.recycler_view_onboarding).childCount > 0)

        swipeLeft(onboarding, page)
        assertTrue(AppStart.describe(onboarding), "На всех устройствах" in texts() && "Фильмы и сериалы" !in texts())

        // The download page takes its header from the third page's extra title.
        swipeLeft(onboarding, page)
        assertTrue(AppStart.describe(onboarding), "Скачивайте" in texts() && "Фильм скачан" in texts())

        // The channels page: a grid of nine cells with the channels' logos.
        swipeLeft(onboarding, page)
        assertTrue(AppStart.describe(onboarding), "Телеканалы" in texts() && "Эфир и архив передач" in texts())
        assertEquals(9, page.findViewById<RecyclerView>(R.id.recycler_grid_channels).adapter!!.itemCount)

        page.findViewById<View>(R.id.login_button).performClick()
        assertEquals(ActivityPurchase::class.java, AppStart.follow(onboarding).javaClass)
    }

    /**
     * A finger drawn from right to left across the page, as the user swipes to the next one. A device draws
     * a frame after each event and while the page settles; Robolectric's window has no surface to draw on,
     * so the test draws the window itself.
     */
    private fun swipeLeft(activity: Activity, page: MotionLayout) {
        val root = activity.window.decorView
        val frame = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        val y = page.height * 0.3f
        val start = SystemClock.uptimeMillis()
        val events = listOf(MotionEvent.ACTION_DOWN to 0.9f) + (1..6).map { MotionEvent.ACTION_MOVE to 0.9f - it * 0.12f } +
            listOf(MotionEvent.ACTION_UP to 0.18f)
        events.forEachIndexed { i, (action, x) ->
            root.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 16L, action, page.width * x, y, 0))
            root.draw(frame)
        }
        val deadline = System.currentTimeMillis() + 5_000
        while (page.currentState == -1 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            root.draw(frame)
            Thread.sleep(16)
        }
        AppStart.follow(activity, settleMillis = 500)
    }
}
