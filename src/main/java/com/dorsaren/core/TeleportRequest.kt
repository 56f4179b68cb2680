package com.dorsaren.core

import android.net.Uri

class TeleportRequest(
    val uri: Uri,
    val method: HttpMethod = HttpMethod.Get,
    val headers: Map<String, String> = emptyMap(),
) {
    sealed class HttpMethod {
        object Get : HttpMethod()
        object Head : HttpMethod()
        class Post(val body: ByteArray) : HttpMethod()
    }
}
