package com.dorsaren.core.metrics.milestones

import android.net.Uri
import com.dorsaren.core.SegmentId

/**
 * From the player's request until the script opens the segment.
 */
class SegmentOpenMilestone(private val uri: Uri) : TimeMilestone {
    override fun getKey() = "Segment.Open.$uri"
}

/**
 * From the open request sent to the script until the segment is downloaded.
 */
class SegmentOpenToDownloadMilestone(
    private val segmentId: SegmentId,
    private val startTimestamp: Long? = null,
) : TimeMilestone {
    override fun getKey() = "Segment.OpenToDownload.$segmentId"

    override fun getStartTimestamp() = startTimestamp
}

class SegmentDownloadCdnMilestone(private val segmentId: SegmentId) : TimeMilestone {
    override fun getKey() = "Segment.Download.Cdn.$segmentId"
}

class SegmentDownloadNodrMilestone(private val segmentId: SegmentId) : TimeMilestone {
    override fun getKey() = "Segment.Download.Nodr.$segmentId"
}

class SegmentWebSocketSendMilestone(private val segmentId: SegmentId) : TimeMilestone {
    override fun getKey() = "Segment.WebSocketSend.$segmentId"
}
