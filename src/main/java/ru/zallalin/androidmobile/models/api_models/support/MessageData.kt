/*
 * Holds one support message as an immutable record; every one of its fields is nullable, so
 * callers must null-check any value before using it.
 */
package ru.zallalin.androidmobile.models.api_models.support

/**
 * The data class generates equals, hashCode and copy over all nineteen fields, including the
 * attachments list.
 */
data class MessageData(
    val attachments: List<Attachment>?,
    val changed_email_subject: String?,
    val content: String?,
    val content_html: String?,
    val created_at: String?,
    val full_name: String?,
    val is_viewed: Boolean?,
    val message_id: Int?,
    val message_type: String?,
    val note: Boolean?,
    val parent_id: Int?,
    val rated_staff_id: Int?,
    val rating: String?,
    val rating_comment: String?,
    val request_id: String?,
    val sent_via_rule: Boolean?,
    val staff_id: Int?,
    val thumbnail: String?,
    val user_id: Int?
)
