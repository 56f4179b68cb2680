/*
 * Extends the app-themed edit text with an error flag. When the flag is set, the view adds the
 * state_error attribute to its drawable state, so state-list backgrounds and colors can switch to
 * an error look.
 */
package com.vk.auth.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.vk.auth.common.R
import com.vk.superapp.utils.styledSak

/**
 * [androidx.appcompat.widget.AppCompatEditText] that supports [setErrorState] method
 */
open class VkAuthErrorStatedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context.styledSak(), attrs, defStyleAttr) {

    private var inErrorState = false

    /**
     * Refreshes the drawable state only when the value actually changes, so repeated calls with
     * the same value do not trigger a redraw.
     */
    fun setErrorState(isInErrorState: Boolean) {
        if (inErrorState != isInErrorState) {
            inErrorState = isInErrorState
            refreshDrawableState()
        }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val drawableState: IntArray
        if (inErrorState) {
            // Asks the superclass for one extra slot so that mergeDrawableStates has room to
            // append the single error attribute.
            drawableState = super.onCreateDrawableState(extraSpace + 1)
            View.mergeDrawableStates(drawableState, errorStateAttrs)
        } else {
            drawableState = super.onCreateDrawableState(extraSpace)
        }
        return drawableState
    }

    companion object {
        private val errorStateAttrs = intArrayOf(R.attr.state_error)
    }
}
