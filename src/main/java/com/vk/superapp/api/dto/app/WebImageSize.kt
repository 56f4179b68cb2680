package com.vk.superapp.api.dto.app

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * One size of a picture: its address and its width and height in pixels.
 */
@Parcelize
data class WebImageSize(
    val url: String,
    val width: Int,
    val height: Int
) : Parcelable {
    companion object {
        fun parse(json: JSONObject): WebImageSize = WebImageSize(
            url = json.optString("url", json.optString("src")),
            width = json.optInt("width"),
            height = json.optInt("height")
        )
    }
}
