package ru.welsavia.channelone.tv1player.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The player fragment's root: reports its size whenever it changes.
 */
class FragmentContainerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var changeSizeListener: ((width: Int, height: Int) -> Unit)? = null

    fun setChangeSizeListener(listener: (width: Int, height: Int) -> Unit) {
        changeSizeListener = listener
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        changeSizeListener?.invoke(w, h)
    }
}
