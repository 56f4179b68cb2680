package com.dorsaren.core.webview

import com.dorsaren.core.SegmentId

fun interface OnBufferCloseListener {
    fun onBufferClose(segmentId: SegmentId)
}
