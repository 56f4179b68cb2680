/*
 * Makes items look like rounded cards on a page-colored background by painting the page color
 * around and between them, not by clipping. Each item's block type from the BlockTypeProvider
 * drives every step. getItemOffsets reserves a bottom gap, and onDraw fills type 0 items beneath
 * their content. onDrawOver walks visible children in top order, merges consecutive card items
 * into one bounds rectangle, paints the gap below each card end and stamps quarter masks from a
 * cached corner bitmap onto the card's corners, then fills the list's paddings. The paint and the
 * corner bitmap share the theme color and are rebuilt together in changeTheme.
 */
package com.vk.lists.decoration

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.ui.themes.Themable
import com.vk.lists.BlockTypeProvider
import com.vk.lists.R
import com.vk.palette.VkThemeHelperBase

open class RoundedCardItemDecoration(
    private val cornerRadius: Float,
    private val gap: Int,
    private val blockTypeProvider: BlockTypeProvider
) : RecyclerView.ItemDecoration(), Themable {

    companion object {
        private fun resolvePageColor() = VkThemeHelperBase.resolveColor(R.attr.vk_background_page)

        private fun compareTops(view1: View, view2: View): Int {
            return view1.top.compareTo(view2.top)
        }
    }

    /**
     * Union of the item rectangles of the card being collected in onDrawOver; emptied after each
     * card is drawn.
     */
    private val cardBounds = RectF()
    /**
     * Index 0 is set when a collected item has block-type bit 2 and index 1 when one has bit 4.
     * They decide which corner pairs get rounded and are reset together with cardBounds.
     */
    private val cardFlags = BooleanArray(2)
    private val tempSrcRectFrame = Rect()
    private val tempDstRectFrame = Rect()
    private val tempRectF = RectF()
    /**
     * Protected so getDecoratedBounds overrides can use it; getDecoratedBounds clears it after
     * each use.
     */
    protected val tempRect = Rect()

    /**
     * Refilled on every onDrawOver pass and sorted by top; the top and bottom padding fills read
     * its first and last entries.
     */
    private val children = ArrayList<View>()

    private var drawTopPadding = true

    /**
     * Orders views by ascending top edge, which is their on-screen order in a vertical list.
     */
    private val topComparator = Comparator<View> { left, right ->
        compareTops(left, right)
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = resolvePageColor()
    }

    /**
     * Built from the paint's current color, so it has to be rebuilt whenever that color changes.
     */
    private var cornerBitmap: Bitmap = createCornerBitmap()

    override fun changeTheme() {
        // Color first: createCornerBitmap draws with paint, so swapping these lines would bake the
        // old color into the corners.
        paint.color = resolvePageColor()
        cornerBitmap = createCornerBitmap()
    }

    /**
     * Fills rectF with the child's decorated bounds including margins, shifted by its translation
     * so animated items are covered where they are drawn. position is unused here but lets
     * overrides special-case items.
     */
    open fun RecyclerView.getDecoratedBounds(
        child: View,
        rectF: RectF,
        position: Int? = null
    ) {
        getDecoratedBoundsWithMargins(child, tempRect)
        rectF.set(tempRect)
        rectF.offset(child.translationX, child.translationY)

        tempRect.setEmpty()
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // No adapter, no items, or a view without a valid adapter position (such as one being
        // removed) leaves outRect unchanged.
        val adapter = parent.adapter ?: return
        val itemCount = adapter.itemCount

        if (itemCount == 0) {
            return
        }

        val position = parent.getChildAdapterPosition(view)

        if (position < 0 || position >= itemCount) {
            return
        }

        val blockTypeProvider = this@RoundedCardItemDecoration.blockTypeProvider
        val blockType = blockTypeProvider.getBlockType(position)

        // Only type 0 items and items with bit 4 get the gap below. Other card items get no
        // offset, so consecutive items of one card touch.
        if (blockType == 0) {
            outRect.bottom = gap
        } else if ((blockType and 4) == 4) {
            outRect.bottom = gap
        }
    }

    /**
     * Runs before the children draw, so the page-color fill under each type 0 item sits behind its
     * content; card items are left unfilled here.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val itemCount = adapter.itemCount

        if (itemCount == 0) {
            return
        }

        val childCount = parent.childCount
        val itemRect = tempRectF

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i) ?: continue
            val position = parent.getChildAdapterPosition(child)

            if (position < 0 || position >= itemCount) {
                continue
            }

            val blockTypeProvider = this@RoundedCardItemDecoration.blockTypeProvider
            val blockType = blockTypeProvider.getBlockType(position)

            if (blockType != 0) {
                continue
            }

            // The position is passed so overrides can treat specific items differently; onDrawOver
            // calls without it.
            parent.getDecoratedBounds(child, itemRect, position)

            c.drawRect(itemRect, paint)
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return

        val itemCount = adapter.itemCount

        if (itemCount == 0) {
            return
        }

        val childCount = parent.childCount
        val cardBounds = cardBounds
        val cardFlags = cardFlags

        cardBounds.setEmpty()
        cardFlags.fill(false)

        val children = children
        // Children are usually already in top order, so they are sorted only when a child sits
        // above its predecessor. y starts at Int.MIN_VALUE so the first child never triggers a
        // sort.
        var shouldSortChildren = false
        var y = Int.MIN_VALUE

        children.clear()

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i) ?: continue

            children.add(child)

            if (y > child.top) {
                shouldSortChildren = true
            }

            y = child.top
        }

        if (shouldSortChildren) {
            children.sortWith(topComparator)
        }

        val itemRect = tempRectF
        val size = children.size

        // Walks children top to bottom, growing cardBounds until a card closes, then draws that
        // card's corners and starts over.
        for (i in 0 until size) {
            val child = children[i]
            val position = parent.getChildAdapterPosition(child)

            if (position < 0 || position >= itemCount) {
                continue
            }

            parent.getDecoratedBounds(child, itemRect)

            val blockTypeProvider = this@RoundedCardItemDecoration.blockTypeProvider

            // In order to keep card border not overdraw first item of a next block,
            // the card height should exclude card border bottom
            val blockType = blockTypeProvider.getBlockType(position)
            val itemEndCard = (blockType and 4) == 4

            if (itemEndCard) {
                // An item spanning 100 to 160 with a gap of 12 ends its card at 148, and the gap
                // strip below then covers 148 to 160.
                itemRect.bottom -= gap
            }

            if (cardBounds.isEmpty) {
                cardBounds.set(itemRect)
            } else {
                cardBounds.union(itemRect)
            }

            // Bit 2 turns on top-corner rounding. If no collected item of the card carries it, for
            // instance because that item is off screen, the top corners stay square.
            if ((blockType and 2) == 2) {
                cardFlags[0] = true
            }

            if (itemEndCard) {
                cardFlags[1] = true
            }

            // Painting the gap strip under a card end in page color makes the space reserved by
            // getItemOffsets separate the cards visually.
            if (itemEndCard) {
                c.drawRect(
                    cardBounds.left,
                    cardBounds.bottom,
                    cardBounds.right,
                    cardBounds.bottom + gap,
                    paint
                )
            }

            // A card item that does not end its card keeps accumulating unless it is the last
            // child. Type 0 items, card ends and the bottom-most child each close the current
            // bounds.
            if (blockType != 0 && !itemEndCard && i != childCount - 1) {
                continue
            }

            val roundTopCorners = cardFlags[0]
            val roundBottomCorners = cardFlags[1]

            if (roundTopCorners || roundBottomCorners) {
                // Draw rounded corners
                val cornerFrameSize = cornerBitmap.width / 2

                // Card size is rounded to whole pixels so the right and bottom masks end on the
                // card's edges.
                val cardFrameWidth = (cardBounds.width() + 0.5f).toInt()
                val cardFrameHeight = (cardBounds.height() + 0.5f).toInt()

                tempSrcRectFrame.set(0, 0, cornerFrameSize, cornerFrameSize)
                tempDstRectFrame.set(tempSrcRectFrame)

                // j from 0 to 3 maps to top-left, top-right, bottom-left and bottom-right: j % 2
                // picks the side and j / 2 the row.
                for (j in 0 until 4) {
                    val isLeftCorner = j % 2 == 0
                    val isTopCorner = j / 2 == 0

                    if (isTopCorner && !roundTopCorners) {
                        continue
                    }

                    if (!isTopCorner && !roundBottomCorners) {
                        continue
                    }

                    val srcFrameOffsetX =
                        if (isLeftCorner) 0 else cornerBitmap.width - cornerFrameSize
                    val srcFrameOffsetY =
                        if (isTopCorner) 0 else cornerBitmap.height - cornerFrameSize
                    tempSrcRectFrame.offsetTo(srcFrameOffsetX, srcFrameOffsetY)

                    val dstFrameOffsetX = if (isLeftCorner) 0 else cardFrameWidth - cornerFrameSize
                    val dstFrameOffsetY = if (isTopCorner) 0 else cardFrameHeight - cornerFrameSize
                    tempDstRectFrame.offsetTo(dstFrameOffsetX, dstFrameOffsetY)

                    // With 8 px quarters, a 300 × 100 card at (10, 50) gets its bottom-right mask
                    // at 292, 92, shifted to 302, 142, so it ends on the card's corner at 310,
                    // 150.
                    tempDstRectFrame.offset(cardBounds.left.toInt(), cardBounds.top.toInt())

                    c.drawBitmap(cornerBitmap, tempSrcRectFrame, tempDstRectFrame, null)
                }
            }

            // Cleared so the next child starts a fresh card.
            cardBounds.setEmpty()
            cardFlags.fill(false)
        }

        val currentAdapter = parent.adapter ?: return

        if (currentAdapter.itemCount == 0) {
            return
        }

        // Side strips cover the full height, so anything drawn into the side paddings is painted
        // over with the page color.
        if (shouldDrawLeftPadding()) {
            val paddingLeft = parent.paddingLeft

            if (paddingLeft > 0) {
                tempRect.set(0, 0, paddingLeft, parent.height)
                itemRect.set(tempRect)

                c.drawRect(itemRect, paint)
            }
        }

        if (shouldDrawRightPadding()) {
            val paddingRight = parent.paddingRight

            if (paddingRight > 0) {
                tempRect.set(parent.width - paddingRight, 0, parent.width, parent.height)
                itemRect.set(tempRect)

                c.drawRect(itemRect, paint)
            }
        }

        // Only when the topmost visible child is adapter item 0, the area from the top of the list
        // down to its decorated top is filled between the side paddings.
        if (shouldDrawTopPadding() && parent.paddingTop > 0) {
            if (!children.isEmpty()) {
                val firstView = children.first()
                val firstViewPosition = parent.getChildAdapterPosition(firstView)

                parent.getDecoratedBounds(firstView, itemRect)

                if (firstViewPosition == 0 && itemRect.top > 0f) {
                    tempRect.set(
                        parent.paddingLeft,
                        0,
                        parent.width - parent.paddingRight,
                        itemRect.top.toInt()
                    )

                    itemRect.set(tempRect)

                    c.drawRect(itemRect, paint)
                }
            }
        }

        // Only when the bottom-most visible child is the last adapter item, the area from its
        // bottom is filled down to parent.bottom between the side paddings. That bottom excludes
        // the gap when the item ends a card.
        if (shouldDrawBottomPadding()) {
            val lastView = children.lastOrNull()

            if (lastView != null) {
                val lastViewPosition = parent.getChildAdapterPosition(lastView)

                if (lastViewPosition == currentAdapter.itemCount - 1) {
                    parent.getDecoratedBounds(lastView, itemRect)

                    val blockTypeProvider = this@RoundedCardItemDecoration.blockTypeProvider
                    val blockType = blockTypeProvider.getBlockType(lastViewPosition)

                    if ((blockType and 4) == 4) {
                        itemRect.bottom -= gap
                    }

                    tempRect.set(
                        parent.paddingLeft,
                        itemRect.bottom.toInt(),
                        parent.width - parent.paddingRight,
                        parent.bottom
                    )
                    itemRect.set(tempRect)

                    c.drawRect(itemRect, paint)
                }
            }
        }
    }

    /**
     * Takes effect on the next onDrawOver; subclasses that override shouldDrawTopPadding can
     * ignore this flag.
     */
    fun setShouldDrawTopPadding(draw: Boolean) {
        drawTopPadding = draw
    }

    protected open fun shouldDrawTopPadding(): Boolean = drawTopPadding

    /**
     * Hooks that let subclasses turn off individual padding fills in onDrawOver.
     */
    protected open fun shouldDrawLeftPadding(): Boolean = true

    protected open fun shouldDrawRightPadding(): Boolean = true

    protected open fun shouldDrawBottomPadding(): Boolean = true

    private fun createCornerBitmap(): Bitmap {
        // Rounded to the nearest pixel: radius 8.3 gives 16.6 + 0.5 = 17.1, truncated to 17.
        val cornerFrameSize = (cornerRadius * 2 + 0.5f).toInt()
        val cornerBitmap = Bitmap.createBitmap(
            cornerFrameSize,
            cornerFrameSize,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(cornerBitmap)
        val path = Path().apply {
            // INVERSE_WINDING fills everything outside the oval, so the bitmap is page-colored in
            // its four corners and transparent inside the circle. A quarter drawn over a card
            // corner paints away the square corner.
            fillType = Path.FillType.INVERSE_WINDING
            addOval(0F, 0F, cornerFrameSize.toFloat(), cornerFrameSize.toFloat(), Path.Direction.CW)
        }

        canvas.drawPath(path, paint)

        cornerBitmap.prepareToDraw()

        return cornerBitmap
    }
}
