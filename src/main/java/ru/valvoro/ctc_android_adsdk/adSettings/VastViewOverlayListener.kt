package ru.valvoro.ctc_android_adsdk.adSettings

/**
 * The user's choices on a [VastViewOverlay].
 */
interface VastViewOverlayListener {
    fun onSkip()
    fun onClose()
    fun onGoto(context: VastViewGoToContext)
    fun onPlay()
}

/**
 * Where the user asked to go to the advertiser: the link label or the whole video area.
 */
enum class VastViewGoToContext {
    Label,
    Fullscreen
}
