package ru.valvoro.models

/**
 * How a media file is shown: as a video, a VPAID script or an MRAID page.
 */
enum class FileType {
    VIDEO, VPAID, MRAID, NOT_SUPPORTED;

    companion object {
        fun parse(mimeType: String, apiFramework: String): FileType = when {
            apiFramework.equals("VPAID", true) -> VPAID
            apiFramework.equals("MRAID", true) || mimeType == "text/html" -> MRAID
            mimeType.startsWith("video/") -> VIDEO
            else -> NOT_SUPPORTED
        }
    }
}
