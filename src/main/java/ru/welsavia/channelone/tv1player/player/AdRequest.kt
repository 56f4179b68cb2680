package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.player.model.AdType
import tv.valvoro.ads.entries.AdData

/**
 * Tracks an ad request the ad SDK makes (a VAST that is no wrapper).
 */
internal fun ModernValvoroTVPlayer.adRequest(adData: AdData, adType: AdType) {
    valvoroStatisticTracker?.creativeRequest(mapAdDataToAdTrackingData(adData, adType))
}
