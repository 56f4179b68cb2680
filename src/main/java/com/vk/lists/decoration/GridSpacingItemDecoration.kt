/*
 * Spaces items in a grid with a fixed column count. Each item's column is its adapter position
 * modulo columnCount, and outer and middle columns get different thirds of one spacing value on
 * their left and right. includeEdge decides whether the grid's outer edges and the space above the
 * first row are spaced too.
 */
package com.vk.lists.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(private val columnCount: Int, preferredSpace: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {
    // Spacing is rounded up to a multiple of 3 so it splits evenly between columns
    private val spacing: Int = if (preferredSpace % 3 != 0) preferredSpace + (3 - preferredSpace % 3) else preferredSpace

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view) // item position

        if (includeEdge) {
            val column = position % columnCount

            // With spacing 12 and three columns, column 0 gets 12 left and 4 right, the middle
            // gets 8 and 8, and the last gets 4 and 12. The edges and both gaps are then 12, and
            // each column gives up 16 px of width.
            if (column == 0) {
                outRect.left = spacing
                outRect.right = spacing / 3
            } else if (column == columnCount - 1) {
                outRect.right = spacing
                outRect.left = (spacing / 3)
            } else {
                outRect.right = (spacing * 2 / 3)
                outRect.left = (spacing * 2 / 3)
            }

            // Only the first row gets a top; each later row relies on the previous row's bottom,
            // so rows are also one spacing apart.
            if (position < columnCount) outRect.top = spacing
            outRect.bottom = spacing // item bottom
        } else {
            val column = position % columnCount

            // Without edges and with spacing 12, column 0 gets 0 left and 8 right, the middle gets
            // 4 and 4, and the last gets 8 and 0. The outer edges stay flush and both gaps are 12.
            if (column == 0) {
                outRect.right = (spacing * 2 / 3)
            } else if (column == columnCount - 1) {
                outRect.left = (spacing * 2 / 3)
            } else {
                outRect.right = spacing / 3
                outRect.left = spacing / 3
            }

            if (position >= columnCount) outRect.top = spacing // item top
        }
    }
}
