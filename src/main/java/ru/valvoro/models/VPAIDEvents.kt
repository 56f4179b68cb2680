package ru.valvoro.models

/**
 * Names of the VPAID 2.0 events.
 */
object VPAIDEvents {
    const val AD_LOADED = "AdLoaded"
    const val AD_STARTED = "AdStarted"
    const val AD_STOPPED = "AdStopped"
    const val AD_SKIPPED = "AdSkipped"
    const val AD_SKIPPABLE_STATE_CHANGE = "AdSkippableStateChange"
    const val AD_SIZE_CHANGE = "AdSizeChange"
    const val AD_LINEAR_CHANGE = "AdLinearChange"
    const val AD_DURATION_CHANGE = "AdDurationChange"
    const val AD_EXPANDED_CHANGE = "AdExpandedChange"
    const val AD_REMAINING_TIME_CHANGE = "AdRemainingTimeChange"
    const val AD_VOLUME_CHANGE = "AdVolumeChange"
    const val AD_IMPRESSION = "AdImpression"
    const val AD_VIDEO_START = "AdVideoStart"
    const val AD_VIDEO_FIRST_QUARTILE = "AdVideoFirstQuartile"
    const val AD_VIDEO_MID_POINT = "AdVideoMidpoint"
    const val AD_VIDEO_THIRD_QUARTILE = "AdVideoThirdQuartile"
    const val AD_VIDEO_COMPLETE = "AdVideoComplete"
    const val AD_CLICK_THRU = "AdClickThru"
    const val AD_INTERACTION = "AdInteraction"
    const val AD_USER_ACCEPT_INVITATION = "AdUserAcceptInvitation"
    const val AD_USER_MINIMIZE = "AdUserMinimize"
    const val AD_USER_CLOSE = "AdUserClose"
    const val AD_PAUSED = "AdPaused"
    const val AD_PLAYING = "AdPlaying"
    const val AD_LOG = "AdLog"
    const val AD_ERROR = "AdError"
    const val AD_MUTE = "AdMute"
    const val AD_UNMUTE = "AdUnMute"
}
