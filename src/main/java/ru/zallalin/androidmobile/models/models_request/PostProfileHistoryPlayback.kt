/*
 * Request body of nullable, mutable fields keyed profile_id, content_id, position, delta, speed
 * and player_session_id.
 */
package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

/**
 * Being a data class, it gets equals, hashCode and copy over all six fields.
 */
data class PostProfileHistoryPlayback(
        @SerializedName("profile_id") var profileId: String?,
        @SerializedName("content_id") var contentId: String?,
        @SerializedName("position") var position: Long?,
        @SerializedName("delta") var delta: Long?,
        @SerializedName("speed") var speed: Float?,
        @SerializedName("player_session_id") var playerSessionId: String?
)
