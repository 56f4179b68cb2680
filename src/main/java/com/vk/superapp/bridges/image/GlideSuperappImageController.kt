/*
 * Loads an image from a URL, a resource id or a drawable into an ImageView through Glide. Loading
 * is skipped when the view's activity is destroyed or finishing. Each load sets or clears a tint
 * color filter and picks a placeholder that also serves as the error image. It then applies one
 * combined transformation built from the image params: a scale step followed by at most one shape
 * step, which is a circle, a squircle, rounded corners, or a bordered form of one. Border and
 * corner drawing is done by a private bitmap transformation whose equals, hashCode and disk cache
 * key cover all of its settings, so Glide's caches can tell different results apart.
 */
package com.vk.superapp.bridges.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.vk.core.extensions.colorLayer
import com.vk.core.ui.image.VKBaseImageController
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.image.VKImageOnLoadCallback
import com.vk.core.util.Screen
import com.vk.superapp.R
import com.vk.superapp.core.extensions.toActivitySafe
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Objects
import kotlin.math.min

class GlideSuperappImageController(context: Context) : VKBaseImageController<ImageView>(context) {

    /**
     * Delegates with a null callback, so no listener is attached to the request.
     */
    override fun load(url: String?, imageParams: VKImageController.ImageParams) {
        load(url, imageParams, null)
    }

    /**
     * Of the three load overloads, only this URL one can report the outcome to a callback.
     */
    override fun load(url: String?, imageParams: VKImageController.ImageParams, callback: VKImageOnLoadCallback?) {
        // An early return leaves the view as it was, including any color filter from an earlier
        // load, and the callback is never called.
        if (isActivityGone()) {
            return
        }

        // A null tint sets the filter to null, which clears a tint left by an earlier load on the
        // same view. SRC_ATOP keeps the image's alpha and paints the tint color over it.
        view.colorFilter = imageParams.tintColor?.let {
            PorterDuffColorFilter(it, PorterDuff.Mode.SRC_ATOP)
        }
        // The placeholder is applied before the transformation options, and the listener is
        // attached only when a callback was given.
        Glide.with(view)
            .load(url)
            .applyPlaceholder(imageParams)
            .apply(buildRequestOptions(imageParams))
            .listener(callback?.let { OnLoadListener(it) })
            .into(view)
    }

    /**
     * Follows the same steps as the URL load but has no callback.
     */
    override fun load(resId: Int, imageParams: VKImageController.ImageParams) {
        if (isActivityGone()) {
            return
        }

        view.colorFilter = imageParams.tintColor?.let {
            PorterDuffColorFilter(it, PorterDuff.Mode.SRC_ATOP)
        }
        Glide.with(view)
            .load(resId)
            .applyPlaceholder(imageParams)
            .apply(buildRequestOptions(imageParams))
            .into(view)
    }

    /**
     * Follows the same steps as the URL load but has no callback.
     */
    override fun load(drawable: Drawable?, imageParams: VKImageController.ImageParams) {
        if (isActivityGone()) {
            return
        }

        view.colorFilter = imageParams.tintColor?.let {
            PorterDuffColorFilter(it, PorterDuff.Mode.SRC_ATOP)
        }
        Glide.with(view)
            .load(drawable)
            .applyPlaceholder(imageParams)
            .apply(buildRequestOptions(imageParams))
            .into(view)
    }

    /**
     * An explicit placeholder drawable wins over a resource id, and a resource id of 0 means no
     * placeholder.
     */
    private fun RequestBuilder<Drawable>.applyPlaceholder(
        imageParams: VKImageController.ImageParams
    ): RequestBuilder<Drawable> {
        val drawable = when {
            imageParams.placeholder != null -> imageParams.placeholder
            // If the resource cannot be resolved this yields null, and the request then keeps
            // Glide's defaults.
            imageParams.placeholderRes != 0 -> AppCompatResources.getDrawable(
                this@GlideSuperappImageController.context,
                imageParams.placeholderRes
            )
            else -> null
        }
        // The layer tint is applied only when both a tint and a drawable exist.
        imageParams.placeholderLayerTint?.let { tint ->
            drawable?.colorLayer(R.id.layer_icon, tint)
        }
        // The placeholder is also shown when loading fails
        return drawable?.let {
            // With no drawable the builder is returned unchanged.
            placeholder(it).error(it)
        } ?: this
    }

    /**
     * Builds a plain ImageView with the controller's context.
     */
    override fun initImageView(): ImageView = ImageView(context)

    /**
     * Tells the callback how the load ended, leaving the drawable to the view.
     */
    private class OnLoadListener(private val callback: VKImageOnLoadCallback) : RequestListener<Drawable> {
        // Substitutes a generic exception when Glide supplies none, so onFailure always receives a
        // non-null error. Returning false lets Glide go on to show the error drawable.
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            callback.onFailure(e ?: GlideException("load failed"))
            return false
        }

