package com.vk.superapp.api.dto.app.catalog

import android.os.Parcel
import android.os.Parcelable
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.menu.BadgeInfo
import org.json.JSONArray

/**
 * An app in a catalog section, with the address it opens at and its badge.
 */
data class SectionAppItem(
    val app: WebApiApplication,
    val webviewUrl: String?,
    val uid: String?,
    val badge: BadgeInfo?,
    val trackCode: String,
    val userStack: UserStack?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readParcelable(WebApiApplication::class.java.classLoader)!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(BadgeInfo::class.java.classLoader),
        parcel.readString()!!,
        parcel.readParcelable(UserStack::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(app, flags)
        parcel.writeString(webviewUrl)
        parcel.writeString(uid)
        parcel.writeParcelable(badge, flags)
        parcel.writeString(trackCode)
        parcel.writeParcelable(userStack, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SectionAppItem> {
        override fun createFromParcel(parcel: Parcel): SectionAppItem = SectionAppItem(parcel)

        override fun newArray(size: Int): Array<SectionAppItem?> = arrayOfNulls(size)

        /**
         * Items {id, webview_url, uid} of apps that [appObjects] holds; others are left out.
         */
        fun parseApps(json: JSONArray, appObjects: Map<Long, WebApiApplication>, trackCode: String): List<SectionAppItem> =
            (0 until json.length()).mapNotNull { index ->
                val item = json.getJSONObject(index)
                appObjects[item.getLong("id")]?.let { app ->
                    SectionAppItem(
                        app = app,
                        webviewUrl = item.optString("webview_url").takeIf { it.isNotEmpty() },
                        uid = item.optString("uid").takeIf { it.isNotEmpty() },
                        badge = null,
                        trackCode = trackCode,
                        userStack = null
                    )
                }
            }
    }
}
