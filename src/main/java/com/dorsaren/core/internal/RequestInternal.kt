package com.dorsaren.core.internal

import android.net.Uri
import com.dorsaren.core.TeleportRequest

class RequestInternal(
    val uri: Uri,
    val httpMethod: TeleportRequest.HttpMethod,
    val headers: Map<String, String>,
)
