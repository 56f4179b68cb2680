/*
 * Describes one feature's status for a profile, with count, slug, update time and state.
 */
package ru.zallalin.androidmobile.models.api_models.profile_feature

import com.google.gson.annotations.SerializedName

data class ProfileFeatureStatus(
    val count: Int?,
    val profile_id: String?,
    val slug: String?,
    val state: FeatureState?,
    val updated_at: String?
) {
    /**
     * Gson maps the JSON strings New and Triggered onto these constants.
     */
    enum class FeatureState {
        @SerializedName("New")
        NEW,

        @SerializedName("Triggered")
        TRIGGERED
    }
}
