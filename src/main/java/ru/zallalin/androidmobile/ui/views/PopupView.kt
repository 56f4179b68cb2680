/*
 * Shows a given view as a popup on a full-size, initially hidden layer added to a root group. The
 * popup is placed above or below an anchor and centered on it horizontally. show and hide toggle
 * the layer, the anchor's selected state and the listener callbacks, and a click on the layer
 * calls hide.
 */
package ru.zallalin.androidmobile.ui.views

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class PopupView(
    context: Context,
    root: ViewGroup,
    private val view: View,
    private val listener: IPopupViewListener?
) {

    enum class PopupPosition {
        ABOVE, BELOW
    }

    private val fullView = FrameLayout(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        visibility = View.GONE
    }
    private val anchorRect = Rect()

    private var anchorView: View? = null

    init {
        root.addView(fullView)
        fullView.setOnClickListener {
            hide()
        }

        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        fullView.addView(view)
    }

    interface IPopupViewListener {
        fun onPopupShow(anchor: View)
        fun onPopupHide()
    }

    fun show(anchor: View, position: PopupPosition) {
        fullView.visibility = View.VISIBLE
        anchorView = anchor
        anchor.isSelected = true

        anchor.getGlobalVisibleRect(anchorRect)

        // Unspecified specs give the popup its natural size before it is positioned.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        // Centers the popup on the anchor: left 100, anchor width 60 and popup width 200 give 100
        // + 30 - 100 = 30.
        val x = anchorRect.left + (anchor.width / 2) - view.measuredWidth / 2

        // ABOVE puts the popup's bottom on the anchor's top edge; BELOW puts the popup's top on
        // the anchor's bottom edge.
        val y = when (position) {
            PopupPosition.ABOVE -> {
                anchorRect.top - view.measuredHeight
            }
            PopupPosition.BELOW -> {
                anchorRect.bottom
            }
            else -> {
                0
            }
        }

        view.y = y.toFloat()
        view.x = x.toFloat()

        listener?.onPopupShow(anchor)
    }

    /**
     * Also called from the layer's click listener.
     */
    fun hide() {
        fullView.visibility = View.GONE
        anchorView?.isSelected = false
        listener?.onPopupHide()
    }
}
