package com.dorsaren.core.http

import com.dorsaren.core.internal.RequestInternal

interface RequestHandler {
    suspend fun handle(request: RequestInternal): HandlerResult

    fun release()
}
