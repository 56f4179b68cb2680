package com.vk.lists

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A paginated list on a RecyclerView.
 */
class RecyclerPaginatedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractPaginatedView(context, attrs) {

    val recyclerView: RecyclerView = RecyclerView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    override fun setLayoutManager(type: LayoutType) {
        recyclerView.layoutManager = LinearLayoutManager(context)
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = adapter
    }
}
