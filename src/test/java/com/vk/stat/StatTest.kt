package com.vk.stat

import androidx.test.core.app.ApplicationProvider
import com.vk.stat.sak.SakEventFilter
import com.vk.stat.sak.SakEventGenerator
import com.vk.stat.sak.model.builders.DebugStatsEventBuilder
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.stat.send.EventSender
import com.vk.stat.utils.Platform
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StatTest {

    @Test
    fun builtEventIsStoredAndSent() {
        val sent = LinkedBlockingQueue<Pair<Platform, List<String>>>()
        Stat.initialize(
            ApplicationProvider.getApplicationContext(),
            Stat.Settings(
                eventGenerator = SakEventGenerator(),
                platforms = listOf(Platform(SakEventGenerator.SAK_PLATFORM)),
                eventSender = object : EventSender {
                    override fun send(data: List<String>, platform: Platform): Boolean {
                        sent += platform to data
                        return true
                    }
                },
            )
        )
        Stat.setEventFilter(SakEventFilter())

        DebugStatsEventBuilder(SchemeStatSak.TypeDebugStatsItem("session_start", "{}")).buildAndSend()
        Thread.sleep(500)
        Stat.flush()

        val (platform, events) = sent.poll(10, TimeUnit.SECONDS)!!
        assertEquals("SAK", platform.value)
        // Events that other parts queued before Stat was initialized (the session store's) go out too.
        val event = events.map(::JSONObject)
            .single { it.getJSONObject("type_action").getJSONObject("type_debug_stats_item").getString("name") == "session_start" }
        assertEquals("NOWHERE", event.getString("screen"))
        assertTrue(event.getInt("id") > 0)
        // Sent events leave the storage, so the next flush has nothing to send.
        Stat.flush()
        assertTrue(sent.poll(1, TimeUnit.SECONDS) == null)
    }
}
