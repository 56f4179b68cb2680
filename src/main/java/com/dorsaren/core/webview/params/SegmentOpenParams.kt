package com.dorsaren.core.webview.params

import com.dorsaren.core.SegmentId

/**
 * The script's answer to a segment request: the id under which it opened the segment.
 */
data class SegmentOpenParams(val segmentId: SegmentId?)
