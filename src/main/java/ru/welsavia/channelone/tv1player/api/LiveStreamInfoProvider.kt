/*
 * Fetches live stream info by asking two lists of API URLs in parallel, one for a session and one
 * for a stream list, then maps both into a LiveStreamInfo for a listener. Each fetcher takes URLs
 * from its queue one at a time, fills in mustache placeholders, and on failure moves to the next
 * URL, so a URL is removed once tried. Network calls run on the IO dispatcher while listener
 * callbacks run on Main. In-flight calls are kept in a shared list so cancelActiveCall can stop
 * them. requestLiveStreamInfo must run first, since it sets the listener.
 */
package ru.welsavia.channelone.tv1player.api

import com.google.gson.stream.MalformedJsonException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Retrofit
import ru.welsavia.channelone.tv1player.api.entries.LiveStreamList
import ru.welsavia.channelone.tv1player.api.entries.LiveStreamSession
import ru.welsavia.channelone.tv1player.api.model.LiveStreamApiDataSource
import ru.welsavia.channelone.tv1player.exceptions.StreamFormatInfoException
import ru.welsavia.channelone.tv1player.p2p.model.ValvoroTeleportConfiguration
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.player.model.LiveStreamInfo
import ru.welsavia.channelone.tv1player.player.model.mapper.LiveInfoStreamMapper
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver
import ru.welsavia.channelone.tv1player.util.CollectionUtils
import ru.welsavia.channelone.tv1player.util.HttpRequestException
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.StringUtils.replaceMustachesInUrl
import ru.welsavia.channelone.tv1player.util.await
import java.util.Queue
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own coroutine scope on the main dispatcher, so launched work and the final listener
 * callbacks run on the main thread.
 */
