/*
 * Wraps one identifier object that Gson reads from the JSON key "ids".
 */
package ru.zallalin.androidmobile.models.api_models

import com.google.gson.annotations.SerializedName

data class CustomerUUIDMindbox(
    @SerializedName("ids") val ids: UUIDMindbox
)
