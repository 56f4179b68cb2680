/*
 * Shows migration entries, each an icon with a title, in a `RecyclerView`. `setMigrationItems`
 * replaces the whole backing list and rebinds everything. Each holder wraps a
 * `VkMigrationItemView` created in code, stretched to the parent's width, and filled from one
 * item.
 */
package com.vk.auth.ui.subapp

import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.ui.migration.VkMigrationItemView

/**
 * Adapter for RecyclerView that uses to display a list of data about the migration of the sub app.
 */
class VkSubAppMigrationAdapter : RecyclerView.Adapter<VkSubAppMigrationAdapter.SubAppMigrationViewHolder>() {
    private val items = ArrayList<MigrationInfoItem>()

    override fun getItemCount(): Int = items.size

    fun setMigrationItems(migrationItems: List<MigrationInfoItem>) {
        items.clear()
        items.addAll(
            elements = migrationItems
        )
        // The whole list is redrawn with no diffing, because the old contents were cleared above.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubAppMigrationViewHolder {
        return SubAppMigrationViewHolder(parent = parent)
    }

    override fun onBindViewHolder(holder: SubAppMigrationViewHolder, position: Int) {
        holder.bind(infoItem = items[position])
    }

    override fun onBindViewHolder(
        holder: SubAppMigrationViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The payload overload delegates to the base `RecyclerView` implementation, which performs
        // a full bind. Partial-update payloads therefore get no special handling.
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * `iconId` must be a drawable resource id.
     */
    data class MigrationInfoItem(val title: String, @DrawableRes val iconId: Int)

    class SubAppMigrationViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(VkMigrationItemView(parent.context)) {
        init {
            // The view is built without a parent, so layout params are set here to match the
            // parent's width and wrap the content's height.
            itemView.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        /**
         * The cast holds because the constructor always passes a `VkMigrationItemView`.
         */
        private val migrationItemView = (itemView as VkMigrationItemView)

        fun bind(infoItem: MigrationInfoItem) {
            migrationItemView.setText(text = infoItem.title)
            migrationItemView.setDrawable(resId = infoItem.iconId)
        }
    }
}
