/*
 * Describes one attached file by id, name, size, MIME type and URL, plus image width and height,
 * all nullable.
 */
package ru.zallalin.androidmobile.models.api_models.support

data class Attachment(
    val file_id: Int?,
    val file_name: String?,
    val file_size: Int?,
    val img_height: Int?,
    val img_width: Int?,
    val mime_type: String?,
    val url: String?
)
