/*
 * Handles swipe-to-logout for the switcher list as an ItemTouchHelper.Callback. Only
 * SwipableViewHolder rows can move, and only to the left. During a swipe, onChildDraw paints a
 * rounded strip behind the row with a logout icon and label that slide with the finger. A
 * completed swipe stores the holder in lastSwipedViewHolder and passes the row's UserId to the
 * adapter callback.
 */
package com.vk.auth.multiaccount

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.common.R
import com.vk.core.extensions.getDrawableAndTint
import com.vk.core.extensions.getFontCompat
import com.vk.core.extensions.resolveColor
import com.vk.core.util.Screen
import com.vk.dto.common.id.UserId
import kotlin.math.abs

class MultiAccountTouchHelper(
    context: Context,
    private val adapterCallback: AdapterCallback
) : ItemTouchHelper.Callback() {
    /**
     * Paint resources are built once, because onChildDraw runs on every frame of a swipe.
     */
    private val deleteIcon =
        getDrawableAndTint(
            context,
            R.drawable.vk_icon_door_arrow_right_outline_24,
            context.resolveColor(R.attr.vk_button_secondary_destructive_foreground)
        )
    private val backgroundPaint =
        Paint().apply {
            color =
                context.resolveColor(R.attr.vk_float_button_background)
        }
    private val textPaint =
        Paint().apply {
            color =
                context.resolveColor(R.attr.vk_button_secondary_destructive_foreground)
            textSize = Screen.spFloat(12.0f)
            typeface =
                context.getFontCompat(R.font.vk_sans_text_regular)
            textAlign = Paint.Align.CENTER
            letterSpacing = .01f
        }
    private val logoutLabel =
        context.getString(R.string.vk_multiaccount_logout)

    /**
     * Only onSwiped sets this; the switcher view reads it to rebind the row after its dialog
     * closes.
     */
    var lastSwipedViewHolder: RecyclerView.ViewHolder? = null
        private set

    override fun isLongPressDragEnabled(): Boolean = false

    /**
     * Drag flags are 0. Swipe is LEFT for SwipableViewHolder rows and 0 for all others, so other
     * holders cannot be swiped.
     */
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int = makeMovementFlags(
        0,
        if (viewHolder is SwipableViewHolder) {
            ItemTouchHelper.LEFT
        } else {
            0
        }
    )

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        lastSwipedViewHolder = viewHolder

        // The UserId is read from the item view's tag; a missing or non-UserId tag sends
        // UserId.DEFAULT.
        adapterCallback.onDeleteUserClick(
            (viewHolder.itemView.tag as? UserId) ?: UserId.DEFAULT
        )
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
        val itemView = viewHolder.itemView
        val itemHeight = itemView.bottom - itemView.top
        val imageSize = Screen.dp(13)
        val margin = Screen.dp(4)
        // dX is negative for a left swipe, so offsetX is the middle of the uncovered strip: with
        // right 400 and dX -200 it is 300.
        val offsetX = dX / 2 + itemView.right
        val offsetY = itemView.top + itemHeight / 2 - imageSize + margin
        // progress shrinks as the swipe grows: with width 400, dX -200 gives 1 and dX -400 gives
        // 0. The icon and label shift right by progress × imageSize.
        val progress = itemView.width / abs(dX) - 1

        // The strip runs from the row's current left edge, right + dX, to its right edge.
        val rect =
            RectF(
                itemView.right + dX,
                itemView.top.toFloat(),
                itemView.right.toFloat(),
                itemView.bottom.toFloat()
            )
        c.drawRoundRect(rect, Screen.dp(16).toFloat(), Screen.dp(16).toFloat(), backgroundPaint)

        deleteIcon?.setBounds(
            (offsetX + progress * imageSize - imageSize).toInt(),
            offsetY - imageSize,
            (offsetX + progress * imageSize + imageSize).toInt(),
            offsetY + imageSize
        )
        deleteIcon?.draw(c)

        val y = itemView.bottom - itemHeight / 3f
        c.drawText(
            logoutLabel,
            offsetX + progress * imageSize,
            y + textPaint.descent() + margin,
            textPaint
        )

        // The default drawing moves the row itself by dX after the background is painted.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    /**
     * A row must be swiped 80% of its width before onSwiped fires.
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder) = 0.8f
}
