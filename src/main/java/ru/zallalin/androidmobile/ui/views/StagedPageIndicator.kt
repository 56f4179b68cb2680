/*
 * Shows a row of stage segments, one child image per stage: finished stages use the on drawable,
 * later stages use the off drawable, and the current stage can fill over time. Attributes or
 * setMaxStage build the children, and setCurrentStage picks their drawables. animatePageIndicator
 * starts a TimeAnimator whose ticks raise a clip level on the current segment. When that level
 * reaches the clip maximum, the animator stops and the listener is told.
 */
package ru.zallalin.androidmobile.ui.views

import android.animation.TimeAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import kotlin.math.min

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.helpers.UtilWithoutContext

class StagedPageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayoutCompat(
    context,
    attrs,
    defStyleAttr,
) {

    private var mMaxCount = 0
    private var mCurCount = 0
    private var mDrawableOn = -1
    private var mDrawableOff = -1
    private var mClipDrawable: ClipDrawable? = null
    private var mAnimator: TimeAnimator? = null
    /**
     * Fill level of the current segment on the ClipDrawable scale of 0 to 10000;
     * resetToDefaultAnimation and cancelAnimator leave it unchanged.
     */
    private var mCurrentLevel = 0
    private var listener: StagePageAnimationListener? = null
    private var isAnimate: Boolean = false
    /**
     * Clip levels added per unit of frame time, chosen so the fill spans the maxLevel passed to
     * animatePageIndicator.
     */
    private var coefficientAnimation: Double = 1.0
    private var maxLevelAnimation: Double = MAX_LEVEL
    /**
     * Scaled frame time gathered since the last level update, with countTick counting the ticks
     * toward it.
     */
    private var sumTick = 0.0
    private var countTick = 0

    interface StagePageAnimationListener {
        fun onPageAnimationEnd()
    }

    init {
        val attrsFunctionMap: Map<Int, (TypedArray, Int) -> Unit> = mapOf(
            R.attr.stageMaxCount to { ta: TypedArray, id: Int -> mMaxCount = ta.getInteger(id, 0) },
            R.attr.stageCurrentCount to { ta: TypedArray, id: Int ->
                mCurCount = ta.getInteger(
                    id,
                    0
                )
            },
            R.attr.stageOnDrawable to { ta: TypedArray, id: Int ->
                mDrawableOn = ta.getResourceId(
                    id,
                    -1
                )
            },
            R.attr.stageOffDrawable to { ta: TypedArray, id: Int ->
                mDrawableOff = ta.getResourceId(
                    id,
                    -1
                )
            },
            R.attr.stageIsAnimationEnabled to { ta: TypedArray, id: Int ->
                isAnimate = ta.getBoolean(
                    id,
                    false
                )
            },
        )

        // In the layout editor no animator exists, so every animation call below does nothing
        // through the null-safe calls.
        if (!isInEditMode) {
            mAnimator = TimeAnimator().apply {
                setTimeListener(::onTimeUpdate)
            }
        }

        UtilWithoutContext.setupCustomViewAttrs(context, attrs, attrsFunctionMap)

        initProgressViews()
    }

    private fun initProgressViews() {
        removeAllViews()
        for (sprit in 0 until mMaxCount) {
            val iv = AppCompatImageView(context).apply {
                // Each child gets weight 1 and zero size along the orientation, so all stages
                // share the length equally.
                layoutParams = LayoutParams(
                    if (orientation == HORIZONTAL) 0 else LayoutParams.MATCH_PARENT,
                    if (orientation == VERTICAL) 0 else LayoutParams.MATCH_PARENT,
                    1.0f,
                )
            }
            addView(iv)
        }
        initCurrentViews()
    }

    private fun initCurrentViews() {
        for (sprit in 0 until mMaxCount) {
            // With mCurCount 3 and five stages, children 0 and 1 are on, child 2 is the current
            // stage, and children 3 and 4 are off.
            if (sprit < mCurCount - 1) {
                (getChildAt(sprit) as AppCompatImageView).setImageResource(mDrawableOn)
            } else if (sprit >= mCurCount) {
                (getChildAt(sprit) as AppCompatImageView).setImageResource(mDrawableOff)
            } else {
                if (isAnimate) {
                    (getChildAt(sprit) as AppCompatImageView).setImageResource(R.drawable.page_indicator_selector_anim)
                    // The clip layer is kept so onTimeUpdate can set its level; it is null if the
                    // drawable is not a layer list holding that layer.
                    mClipDrawable =
                        ((getChildAt(sprit) as AppCompatImageView).drawable.current as? LayerDrawable)?.findDrawableByLayerId(
                            R.id.clip_drawable,
                        ) as? ClipDrawable
                    resetToDefaultAnimation()
                } else {
                    (getChildAt(sprit) as AppCompatImageView).setImageResource(mDrawableOn)
                }
            }
        }
    }

    fun setMaxStage(max: Int) {
        mMaxCount = kotlin.math.max(0, max)
        initProgressViews()
    }

    fun getMaxStage(): Int {
        return mMaxCount
    }

    fun setCurrentStage(current: Int) {
        // The value is only capped from above, and the drawables are reapplied to the existing
        // children without rebuilding them.
        mCurCount = min(current, mMaxCount)
        initCurrentViews()
    }

    private fun onTimeUpdate(animation: TimeAnimator, totalTime: Long, deltaTime: Long) {
        // The level from the previous tick is drawn first, so the full fill is shown before the
        // animator stops on the next tick.
        mClipDrawable?.level = mCurrentLevel
        if (mCurrentLevel >= MAX_LEVEL) {
            mAnimator?.cancel()
            listener?.onPageAnimationEnd()
        } else {
            if (countTick == 5) { // делаем это раз в 5 анимационных тиков
                // Applies the rounded sum of the gathered frames, capped at 10000, and the sum
                // then restarts with this tick's time.
                mCurrentLevel = min(MAX_LEVEL, Math.rint(mCurrentLevel + sumTick)).toInt()
                countTick = 0
                // Frames with a delta of 400 or more add nothing, so a long stall does not make
                // the fill jump.
                sumTick = if (deltaTime < MAX_LEVEL_DELTA_TIME) {
                    deltaTime * coefficientAnimation
                } else {
                    0.0
                }
            } else {
                sumTick += if (deltaTime < MAX_LEVEL_DELTA_TIME) {
                    deltaTime * coefficientAnimation
                } else {
                    0.0
                }
            }
            countTick++
        }
    }

    fun animatePageIndicator(maxLevel: Int?, currentLevelAnimation: Int?) {
        mAnimator?.let {
            if (!it.isRunning) {
                // A maxLevel of 5000 gives a coefficient of 2.0, and 7000 gives 10000 / 7000
                // rounded to 1.429; a call made while the animator runs changes nothing.
                maxLevelAnimation = maxLevel?.toDouble() ?: MAX_LEVEL
                // коэффициент округляется до трёх знаков после запятой
                coefficientAnimation =
                    Math.round(MAX_LEVEL / maxLevelAnimation * 1000.0) / 1000.0
                // The start offset is given in maxLevel units and converted to clip levels, so
                // 1000 with maxLevel 5000 starts at level 2000.
                mCurrentLevel =
                    ((currentLevelAnimation ?: 0) * coefficientAnimation).toInt()
                mAnimator?.start()
            }
        }
    }

    fun pausePageIndicator() {
        mAnimator?.let {
            if (it.isRunning) {
                mAnimator?.pause()
            }
        }
    }

    fun resumePageIndicator() {
        mAnimator?.let {
            if (it.isRunning) {
                mAnimator?.resume()
            }
        }
    }

    /**
     * Empties the visible fill and stops the ticks.
     */
    fun resetToDefaultAnimation() {
        mClipDrawable?.level = 0
        mAnimator?.cancel()
    }

    fun cancelAnimator() {
        mAnimator?.cancel()
    }

    /**
     * Converts the level back into maxLevel units by reversing the coefficient, so level 2000 at
     * coefficient 2.0 gives 1000.
     */
    fun getCurrentAnimationProgress(): Int {
        return (mCurrentLevel / coefficientAnimation).toInt()
    }

    fun setAnimationListener(listener: StagePageAnimationListener?) {
        this.listener = listener
    }

    /**
     * Same conversion, then divided by 1000 and truncated, so 2500 units give 2.
     */
    fun getCurrentTime(): Int {
        return ((mCurrentLevel / coefficientAnimation) / 1000.0).toInt()
    }

    companion object {
        private const val MAX_LEVEL = 10000.0
        private const val MAX_LEVEL_DELTA_TIME = 400
    }
}
