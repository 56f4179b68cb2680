package tv.valvoro.ads

import android.media.AudioTrack
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * An AudioTrack that plays its frames as the test clock runs, instead of all at once, so that an
 * ad's play time moves with the main looper's clock.
 */
@Implements(AudioTrack::class)
class PacedAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    private var startedAtMs = -1L

    @Implementation
    override fun play() {
        super.play()
        if (startedAtMs < 0) startedAtMs = SystemClock.uptimeMillis()
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        if (startedAtMs < 0) return 0
        val played = (SystemClock.uptimeMillis() - startedAtMs) * track.sampleRate / 1000
        return minOf(super.getPlaybackHeadPosition().toLong(), played).toInt()
    }
}
