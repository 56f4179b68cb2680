/*
 * A ViewGroup that gives every child one rectangle, computed from the video resolution, a stretch
 * mode and a relative position, or fills the whole container in STRETCH_TO_CONTAINER mode.
 * setVideoResolution and setPositions store state and request a new layout. onMeasure and onLayout
 * then both call calculate, which scales the video with getStretched and then centres and offsets
 * it with getCalculatedPosition. Until a resolution is set, the other modes neither measure nor
 * place the children.
 */
package ru.valvoro.tvis.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class TvisContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    /**
     * Stretch modes passed to setVideoResolution; any other value falls to the fill-container case
     * in getStretched.
     */
    companion object {
        const val STRETCH_TO_CONTAINER = 0
        const val STRETCH_TO_HEIGHT = 1
        const val STRETCH_TO_WIDTH = 2
        const val STRETCH_TO_ASPECT_RATIO = 3
    }

    private var stretch: Int = STRETCH_TO_CONTAINER
    private var videoResolution: Size? = null
    /**
     * Fractions of the stretched video size: left and top shift the rectangle away from centred,
     * and width and height scale it; the default keeps it centred at full size.
     */
    private var position: Position = Position(0f, 0f, 1f, 1f)

    private fun getStretched(
        containerSize: Size,
        videoSize: Size,
        stretch: Int
    ): Size {
        val h = videoSize.height
        val w = videoSize.width
        val k = h / w
        val ak = w / h
        // Example: a 1920x1080 video in a 1000x1000 container gives 1000x562.5 with
        // STRETCH_TO_WIDTH and 1777.8x1000 with STRETCH_TO_HEIGHT, which spills past the
        // container's sides.
        return when (stretch) {
            STRETCH_TO_WIDTH -> Size(
                containerSize.width, containerSize.width * k
            )

            STRETCH_TO_HEIGHT -> Size(
                containerSize.height * ak, containerSize.height
            )

            STRETCH_TO_ASPECT_RATIO -> {
                // Landscape containers fit the video to their height, and others fit it to their
                // width; a 640x480 video in a 1600x900 container gives 1200x900.
                if ((containerSize.width / containerSize.height) > 1f) {
                    Size(containerSize.height * ak, containerSize.height)
                } else {
                    Size(containerSize.width, containerSize.width * k)
                }
            }

            else -> Size(containerSize.width, containerSize.height)
        }
    }

    private fun getCalculatedPosition(
        containerSize: Size,
        convertedSize: Size,
        contentPosition: Position
    ): Position {
        // The stretched rectangle is first centred, then shifted by a fraction of its own size;
        // with a container 1000 wide, a stretched width of 800 and left 0.1, left is 100 + 80 =
        // 180.
        val left = containerSize.width / 2f - convertedSize.width / 2f +
                convertedSize.width * contentPosition.left

        val top = containerSize.height / 2f - convertedSize.height / 2f +
                convertedSize.height * contentPosition.top

        val width = convertedSize.width * contentPosition.width
        val height = convertedSize.height * contentPosition.height

        return Position(left, top, width, height)
    }

    /**
     * Stores the mode and size; requestLayout makes onMeasure and onLayout recompute the child
     * bounds.
     */
    fun setVideoResolution(width: Int, height: Int, stretch: Int) {
        this.stretch = stretch
        videoResolution = Size(width.toFloat(), height.toFloat())
        requestLayout()
        invalidate()
    }

    fun setPositions(left: Float, top: Float, width: Float, height: Float) {
        this.position = Position(left, top, width, height)
        requestLayout()
        invalidate()
    }

    private fun calculate(widthSize: Float, heightSize: Float): Position? {
        // Returns null until a resolution has been set, which leaves the children unmeasured and
        // unplaced.
        val videoResolution = videoResolution ?: return null
        val container = Size(widthSize, heightSize)
        val stretched = getStretched(container, videoResolution, stretch)
        return getCalculatedPosition(container, stretched, position)
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        // Child bounds are relative to this view, so only the size difference is used.
        if (stretch == STRETCH_TO_CONTAINER) {
            for (i in 0 until childCount) {
                // Children are laid out in the container's own coordinates, filling it.
                getChildAt(i).layout(0, 0, right - left, bottom - top)
            }
        } else {
            calculate(
                (right - left).toFloat(),
                (bottom - top).toFloat()
            )?.run {
                for (i in 0 until childCount) {
                    // The float bounds are truncated to whole pixels here.
                    getChildAt(i).layout(
                        this.left.toInt(), this.top.toInt(),
                        (this.left + this.width).toInt(),
                        (this.top + this.height).toInt()
                    )
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (stretch == STRETCH_TO_CONTAINER) {
            measureChildren(widthMeasureSpec, heightMeasureSpec)
            // The container takes the size its parent offers, as a plain view does.
            setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), getDefaultSize(suggestedMinimumHeight, heightMeasureSpec))
            return
        }
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec).toFloat()

        // Children are measured to exactly the computed rectangle, so their size matches the
        // bounds that onLayout later gives them.
        calculate(widthSize, heightSize)?.run {
            measureChildren(
                MeasureSpec.makeMeasureSpec(
                    this.width.toInt(),
                    MeasureSpec.EXACTLY
                ),
                MeasureSpec.makeMeasureSpec(
                    this.height.toInt(),
                    MeasureSpec.EXACTLY
                )
            )
        }

        // The container's own size follows only the parent's specs, never the children's sizes.
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), getDefaultSize(suggestedMinimumHeight, heightMeasureSpec))
    }

    /**
     * Floats keep fractional sizes through the scaling until layout truncates them.
     */
    private data class Size(
        val width: Float,
        val height: Float
    )

    private data class Position(
        val left: Float,
        val top: Float,
        val width: Float,
        val height: Float
    )

}
