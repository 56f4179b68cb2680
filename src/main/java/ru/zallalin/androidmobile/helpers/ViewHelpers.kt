package ru.zallalin.androidmobile.helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.SeekBar
import androidx.annotation.DrawableRes
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The coroutine scope of the lifecycle the view belongs to; null while it is not attached to one. */
fun View.lifecycleScope(): LifecycleCoroutineScope? = findViewTreeLifecycleOwner()?.lifecycleScope

/**
 * Runs block after durationInMillis on the view's lifecycle; the returned job cancels it, and the
 * lifecycle's end cancels it too.
 */
fun View.delayOnLifecycle(
    durationInMillis: Long,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: () -> Unit
): Job? = findViewTreeLifecycleOwner()?.lifecycle?.coroutineScope?.launch(dispatcher) {
    try {
        delay(durationInMillis)
    } catch (e: CancellationException) {
        return@launch
    }
    block()
}

/** Uses the picture at url, sizeDp square, as the seek bar's thumb; the placeholder until it loads. */
fun SeekBar.setThumbFromUrl(url: String, @DrawableRes placeholder: Int, sizeDp: Int) {
    val sizePx = (sizeDp * resources.displayMetrics.density).toInt()
    Glide.with(this)
        .load(url)
        .placeholder(placeholder)
        .override(sizePx, sizePx)
        .into(object : CustomTarget<Drawable>() {
            override fun onLoadStarted(placeholder: Drawable?) {
                placeholder?.let { thumb = it }
            }

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                thumb = resource
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                placeholder?.let { thumb = it }
            }
        })
}

/** Turns the pager to item over duration ms (a fake drag of the pages between). */
fun ViewPager2.setCurrentItem(
    item: Int,
    duration: Long,
    interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
    pagePxWidth: Int = width,
) {
    val pxToDrag = pagePxWidth * (item - currentItem)
    val animator = ValueAnimator.ofInt(0, pxToDrag)
    var previousValue = 0
    animator.addUpdateListener { valueAnimator ->
        val currentValue = valueAnimator.animatedValue as Int
        fakeDragBy(-(currentValue - previousValue).toFloat())
        previousValue = currentValue
    }
    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            beginFakeDrag()
        }

        override fun onAnimationEnd(animation: Animator) {
            endFakeDrag()
        }
    })
    animator.interpolator = interpolator
    animator.duration = duration
    animator.start()
}

/** Pages of the full width less sidePeek dp on each side, so the neighbours' edges show, pageMargin dp apart. */
fun ViewPager2.enableSidePeeks(sidePeek: Int, pageMargin: Int) {
    val density = resources.displayMetrics.density
    val padding = ((sidePeek + pageMargin) * density).toInt()
    offscreenPageLimit = 1
    (getChildAt(0) as RecyclerView).apply {
        setPadding(padding, 0, padding, 0)
        clipToPadding = false
    }
    setPageTransformer(MarginPageTransformer((pageMargin * density).toInt()))
}

/** Pages cardWidth dp wide, centred, pageMargin dp apart, with the neighbours showing beside them (wide screens). */
fun ViewPager2.initLandscapePager(cardWidth: Int, pageMargin: Int, itemCount: Int) {
    val density = resources.displayMetrics.density
    if (itemCount > 1) offscreenPageLimit = 1
    setPageTransformer(MarginPageTransformer((pageMargin * density).toInt()))
    post {
        val side = ((width - cardWidth * density) / 2).toInt().coerceAtLeast(0)
        (getChildAt(0) as RecyclerView).apply {
            setPadding(side, 0, side, 0)
            clipToPadding = false
        }
    }
}
