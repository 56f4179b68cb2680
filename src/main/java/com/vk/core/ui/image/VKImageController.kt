package com.vk.core.ui.image

import android.graphics.drawable.Drawable
import android.view.View

/**
 * Loads images into its [view]; the app's image bridge creates it.
 */
interface VKImageController<V : View> {
    val view: V

    fun load(url: String?, params: ImageParams)

    /**
     * Loads [url] and tells [callback] whether it loaded.
     */
    fun load(url: String?, params: ImageParams, callback: VKImageOnLoadCallback?)

    fun load(drawable: Drawable?, params: ImageParams)

    enum class ScaleType { CENTER_CROP, CENTER_INSIDE, FIT_XY }

    data class RoundingParams(
        val topLeftRadius: Float = 0f,
        val topRightRadius: Float = 0f,
        val bottomLeftRadius: Float = 0f,
        val bottomRightRadius: Float = 0f,
    )

    /**
     * How to show an image: corner radius in dp, or a circle; the placeholder while it loads; a
     * border; the scale type.
     */
    data class ImageParams(
        val radiusDp: Float = 0f,
        val isCircle: Boolean = false,
        val placeholderRes: Int = 0,
        val placeholderColor: Int? = null,
        val borderWidth: Float = 0f,
        val borderColor: Int = 0,
        val scaleType: ScaleType = ScaleType.CENTER_CROP,
        val roundingParams: RoundingParams = RoundingParams(),
        val tintColor: Int? = null,
        val placeholder: Drawable? = null,
        val placeholderLayerTint: Int? = null,
        val squircleCurvature: Double? = null,
    )
}
