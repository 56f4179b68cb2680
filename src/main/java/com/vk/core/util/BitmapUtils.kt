/*
 * Groups helpers for allocating, resizing, cropping, rotating, mirroring, tinting and saving
 * bitmaps. Allocations in copyBitmap, createBitmap and createScaledBitmap go through twiceCall,
 * which retries once after asking GcTrigger.DEFAULT to collect and otherwise yields null, so
 * callers must handle null. mirrorBitmap and rotateBitmap return their source bitmap when building
 * the result throws, instead of passing the error on. centerCropBitmap draws with the shared
 * filtering paint BITMAP_PAINT.
 */
package com.vk.core.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.vk.log.L
import java.io.File
import kotlin.io.use
import kotlin.math.max
import kotlin.math.min

object BitmapUtils {

    private val logTag = this::class.java.simpleName

    @JvmField
    val BITMAP_PAINT = Paint(Paint.FILTER_BITMAP_FLAG)

    /**
     * Expects options to already hold outWidth and outHeight, as left by a bounds-only decode. For
     * example, 4000x3000 with a request of 1000x750 gives halves of 2000x1500. The loop doubles 1
     * to 2 and then to 4, and stops at 8 because 2000/8 is below 1000, so it returns 4 and decodes
     * at 1000x750. An image already within the requested size returns 1.
     */
    @JvmStatic
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    @JvmStatic
    fun centerCropBitmap(image: Bitmap?, w: Int, h: Int, mirror: Boolean = false): Bitmap? {
        if (image == null) return null
        val res = createBitmap(w, h) ?: return null
        val cnv = Canvas(res)

        val scaler = Matrix()
        val xs = w.toFloat() / image.width
        val ys = h.toFloat() / image.height
        var x = 0f
        var y = 0f
        if (ys > xs) {
            x = (w.toFloat() - image.width * ys) * 0.5f
            scaler.setScale(if (mirror) -ys else ys, ys)
        } else {
            y = (h.toFloat() - image.height * xs) * 0.5f
            scaler.setScale(if (mirror) -xs else xs, xs)
        }
        scaler.postTranslate(((if (mirror) w - x else x) + 0.5f).toInt().toFloat(), (y + 0.5f).toInt().toFloat())

        cnv.drawBitmap(image, scaler, BITMAP_PAINT)

        return res
    }

    @JvmStatic
    fun clipTransparency(bitmap: Bitmap): Bitmap {
        var xStart = 0
        var xEnd = bitmap.width
        var yStart = 0
        var yEnd = bitmap.height

        var topFound = false
        var bottomFound = false

        for (i in 0 until bitmap.height) {
            val inverseI = bitmap.height - i - 1
            for (j in 0 until bitmap.width) {
                if (!topFound && bitmap.getPixel(j, i) != Color.TRANSPARENT) {
                    yStart = max(i - 1, 0)
                    topFound = true
                }
                if (!bottomFound && bitmap.getPixel(j, inverseI) != Color.TRANSPARENT) {
                    yEnd = min(inverseI, bitmap.height - 1)
                    bottomFound = true
                }
            }
            if (topFound && bottomFound) break
        }

        var leftFound = false
        var rightFound = false

        for (j in 0 until bitmap.width) {
            val inverseJ = bitmap.width - j - 1
            for (i in yStart until yEnd) {
                if (!leftFound && bitmap.getPixel(j, i) != Color.TRANSPARENT) {
                    xStart = max(j - 1, 0)
                    leftFound = true
                }
                if (!rightFound && bitmap.getPixel(inverseJ, i) != Color.TRANSPARENT) {
                    xEnd = min(inverseJ, bitmap.width - 1)
                    rightFound = true
                }
            }
            if (leftFound && rightFound) break
        }

        return Bitmap.createBitmap(bitmap, xStart, yStart, xEnd - xStart, yEnd - yStart)
    }

