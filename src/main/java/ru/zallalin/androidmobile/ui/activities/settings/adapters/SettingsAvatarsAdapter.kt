/*
 * Shows a grid of avatar paths and marks the chosen one with a border. setData replaces the whole
 * list, and setAvatarSelected moves the mark by refreshing only the old and new rows. A tap only
 * forwards the path to the listener, so the caller decides whether to call setAvatarSelected.
 */
package ru.zallalin.androidmobile.ui.activities.settings.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.RvItemProfileSquareBinding
import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.helpers.UtilWithoutContext

/**
 * Adapter of grid with avatars for choosing them.
 */

class SettingsAvatarsAdapter(
    val listener: Listener?
) : RecyclerView.Adapter<SettingsAvatarsAdapter.MyViewHolderAva>() {

    private var items = listOf<String>()
    /**
     * The path that is highlighted now; null or a path not in items means no row shows a border.
     */
    private var selected: String? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<String>) {
        items = data
        notifyDataSetChanged()
    }

    fun setAvatarSelected(avatar: String?) {
        // Both indices are found before selected is overwritten so the old row can be redrawn
        // without its border; indexOf gives -1 for null or missing paths, and those are skipped.
        // E.g. moving from index 2 to 5 refreshes rows 2 and 5 only.
        val oldPosition = items.indexOf(selected)
        val position = items.indexOf(avatar)

        selected = avatar

        if (oldPosition != -1) {
            notifyItemChanged(oldPosition)
        }

        if (position != -1) {
            notifyItemChanged(position)
        }
    }

    interface Listener {
        fun onAvatarSelected(avatar: String)
    }

    inner class MyViewHolderAva(v: View) : RecyclerView.ViewHolder(v) {

        private val viewBinding : RvItemProfileSquareBinding by viewBinding()

        fun bind(avatar: String) {
            // Only the last path segment becomes the attribute, e.g. "a/b/c.png" gives "c.png".
            viewBinding.avatarImageview.element.updateParams(
                attribute = avatar.substringAfterLast('/'),
                index = this.bindingAdapterPosition
            )

            // The load runs only when the helper returns a usable context; the relative path is
            // appended to the main URL.
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                Glide.with(it)
                    .load("${debugConfigHandler.URL_MAIN}$avatar")
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(viewBinding.avatarImageview)
            }

            viewBinding.imageBorder.visibility = if (avatar == selected) VISIBLE else GONE

            itemView.setOnClickListener {
                listener?.onAvatarSelected(avatar)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolderAva {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.rv_item_profile_square, parent, false
        )
        return MyViewHolderAva(v)
    }

    override fun onBindViewHolder(holder: MyViewHolderAva, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
