/*
 * Decides a segment's quality from its URI path by looking for a track marker. Because the object
 * is a (Uri) -> SegmentQuality, it can be passed wherever a plain function is expected.
 */
package ru.welsavia.channelone.tv1player.p2p

import android.net.Uri
import com.dorsaren.core.SegmentQuality

// Maps the HLS track variant found in the segment path to its quality
internal object SegmentQualityResolver : (Uri) -> SegmentQuality {

    override fun invoke(uri: Uri): SegmentQuality {
        // A URI without a path cannot carry a marker, so it resolves to UNKNOWN straight away.
        val path = uri.path ?: return SegmentQuality.UNKNOWN

        // Checks run top to bottom and the first substring match wins, so a path such as
        // /live/tracks-v3/seg12.ts gives Q480P.
        return when {
            path.contains("tracks-v1") -> SegmentQuality.Q240P
            path.contains("tracks-v2") -> SegmentQuality.Q360P
            path.contains("tracks-v3") -> SegmentQuality.Q480P
            path.contains("tracks-v4") -> SegmentQuality.Q720P
            path.contains("tracks-v5") -> SegmentQuality.Q1080P
            else -> SegmentQuality.UNKNOWN
        }
    }
}