class LiveStreamInfoProvider(
    retrofit: Retrofit,
    liveStreamApiDataSource: LiveStreamApiDataSource,
    private val apiMustacheResolver: ApiMustacheResolver?,
    private val valvoroTeleportConfiguration: ValvoroTeleportConfiguration?
) : CoroutineScope {

    private val job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Set by every requestLiveStreamInfo call; a later request replaces the listener that pending
     * fetches report to.
     */
    private lateinit var listener: LiveStreamPlaylistListener

    private val liveStreamApi: LiveStreamApi = retrofit.create(LiveStreamApi::class.java)
    /**
     * Both queues are consumed by poll, so within one instance a URL that has been tried is not
     * tried again on a later request.
     */
    private val streamApiUrlsQueue: Queue<String> =
        CollectionUtils.createValidQueue(liveStreamApiDataSource.apiUrl, liveStreamApiDataSource.apiUrls)
    private val apiHlsUrlsQueue: Queue<String> =
        CollectionUtils.createValidQueue(liveStreamApiDataSource.apiHlsUrl, liveStreamApiDataSource.apiHlsUrls)

    /**
     * Calls are added and removed on IO threads and iterated by cancelActiveCall, so a
     * copy-on-write list lets both sides run without sharing a lock.
     */
    private val activeCalls = CopyOnWriteArrayList<Call<*>?>()

    fun requestLiveStreamInfo(listener: LiveStreamPlaylistListener) {
        this.listener = listener
        // With no stream list URLs, the error is reported at once and no coroutine starts.
        if (streamApiUrlsQueue.isEmpty()) {
            listener.onError(ErrorId.API1UN)
            return
        }
        launch {
            // Both requests start together; the session may end up null and is still passed on,
            // but a missing list ends the request.
            val getLiveStreamSession = this.async { getLiveStreamSession() }
            val getLiveStreamList = this.async { getLiveStreamList() }

            // A null list returns without onComplete: an exhausted queue has already reported
            // API1NW, and a cancelled call reports nothing.
            processFinalResult(getLiveStreamSession.await(), getLiveStreamList.await() ?: return@launch)
        }
    }

    /**
     * Cancelled calls whose await throws reach the catch-all branches, where isCanceled stops the
     * fallback and null is returned.
     */
    fun cancelActiveCall() {
        activeCalls.forEach { it?.cancel() }
        activeCalls.clear()
    }

    private fun processFinalResult(liveStreamSession: LiveStreamSession?, liveStreamList: LiveStreamList) {
        try {
            listener.onComplete(
                LiveInfoStreamMapper.map(
                    liveStreamSession,
                    liveStreamList,
                    apiMustacheResolver,
                    valvoroTeleportConfiguration
                )
            )
        } catch (e: IllegalArgumentException) {
            // StreamFormatInfoException is caught here as an IllegalArgumentException and carries
            // its own error id; any other argument error is reported as LS.
            if (e is StreamFormatInfoException) {
                listener.onError(e.errorId)
            } else {
                listener.onError(ErrorId.LS)
            }
        }
    }

    // On any failure the next URL from the queue is tried until the queue is exhausted
    private suspend fun getLiveStreamSession(): LiveStreamSession? {
        if (apiHlsUrlsQueue.isEmpty()) {
            Loggi.w("HLS_SESSION api error: queue of urls is null or empty")
            return null
        }

        // A URL whose placeholders cannot be resolved is skipped, and the call recurses to the
        // next one.
        val newApiUrl = apiHlsUrlsQueue.poll() ?: return getLiveStreamSession()
        val apiUrl = newApiUrl.replaceMustachesInUrl(
            apiMustacheResolver
        ) ?: return getLiveStreamSession()

        return withContext(Dispatchers.IO) {
            val liveStreamSessionCall = liveStreamApi.getLiveStreamSession(apiUrl)
            activeCalls.add(liveStreamSessionCall)
            try {
                val liveStreamSession = liveStreamSessionCall.await()
                activeCalls.remove(liveStreamSessionCall)

                // This is true when session is null or blank, so a response without a usable
                // session counts as failure and the next URL is tried.
                if (liveStreamSession.session?.isBlank() != false) {
                    Loggi.w("GET_HLS_SESSION_ERROR, url is: $apiUrl")
                    getLiveStreamSession()
                } else {
                    liveStreamSession
                }
            } catch (e: HttpRequestException) {
                activeCalls.remove(liveStreamSessionCall)
                // HTTP errors are reported through the secondary callback on Main before falling
                // through to the next URL.
                withContext(Dispatchers.Main) { listener.onSecondaryApiRequestHttpErrorCode(e.code, apiUrl, e) }
                getLiveStreamSession()
            } catch (e: MalformedJsonException) {
                activeCalls.remove(liveStreamSessionCall)
                withContext(Dispatchers.Main) { listener.onSecondaryApiParseResponseError(apiUrl, e) }
                getLiveStreamSession()
            } catch (e: Exception) {
                activeCalls.remove(liveStreamSessionCall)
                if (liveStreamSessionCall.isCanceled) return@withContext null
                Loggi.w("GET_HLS_SESSION_ERROR, url is: $apiUrl")
                getLiveStreamSession()
            }
        }
    }

    private suspend fun getLiveStreamList(): LiveStreamList? {
        if (streamApiUrlsQueue.isEmpty()) {
            Loggi.e("GET_STREAM_INFO_ERROR: queue of urls is empty")
            // Unlike the session fetch, running out of list URLs is a hard error reported to the
            // listener.
            withContext(Dispatchers.Main) { listener.onError(ErrorId.API1NW) }
            return null
        }

        val newApiUrl = streamApiUrlsQueue.poll() ?: return getLiveStreamList()
        val apiUrl = newApiUrl.replaceMustachesInUrl(
            apiMustacheResolver
        ) ?: return getLiveStreamList()

        return withContext(Dispatchers.IO) {
            val liveStreamListCall = liveStreamApi.getStreamList(apiUrl)
            activeCalls.add(liveStreamListCall)
            try {
                val liveStreamList = liveStreamListCall.await()
                activeCalls.remove(liveStreamListCall)
                liveStreamList
            } catch (e: Exception) {
                activeCalls.remove(liveStreamListCall)
                if (liveStreamListCall.isCanceled) return@withContext null
                Loggi.e("GET_STREAM_INFO_ERROR, url is: $apiUrl")
                getLiveStreamList()
            }
        }
    }

    /**
     * Callbacks are invoked on the main dispatcher.
     */
    interface LiveStreamPlaylistListener {
        fun onComplete(liveStreamInfo: LiveStreamInfo?)
        fun onError(errorType: ErrorId)
        fun onSecondaryApiRequestHttpErrorCode(httpErrorCode: Int, apiUrl: String?, e: Throwable?)
        fun onSecondaryApiParseResponseError(apiUrl: String?, e: Throwable?)
    }
}
