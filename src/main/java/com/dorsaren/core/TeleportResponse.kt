package com.dorsaren.core

import android.net.Uri
import java.io.Closeable
import java.io.InputStream

/**
 * @param contentLength the body's length, or -1 when unknown
 */
class TeleportResponse(
    val uri: Uri,
    val stream: InputStream?,
    val contentLength: Int,
    val headers: Map<String, List<String>>,
) : Closeable {
    override fun close() {
        stream?.close()
    }
}
