package com.dorsaren.core.webview.segment_buffer

import com.dorsaren.core.SegmentId
import com.dorsaren.core.webview.OnBufferCloseListener

/**
 * Hands the reader the segment only once it is complete.
 */
class SyncSegmentBuffer(segmentId: SegmentId, onBufferCloseListener: OnBufferCloseListener) :
    AsyncSegmentBuffer(segmentId, onBufferCloseListener, true)