    @JvmStatic
    fun copyBitmap(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) return null
        return twiceCall { bitmap.copy(Bitmap.Config.ARGB_8888, true) }
    }

    @JvmStatic
    fun createBitmap(w: Int, h: Int): Bitmap? {
        return createBitmap(w, h, Bitmap.Config.ARGB_8888)
    }

    @JvmStatic
    fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap? {
        if (width * height == 0) {
            L.e("can't allocate bitmap, empty resolution=${width}x$height")
            return null
        }
        return twiceCall { Bitmap.createBitmap(width, height, config) }
    }

    @JvmStatic
    fun createScaledBitmap(original: Bitmap, width: Int, height: Int): Bitmap? {
        if (width * height == 0) {
            L.e("can't allocate bitmap, empty resolution=${width}x$height")
            return null
        }
        // The true argument asks for filtered scaling, so downscaled results are smoothed rather
        // than nearest-pixel.
        return twiceCall { Bitmap.createScaledBitmap(original, width, height, true) }
    }

    @JvmStatic
    fun getAspectRatio(bitmap: Bitmap?) = if (bitmap == null || bitmap.isRecycled) 1f else bitmap.width / bitmap.height.toFloat()

    @JvmStatic
    fun getBitmapFromDrawable(drawable: Drawable?): Bitmap? {
        if (drawable == null) {
            return null
        } else if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }
        var bitmap: Bitmap? = null
        if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
            bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }
        return bitmap
    }

    @JvmStatic
    fun getCircledBitmap(context: Context, srcBitmap: Bitmap?): Bitmap? {
        if (srcBitmap == null) return null
        var x = 0
        var y = 0
        val size: Int
        if (srcBitmap.width > srcBitmap.height) {
            x = srcBitmap.width / 2 - srcBitmap.height / 2
            size = srcBitmap.height
        } else {
            y = srcBitmap.height / 2 - srcBitmap.width / 2
            size = srcBitmap.width
        }
        return getRoundedCornersBitmap(context, Bitmap.createBitmap(srcBitmap, x, y, size, size), 1.0f * size / 2)
    }

    @JvmStatic
    fun getRoundedCornersBitmap(context: Context, srcBitmap: Bitmap?, radius: Float): Bitmap? {
        if (srcBitmap == null) return null
        val rbd = RoundedBitmapDrawableFactory.create(context.resources, srcBitmap)
        rbd.cornerRadius = radius
        rbd.setBounds(0, 0, srcBitmap.width, srcBitmap.height)
        val bitmap = Bitmap.createBitmap(srcBitmap.width, srcBitmap.height, Bitmap.Config.ARGB_8888)
        rbd.draw(Canvas(bitmap))
        return bitmap
    }

    @JvmStatic
    fun loadBitmapFromView(view: View, @ColorInt backgroundColor: Int? = null): Bitmap {
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        if (backgroundColor != null) {
            canvas.drawColor(backgroundColor)
        }
        view.layout(view.left, view.top, view.right, view.bottom)
        view.draw(canvas)
        return bitmap
    }

    @JvmStatic
    fun mirrorBitmap(src: Bitmap, vertical: Boolean, horizontal: Boolean): Bitmap {
        return try {
            val matrix = Matrix().apply { preScale(if (horizontal) -1f else 1f, if (vertical) -1f else 1f) }
            // The vertical flag flips the y axis and the horizontal flag flips the x axis. Any
            // Throwable returns src itself, so the caller gets the same object back in that case.
            Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, false)
        } catch (t: Throwable) {
            src
        }
    }

    /**
     * Returns new bitmap, rotated and mirrored, if needed.
     * If rotation and mirror are missed, returns original bitmap (doesn't create new one).
     */
    @JvmStatic
    fun rotateBitmap(original: Bitmap?, angle: Int, mirror: Boolean): Bitmap? {
        if (original == null) {
            L.d(logTag, "Image cannot be rotated, because it's null")
            return null
        }
        if (angle == 0 && !mirror) {
            return original
        }
        // Rotation comes first and the mirror is applied afterwards, so the flip is along the x
        // axis of the rotated image. createBitmap with a matrix places the transformed result at
        // the origin of the new bitmap.
        val matrix = Matrix().apply {
            preRotate(angle.toFloat())
            postScale(if (mirror) -1f else 1f, 1f)
        }

        return try {
            Bitmap.createBitmap(original, 0, 0, original.width, original.height, matrix, false)
        } catch (t: Throwable) {
            L.e(t, logTag)
            original
        }
    }

    @JvmStatic
    fun saveToFile(
        bitmap: Bitmap,
        file: File,
        format: Bitmap.CompressFormat,
        quality: Int,
    ): Boolean {
        // The result is what compress reports. use closes the stream even when compress throws,
        // and any exception is logged and turned into false.
        return try {
            file.outputStream().use { os ->
                bitmap.compress(format, quality, os)
            }
        } catch (e: Exception) {
            L.e(e)
            false
        }
    }

    @JvmStatic
    fun saveToJpegFile(
        bitmap: Bitmap,
        file: File
    ): Boolean {
        // Always writes a JPEG at the highest quality setting of 100.
        return saveToFile(
            bitmap = bitmap,
            file = file,
            format = Bitmap.CompressFormat.JPEG,
            quality = 100
        )
    }

    @JvmStatic
    fun tintBitmap(src: Bitmap, @ColorInt color: Int): Bitmap {
        val resultBitmap = Bitmap.createBitmap(src.width, src.height, src.config)
        val canvas = Canvas(resultBitmap)
        canvas.drawBitmap(src, Matrix(), Paint(Paint.FILTER_BITMAP_FLAG))
        // SRC_ATOP keeps the source alpha and replaces color only where pixels are not
        // transparent, so the shape stays and only its color changes.
        canvas.drawColor(color, PorterDuff.Mode.SRC_ATOP)
        return resultBitmap
    }

    /**
     * Draws onto the receiver, which therefore must be mutable, and recycles overlay, so the
     * caller must not use overlay after this call. The same receiver is returned.
     */
    fun Bitmap.overlay(overlay: Bitmap?): Bitmap {
        if (overlay == null) return this

        Canvas(this).drawBitmap(overlay, Matrix(), null)

        overlay.recycle()

        return this
    }

    /**
     * call runs up to twice, so it must be safe to repeat. Throwable is caught, which includes
     * OutOfMemoryError. The second failure is swallowed and null is returned.
     */
    fun <T> twiceCall(call: () -> T): T? {
        try {
            return call()
        } catch (t: Throwable) {
            GcTrigger.DEFAULT.runGc()
            try {
                return call()
            } catch (t: Throwable) {
            }
        }
        return null
    }

}
