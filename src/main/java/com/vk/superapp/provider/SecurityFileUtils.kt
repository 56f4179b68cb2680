/*
 * Decides whether a Uri may be shared outside the app, returning false to refuse it.
 * isFileSafeToShare runs two checks in order: first against the directory that a FileProvider URI
 * for a temporary file exposes, then against the app's data directory, inside which only the temp
 * uploads subdirectory is allowed. Refusals are logged, and any exception in the second check also
 * gives false.
 */
package com.vk.superapp.provider

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.vk.core.apps.BuildInfo
import com.vk.log.L
import com.vk.superapp.bridges.superappAnalytics
import java.io.File

internal class SecurityFileUtils(private val context: Context) {

    fun getInternalCacheDir(): File? = context.cacheDir

    fun isFileSafeToShare(original: Uri?): Boolean {
        val data = original ?: run {
            L.w("can't share empty uri!")
            return false
        }

        // runCatching is inline, so the return false below leaves isFileSafeToShare; any exception
        // here is swallowed and the second check still runs.
        runCatching {
            val tmpFile = File(context.filesDir, TMP_FILENAME)
            val tmpUri = try {
                // An empty configured authority falls back to the one SakFileProvider reports; a
                // failure is tracked in analytics and skips this check.
                val authority = BuildInfo.fileProviderAuthority.ifEmpty { SakFileProvider.getAuthorities(context) }
                FileProvider.getUriForFile(context, authority, tmpFile)
            } catch (e: Exception) {
                superappAnalytics.trackExceptionOrFail(e)
                null
            }

            val tmp = tmpUri?.path
            val dataPath = data.path
            if (tmp != null && dataPath != null) {
                // Strip the file name to get the directory exposed by the file provider
                val uriPrefix = tmp.substring(startIndex = 0, endIndex = tmp.length - TMP_FILENAME.length)
                // The prefix drops the seven characters of "tmp.txt", so a path "/root/tmp.txt"
                // gives "/root/" and any data path under it is refused.
                if (dataPath.startsWith(prefix = uriPrefix)) {
                    L.w("can't share from private files data=$data")
                    return false
                }
            }
        }

        try {
            // The parent of the cache directory is taken as the root of the app's private data.
            val internalDir = getInternalCacheDir()?.parentFile
            val sureCacheDir = context.cacheDir
            val uploadsRoot = sureCacheDir.resolve(SakPrivateSubdir.TEMP_UPLOADS.relativePath).apply { mkdirs() }
            val sureUploadsRoot = runCatching { uploadsRoot.canonicalFile }.getOrElse { uploadsRoot }

            // Canonical paths resolve ".." and symbolic links, so a path reaching private data
            // through them is still caught.
            val dataUri = data.path?.let { File(it).canonicalFile }?.let(Uri::fromFile)
            val dataPath = dataUri?.path
            if (internalDir == null || dataPath == null) {
                return false
            }
            val internalCanPath = internalDir.canonicalPath
            val uploadCanPath = sureUploadsRoot.canonicalPath
            // Inside the app's private data only the temp uploads directory may be shared
            if (dataPath.startsWith(internalCanPath) && !dataPath.startsWith(uploadCanPath)) {
                L.w("can't share from private files data=$data")
                return false
            }
            return true
        } catch (e: Throwable) {
            L.e(e)
            return false
        }
    }

    companion object {
        const val TMP_FILENAME = "tmp.txt"
    }
}
