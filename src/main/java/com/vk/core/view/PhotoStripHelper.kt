/*
 * Renders a horizontal strip of overlapping circular avatars into one ARGB bitmap.
 * getDefaultComponent sizes the strip with measure and then calls draw, which places image i at i
 * times the rounded step and stops at the first image that would cross the right edge. The first
 * image gets a full circular border. Each later image has a circle erased from its left side where
 * it overlaps its predecessor. Its border is traced along both the erased curve and its own
 * outline, with calculateAngle giving where those two circles meet.
 */
package com.vk.core.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import androidx.core.content.ContextCompat
import com.vk.core.util.Screen
import com.vk.libuilight.R
import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.roundToInt
import kotlin.math.sqrt

object PhotoStripHelper {
    private val defaultImageSize = Screen.dp(24)
    private val defaultImageOffset = Screen.dpFloat(2f)
    private val defaultBorderWidth = Screen.dpFloat(0.5f)


    /**
     * Returns the angle in degrees between the vector from (x1, y1) to (x2, y2) and the positive x
     * axis, always within 0..180 whatever the sign of y; for (0, 0) to (1, 1) it is 45. Coinciding
     * points divide zero by zero and give NaN.
     */
    fun calculateAngle(x1: Float, y1: Float, x2: Float, y2: Float): Double {
        val x = x2 - x1
        val y = y2 - y1
        return acos(x.toDouble() / sqrt(x * x + y * y)) * 180 / PI
    }

