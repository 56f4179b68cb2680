package com.dorsaren.core.internal

import android.net.Uri
import java.io.InputStream

/**
 * @param contentLength the body's length, or -1 when unknown
 */
class ResponseInternal(
    val uri: Uri,
    val stream: InputStream,
    val contentLength: Int = -1,
    val headers: Map<String, List<String>> = emptyMap(),
)
