package tv.valvoro.ads.utils

/**
 * Values for the bracket macros that the SDK fills in itself; -1 stands for an unset play head.
 */
object BracketResolver {
    const val MEDIA_PLAY_HEAD = "[MEDIAPLAYHEAD]"

    @Volatile
    var mediaPlayHeadTs: Long = -1
}
