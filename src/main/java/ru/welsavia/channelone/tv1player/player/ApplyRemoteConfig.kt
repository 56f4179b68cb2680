package ru.welsavia.channelone.tv1player.player

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.welsavia.channelone.tv1player.api.entries.RemoteConfig
import ru.welsavia.channelone.tv1player.tracker.TrackerSettings

/**
 * Puts a loaded remote config to work in the fragment: the configuration, the trackers, the
 * watermark, cast discovery, the loading timeout and the capping checks, then creates the player.
 */
internal fun applyRemoteConfig(config: RemoteConfig, fragment: ValvoroTVPlayerFragment, configUrl: String) = with(fragment) {
    playerConfiguration.setRemoteConfig(config)
    TrackerSettings.setUserId(playerConfiguration.googleAdId)

    config.tracking?.let { initValvoroTracker(it) }
    valvoroStatisticTracker?.setSdkConfigUrl(configUrl)
    setGoogleAdId()
    initWatermark(config.watermark)

    cafSender = config.cafSender
    cafScannerJob?.cancel()
    cafScannerJob = lifecycleScope.launch { startCastDiscovery(cafSender) }

    playerConfiguration.errorIfNoFirstPlayOrAdAfterMsec?.let { setupBufferingTimeoutChecker(it) }

    lifecycleScope.launch {
        updateSocdem(true)
        initializePlayerLpdid()
    }

    if (playerConfiguration.isForcedCappingEnabled) {
        beforeForceCappingCheckJob?.cancel()
        beforeForceCappingCheckJob = lifecycleScope.launch {
            delay(playerConfiguration.forcedCappingConfigLoadAfterPlayerStartMsec)
            setupForceCappingCheckerJob(
                playerConfiguration.forcedCappingConfigUrl,
                playerConfiguration.forcedCappingConfigReloadAfterMsec,
            )
        }
    }

    initializePlayer()
}
