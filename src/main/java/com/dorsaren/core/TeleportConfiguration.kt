package com.dorsaren.core

import android.net.Uri

/**
 * Settings of a [TeleportApi]: the key and the script the page loads, and how segment urls are read.
 *
 * @param segmentResolver picks the source of a segment; [SegmentSource.CDN] loads it over plain HTTP
 * @param urlCleaner gives the link under which the script knows a segment or manifest
 * @param timeslotParser gives the timeslot of a segment
 * @param segmentStatListener gets the script's statistics of each segment; null asks for none
 */
class TeleportConfiguration(
    val apiKey: String,
    val scriptUri: Uri,
    val segmentTypeGetter: (Uri) -> SegmentType = { SegmentType.UNKNOWN },
    val qualityGetter: (Uri) -> SegmentQuality = { SegmentQuality.UNKNOWN },
    val segmentResolver: (Uri, SegmentType, SegmentQuality) -> SegmentSource = { _, _, _ -> SegmentSource.P2P },
    val urlCleaner: (Uri) -> String = { it.path.orEmpty() },
    val timeslotParser: (Uri) -> Long = { 0L },
    val segmentStatListener: SegmentStatListener? = null,
)
