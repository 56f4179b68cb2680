package ru.welsavia.channelone.tv1player.player

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.entities.VideoProperties

class QualityRulesTest {

    private val tracks = listOf(
        VideoProperties(height = 720, width = 1280, bitrate = 2_500_000),
        VideoProperties(height = 1080, width = 1920, bitrate = 5_000_000),
        VideoProperties(height = 480, width = 854, bitrate = 1_000_000),
    )

    @Test
    fun theForcedCapWinsOverTheAesthetesAndBothBarHigherQualities() {
        val rules = QualityRules()
        rules.setAestheteCappingBitrate(1_500_000)
        rules.setForceCappingBitrate(3_000_000)

        assertEquals(3_000_000, rules.getMaxBitrate())
        assertNull(rules.select(Quality.q1080p, tracks))
        assertEquals(tracks[0], rules.select(Quality.q720p, tracks))

        rules.setForceCappingBitrate(null)
        assertEquals(1_500_000, rules.getMaxBitrate())
    }

    @Test
    fun autoCappingKeepsQualitiesWithinTheViewAndOffLiftsAllCaps() {
        val rules = QualityRules()
        rules.setMaxResolution(height = 600, width = 900)
        rules.setMaxBitrateForAutoQuality(2_000_000)

        assertNull(rules.select(Quality.q720p, tracks))
        assertEquals(tracks[2], rules.select(Quality.q480p, tracks))
        assertEquals(2_000_000, rules.getMaxBitrate())

        rules.setAutoCappingIsEnabled(false)
        assertEquals(tracks[1], rules.select(Quality.q1080p, tracks))
        assertEquals(QualityRules.Resolution(Int.MAX_VALUE, Int.MAX_VALUE), rules.getMaxResolution())
        assertEquals(Int.MAX_VALUE, rules.getMaxBitrate())
    }
}
