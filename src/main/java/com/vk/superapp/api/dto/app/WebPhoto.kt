package com.vk.superapp.api.dto.app

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An app's or an item's picture.
 */
@Parcelize
data class WebPhoto(val image: WebImage) : Parcelable {
    /**
     * The best size for [width]; a picture without sizes gives an empty address.
     */
    fun getImageByWidth(width: Int): WebImageSize = image.getImageByWidth(width) ?: WebImageSize("", 0, 0)
}