        // Returning false keeps Glide's normal handling, so the resource still goes into the view
        // after onSuccess.
        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            callback.onSuccess()
            return false
        }
    }

    /**
     * If the view's context does not resolve to an activity, this returns false and the load goes
     * ahead. Glide.with fails for a destroyed activity, which is why this is checked first.
     */
    private fun isActivityGone(): Boolean {
        with(view.context.toActivitySafe()) {
            if (this?.isDestroyed == true) {
                return true
            }
            if (this?.isFinishing == true) {
                return true
            }
        }

        return false
    }


    companion object {
        /**
         * At most two transformations end up in the list: the scale step and one shape step. For
         * example, CENTER_CROP with a border width of 2 and isCircle gives [CenterCrop, circle
         * border].
         */
        private fun buildRequestOptions(imageParams: VKImageController.ImageParams): RequestOptions {
            val transformations = ArrayList<Transformation<Bitmap>>(5)

            val baseTransformation = when (imageParams.scaleType) {
                VKImageController.ScaleType.CENTER_CROP -> CenterCrop()
                VKImageController.ScaleType.CENTER_INSIDE -> CenterInside()
                VKImageController.ScaleType.FIT_XY -> FitCenter()
            }
            transformations.add(baseTransformation)

            // Each corner radius is passed through Screen.dpFloat.
            val roundingPx = RoundingParamsPx.from(imageParams.roundingParams)
            val squircleCurvature = imageParams.squircleCurvature

            // A border takes priority over everything else. Inside each branch, circle beats
            // squircle, and squircle beats rounded rectangle. A border width of zero or less
            // counts as no border.
            if (imageParams.borderWidth > 0f) {
                if (imageParams.isCircle) {
                    transformations.add(
                        GlideBorderTransformation.createForCircle(
                            imageParams.borderWidth,
                            imageParams.borderColor
                        )
                    )
                } else if (squircleCurvature != null) {
                    // When a squircle curvature is set, the rounding radii are ignored.
                    transformations.add(
                        GlideSquircleTransformation(
                            squircleCurvature,
                            imageParams.borderWidth,
                            imageParams.borderColor
                        )
                    )
                } else {
                    transformations.add(
                        GlideBorderTransformation.createForRect(
                            imageParams.borderWidth,
                            imageParams.borderColor,
                            roundingPx
                        )
                    )
                }
            } else if (imageParams.isCircle) {
                transformations.add(CircleCrop())
            } else if (squircleCurvature != null) {
                transformations.add(GlideSquircleTransformation(squircleCurvature))
            } else if (!roundingPx.isEmpty()) {
                // Border color 0 is fully transparent, so the stroke pass leaves the pixels
                // unchanged and only the corners are clipped. With all radii zero, only the scale
                // step is applied.
                transformations.add(GlideBorderTransformation.createForRect(0f, 0, roundingPx))
            }

            // MultiTransformation applies the list in order, so scaling runs before shaping.
            return RequestOptions()
                .transform(MultiTransformation(transformations))
        }
    }

    /**
     * The constructor is private, so instances come only from the two factories. A circle instance
     * therefore always carries empty rounding.
     */
    private class GlideBorderTransformation private constructor(
        private val borderWidth: Float,
        private val borderColor: Int,
        private val isCircle: Boolean,
        private val roundingParams: RoundingParamsPx
    ) : BitmapTransformation() {

        /**
         * The paint is built once per instance. STROKE centers the line on the path, which is why
         * every shape is inset by half the border width.
         */
        private val paint = Paint().apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            isDither = true
            color = borderColor
            strokeWidth = borderWidth
        }

        override fun transform(
            pool: BitmapPool,
            toTransform: Bitmap,
            outWidth: Int,
            outHeight: Int
        ): Bitmap {
            // With a width of 4 the inset is 2, so a circle of radius r gets a stroke that covers
            // r-4 to r and stays inside the bitmap.
            val borderHalfWidth = borderWidth / 2f
            val bitmap = when {
                isCircle -> {
                    // The center at (radius, radius) relies on circleCrop returning a square
                    // bitmap.
                    val croppedBitmap = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
                    val diameter = min(croppedBitmap.width, croppedBitmap.height).toFloat()
                    val radius = diameter / 2f

                    Canvas(croppedBitmap).apply {
                        drawCircle(radius, radius, radius - borderHalfWidth, paint)
                        // Detaches the canvas, so it no longer refers to the bitmap that is handed
                        // back to Glide.
                        setBitmap(null)
                    }

                    croppedBitmap
                }
                // Reached when the shape is not a circle and there is a border or at least one
                // non-zero corner radius; with all radii zero the border follows a plain rectangle.
                borderWidth > 0f || !roundingParams.isEmpty() -> {
                    // Uses the size of the bitmap from the preceding scale step. outWidth and
                    // outHeight are not used here.
                    val roundedBitmap = TransformationUtils.roundedCorners(
                        pool,
                        toTransform,
                        roundingParams.getTopLeft(),
                        roundingParams.getTopRight(),
                        roundingParams.getBottomRight(),
                        roundingParams.getBottomLeft()
                    )
                    Canvas(roundedBitmap).apply {
                        val path = Path()
                        // The path uses the same radii as the clip, inset by half the stroke
                        // width. For a 20x10 bitmap with a width of 4, the rectangle runs from
                        // (2,2) to (18,8).
                        path.addRoundRect(
                            borderHalfWidth,
                            borderHalfWidth,
                            roundedBitmap.width - borderHalfWidth,
                            roundedBitmap.height - borderHalfWidth,
                            roundingParams.toRadii(),
                            Path.Direction.CW
                        )
                        drawPath(path, paint)
                    }
                    roundedBitmap
                }
                else -> toTransform
            }
            return bitmap
        }

        /**
         * RoundingParamsPx is a data class, so radii are compared by value. Glide relies on this
         * equals and hashCode for memory cache keys.
         */
        override fun equals(other: Any?): Boolean {
            if (other is GlideBorderTransformation) {
                return other.borderColor == borderColor &&
                    other.borderWidth == borderWidth &&
                    other.isCircle == isCircle &&
                    other.roundingParams == roundingParams
            }
            return false
        }

        override fun hashCode(): Int {
            // Mixing in the class name keeps this hash apart from other objects that hold the same
            // field values.
            return Objects.hash("GlideBorderTransformation", borderWidth, borderColor, isCircle, roundingParams)
        }

        /**
         * The key is the ID bytes followed by 16 bytes, which is four 4-byte values: width, color,
         * circle flag, and the rounding hash.
         */
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update(ID_BYTES)
            messageDigest.update(
                ByteBuffer.allocate(4 * 4)
                    .putFloat(borderWidth)
                    .putInt(borderColor)
                    .putInt(if (isCircle) 1 else 0)
                    .putInt(roundingParams.hashCode())
                    .array()
            )
        }

        companion object {
            /**
             * Empty rounding is passed because the circle branch never reads the radii.
             */
            fun createForCircle(borderWidth: Float, borderColor: Int): GlideBorderTransformation {
                return GlideBorderTransformation(
                    borderWidth,
                    borderColor,
                    true,
                    RoundingParamsPx.getEmpty()
                )
            }

            fun createForRect(
                borderWidth: Float,
                borderColor: Int,
                roundingParamsPx: RoundingParamsPx
            ): GlideBorderTransformation {
                return GlideBorderTransformation(borderWidth, borderColor, false, roundingParamsPx)
            }

            /**
             * Encoded with Key.CHARSET, Glide's charset for cache keys.
             */
            private val ID_BYTES: ByteArray = "GlideBorderTransformation".toByteArray(Key.CHARSET)
        }
    }

    /**
     * The fields are private, so access goes through the explicit getters. Data class equality
     * feeds the border transformation's equals, hashCode and disk key.
     */
    private data class RoundingParamsPx(
        private val topLeft: Float = 0f,
        private val topRight: Float = 0f,
        private val bottomRight: Float = 0f,
        private val bottomLeft: Float = 0f
    ) {

        fun getTopLeft(): Float = topLeft
        fun getTopRight(): Float = topRight
        fun getBottomRight(): Float = bottomRight
        fun getBottomLeft(): Float = bottomLeft

        /**
         * Only exact zeros count as empty, so any negative radius makes the params non-empty.
         */
        fun isEmpty(): Boolean {
            return topLeft == 0f && topRight == 0f && bottomLeft == 0f && bottomRight == 0f
        }

        /**
         * Path.addRoundRect expects an x and y radius for each corner, clockwise from top-left.
         * Equal pairs make every corner circular. For example, (8,0,0,0) gives [8,8,0,0,0,0,0,0].
         */
        fun toRadii(): FloatArray {
            return floatArrayOf(
                topLeft,
                topLeft,
                topRight,
                topRight,
                bottomRight,
                bottomRight,
                bottomLeft,
                bottomLeft
            )
        }

        companion object {
            /**
             * Keeps the corner order top-left, top-right, bottom-right, bottom-left to match the
             * constructor.
             */
            fun from(roundingParams: VKImageController.RoundingParams): RoundingParamsPx {
                return RoundingParamsPx(
                    Screen.dpFloat(roundingParams.topLeftRadius),
                    Screen.dpFloat(roundingParams.topRightRadius),
                    Screen.dpFloat(roundingParams.bottomRightRadius),
                    Screen.dpFloat(roundingParams.bottomLeftRadius)
                )
            }

            /**
             * Always returns the one shared instance rather than a new object.
             */
            fun getEmpty(): RoundingParamsPx = EMPTY_PARAMS

            private val EMPTY_PARAMS = RoundingParamsPx(0f, 0f, 0f, 0f)
        }
    }
}
