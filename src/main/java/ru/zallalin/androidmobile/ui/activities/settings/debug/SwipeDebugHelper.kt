/*
 * Adds a left-swipe action to a RecyclerView that reveals a row of colored icon buttons behind the
 * swiped item and sends taps on them to callbacks. The constructor attaches this callback to the
 * list, adds a touch listener for taps, and adds a scroll listener that resets state. While a
 * swipe is drawn, onChildDraw remembers the view holder, paints each button and stores its
 * rectangle as the button's click region, then limits the item's offset to the total button width.
 * Buttons are registered with addButton, and clearView or any scroll drops the remembered holder
 * and all click regions.
 */
package ru.zallalin.androidmobile.ui.activities.settings.debug

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

abstract class SwipeDebugHelper(private val recyclerView: RecyclerView) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * Width in pixels of each button, which also sets how far an item can be swiped.
     */
    private var buttonWidth = 200f
    private val buttons: MutableList<UnderlayButton> = mutableListOf()
    private var currentItemViewHolder: RecyclerView.ViewHolder? = null

    init {
        val itemTouchHelper = ItemTouchHelper(this)
        itemTouchHelper.attachToRecyclerView(recyclerView)
        // Dispatches taps on the revealed underlay buttons of the last swiped item
        recyclerView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                currentItemViewHolder?.let {
                    buttons.forEach { button ->
                        if (button.clickRegion?.contains(event.x, event.y) == true) {
                            // Click regions use the list's coordinates, as the event does, because
                            // they are built from the item's bounds inside its parent.
                            button.onClick(it.adapterPosition)
                        }
                    }
                }
            }
            // Returning false leaves the event unconsumed, so ItemTouchHelper and the list still
            // handle it.
            false
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dx != 0 || dy != 0) clearSwipeState()
            }
        })
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        clearSwipeState()
    }

    private fun clearSwipeState() {
        currentItemViewHolder = null
        buttons.forEach { it.clickRegion = null }
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            currentItemViewHolder = viewHolder
            drawButtons(c, viewHolder.itemView, dX)
        }
        // Swipe stops once all buttons are revealed
        val buttonsWidth = -(buttons.size * buttonWidth)
        // Example: with 2 buttons the limit is -400, so a drag to dX -600 is drawn at -400, while
        // -150 passes through unchanged.
        super.onChildDraw(c, recyclerView, viewHolder, if (dX < buttonsWidth) buttonsWidth else dX, dY, actionState, isCurrentlyActive)
    }

    private fun drawButtons(c: Canvas, itemView: View, dX: Float) {
        val right = itemView.right.toFloat()
        val top = itemView.top.toFloat()
        val bottom = itemView.bottom.toFloat()
        val buttonCount = buttons.size.toFloat()
        // Dividing the total width by the count gives the per-button width again, e.g. 2 buttons:
        // 400 / 2 = 200.
        val buttonWidth = RectF(right - this.buttonWidth * buttonCount, top, right, bottom).width() / buttonCount

        buttons.forEachIndexed { index, underlayButton ->
            val buttonRect = RectF(right - (index + 1) * buttonWidth, top, right - index * buttonWidth, bottom)
            underlayButton.clickRegion = buttonRect
            underlayButton.onDraw(c, buttonRect)
        }
    }

    fun addButton(button: UnderlayButton) {
        buttons.add(button)
    }

    class UnderlayButton(private val context: Context, private val iconRes: Int, private val color: Int, private val clickListener: (Int) -> Unit) {
        var clickRegion: RectF? = null

        fun onDraw(canvas: Canvas, rect: RectF) {
            val paint = Paint()
            paint.color = color
            canvas.drawRect(rect, paint)
            val icon = ContextCompat.getDrawable(context, iconRes)
            icon?.let {
                // Centers a 64-pixel square icon in the button; if the drawable is missing, only
                // the colored rectangle is drawn.
                val left = (rect.centerX() - 32f).toInt()
                val top = (rect.centerY() - 32f).toInt()
                it.setBounds(left, top, left + 64, top + 64)
                it.draw(canvas)
            }
        }

        fun onClick(position: Int) {
            clickListener(position)
        }
    }

}
