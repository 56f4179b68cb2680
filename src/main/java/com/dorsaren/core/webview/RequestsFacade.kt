/*
 * Routes player requests. Segments go to the web view through MessagesDispatcher unless the
 * configured resolver chooses CDN. Manifests are first announced to the web view and then fetched
 * directly. Both the CDN case and any dispatcher failure reach the caller as
 * UnprocessedRequestException.
 */
package com.dorsaren.core.webview

import com.dorsaren.core.SegmentSource
import com.dorsaren.core.TeleportConfiguration
import com.dorsaren.core.internal.RequestInternal
import com.dorsaren.core.internal.ResponseInternal
import com.dorsaren.core.webview.messages.MessagesDispatcher

internal class RequestsFacade(
    private val messagesDispatcher: MessagesDispatcher,
    private val manifestLoader: ManifestLoader,
    private val requestsHolder: RequestsHolder,
    configuration: TeleportConfiguration
) {

    private val segmentTypeGetter = configuration.segmentTypeGetter
    private val segmentResolver = configuration.segmentResolver
    private val qualityGetter = configuration.qualityGetter

    suspend fun requestSegment(requestInternal: RequestInternal): ResponseInternal {
        val uri = requestInternal.uri

        // Type and quality are computed first because the resolver takes both along with the URI.
        val segmentType = segmentTypeGetter.invoke(uri)
        val segmentQuality = qualityGetter.invoke(uri)
        val segmentSource = segmentResolver.invoke(uri, segmentType, segmentQuality)
        if (segmentSource == SegmentSource.CDN) {
            throw UnprocessedRequestException("Source for segment is CDN")
        }

        return try {
            messagesDispatcher.sendRequestSegmentMessage(
                requestInternal,
                segmentType,
                segmentQuality
            )
        } catch (e: Exception) {
            // Any failure from the dispatcher is rewrapped, so callers handle a single exception
            // type for unhandled segments.
            throw UnprocessedRequestException(e)
        }
    }

    fun requestManifest(requestInternal: RequestInternal): ResponseInternal {
        // The web view is told about the manifest before it is loaded, so the message goes out
        // even when loading then throws.
        messagesDispatcher.sendManifestMessage(requestInternal.uri)
        return manifestLoader.loadManifest(requestInternal)
    }

    fun release() {
        // Release only clears the held requests; the dispatcher and loader are left untouched.
        requestsHolder.clear()
    }
}
