/*
 * Holds stateless Android view helpers: turning dp into pixels, feeding styled XML attributes to
 * per-attribute handlers, applying a text appearance unless given -1, checking whether a context
 * can still load images with Glide, and forcing the soft keyboard through the input method
 * service. They share no state, so they can be called in any order.
 */
package ru.zallalin.android

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.widget.TextViewCompat

object CommonUtils {
    fun Context.dp2px(dp: Float): Int {
        // Scales by screen density and truncates toward zero, e.g. 3 dp at density 1.5 gives 4.5
        // and returns 4.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        ).toInt()
    }

    // Reads the given styled attributes and passes each one that is set to its handler
    fun setupAttrs(context: Context, attrs: AttributeSet?, indexes: Map<Int, (TypedArray, Int) -> Unit>) {
        val sortedIndexes = indexes.toSortedMap()
        // getIndex reports positions in this sorted array, so the array maps each position back to
        // its attribute id and then to its handler; attributes with no value are not reported and
        // their handlers are skipped.
        val sortedIndexesArray = sortedIndexes.keys.toIntArray().also { it.sort() }
        context.obtainStyledAttributes(attrs, sortedIndexesArray).let {
            (0 until it.indexCount)
                .map { idx -> it.getIndex(idx) }
                .forEach { index ->
                    sortedIndexes[sortedIndexesArray[index]]?.invoke(it, index)
                }
            // Recycled after all handlers run, so a handler must not keep the TypedArray.
            it.recycle()
        }
    }

    internal fun setTextAppearance(textView: TextView, resId: Int) {
        // -1 means no appearance, leaving the current text style as it is.
        if (resId == -1) {
            return
        }
        TextViewCompat.setTextAppearance(textView, resId)
    }

    fun isValidContextForGlide(context: Context?): Boolean {
        if (context == null) return false
        // A finishing or destroyed Activity is rejected; any other non-null context, such as an
        // application context, is accepted.
        return if (context is Activity) {
            !context.isDestroyed && !context.isFinishing
        } else true
    }

    // DO NOT USE IT IF ALTERNATIVE EXISTS
    fun showKeyboardForced(view: View) {
        val imm =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }
}
