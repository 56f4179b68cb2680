/*
 * Builds a Gson request body from a popup item, copying its id and client-managed flag once, at
 * construction.
 */
package ru.zallalin.androidmobile.models.cdp

import com.google.gson.annotations.SerializedName

class PostCdpPopupsBody(item: CdpPopUpItem) {
    @SerializedName("popup_id")
    internal var popupId: String? = item.id

    @SerializedName("client_managed")
    internal var clientManaged: Boolean = item.isClientManaged
}
