package com.dorsaren.core

import com.dorsaren.core.webview.handlers.SegmentStatHandler

/**
 * Gets the script's statistics of a segment: the request it was loaded for and how it went.
 */
fun interface SegmentStatListener {
    fun onSegmentStat(
        request: SegmentStatHandler.DownloadRequestDataDto,
        result: SegmentStatHandler.SegmentStatResultDto,
    )
}