    fun draw(
        context: Context,
        width: Int,
        height: Int,
        padding: Int,
        offset: Float,
        overlap: Float,
        borderWidth: Float,
        bitmaps: List<Bitmap>
    ): Bitmap {
        val res = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val c = Canvas(res)

        val src = Rect()
        val rectF = RectF()
        val path = Path()

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = ContextCompat.getColor(context, R.color.vk_black_alpha8)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = borderWidth

        val roundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        roundPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

        val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        val stripStep = (height + padding).toFloat()
        for (i in bitmaps.indices) {
            // Each image is as wide as the bitmap height, so the step is one image plus padding,
            // less the offset. Example: height 48, padding 0 and offset 4 give a step of 44, so
            // images start at 0, 44 and 88, and the third fits exactly in the width 136 that
            // measure returns for three images.
            val xOffset = (i * (stripStep - offset).roundToInt()).toFloat()

            if (xOffset + height > width) {
                /* if the image doesn't fit in bounds, then skip it */
                break
            } else {
                val left = xOffset.roundToInt()
                val right = (xOffset + height).roundToInt()

                // Although named src, this is the destination square; drawBitmap with a null
                // source rect scales the whole bitmap into it.
                src.set(left, 0, right, height)

                val midWidth = (left + right) / 2f
                val radius = height / 2f
                // Border circles are inset by half the stroke width so the stroke lies inside the
                // image square instead of being clipped at its edges.
                val borderOffset = borderWidth / 2

                when (i) {
                    0 -> {
                        /* draw main round bitmap */
                        c.drawBitmap(bitmaps[i], null, src, bitmapPaint)

                        /* draw main round border */
                        c.drawCircle(midWidth, radius, radius - borderOffset, paint)
                    }
                    else -> {
                        /* draw left square image with left and bottom corners */
                        val a = radius + padding.toFloat() / 2f
                        // b is the radius of the erased circle, half a pixel more than a, which
                        // leaves a thin transparent gap between this image and the one before it.
                        val b = a + 0.5f
                        // leftSquareX is the erased circle's centre in a local frame where this
                        // image's centre is (radius, radius). With radius 24, padding 0 and
                        // overlap 0.85, a = 24 and leftSquareX = -16.8, which is 40.8 left of the
                        // centre, the same distance cutCenterX lies left of midWidth.
                        val leftSquareX: Float = a - a * overlap * 2f
                        /* center of the circle cut out of the image */
                        val cutCenterX = midWidth - 2f * radius * overlap

                        // Drawing into a separate layer means the DST_OUT circle erases only this
                        // image's pixels; drawn straight onto the canvas it would also erase the
                        // earlier images underneath. The layer spans from the erased circle's left
                        // edge to the image's right edge.
                        val saveLayerAlpha = c.saveLayer(cutCenterX - b, 0f, right.toFloat(), height.toFloat(), bitmapPaint)
                        /* draw cut out square bitmap */
                        c.drawBitmap(bitmaps[i], null, src, bitmapPaint)
                        c.drawCircle(cutCenterX, radius, b, roundPaint)
                        c.restoreToCount(saveLayerAlpha)

                        /* draw left corners for cut out square bitmap */
                        val e = radius - leftSquareX
                        // e, f and g find where the erased circle (radius b) crosses this image's
                        // circle: e is the distance between centres, f the distance from the
                        // erased circle's centre to the common chord, and g half the chord. In the
                        // example e = 40.8, f ≈ 20.70 and g ≈ 13.11, so the upper crossing (k,
                        // cutY) is about (3.90, 10.89).
                        val f = ((e * e) + b * b - radius * radius) / (2 * e)
                        val g = sqrt(b * b - f * f)

                        // The (radius - radius) terms are always zero, so k equals f + leftSquareX
                        // and cutY equals radius - g * (radius - leftSquareX) / e.
                        val k = ((radius - radius) * g / e) + (f * e / e + leftSquareX)

                        val cutY = ((f * (radius - radius) / e) + radius) - ((g * (radius - leftSquareX) / e))

                        path.reset()
                        /* top arc angle */
                        val startAngle1 = calculateAngle(leftSquareX, radius, k, cutY)
                        rectF.set(
                            cutCenterX - b - borderOffset,
                            radius - b - borderOffset,
                            cutCenterX + b + borderOffset,
                            radius + b + borderOffset
                        )
                        // Canvas angles start at three o'clock and grow clockwise, so sweeping
                        // from -angle by twice the angle gives an arc centred on the rightward
                        // direction. In the example this is about -32.3 to 32.3 degrees of the
                        // erased circle, with the rect grown by half the stroke so the line sits
                        // just outside the erased area.
                        path.addArc(rectF, -1f * startAngle1.toFloat(), 2 * startAngle1.toFloat())

                        // Seen from this image's centre, the crossing lies at about 146.9 degrees
                        // in the example, so this arc runs from -146.9 through 0 to 146.9 and
                        // covers the outline except the erased part.
                        val startAngle2 = calculateAngle(radius, radius, k, cutY)
                        rectF.set(left + borderOffset, borderOffset, right - borderOffset, height - borderOffset)
                        path.addArc(rectF, -1f * startAngle2.toFloat(), 2 * startAngle2.toFloat())

                        /* draw square bitmap border */
                        c.drawPath(path, paint)
                    }
                }
            }
        }
        return res
    }

    fun getDefaultComponent(
        context: Context,
        bitmaps: List<Bitmap>,
        imageSize: Int = defaultImageSize,
        imageOffset: Float = defaultImageOffset,
        borderWidth: Float = defaultBorderWidth
    ): Bitmap? {
        return if (bitmaps.isEmpty()) {
            null
        } else {
            // Uses square images, no padding and an overlap of 0.85; an empty list returns null
            // before anything is measured or drawn.
            val (width, height) = measure(imageSize, imageSize, imageOffset, bitmaps.size)
            draw(context, width, height, 0, imageOffset, 0.85f, borderWidth, bitmaps)
        }
    }

    fun measure(width: Int, height: Int, offset: Float, count: Int): Pair<Int, Int> {
        // A non-positive count gives width 0. Otherwise the first image counts at full width and
        // each further one adds the rounded width less the offset: width 48, offset 4 and count 3
        // give 44 * 2 + 48 = 136.
        return if (count <= 0) {
            0 to height
        } else {
            val singleWidth: Int = (width - offset).roundToInt()
            val calculateWidth = singleWidth * (count - 1) + width

            calculateWidth to height
        }
    }
}
