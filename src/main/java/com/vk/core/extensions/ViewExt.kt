package com.vk.core.extensions

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup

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
