package ru.welsavia.channelone.tv1player.url

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.welsavia.channelone.tv1player.ad.AdBracketsResolver
import ru.welsavia.channelone.tv1player.ad.AdMustacheResolver
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver
import ru.welsavia.channelone.tv1player.tracker.internal.model.MustacheUtils

@RunWith(RobolectricTestRunner::class)
class MustacheResolvingTest {

    @Test
    fun apiUrlsGetTheirValuesEncodedAndLoseMustachesWithout() {
        MustacheUtils.regenerateSessionId()
        val resolver = ApiMustacheResolver().apply {
            epgId = "101"
            setCustomCdnDomain("cdn one.local")
        }

        val url = Uri.parse(
            resolver.createValidUrl(
                "http://api.local/streams?epg={{EPG_ID}}&cdn={{cdn_domain}}&sid={{session_id}}" +
                    "&x={{no_such_value}}&a={{instant_rand_u32int_uni}}&b={{instant_rand_u32int_uni}}"
            )
        )

        assertEquals("101", url.getQueryParameter("epg"))
        assertEquals("cdn one.local", url.getQueryParameter("cdn"))
        assertFalse(url.encodedQuery!!.contains(' '))
        assertEquals(MustacheUtils.getSessionId(), url.getQueryParameter("sid"))
        assertEquals("", url.getQueryParameter("x"))
        assertNotEquals(url.getQueryParameter("a"), url.getQueryParameter("b"))
    }

    @Test
    fun adUrlsGetThePlayersMustachesThenTheirBrackets() {
        val mustaches = AdMustacheResolver(null, mapOf(Mustache.VALVORO_SLUG.mustacheKey to "first tv"), "101")
        val brackets = AdBracketsResolver(mapOf("[PARTNER]" to "p1"))
        val vast = "http://ads.local/vast?slug={{valvoro_slug}}&epg={{epg_id}}&ph=[MEDIAPLAYHEAD]&p=[partner]"

        val unknownPlayHead = Uri.parse(brackets.prepareUrl(mustaches.prepareUrl(vast)))
        assertEquals("first tv", unknownPlayHead.getQueryParameter("slug"))
        assertEquals("101", unknownPlayHead.getQueryParameter("epg"))
        assertEquals(MustacheUtils.UNDEFINED_BRACKET_VALUE, unknownPlayHead.getQueryParameter("ph"))
        assertEquals("p1", unknownPlayHead.getQueryParameter("p"))

        brackets.frameTimestamp = 1_797_000_000_000
        val atFrame = Uri.parse(brackets.prepareUrl(vast))
        assertEquals(MustacheUtils.getPlayHead(1_797_000_000_000), atFrame.getQueryParameter("ph"))
    }
}
