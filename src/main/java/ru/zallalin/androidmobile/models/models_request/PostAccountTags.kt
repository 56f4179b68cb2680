/*
 * Request body carrying an optional list of account tags under "tags".
 */
package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

class PostAccountTags(
    @SerializedName("tags")
    internal val tags: List<String>?
)
