package ru.zallalin.analytics.views.blockable

import android.view.View

/**
 * The block of the nearest parent that has one, or null.
 */
fun getParentWithBlock(view: View?): BlockElement? = (view?.parent as? View).getParentWithSelfBlock()

@JvmName("parentWithBlock")
fun View.getParentWithBlock(): BlockElement? = getParentWithBlock(this)

/**
 * Like getParentWithBlock, but the view's own block comes first.
 */
fun View?.getParentWithSelfBlock(): BlockElement? {
    var current: View? = this
    while (current != null) {
        getViewBlock(current)?.let { return it }
        current = current.parent as? View
    }
    return null
}

/**
 * The view's own block, or null when it marks none.
 */
fun getViewBlock(view: View?): BlockElement? = (view as? IBlockable)?.block

@JvmName("viewBlock")
fun View.getViewBlock(): BlockElement? = getViewBlock(this)
