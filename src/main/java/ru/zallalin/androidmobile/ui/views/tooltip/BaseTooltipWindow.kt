/*
 * Shared base for popup tooltips: the constructor inflates the given layout into a focusable
 * PopupWindow and makes an optional close_button view dismiss it. Subclasses implement show and
 * call setAnchorView first. That call records the anchor's screen rectangle and the content's
 * natural size in protected fields, which the subclasses then use to choose a position.
 */
package ru.zallalin.androidmobile.ui.views.tooltip

import android.content.Context
import android.content.Context.LAYOUT_INFLATER_SERVICE
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow

import ru.zallalin.androidmobile.R

abstract class BaseTooltipWindow(context: Context?, layoutResId: Int) {

    protected var contentView: View?
    protected var tipWindow: PopupWindow?
    private var displayMetrics: Float = 0F
    /**
     * Set only by setAnchorView, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var anchorRect: Rect
    protected var contentViewHeight = 0
    protected var contentViewWidth = 0

    init {
        val inflater = context?.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        contentView = inflater.inflate(layoutResId, null)
        tipWindow = PopupWindow(contentView, WRAP_CONTENT, WRAP_CONTENT, true)
        // The close button is optional; a layout without close_button simply gets no click
        // handler.
        contentView?.findViewById<View>(R.id.close_button)?.setOnClickListener { dismiss() }
    }

    abstract fun show(anchor: View, timeToDismiss: Long? = null)

    protected fun setAnchorView(anchor: View) {
        tipWindow?.height = WRAP_CONTENT
        tipWindow?.width = WRAP_CONTENT
        tipWindow?.isOutsideTouchable = true
        tipWindow?.isTouchable = true
        tipWindow?.isFocusable = true
        tipWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        displayMetrics = anchor.context.resources.displayMetrics.density
        anchorRect = Rect(
            location[0],
            location[1],
            location[0] + anchor.width,
            location[1] + anchor.height
        )

        // UNSPECIFIED lets the content take its natural size, so contentViewWidth and
        // contentViewHeight hold the unconstrained measured size, or 0 when there is no content
        // view.
        contentView?.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        contentViewHeight = contentView?.measuredHeight ?: 0
        contentViewWidth = contentView?.measuredWidth ?: 0
    }

    fun isShown(): Boolean {
        return tipWindow?.isShowing == true
    }

    fun dismiss() {
        tipWindow?.dismiss()
    }
}
