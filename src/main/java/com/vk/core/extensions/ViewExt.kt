package com.vk.core.extensions

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

fun View.setGone() {
    visibility = View.GONE
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

val View.isGone: Boolean get() = visibility == View.GONE

val View.isVisible: Boolean get() = visibility == View.VISIBLE

private fun View.updateMargins(update: ViewGroup.MarginLayoutParams.() -> Unit) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.update()
    layoutParams = params
}

fun View.setMarginStart(margin: Int) = updateMargins { marginStart = margin }

fun View.setMarginEnd(margin: Int) = updateMargins { marginEnd = margin }

fun View.setMarginTop(margin: Int) = updateMargins { topMargin = margin }

fun View.setMarginBottom(margin: Int) = updateMargins { bottomMargin = margin }

fun View.setPaddingTop(padding: Int) = setPadding(paddingLeft, padding, paddingRight, paddingBottom)

fun View.setPaddingBottom(padding: Int) = setPadding(paddingLeft, paddingTop, paddingRight, padding)

fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.setMargins(start: Int, top: Int, end: Int, bottom: Int) = updateMargins {
    marginStart = start
    topMargin = top
    marginEnd = end
    bottomMargin = bottom
}

fun View.getMarginStart(): Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0

fun View.getMarginTop(): Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

fun View.getMarginEnd(): Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0

fun View.getMarginBottom(): Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

fun View.setLayoutHeight(height: Int) {
    layoutParams = layoutParams?.apply { this.height = height } ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height)
}

fun View.setLayoutWidth(width: Int) {
    layoutParams = layoutParams?.apply { this.width = width } ?: ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
}

/**
 * Runs [action] once, just before the view is next drawn.
 */
fun View.runOnPreDraw(action: () -> Unit) {
    viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            viewTreeObserver.removeOnPreDrawListener(this)
            action()
            return true
        }
    })
}

/**
 * The same padding on every side.
 */
fun View.setPaddingCommon(padding: Int) = setPadding(padding, padding, padding, padding)

fun View.updatePadding(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom
) = setPadding(left, top, right, bottom)

/**
 * Runs [action] after every layout of the view.
 */
fun <T : View> T.doOnEachLayout(action: T.() -> Unit) {
    addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> action() }
}

/**
 * Appends the view's class name and id, one view a line.
 */
fun View.print(out: StringBuilder) {
    out.append(javaClass.simpleName)
    if (id != View.NO_ID) {
        out.append(" #").append(runCatching { resources.getResourceEntryName(id) }.getOrDefault(id.toString()))
    }
    out.append('\n')
}

private const val CLICK_LOCK_MS = 400L
private const val TOLERANT_LOCK_MS = 250L

@Volatile
private var lastLockedActionMs = 0L

private fun tryLock(windowMs: Long): Boolean {
    val now = SystemClock.elapsedRealtime()
    if (now - lastLockedActionMs < windowMs) return false
    lastLockedActionMs = now
    return true
}

/**
 * Runs [action] unless another locked action ran just before it (a double tap); returns its result,
 * or null when it was skipped.
 */
fun <T> withTolerantLock(action: () -> T): T? = if (tryLock(TOLERANT_LOCK_MS)) action() else null

/**
 * A click listener that ignores clicks coming right after another locked click.
 */
fun View.setOnClickListenerWithLock(listener: View.OnClickListener?) {
    if (listener == null) {
        setOnClickListener(null)
        return
    }
    setOnClickListener { if (tryLock(CLICK_LOCK_MS)) listener.onClick(it) }
}

fun View.setOnClickListenerWithLock(listener: (View) -> Unit) = setOnClickListenerWithLock(View.OnClickListener(listener))

/**
 * A click listener that ignores clicks coming less than [lockMs] after another locked click.
 */
fun View.setOnClickListenerWithLock(lockMs: Long, listener: (View) -> Unit) = setOnClickListener { if (tryLock(lockMs)) listener(it) }
