/*
 * Pairs a content id, read from the JSON key content_id, with a like flag.
 */
package ru.zallalin.androidmobile.models.api_models

import com.google.gson.annotations.SerializedName

data class RatedContentItem(
    @SerializedName("content_id")
    val content_uid: String?,
    val is_liked: Boolean?
)
