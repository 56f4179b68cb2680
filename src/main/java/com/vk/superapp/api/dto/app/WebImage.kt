package com.vk.superapp.api.dto.app

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray
import org.json.JSONObject

/**
 * A picture in the sizes the server has it in.
 */
data class WebImage(val images: List<WebImageSize>) : Parcelable {

    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(parcel.readArrayList(WebImageSize::class.java.classLoader).orEmpty() as List<WebImageSize>)

    /**
     * The smallest size at least [width] pixels wide, else the widest there is; null when there is
     * none.
     */
    fun getImageByWidth(width: Int): WebImageSize? =
        images.filter { it.width >= width }.minByOrNull { it.width } ?: images.maxByOrNull { it.width }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(images)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WebImage> {
        override fun createFromParcel(parcel: Parcel): WebImage = WebImage(parcel)

        override fun newArray(size: Int): Array<WebImage?> = arrayOfNulls(size)

        /**
         * An array of {url, width, height}; a missing array gives no sizes.
         */
        fun parse(json: JSONArray?): WebImage = WebImage(
            (0 until (json?.length() ?: 0)).mapNotNull { json!!.optJSONObject(it)?.let(WebImageSize::parse) }
        )

        /**
         * Square sizes given as fields named [prefix] and the size, e.g. photo_50, photo_100.
         */
        fun parse(prefix: String, json: JSONObject): WebImage = WebImage(
            json.keys().asSequence()
                .filter { it.startsWith(prefix) }
                .mapNotNull { key ->
                    key.removePrefix(prefix).toIntOrNull()?.let { WebImageSize(json.optString(key), it, it) }
                }
                .sortedBy { it.width }
                .toList()
        )
    }
}
