package ru.zallalin.androidmobile.ui.activities.downloads.tools

import androidx.recyclerview.widget.DiffUtil

import ru.zallalin.androidmobile.ui.activities.downloads.models.DownloadedContentItem

class DownloadedContentEntityDiffCallback : DiffUtil.ItemCallback<DownloadedContentItem>() {

    override fun areItemsTheSame(oldItem: DownloadedContentItem, newItem: DownloadedContentItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: DownloadedContentItem, newItem: DownloadedContentItem): Boolean {
        return oldItem == newItem
    }
}
