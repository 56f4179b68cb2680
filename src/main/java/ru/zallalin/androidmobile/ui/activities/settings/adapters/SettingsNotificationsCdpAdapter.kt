package ru.zallalin.androidmobile.ui.activities.settings.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.databinding.RvItemSettingsNotificationPullBinding
import ru.zallalin.androidmobile.models.api_models.CDPPullData

/**
 * Rows of the notification pulls: poster and text; a tap opens the notification, the delete icon
 * removes it.
 */
class SettingsNotificationsCdpAdapter(private val listener: ISettingsNotificationsCdpAdapterListener?) :
    ListAdapter<CDPPullData, SettingsNotificationsCdpAdapter.ViewHolder>(DiffCallback) {

    interface ISettingsNotificationsCdpAdapterListener {
        fun onDeleteClick(pullId: String)
        fun onNotificationClick(cdp: CDPPullData)
    }

    inner class ViewHolder(val binding: RvItemSettingsNotificationPullBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RvItemSettingsNotificationPullBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            notificationText.text = item.text
            Glide.with(notificationPoster).load(item.poster).into(notificationPoster)
            clickLayout.setOnClickListener { listener?.onNotificationClick(item) }
            notificationDeleteIcon.setOnClickListener { item.id?.let { listener?.onDeleteClick(it) } }
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<CDPPullData>() {
        override fun areItemsTheSame(oldItem: CDPPullData, newItem: CDPPullData) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: CDPPullData, newItem: CDPPullData) = oldItem == newItem
    }
}
