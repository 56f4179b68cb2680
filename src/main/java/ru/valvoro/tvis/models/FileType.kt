/*
 * Sorts MIME type strings into the media categories used by the creative models, with
 * NOT_SUPPORTED as the catch-all.
 */
package ru.valvoro.tvis.models

enum class FileType(val mimeTypes: List<String>) {
    JS(listOf("application/javascript", "application/x-javascript", "text/javascript",
            "text/javascript1.0", "text/javascript1.2", "text/javascript1.3", "text/javascript1.4",
            "text/javascript1.5", "text/jscript", "text/x-javascript")),
    VIDEO(listOf("video/mp4")),
    IMAGE(listOf("image/bmp", "image/gif", "image/jpeg", "image/png")),
    HTML(listOf("text/html")),
    NOT_SUPPORTED(emptyList());

    companion object {
        fun parse(type: String?) : FileType {
            if (type == null) {
                return NOT_SUPPORTED
            }
            // Matching is exact and case-sensitive, tried against VIDEO, IMAGE, HTML, then JS;
            // e.g. "text/javascript1.5" gives JS and "video/webm" gives NOT_SUPPORTED. The empty
            // NOT_SUPPORTED list never matches.
            return when (type) {
                in VIDEO.mimeTypes -> {
                    VIDEO
                }
                in IMAGE.mimeTypes -> {
                    IMAGE
                }
                in HTML.mimeTypes -> {
                    HTML
                }
                in JS.mimeTypes -> {
                    JS
                }
                else -> {
                    NOT_SUPPORTED
                }
            }
        }
    }

}
