/*
 * Converts between ExoPlayer media items and Cast queue items so playback can move to a Cast
 * receiver and come back. toMediaQueueItem builds Cast metadata from the item's extras and packs
 * the item itself into custom data through getCustomData, getMediaItemJson,
 * getDrmConfigurationJson and getPlayerConfigJson. toMediaItem reverses only the mediaItem part,
 * through getMediaItem and populateDrmConfiguration. Both directions rely on the same KEY_
 * constants, so a key renamed on one side breaks the other. JSON errors in either direction are
 * rethrown as RuntimeException.
 */
package ru.zallalin.androidmobile.ui.activities.player.utils

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.util.Assertions
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.common.images.WebImage
import java.util.HashMap
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.json.JSONObject
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.models.api_models.ProductType

class MediaItemConverter : com.google.android.exoplayer2.ext.cast.MediaItemConverter {

    /**
     * Top-level custom data keys: the item JSON under KEY_MEDIA_ITEM is what toMediaItem reads
     * back, while the player config is only written.
     */
    private val KEY_MEDIA_ITEM = "mediaItem"
    private val KEY_PLAYER_CONFIG = "exoPlayerConfig"

    /**
     * Keys inside the item JSON and its DRM sub-object, shared by the writers and by getMediaItem
     * and populateDrmConfiguration.
     */
    private val KEY_URI = "uri"
    private val KEY_TITLE = "title"
    private val KEY_SUBTITLE = "subtitle"
    private val KEY_MIME_TYPE = "mimeType"
    private val KEY_DRM_CONFIGURATION = "drmConfiguration"
    private val KEY_UUID = "uuid"
    private val KEY_LICENSE_URI = "licenseUri"
    private val KEY_REQUEST_HEADERS = "requestHeaders"

    /**
     * Converts a [MediaQueueItem] to a [MediaItem] using its custom data.
     *
     * @param mediaQueueItem The media queue item to convert.
     * @return The corresponding [MediaItem].
     */
    override fun toMediaItem(mediaQueueItem: MediaQueueItem): MediaItem {
        val mediaInfo = mediaQueueItem.media
        // Both the media info and its custom data must be present, so a queue item built elsewhere
        // without custom data fails here instead of producing an empty item.
        Assertions.checkNotNull(mediaInfo)
        val customData = Assertions.checkNotNull(mediaInfo?.customData)
        return getMediaItem(customData)
    }

    /**
     * Converts a [MediaItem] to a [MediaQueueItem].
     *
     * @param mediaItem The media item to convert.
     * @return The corresponding [MediaQueueItem].
     */
    override fun toMediaQueueItem(mediaItem: MediaItem): MediaQueueItem {
        // A missing flag reads as false from the Bundle, so only an explicit true extra selects
        // the live stream type.
        val isLive = mediaItem.mediaMetadata.extras?.getBoolean("EXTRA_IS_LIVE") == true

        // The safe cast turns a missing extra or any other serializable type into null, which
        // falls to the movie metadata branch.
        val productType = mediaItem.mediaMetadata.extras?.getSerializable("EXTRA_TYPE") as? ProductType
        val mediaMetadata =
            if (productType == ProductType.EPISODE) {
                MediaMetadata(MediaMetadata.MEDIA_TYPE_TV_SHOW).also { metadata ->
                    mediaItem.mediaMetadata.title?.toString()?.let {
                        // In the episode branch the item title goes into the series-title field
                        // rather than the title field.
                        metadata.putString(MediaMetadata.KEY_SERIES_TITLE, it)
                    }
                    // Bundle.getInt returns 0 for an absent key, so when extras exist a missing
                    // season or episode number is sent as 0; only null extras skip these fields.
                    mediaItem.mediaMetadata.extras?.getInt("EXTRA_SEASON_NUMBER")?.let {
                        metadata.putInt(MediaMetadata.KEY_SEASON_NUMBER, it)
                    }

                    mediaItem.mediaMetadata.extras?.getInt("EXTRA_EPISODE_NUMBER")?.let {
                        metadata.putInt(MediaMetadata.KEY_EPISODE_NUMBER, it)
                    }
                }
            } else {
                MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).also {
                    mediaItem.mediaMetadata.title?.toString()?.let { title ->
                        it.putString(MediaMetadata.KEY_TITLE, title)
                    }
                }
            }
        mediaItem.mediaMetadata.artworkUri?.let { mediaMetadata.images.add(WebImage(it)) }
        val localConfiguration = mediaItem.localConfiguration
        val mediaInfo = MediaInfo.Builder(localConfiguration?.uri.toString())
            .setStreamType(if (isLive) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(localConfiguration?.mimeType ?: "")
            .setMetadata(mediaMetadata)
            .setCustomData(getCustomData(mediaItem) ?: JSONObject())
            .build()
        return MediaQueueItem.Builder(mediaInfo).build()
    }

