/*
 * A spacer view whose height is always exactly 8 dp. createViewHolder wraps it in a RecyclerView
 * holder that has no bind logic.
 */
package com.vk.superapp.browser.internal.ui.identity.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.util.Screen

internal class Transparent8DpView : View
{
    companion object
    {
        val size = Screen.dp(8)

        fun createViewHolder(context: Context): RecyclerView.ViewHolder
        {
            val view = Transparent8DpView(context)
            return object : RecyclerView.ViewHolder(view) {}
        }
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height spec is replaced with EXACTLY size, so the parent's height request is ignored
        // while the width still follows widthMeasureSpec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY))
    }
}
