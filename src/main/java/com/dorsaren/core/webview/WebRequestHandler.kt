package com.dorsaren.core.webview

import com.dorsaren.core.http.HandlerResult
import com.dorsaren.core.http.HttpRequestHandler
import com.dorsaren.core.http.RequestHandler
import com.dorsaren.core.internal.RequestInternal

/**
 * Implementation of [RequestHandler] that handles [RequestInternal] objects.
 * Uses a [WebViewFacade] to handle the request and returns the result
 * If the request was not processed by the [webViewFacade], delegates its
 * execution to the [httpRequestHandler].
 */
class WebRequestHandler(
    private val webViewFacade: WebViewFacade,
    private val httpRequestHandler: HttpRequestHandler,
) : RequestHandler {

    /**
     * Attempts to process a request by calling the [webViewFacade]
     * If the request was not processed by the [webViewFacade],
     * delegates its execution to the [httpRequestHandler],
     * otherwise returns the result.

     * @param request The [RequestInternal] object that represents the request to be processed
     *
     * @return The [HandlerResult] object that represents the result of processing the request
     */
    override suspend fun handle(request: RequestInternal): HandlerResult {
        // Any non-cancellation failure from the facade becomes an Error result, except
        // UnprocessedRequestException.
        return try {
            val response = webViewFacade.request(request)
            HandlerResult.Success(response)
        } catch (e: UnprocessedRequestException) {
            android.util.Log.d("TLPRT_ANDRD", e.message ?: "")
            // The fallback result is returned as is, including its own errors.
            httpRequestHandler.handle(request)
        } catch (e: Exception) {
            HandlerResult.Error(e)
        }
    }

    override fun release() {
        webViewFacade.release()
    }
}
