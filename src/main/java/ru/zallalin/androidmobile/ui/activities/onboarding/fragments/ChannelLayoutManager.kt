/*
 * A three-column grid layout manager that reports it can scroll in neither direction, so its
 * RecyclerView never scrolls itself.
 */
package ru.zallalin.androidmobile.ui.activities.onboarding.fragments

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class ChannelLayoutManager(
    context: Context
) : GridLayoutManager(context, 3) {

    override fun canScrollVertically(): Boolean = false
    override fun canScrollHorizontally(): Boolean = false
}
