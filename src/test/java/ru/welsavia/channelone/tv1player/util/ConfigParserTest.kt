package ru.welsavia.channelone.tv1player.util

import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.welsavia.channelone.tv1player.player.model.VideoType
import ru.welsavia.channelone.tv1player.server.PlayerApiServer
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver

@RunWith(RobolectricTestRunner::class)
class ConfigParserTest {

    private val server = PlayerApiServer().apply { start() }
    private val parser = ConfigParser(OkHttpClient())
    private val resolver = ApiMustacheResolver()

    @After
    fun tearDown() = server.stop()

    @Test
    fun readsTheConfigWithItsOrbitsAndTimesInMilliseconds() {
        server.configOverrides["ad_injections_refresh_sec"] = 15
        val result = parser.parse(server.configUrl("first"), resolver) as ConfigParser.ParserResult.Finish
        val config = result.config!!.result!!.config!!

        assertEquals(listOf("Moscow", "Far East"), config.orbits.map { it.title })
        assertEquals(102, config.orbits[1].epgId)
        assertEquals(listOf("RU-PRI"), config.orbits[1].regionIsoCode)
        assertEquals("${server.baseUrl}/streams/first/1", config.orbits[1].streamsApiUrl)
        assertEquals(listOf(VideoType.HLS), config.srcOrder.orderFor("RU", "RU-MOW"))
        assertEquals(10_000L, config.restrictionsRefreshPeriod)
        assertEquals(15_000, config.scheduleRefreshPeriod)
        // What the config leaves out takes its default.
        assertEquals(30, config.midRollOnStartTimeoutSec)
        assertTrue(config.isAdGoToWarningEnabled)
    }

    @Test
    fun aConfigThatCannotBeHadOrReadEndsInItsOwnResult() {
        assertTrue(parser.parse("${server.baseUrl}/config/none", resolver) is ConfigParser.ParserResult.NetworkError)
        assertTrue(parser.parse("http://127.0.0.1:1/config", resolver) is ConfigParser.ParserResult.NetworkError)
        assertTrue(parser.parse("${server.baseUrl}/live/first/1.ts", resolver) is ConfigParser.ParserResult.ParserError)
        assertTrue(parser.parse("{{cdn_domain}}/config/first", resolver) is ConfigParser.ParserResult.IncorrectUrlError)
    }
}
