/*
 * Gson fills account_id from the JSON key websiteID, as SerializedName directs.
 */
package ru.zallalin.androidmobile.models.api_models

import com.google.gson.annotations.SerializedName

data class UUIDMindbox(
    @SerializedName("websiteID")
    val account_id: String?
)
