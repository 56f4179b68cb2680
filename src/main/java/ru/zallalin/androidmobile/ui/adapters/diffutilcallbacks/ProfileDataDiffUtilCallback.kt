package ru.zallalin.androidmobile.ui.adapters.diffutilcallbacks

import androidx.recyclerview.widget.DiffUtil
import ru.zallalin.network.model.ProfileData

/** Compares two versions of the TV profile list: the same profile by id, unchanged when all its fields are. */
class ProfileDataDiffUtilCallback(
    private val oldList: List<ProfileData>,
    private val newList: List<ProfileData>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition]._id == newList[newItemPosition]._id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
