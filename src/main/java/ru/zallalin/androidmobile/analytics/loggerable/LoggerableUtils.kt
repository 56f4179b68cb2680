package ru.zallalin.androidmobile.analytics.loggerable

import android.view.View
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.analytics.blockable.IBlockable

/**
 * Finds the analytics block a view belongs to by walking up its parents.
 */
object LoggerableUtils {
    /**
     * The block of the nearest parent that has one, or null.
     */
    @JvmStatic
    fun getParentWithBlock(view: View?): BlockElement? = getElementBlock(view?.parent as? View)

    /**
     * Like getParentWithBlock, but the view's own block comes first.
     */
    @JvmStatic
    fun getElementBlock(view: View?): BlockElement? {
        var current: View? = view
        while (current != null) {
            (current as? IBlockable)?.block?.let { return it }
            current = current.parent as? View
        }
        return null
    }
}

fun getParentWithBlock(view: View?): BlockElement? = LoggerableUtils.getParentWithBlock(view)

val View.parentWithBlock: BlockElement?
    @JvmName("parentWithBlock") get() = LoggerableUtils.getParentWithBlock(this)

fun View.getElementBlock(): BlockElement? = LoggerableUtils.getElementBlock(this)
