/*
 * A Glide transformation that blurs loaded images. transform redraws the source into a new bitmap
 * and passes it to FastBlur with this instance's radius. updateDiskCacheKey puts that radius into
 * the cache key, so images blurred with different radii are cached separately.
 */
package ru.zallalin.androidmobile.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

class BlurTransformation(private val context: Context, private val radius: Float = DEFAULT_RADIUS) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {

        // The copy has the source's size in ARGB_8888, the 4-byte-per-pixel layout that FastBlur's
        // U8_4 allocations use, whatever the source's config is. outWidth and outHeight do not
        // change its size.
        val currentBitmap = Bitmap.createBitmap(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(currentBitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.flags = Paint.FILTER_BITMAP_FLAG
        canvas.drawBitmap(toTransform, 0f, 0f, paint)
        return FastBlur.blur(context, currentBitmap, radius)
    }

    /**
     * The class name and the radius are written into the cache key.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Float's toString is used here, so the default radius puts 25.0 in the key and a 10F
        // instance puts 10.0, which gives a different key.
        messageDigest.update("ru.zallalin.androidmobile.helpers.BlurTransformation.$radius".toByteArray(Charsets.UTF_8))
    }

    companion object {

        /**
         * 25 is the largest radius that ScriptIntrinsicBlur.setRadius accepts.
         */
        private const val DEFAULT_RADIUS = 25F
    }
}
