/*
 * Clips a bitmap to a squircle centred on the image as a Glide transformation, with an optional
 * stroked outline. transform builds the path with buildFullSquirclePath, moves it to the image
 * centre, clips and draws the source, then scales the same path inward to draw the border. equals,
 * hashCode and updateDiskCacheKey all use curvature, border width and border color, so instances
 * with equal values share Glide's cache entries.
 */
package com.vk.superapp.bridges.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import androidx.annotation.ColorInt
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.vk.core.shape.buildFullSquirclePath
import com.vk.core.util.lazyUnsafe
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Objects
import kotlin.math.min

public class GlideSquircleTransformation constructor(
    private val squircleCurvature: Double,
    private val borderWidth: Float = 0f,
    @ColorInt private val borderColor: Int = 0,
) : BitmapTransformation() {

    /**
     * Built on first use; it is null unless both border width and color are non-zero, and null
     * skips the border pass in transform.
     */
    private val strokeLazy = lazyUnsafe {
        if (borderWidth != 0f && borderColor != 0) {
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                color = borderColor
                strokeWidth = borderWidth
            }
        } else {
            null
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is GlideSquircleTransformation
                && other.squircleCurvature == squircleCurvature
                && other.borderWidth == borderWidth
                && other.borderColor == borderColor
    }

    override fun hashCode(): Int {
        return Objects.hash("GlideSquircleTransformation", squircleCurvature, borderWidth, borderColor)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val config = toTransform.config
        val result = Bitmap.createBitmap(outWidth, outHeight, config ?: Bitmap.Config.ARGB_8888)
        val path = Path()
        val matrix = Matrix()
        val canvas = Canvas(result)

        // Integer division: a 101x80 source gives radius 40, so the squircle spans 80 px.
        val radius = min(toTransform.width, toTransform.height) / 2
        buildFullSquirclePath(path, radius, squircleCurvature)

        // Centres the path's square bounds: for a 120x80 source with radius 40, px is 20 and py is
        // 0.
        val px = toTransform.width / 2f - radius
        val py = toTransform.height / 2f - radius
        matrix.postTranslate(px, py)
        path.transform(matrix)
        canvas.clipPath(path)
        canvas.drawBitmap(toTransform, 0f, 0f, null)

        strokeLazy.value?.let { stroke ->
            // shrink the path so the stroke stays inside the clipped area
            val diameter = radius * 2f
            // With diameter 80 and border 4, the scale is 76/80 = 0.95.
            val scX = (diameter - borderWidth) / diameter
            val scY = scX
            val cx = toTransform.width / 2f
            val cy = toTransform.height / 2f
            matrix.setScale(scX, scY, cx, cy)
            // The path was already moved once, so the matrix now holds only the scale around the
            // centre.
            path.transform(matrix)
            canvas.drawPath(path, stroke)
        }

        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)

        // Sixteen bytes hold the 8-byte double, the 4-byte float and the 4-byte int in that order,
        // so any change in these values changes the disk cache key.
        val invert = ByteBuffer.allocate(16)
            .putDouble(squircleCurvature)
            .putFloat(borderWidth)
            .putInt(borderColor)
            .array()

        messageDigest.update(invert)
    }

    private companion object {
        private val idBytes = "GlideSquircleTransformation".toByteArray(Key.CHARSET)
    }
}
