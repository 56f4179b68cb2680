/*
 * Shows title/subtitle rows in a RecyclerView: updateApps replaces the backing list, and the view
 * holder binds each row from its InfoItem.
 */
package com.vk.auth.loginconfirmation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.common.R

class VkLoginConfirmationInfoAdapter : RecyclerView.Adapter<VkLoginConfirmationInfoAdapter.InfoViewHolder>() {

    private val items = mutableListOf<VkLoginConfirmationContract.InfoItem>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Replaces all rows at once instead of diffing, so notifyDataSetChanged is needed to redraw
     * the whole list. Passing an empty list clears it.
     */
    fun updateApps(infoItems: List<VkLoginConfirmationContract.InfoItem>) {
        items.clear()
        items.addAll(infoItems)

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder {
        return InfoViewHolder(parent)
    }

    /**
     * Each holder inflates its own row layout without attaching it to the parent, because
     * RecyclerView attaches rows itself.
     */
    class InfoViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.vk_login_confirmation_item, parent, false)
    ) {

        private val titleView: TextView = itemView.findViewById(R.id.login_confirmation_info_title)
        private val subtitleView: TextView = itemView.findViewById(R.id.login_confirmation_info_subtitle)

        fun bind(infoItem: VkLoginConfirmationContract.InfoItem) {
            titleView.text = infoItem.title
            subtitleView.text = infoItem.subtitle
        }
    }

}
