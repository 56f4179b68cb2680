package com.dorsaren.core.http

import com.dorsaren.core.internal.ResponseInternal

sealed class HandlerResult {
    class Success(val response: ResponseInternal) : HandlerResult()
    class Error(val throwable: Throwable) : HandlerResult()
}
