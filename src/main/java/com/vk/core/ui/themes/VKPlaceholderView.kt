package com.vk.core.ui.themes

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Holds a place in a layout for a view that is made in code (such as an image controller's view):
 * [replaceWith] puts that view in its place, with its id and layout params.
 */
class VKPlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * True until the placeholder has been replaced.
     */
    var isAlive: Boolean = true
        private set

    /**
     * Returns false, and changes nothing, when the placeholder was already replaced or has no parent.
     */
    fun replaceWith(view: View): Boolean {
        val parent = parent as? ViewGroup
        if (!isAlive || parent == null) return false
        val index = parent.indexOfChild(this)
        parent.removeViewAt(index)
        (view.parent as? ViewGroup)?.removeView(view)
        if (view.id == View.NO_ID) view.id = id
        parent.addView(view, index, layoutParams)
        isAlive = false
        return true
    }
}
