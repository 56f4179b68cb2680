package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

/**
 * Request body carrying only the profile id, under the JSON key "profile_id".
 */
class PostProfileSelect(
        @field:SerializedName("profile_id") var profile_id: String?
)
