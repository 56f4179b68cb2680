package com.dorsaren.core.webview

import okio.BufferedSource

class SegmentsStorage {
    private val data = mutableMapOf<SegmentId, BufferedSource>()

    @Synchronized fun putData(segmentId: SegmentId, buffer: BufferedSource) {
        data.put(segmentId, buffer)
    }

    // Hands out the stored data once; the entry is removed on read.
    @Synchronized fun getData(segmentId: SegmentId) = data.remove(segmentId)

    /**
     * Drops the entry without returning it.
     */
    @Synchronized fun remove(segmentId: SegmentId) {
        data.remove(segmentId)
    }

    @Synchronized fun clear() = data.clear()
}
