package ru.zallalin.androidmobile.ui.activities.utility

import android.animation.TypeEvaluator

/**
 * A "back ease in" evaluator for an animation of [duration] ms: the value first draws back a
 * little behind its start, then speeds up towards its end.
 */
class Easing(private val duration: Float) : TypeEvaluator<Float> {

    override fun evaluate(fraction: Float, startValue: Float, endValue: Float): Float {
        val t = duration * fraction / duration
        return (endValue - startValue) * t * t * ((OVERSHOOT + 1) * t - OVERSHOOT) + startValue
    }

    private companion object {
        const val OVERSHOOT = 1.70158f
    }
}
