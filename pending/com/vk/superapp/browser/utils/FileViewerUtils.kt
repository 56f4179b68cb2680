/*
 * Opens a file named by a URL in an outside viewer app, first downloading or decoding it into the
 * public Downloads folder when needed. openOrDownload takes the file name from the URL's last path
 * segment and asks for storage permissions. The grant callback runs downloadAndOpen, which builds
 * a FileProvider URI, picks one of three sources and subscribes to the result. Each emitted pair
 * reaches openFileIfReady, which sends an ACTION_VIEW intent typed by getMimeType, while stream
 * errors are only logged.
 */
package com.vk.superapp.browser.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import androidx.core.content.FileProvider
import com.vk.core.apps.BuildInfo
import com.vk.core.extensions.startActivityWithNewTaskFlag
import com.vk.permission.PermissionHelper
import com.vk.superapp.browser.R
import com.vk.superapp.core.utils.WebLogger
import io.reactivex.rxjava3.core.Observable
import java.io.File

public object FileViewerUtils {

    public fun getMimeType(url: String): String? {
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        return if (extension != null) {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        } else {
            null
        }
    }

    public fun openOrDownload(context: Context, url: String) {
        val fileName = Uri.parse(url).lastPathSegment

        // A URL with no path segment, or a blank last segment, stops here before any permission
        // request.
        if (fileName.isNullOrBlank()) return

        PermissionHelper.checkAndRequestPermissionsWithCallback(
            context,
            PermissionHelper.getStoragePermissions(),
            R.string.vk_permissions_storage,
            R.string.vk_permissions_storage,
            { downloadAndOpen(context, fileName, url) }
        )
    }

    private fun downloadAndOpen(context: Context, fileName: String, url: String) {
        val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val file =
            File(downloadsDir, fileName)
        // Names that resolve outside Downloads are refused: the canonical path must start with the
        // canonical directory plus a separator, so a name like "../x", or the directory itself, is
        // rejected.
        if (!isInsideDirectory(downloadsDir, file)) return
        val fileUri =
            FileProvider.getUriForFile(context, BuildInfo.fileProviderAuthority, file)
        // An existing file skips any download and is reported ready at once; a string that is not
        // a valid URL is treated as base64 data, saved, and then followed by the same ready pair.
        val download = if (file.exists()) {
            Observable.just(true to 100)
        } else {
            if (URLUtil.isValidUrl(url)) {
                SuperAppDownloadUtils.downloadFile(context, url, fileName)
            } else {
                SuperAppDownloadUtils.saveBase64(context, url, fileName).andThen(
                    Observable.just(true to 100)
                )
            }
        }
        download.subscribe({ openFileIfReady(context, fileUri, url, it) }, ::logDownloadError)
    }

    @Suppress("Duplicates")
    private fun openFileIfReady(
        context: Context,
        fileUri: Uri,
        url: String,
        it: Pair<Boolean, Int>
    ) {
        // Pairs whose first value is false are ignored, and nothing opens unless some app can
        // handle the intent; the read grant lets that app read the FileProvider URI.
        if (it.first) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                setDataAndType(
                    fileUri,
                    getMimeType(url)
                )
            }

            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivityWithNewTaskFlag(intent)
            }
        }
    }

    private fun isInsideDirectory(dir: File, file: File): Boolean {
        return try {
            // Any exception while resolving canonical paths is logged and counts as outside.
            file.canonicalPath.startsWith(dir.canonicalPath + File.separator)
        } catch (e: Exception) {
            WebLogger.e(e)
            false
        }
    }

    @Suppress("Duplicates")
    private fun logDownloadError(e: Throwable) {
        WebLogger.e(e)
    }
}
