/*
 * Request body sending a list of ids under "pulls_id"; entries in the list may be null.
 */
package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

class PostCdpDeletedNotification(
    @SerializedName("pulls_id")
    val pullsId: List<String?>
)
