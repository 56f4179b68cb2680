package com.dorsaren.core.webview.segment_buffer

import java.io.IOException

/**
 * The reader closed the buffer before the segment was written.
 */
class ReadAbortException : IOException("Segment buffer closed by its reader")
