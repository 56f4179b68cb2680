/*
 * Holds one message row; message_type and is_visible_date are required, while attachment, content,
 * time and date may be null.
 */
package ru.zallalin.androidmobile.models.api_models.support

data class MessageItem(
    val message_type: Int,
    val is_visible_date: Boolean,
    val attachment: Attachment?,
    val content: String?,
    val time: String?,
    val date: String?
)
