/*
 * Builds a MediaFile from one MediaFile XML element. Its trimmed text becomes the URL and its
 * attributes are read with defaults of empty string, 0.0 or false when absent. It then derives the
 * fileType that Creative.Linear checks for VPAID, MRAID and video support.
 */
package ru.valvoro.tvis.models

import org.w3c.dom.Node
import ru.valvoro.tvis.extensions.atXPath
import ru.valvoro.tvis.extensions.bool
import ru.valvoro.tvis.extensions.number
import ru.valvoro.tvis.extensions.text

class MediaFile(
        val ID: String,
        val url: String,
        val type: String,
        val width: Double,
        val height: Double,
        val bitrate: Double,
        val maintainAspectRatio: Boolean,
        val scalable: Boolean,
        val fileType: FileType
) {
    companion object {
        fun createFromXml(node: Node): MediaFile {
            val id = node.atXPath("@id")?.text() ?: ""
            val url = node.text()?.trim() ?: ""
            val type = node.atXPath("@type")?.nodeValue ?: ""
            val width = node.atXPath("@width")?.number ?: 0.0
            val height = node.atXPath("@height")?.number ?: 0.0
            val bitrate = node.atXPath("@bitrate")?.number ?: 0.0
            val maintainAspectRatio = node.atXPath("@maintainAspectRatio")?.bool ?: false
            val scalable = node.atXPath("@scalable")?.bool ?: false

            val apiFramework = node.atXPath("@apiFramework")?.text() ?: ""
            val mimeType = node.atXPath("@type")?.nodeValue ?: ""
            // IMAGE is not considered here, so an image MIME type becomes NOT_SUPPORTED unless
            // apiFramework is exactly VPAID. Order matters: a video/mp4 file with apiFramework
            // VPAID stays VIDEO, since the VPAID test runs only when the type matches neither
            // video nor HTML.
            val videoType = when {
                mimeType in FileType.VIDEO.mimeTypes -> FileType.VIDEO
                mimeType in FileType.HTML.mimeTypes -> FileType.HTML
                mimeType in FileType.JS.mimeTypes || apiFramework == "VPAID" -> FileType.JS
                else -> FileType.NOT_SUPPORTED
            }

            return MediaFile(id, url, type, width, height, bitrate, maintainAspectRatio, scalable, videoType)
        }
    }

}
