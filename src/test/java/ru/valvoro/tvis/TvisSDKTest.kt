package ru.valvoro.tvis

import android.app.Activity
import android.os.Looper
import android.view.View
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.valvoro.tvis.interfaces.TvisEventsListener
import ru.valvoro.tvis.views.TvisContainerView
import tv.valvoro.ads.server.VastAdServer

@RunWith(RobolectricTestRunner::class)
class TvisSDKTest {
    private val server = VastAdServer().apply { start() }
    private val events = CopyOnWriteArrayList<String>()

    @After
    fun tearDown() = server.stop()

    private fun runUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue("timed out, events $events", done())
    }

    @Test
    fun showsTheOverlayAdForItsDurationAndHidesIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = TvisContainerView(activity)
        activity.setContentView(container)
        val listener = object : TvisEventsListener {
            override fun interactiveRequest() { events.add("request") }
            override fun interactiveStart() { events.add("start") }
            override fun interactiveEnd() { events.add("end") }
            override fun interactiveExpanded() { events.add("expanded") }
            override fun interactiveError(error: Throwable) { events.add("error: $error") }
        }
        val sdk = TvisSDK.Builder()
            .setContainer(container)
            .setUrl(server.url("/tvis"))
            .setEventsListener(listener)
            .setDisplayAtMaxGapSec(10)
            .build()

        sdk.start(System.currentTimeMillis())
        runUntil { sdk.isAdPlaying && container.childCount == 1 }
        assertEquals(View.VISIBLE, container.visibility)

        runUntil { !sdk.isAdPlaying && "end" in events }
        assertEquals(View.GONE, container.visibility)
        assertEquals(listOf("request", "start", "end"), events)
        sdk.release()
    }

    @Test
    fun stretchToContainerFillsTheContainerPlacedAtAnOffset() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = TvisContainerView(activity)
        val child = View(activity)
        container.addView(child)

        container.layout(10, 20, 110, 220)

        assertEquals(listOf(0, 0, 100, 200), listOf(child.left, child.top, child.right, child.bottom))
    }

    @Test
    fun aWrapContentContainerMeasuresToTheOfferedSizeWithNoModeBits() {
        val container = TvisContainerView(Robolectric.buildActivity(Activity::class.java).setup().get())

        container.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST))

        assertEquals(listOf(100, 200), listOf(container.measuredWidthAndState, container.measuredHeightAndState))
    }
}
