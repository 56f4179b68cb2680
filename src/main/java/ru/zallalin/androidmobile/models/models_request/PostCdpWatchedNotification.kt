/*
 * Request body sending a list of non-null ids under "pulls_id".
 */
package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

class PostCdpWatchedNotification(
    @SerializedName("pulls_id")
    val pullsId: List<String>
)
