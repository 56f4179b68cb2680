/*
 * DiffUtil callback for lists of DownloadedCommonItem. Two entries count as the same item when
 * their ids match. Their contents count as equal when the inner items lists hold the same ids and
 * the new list brings no progress value that the old one lacks.
 */
package ru.zallalin.androidmobile.ui.activities.downloads.tools

import androidx.recyclerview.widget.DiffUtil

import ru.zallalin.androidmobile.ui.activities.downloads.models.DownloadedCommonItem

class DownloadedContentListDiffItemCallback : DiffUtil.ItemCallback<DownloadedCommonItem>() {

    override fun areItemsTheSame(oldItem: DownloadedCommonItem, newItem: DownloadedCommonItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: DownloadedCommonItem, newItem: DownloadedCommonItem): Boolean {
        val oldValuesList = oldItem.items
        val newValuesList = newItem.items

        val oldProgressList = oldValuesList.map { bookmark -> bookmark.progress }
        val newProgressList = newValuesList.map { bookmark -> bookmark.progress }

        val oldAndNewBookmarksList = oldValuesList + newValuesList

        // Grouping both lists by id and keeping single-element groups leaves the ids found in only
        // one list. For example, old ids [a, b] and new ids [b, c] leave a and c.
        val newBookmarks = oldAndNewBookmarksList
                .groupBy { it.id }
                .filterValues { it.size == 1 }.values.flatten()

        // The progress check ignores order and count, so old [10, 20] against new [20] counts as
        // unchanged.
        return newBookmarks.isEmpty() && oldProgressList.containsAll(newProgressList)
    }


}
