/*
 * Sets a user's profile photo through the VK API in three steps. It first gets an upload URL from
 * photos.getOwnerPhotoUploadServer, then POSTs the image to that URL, then sends the returned
 * server, photo and hash to photos.saveOwnerPhoto. If the source string starts with "http", the
 * image is downloaded with OkHttp, re-encoded as JPEG into cacheDir, and that local copy is
 * uploaded. All steps run synchronously on the caller's thread.
 */
package com.vk.auth.api.commands

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.VKApiProgressListener
import com.vk.api.sdk.VKHttpPostCall
import com.vk.api.sdk.exceptions.VKApiIllegalResponseException
import com.vk.api.sdk.internal.ApiCommand
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.internal.WebApiRequest
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * timeout is in milliseconds (default 30000) and applies only to the POST. additionalQueryParams
 * is added to both API requests. cacheDir receives the re-encoded copy of a remote image.
 */
internal class UploadAvatarCommand(
    private val currentUserId: UserId,
    private val fileUri: String,
    private val timeout: Long = TimeUnit.SECONDS.toMillis(30),
    private val maxRetryCount: Int = 2,
    private val additionalQueryParams: Map<String, Int>? = null,
    private val cacheDir: File
) : ApiCommand<Unit>() {

    /**
     * The request is built once, so every retry in fetchUploadUrl executes the same object.
     */
    private val uploadServerRequest =
        GetUploadServerRequest(currentUserId, additionalQueryParams)

    override fun onExecute(manager: VKApiManager) {
        executeUpload(manager)
    }

    @Suppress("DEPRECATION")
    protected fun executeUpload(manager: VKApiManager) {
        // The upload URL is fetched before the source is examined, so a remote image that then
        // fails to download has still cost this request.
        val uploadUrl = fetchUploadUrl(manager, 0)
        if (fileUri.startsWith("http")) {

            val client = OkHttpClient()

            val request: Request = Request.Builder()
                .url(fileUri)
                .build()

            // The download, upload and save run on the calling thread, so their exceptions,
            // including a failed download, reach the caller.
            client.newCall(request).execute().use { response ->

                    if (response.isSuccessful) {

                        // Runs only for a 2xx response. Otherwise the command returns normally
                        // without uploading or saving. The timestamp gives each download its own
                        // file name.
                        val file = File(cacheDir, "avatar_to_upload_${System.currentTimeMillis()}")
                        saveAvatarInLocalCache(file, response)
                        val filePath = Uri.fromFile(file).toString()

                        val uploadResult = uploadFile(manager, uploadUrl, filePath)

                        saveWithRetry(
                            manager,
                            SaveOwnerPhotoRequest(
                                currentUserId,
                                uploadResult.server,
                                uploadResult.photo,
                                uploadResult.hash,
                                additionalQueryParams
                            ),
                            0
                        )
                    }
            }
        } else {
            val uploadResult = uploadFile(manager, uploadUrl, fileUri)

            saveWithRetry(
                manager,
                SaveOwnerPhotoRequest(
                    currentUserId,
                    uploadResult.server,
                    uploadResult.photo,
                    uploadResult.hash,
                    additionalQueryParams
                ),
                0
            )
        }
    }

    /**
     * Decodes the body as a bitmap and writes it as JPEG at quality 100. Any exception is printed
     * and swallowed. The caller then uploads the file as it stands, which may be empty, because
     * the output stream is opened before decoding.
     */
    private fun saveAvatarInLocalCache(file: File, response: Response) {
        var stream: InputStream? = null
        var out: FileOutputStream? = null
        try {
            stream = response.body?.byteStream()
            out = FileOutputStream(file)
            BitmapFactory
                .decodeStream(stream)
                .compress(Bitmap.CompressFormat.JPEG, 100, out)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Both streams are closed whether or not decoding succeeded.
            stream?.close()
            out?.close()
        }
    }

    // Retries until the attempt number exceeds maxRetryCount, then rethrows.
    private fun fetchUploadUrl(manager: VKApiManager, retryCount: Int): String = try {
        uploadServerRequest.execute(manager)
    } catch (throwable: Throwable) {
        val nextRetryCount = retryCount + 1
        // With maxRetryCount 2, attempts 0, 1 and 2 run. A failure in attempt 2 gives 3 > 2, so it
        // is rethrown after three tries in all, with no delay between them. Because Throwable is
        // caught, Errors are retried too.
        if (nextRetryCount > maxRetryCount) {
            throw throwable
        }
        fetchUploadUrl(manager, nextRetryCount)
    }

    /**
     * The file is sent as the multipart field "photo" named image.jpg, whatever its real format.
     * retryCount here is the SDK call's own retry setting, separate from the recursive retries.
     */
    private fun uploadFile(manager: VKApiManager, server: String, filePath: String): PhotoUploadResult {
        val config = manager.config
        return manager.execute(
            VKHttpPostCall.Builder()
                .url(server)
                .args("lang", config.lang)

                .args("photo", Uri.parse(filePath), "image.jpg")
                .timeout(timeout)
                .retryCount(maxRetryCount)
                .build(),
            VKApiProgressListener.EMPTY,
            { parseUploadResult(it) }
        )
    }

    /**
     * A missing key throws JSONException, which is wrapped so callers see an illegal-response API
     * error.
     */
    private fun parseUploadResult(jo: JSONObject) = try {
        PhotoUploadResult(
            server = jo.getString("server"),
            photo = jo.getString("photo"),
            hash = jo.getString("hash")
        )
    } catch (t: Exception) {
        throw VKApiIllegalResponseException(t)
    }

    // Retries until the attempt number exceeds maxRetryCount, then rethrows.
    private fun saveWithRetry(manager: VKApiManager, request: SaveOwnerPhotoRequest, retryCount: Int) {
        try {
            // The same request, with the same server, photo and hash, is re-executed on each
            // attempt, following the same retry arithmetic as fetchUploadUrl.
            request.execute(manager)
        } catch (throwable: Throwable) {
            val nextRetryCount = retryCount + 1
            if (nextRetryCount > maxRetryCount) {
                throw throwable
            }
            saveWithRetry(manager, request, nextRetryCount)
        }
    }

    /**
     * Метод photos.getOwnerPhotoUploadServer.
     */
    private class GetUploadServerRequest(
        ownerId: UserId,
        additionalParams: Map<String, Int>?
    ) : WebApiRequest<String>("photos.getOwnerPhotoUploadServer") {
        init {
            addParam("owner_id", ownerId)
            additionalParams?.forEach { addParam(it.key, it.value) }
        }

        override fun parse(responseJson: JSONObject): String {
            // Expects {"response": {"upload_url": ...}}. If either key is absent, org.json throws
            // JSONException, which fetchUploadUrl retries.
            return responseJson.getJSONObject("response").getString("upload_url")
        }
    }

    /**
     * Метод photos.saveOwnerPhoto.
     */
    private class SaveOwnerPhotoRequest(
        ownerId: UserId,
        server: String,
        photo: String,
        hash: String,
        additionalParams: Map<String, Int>?
    ) : WebApiRequest<Unit>("photos.saveOwnerPhoto") {
        init {
            addParam("owner_id", ownerId)
            addParam("server", server)
            addParam("photo", photo)
            addParam("hash", hash)
            additionalParams?.forEach { addParam(it.key, it.value) }
        }
    }

    /**
     * Carries the three upload-response strings unchanged into SaveOwnerPhotoRequest.
     */
    private class PhotoUploadResult(val server: String, val photo: String, val hash: String)

    companion object
}
