package com.dorsaren.core.webview

/**
 * The page could not take the request; it is then loaded over plain HTTP.
 */
class UnprocessedRequestException : Exception {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}
