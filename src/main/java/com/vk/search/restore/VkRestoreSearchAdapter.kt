/*
 * Fills the list with WebUserShortInfo rows: each new VkRestoreSearchUserViewHolder gets the click
 * listener passed to this adapter, and binding passes it the item at the current position.
 */
package com.vk.search.restore

import android.view.ViewGroup
import com.vk.lists.SimpleAdapter
import com.vk.superapp.api.dto.user.WebUserShortInfo

class VkRestoreSearchAdapter(private val clickListener: (WebUserShortInfo) -> Unit) :
    SimpleAdapter<WebUserShortInfo, VkRestoreSearchUserViewHolder>() {
    override fun onBindViewHolder(holder: VkRestoreSearchUserViewHolder, position: Int) {
        val userShortInfo: WebUserShortInfo = getItemAt(position)
        holder.bind(userShortInfo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VkRestoreSearchUserViewHolder {
        return VkRestoreSearchUserViewHolder(parent, clickListener)
    }
}
