package ru.zallalin.androidmobile.ui.activities.main.my_start.adapters.diffutil

import androidx.recyclerview.widget.DiffUtil
import ru.zallalin.androidmobile.ui.activities.main.my_start.models.MyFavoritesItemModel

/**
 * Diff of two favourites lists: items are the same when their ids match; contents are compared by
 * equality.
 */
class FavoritesDiffUtil(
    private val _currentList: List<MyFavoritesItemModel>,
    private val _updatedList: List<MyFavoritesItemModel>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = _currentList.size

    override fun getNewListSize(): Int = _updatedList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        _currentList[oldItemPosition].id == _updatedList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        _currentList[oldItemPosition] == _updatedList[newItemPosition]
}
