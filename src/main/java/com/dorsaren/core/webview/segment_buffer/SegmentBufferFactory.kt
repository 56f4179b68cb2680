/*
 * Creates the SegmentBuffer for a segment, choosing either the progressive AsyncSegmentBuffer or
 * the SyncSegmentBuffer from the remote configuration, and hands each the shared close listener.
 */
package com.dorsaren.core.webview.segment_buffer

import com.dorsaren.core.DebugConfiguration
import com.dorsaren.core.SegmentId
import com.dorsaren.core.TeleportConfiguration
import com.dorsaren.core.metrics.TimeMilestoneMeasurer
import com.dorsaren.core.utils.Log
import com.dorsaren.core.webview.OnBufferCloseListener
import com.dorsaren.core.webview.RemoteConfig

@Suppress("NAME_SHADOWING")
class SegmentBufferFactory(
    private val onBufferCloseListener: OnBufferCloseListener,
    private val configuration: TeleportConfiguration,
    private val remoteConfig: RemoteConfig,
    private val timeMilestoneMeasurer: TimeMilestoneMeasurer
) {
    fun create(segmentId: SegmentId): SegmentBuffer {
        val buffer: SegmentBuffer = getBufferRelease(segmentId, remoteConfig)

        // The log names the concrete class picked, for example AsyncSegmentBuffer when progressive
        // read is on.
        Log.d("create buffer. SegmentId:$segmentId type:${buffer::class.java.simpleName}")
        return buffer
    }

    /**
     * Makes the same choice as the release path, but takes the flag from DebugConfiguration.
     */
    private fun getBufferDebug(
        debugConfiguration: DebugConfiguration,
        segmentId: SegmentId
    ): SegmentBuffer {
        if (debugConfiguration.useProgressiveRead) {
            return AsyncSegmentBuffer(segmentId, onBufferCloseListener)
        }
        return SyncSegmentBuffer(segmentId, onBufferCloseListener)
    }

    private fun getBufferRelease(
        segmentId: SegmentId,
        remoteConfig: RemoteConfig
    ): SegmentBuffer {
        // Progressive read selects the async buffer; otherwise the synchronous one is the default.
        if (remoteConfig.useProgressiveRead) {
            return AsyncSegmentBuffer(segmentId, onBufferCloseListener)
        }
        return SyncSegmentBuffer(segmentId, onBufferCloseListener)
    }
}
