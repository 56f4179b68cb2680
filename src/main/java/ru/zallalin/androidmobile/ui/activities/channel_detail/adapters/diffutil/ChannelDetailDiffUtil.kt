package ru.zallalin.androidmobile.ui.activities.channel_detail.adapters.diffutil

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import ru.zallalin.androidmobile.models.api_models.channels.AdapterItem
import ru.zallalin.androidmobile.models.api_models.channels.ProgramAdapterItem
import ru.zallalin.androidmobile.models.api_models.channels.TitleAdapterItem

class ChannelDetailDiffUtil : DiffUtil.ItemCallback<AdapterItem>() {

    override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean = when {
        oldItem is ProgramAdapterItem && newItem is ProgramAdapterItem -> oldItem.id == newItem.id
        oldItem is TitleAdapterItem && newItem is TitleAdapterItem -> oldItem.dateProgram == newItem.dateProgram
        else -> false
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean = oldItem == newItem
}

fun ChannelDetailDiffUtil(oldList: List<AdapterItem>, newList: List<AdapterItem>): DiffUtil.Callback =
    object : DiffUtil.Callback() {
        private val itemCallback = ChannelDetailDiffUtil()

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            itemCallback.areItemsTheSame(oldList[oldItemPosition], newList[newItemPosition])

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            itemCallback.areContentsTheSame(oldList[oldItemPosition], newList[newItemPosition])
    }