    private fun getMediaItem(json: JSONObject): MediaItem {
        try {
            val mediaItemJson = json.getJSONObject(KEY_MEDIA_ITEM)
            val mediaItem = MediaItem.Builder()

            mediaItem.setUri(Uri.parse(mediaItemJson.getString(KEY_URI)))
            if (mediaItemJson.has(KEY_TITLE)) {
                val metadata = com.google.android.exoplayer2.MediaMetadata.Builder()
                    .setTitle(mediaItemJson.getString(KEY_TITLE)).build()
                mediaItem.setMediaMetadata(metadata)
            }
            // Builds a fresh metadata object that repeats the title, because setMediaMetadata
            // replaces the one set just above; without this, a subtitle would drop the title.
            if (mediaItemJson.has(KEY_SUBTITLE)) {
                val metadata = com.google.android.exoplayer2.MediaMetadata.Builder()
                    .setTitle(if (mediaItemJson.has(KEY_TITLE)) mediaItemJson.getString(KEY_TITLE) else null)
                    .setSubtitle(mediaItemJson.getString(KEY_SUBTITLE)).build()
                mediaItem.setMediaMetadata(metadata)
            }
            if (mediaItemJson.has(KEY_MIME_TYPE)) {
                mediaItem.setMimeType(mediaItemJson.getString(KEY_MIME_TYPE))
            }
            // The DRM sub-object must contain uuid, licenseUri and requestHeaders; a missing one
            // throws JSONException, which is wrapped below.
            if (mediaItemJson.has(KEY_DRM_CONFIGURATION)) {
                val drmConfigurationJson = mediaItemJson.getJSONObject(KEY_DRM_CONFIGURATION)
                populateDrmConfiguration(drmConfigurationJson, mediaItem)
            }
            return mediaItem.build()
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    @Throws(JSONException::class)
    private fun populateDrmConfiguration(
        drmConfigurationJson: JSONObject, mediaItem: MediaItem.Builder
    ) {
        // The scheme string is the UUID text written by getDrmConfigurationJson; UUID.fromString
        // throws IllegalArgumentException, not JSONException, for a malformed value.
        val drmConfigurationBuilder =
            MediaItem.DrmConfiguration.Builder(UUID.fromString(drmConfigurationJson.getString(KEY_UUID)))
                .setLicenseUri(drmConfigurationJson.getString(KEY_LICENSE_URI))
        val requestHeadersJson = drmConfigurationJson.getJSONObject(KEY_REQUEST_HEADERS)
        val requestHeaders = HashMap<String, String>()
        // Copies every header pair into a plain map; an empty object yields empty headers.
        val keys = requestHeadersJson.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            requestHeaders[key] = requestHeadersJson.getString(key)
        }
        drmConfigurationBuilder.setLicenseRequestHeaders(requestHeaders)
        mediaItem.setDrmConfiguration(drmConfigurationBuilder.build())
    }

    private fun getCustomData(mediaItem: MediaItem): JSONObject? {
        val json = JSONObject()
        try {
            json.put(KEY_MEDIA_ITEM, getMediaItemJson(mediaItem))
            val playerConfigJson = getPlayerConfigJson(mediaItem)
            if (playerConfigJson != null) {
                json.put(KEY_PLAYER_CONFIG, playerConfigJson)
            }
            // Blocks the calling thread until the current profile flow emits its first value, so
            // the profile id is in the JSON before it is returned.
            runBlocking {
                json.put("profileId", authManager.currentProfile.first().id)
            }
            // A missing content id puts null, which org.json treats as removing the key, so
            // contentId is then absent.
            json.put("contentId", mediaItem.mediaMetadata.extras?.getString("EXTRA_CONTENT_ID"))
        } catch (e: JSONException) {
            throw RuntimeException(
                e
            )
        }
        return json
    }

    @Throws(JSONException::class)
    private fun getMediaItemJson(mediaItem: MediaItem): JSONObject {
        // Requires a local configuration; checkNotNull throws for an item without a URI.
        Assertions.checkNotNull(mediaItem.localConfiguration)

        val mediaItemJson = JSONObject()
        // JSONObject.put omits a null title or subtitle, which is why getMediaItem checks has()
        // before reading them.
        mediaItemJson.put(KEY_TITLE, mediaItem.mediaMetadata.title)
        mediaItemJson.put(KEY_SUBTITLE, mediaItem.mediaMetadata.subtitle)

        val localConfiguration = mediaItem.localConfiguration
        mediaItemJson.put(KEY_URI, localConfiguration?.uri.toString())
        mediaItemJson.put(KEY_MIME_TYPE, localConfiguration?.mimeType)

        if (localConfiguration?.drmConfiguration != null) {
            mediaItemJson.put(
                KEY_DRM_CONFIGURATION, getDrmConfigurationJson(localConfiguration?.drmConfiguration)
            )
        }

        return mediaItemJson
    }

    @Throws(JSONException::class)
    private fun getDrmConfigurationJson(drmConfiguration: MediaItem.DrmConfiguration?): JSONObject {
        val json = JSONObject()
        json.put(KEY_UUID, drmConfiguration?.scheme)
        json.put(KEY_LICENSE_URI, drmConfiguration?.licenseUri)
        // Headers are copied into a nested object, which populateDrmConfiguration reads back key
        // by key.
        json.put(KEY_REQUEST_HEADERS, JSONObject(drmConfiguration?.licenseRequestHeaders?.toMap()))
        return json
    }

    @Throws(JSONException::class)
    private fun getPlayerConfigJson(mediaItem: MediaItem): JSONObject? {
        var playerConfig: JSONObject? = null
        val drmSchemeUuid =
            mediaItem.localConfiguration?.drmConfiguration?.run { scheme }
        if (drmSchemeUuid != null) {
            // Only Widevine and PlayReady get a player config. For example, C.WIDEVINE_UUID yields
            // protectionSystem "widevine", while any other scheme returns null and getCustomData
            // writes no exoPlayerConfig entry.
            val drmScheme: String = when (drmSchemeUuid) {
                C.WIDEVINE_UUID -> "widevine"
                C.PLAYREADY_UUID -> "playready"
                else -> return playerConfig
            }
            playerConfig = JSONObject()
            playerConfig.put("withCredentials", false)
            playerConfig.put("protectionSystem", drmScheme)
            if (mediaItem.localConfiguration?.drmConfiguration?.licenseUri != null) {
                playerConfig.put(
                    "licenseUrl", mediaItem.localConfiguration?.drmConfiguration?.licenseUri
                )
            }
            // Headers are added only when non-empty, so the !! below cannot meet null.
            if (!mediaItem.localConfiguration?.drmConfiguration?.licenseRequestHeaders.isNullOrEmpty()) {
                playerConfig.put(
                    "headers", JSONObject(mediaItem.localConfiguration?.drmConfiguration?.licenseRequestHeaders!!)
                )
            }
        }
        return playerConfig
    }
}
