/*
 * Shows paged channels in a RecyclerView that is steered with a remote's D-pad instead of relying
 * on the views' own focus movement. The adapter keeps its own focused row index and a flag for
 * whether the RecyclerView itself has focus, and it draws a row as selected, with its background
 * shown, only when both match. A key listener installed on attach turns Up and Down into
 * tryMoveSelection. That method calls setFocused, which repaints the old and new rows and reports
 * the item to the listener, and then snaps the list when the new row reaches a fully visible edge.
 * Center and Enter click the focused row's view, and Back goes to the listener.
 */
package ru.zallalin.androidmobile.ui.activities.main.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.ItemChannelBinding
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.channelSwitchHelper
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.network.model.channels.ChannelDetail

class ChannelsPagingAdapter(
    private val listener: IChannelsListener? = null
) : PagingDataAdapter<ChannelDetail, ChannelsPagingAdapter.ItemViewHolder>(ITEM_COMPARATOR) {
    /**
     * Adapter position of the highlighted row. It starts at the first row and changes only through
     * setFocused.
     */
    private var focusedPosition: Int = 0
    /**
     * Mirrors the RecyclerView's own focus, so the highlight disappears while focus is outside the
     * list.
     */
    private var recyclerFocused: Boolean = false
    private val mSnapHelper = LinearSnapHelper()
    /**
     * While true, keys that the key listener does not handle are reported as consumed. setFocused
     * sets it back to true on every move.
     */
    private var blockKeys = true

    fun getFocusedPosition(): Int = focusedPosition

    fun setBlockKeys(value: Boolean) {
        blockKeys = value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int) {
        // A row whose item is still null (not yet loaded by paging) keeps whatever was bound to it
        // before.
        getItem(position)?.let { product ->
            viewHolder.binding.mainLayout.element?.let { element ->
                element.updateAttribute(product.alias)
                element.updateAttributeText(product.title)
                element.updateAttributeIndex(viewHolder.bindingAdapterPosition)
            }
            viewHolder.binding.mainLayout.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    listener?.onItemFocused(product, position)
                }
            }
            viewHolder.binding.mainLayout.setOnClickListener {
                listener?.onItemClicked(product)
            }
            // Both conditions are needed: with focusedPosition 3 and the list unfocused, no row is
            // drawn selected.
            viewHolder.itemView.isSelected = position == focusedPosition && recyclerFocused

            setChannelLogoImage(
                product,
                R.drawable.ic_tv_main_placeholder_channel,
                viewHolder.binding.image
            )

            viewHolder.binding.title.text =
                if (product.is_free == true) localizationHelper.getString(R.string.tv_channel_free) else localizationHelper.getString(R.string.tv_channel_paid)

            UIHelper.fillRatingAgeView(viewHolder.binding.ratingAgeIcon, product.rating_age)

            // The number badge is hidden when channelSwitchHelper has no number for this channel
            // id.
            val channelNumber = channelSwitchHelper.getChannelNumberById(product.id)?.number

            if (channelNumber != null) {
                viewHolder.binding.numberText.visibility = View.VISIBLE
                viewHolder.binding.numberText.text = "$channelNumber"
            } else {
                viewHolder.binding.numberText.visibility = View.GONE
            }

            viewHolder.binding.layoutChannelBackground.visibility = if (position == focusedPosition && recyclerFocused) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Notifies both the old and the new index so the previous row loses its highlight and the new
     * one gains it. The listener is called only when the list has items and the item at the new
     * index is loaded.
     */
    fun setFocused(position: Int) {
        val lastFocusedPosition = focusedPosition
        focusedPosition = position
        notifyItemChanged(lastFocusedPosition)
        notifyItemChanged(focusedPosition)
        blockKeys = true
        if (itemCount <= 0) return
        getItem(focusedPosition)?.let { listener?.onItemFocused(it, focusedPosition) }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                return if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                            // Clicks the focused row only if its view is currently laid out.
                            // Otherwise nothing happens, but the key is still consumed.
                            recyclerView.findViewHolderForAdapterPosition(focusedPosition)?.itemView?.callOnClick()
                            true
                        }
                        KeyEvent.KEYCODE_BACK -> {
                            listener?.onChannelsBackClicked()
                            true
                        }
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            tryMoveSelection(recyclerView, 1)
                            true
                        }
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            tryMoveSelection(recyclerView, -1)
                            true
                        }
                        else -> {
                            // Other keys are consumed while keys are blocked
                            blockKeys
                        }
                    }
                } else {
                    false
                }
            }
        })

        // Only the focused row's look depends on list focus, so only that row is refreshed.
        recyclerView.setOnFocusChangeListener { _, hasFocus ->
            recyclerFocused = hasFocus
            notifyItemChanged(focusedPosition)
        }
    }

    /**
     * Returns true when it moved the selection, and also when the focused row's view is not laid
     * out, in which case the move is skipped. Returns false when the target is out of range, for
     * example focusedPosition 0 with direction -1. The key listener ignores this result.
     */
    fun tryMoveSelection(mRecyclerView: RecyclerView, direction: Int): Boolean {
        val lm = mRecyclerView.layoutManager

        val selectedView = lm?.findViewByPosition(focusedPosition)
        if (selectedView == null) {
            return true
        }

        val position = focusedPosition + direction
        if (position < 0 || position >= itemCount) {
            return false
        }

        setFocused(position)

        val firstFullyVisiblePosition =
            (lm as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        val lastFullyVisiblePosition =
            lm.findLastCompletelyVisibleItemPosition()
        // Scrolls only when the new row touches or passes a fully visible edge. For example, with
        // rows 2 to 6 fully visible, moving to 6 scrolls and moving to 4 does not.
        if (position <= firstFullyVisiblePosition || lastFullyVisiblePosition <= position) {

            // The distance is measured for selectedView, which is the row that held focus before
            // the move. A zero vector means no scroll is started.
            mSnapHelper.calculateDistanceToFinalSnap(lm, selectedView)?.let {
                if (it[0] != 0 || it[1] != 0) {
                    mRecyclerView.smoothScrollBy(it[0], it[1])
                }
            }
        }
        return true
    }

    private fun setChannelLogoImage(
        content: ChannelDetail?,
        placeHolder: Int,
        imageView: ImageView
    ) {
        val options: RequestOptions = UIHelper.getRequestOptionsForProductCard()

        // With neither logo a load still pending from the row's earlier channel is cleared, the
        // placeholder is set directly and no Glide load starts.
        if (content?.getLogo().isNullOrEmpty() && content?.getPosterLogo().isNullOrEmpty()) {
            Glide.with(imageView).clear(imageView)
            imageView.setImageResource(R.drawable.ic_tv_main_placeholder_channel)
            return
        }

        // The logo is preferred over the poster logo, and the chosen value goes through addHttps
        // before loading.
        val imageUrl = if (!content?.getLogo().isNullOrEmpty()) content?.getLogo() else content?.getPosterLogo()
        val url: String = CommonHelper.addHttps(imageUrl)

        Glide.with(imageView)
            .load(url)
            .placeholder(placeHolder)
            .apply(options)
            .dontAnimate()
            .into(imageView)
    }

    inner class ItemViewHolder(
        val binding: ItemChannelBinding
    ) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<ChannelDetail>() {
            // Rows match by id, and their contents are compared with equals, so a change in any
            // compared field rebinds the row.
            override fun areItemsTheSame(oldItem: ChannelDetail, newItem: ChannelDetail): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: ChannelDetail, newItem: ChannelDetail): Boolean =
                oldItem == newItem
        }
    }
}
