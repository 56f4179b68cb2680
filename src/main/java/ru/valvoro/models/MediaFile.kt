package ru.valvoro.models

import org.w3c.dom.Node
import ru.valvoro.extensions.atXPath
import ru.valvoro.extensions.text

/**
 * One MediaFile of a linear creative; missing numbers become 0.
 */
class MediaFile(
    val url: String,
    val mimeType: String,
    val width: Int,
    val height: Int,
    val bitrate: Int,
    val fileType: FileType
) {
    companion object {
        fun createFromXml(node: Node): MediaFile {
            fun attr(name: String) = node.atXPath("@$name")?.text()?.trim().orEmpty()
            val mimeType = attr("type")
            return MediaFile(
                url = node.text()?.trim().orEmpty(),
                mimeType = mimeType,
                width = attr("width").toDoubleOrNull()?.toInt() ?: 0,
                height = attr("height").toDoubleOrNull()?.toInt() ?: 0,
                bitrate = attr("bitrate").toDoubleOrNull()?.toInt() ?: 0,
                fileType = FileType.parse(mimeType, attr("apiFramework"))
            )
        }
    }
}
