/*
 * Pages channels into a horizontal player row and tracks one selected position itself rather than
 * relying on the rows' view focus. The key listener installed on attach turns left and right into
 * tryMoveSelection. That method calls setFocused to redraw the old and new rows and report the new
 * item, then snap-scrolls when the move reaches the edge of the fully visible range.
 * onBindViewHolder reads focusedPosition, recyclerFocused and currentChannelId to decide how each
 * row looks. Focus, clicks, back and down are reported through Listener.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.adapters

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
import ru.zallalin.androidmobile.channelSwitchHelper
import ru.zallalin.androidmobile.databinding.ItemChannelPlayerBinding
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.network.model.channels.ChannelDetail

class ChannelsPlayerPagingAdapter(
    private val listener: Listener? = null,
) : PagingDataAdapter<ChannelDetail, ChannelsPlayerPagingAdapter.ItemViewHolder>(ITEM_COMPARATOR) {
    /**
     * The adapter position treated as selected; it changes only through setFocused and is not
     * clamped to itemCount.
     */
    private var focusedPosition = 0
    /**
     * The playing channel's id; setting it triggers no refresh, so rows change only on their next
     * bind.
     */
    private var currentChannelId: String? = null
    /**
     * Mirrors the RecyclerView's own focus; a row counts as selected only while this is true.
     */
    private var recyclerFocused: Boolean = false
    private val mSnapHelper: LinearSnapHelper = LinearSnapHelper()
    /**
     * While true, every key not handled by the when branches is consumed.
     */
    private var blockKeys: Boolean = false

    interface Listener {
        fun onChannelsBackClicked()
        fun onChannelsBottomClicked()
        fun onChannelsRecyclerFocused(hasFocus: Boolean)
        fun onItemFocused(item: ChannelDetail, position: Int)
        fun onItemClicked(item: ChannelDetail)
    }

    inner class ItemViewHolder(val binding: ItemChannelPlayerBinding) : RecyclerView.ViewHolder(binding.root)

    fun setCurrentChannelId(id: String?) {
        currentChannelId = id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemChannelPlayerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int) {
        // getItem returns null for an unloaded placeholder; such a row keeps whatever its recycled
        // views last showed.
        val contentItem = getItem(position) ?: return
        val binding = viewHolder.binding

        binding.mainLayout.element?.apply {
            updateAttribute(contentItem.alias)
            updateAttributeText(contentItem.title)
            updateAttributeIndex(viewHolder.bindingAdapterPosition)
        }

        binding.mainLayout.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Reports the position captured at bind time.
                listener?.onItemFocused(contentItem, position)
            }
        }

        binding.mainLayout.setOnClickListener {
            listener?.onItemClicked(contentItem)
        }

        // Example: with focusedPosition 2 and the list focused, row 2 is selected; once the list
        // loses focus no row is selected, though focusedPosition stays 2.
        val isSelected = position == focusedPosition && recyclerFocused
        // A row that is selected or playing shows its title and hides its background layout; every
        // other row gets an empty title and a visible background.
        val isPlaying = contentItem.id == currentChannelId
        viewHolder.itemView.isSelected = isSelected
        // logo
        val image = binding.image
        setChannelLogoImage(contentItem, R.drawable.ic_tv_main_placeholder_channel, image)
        // title
        binding.title.text = if (isSelected || isPlaying) contentItem.title else ""
        // rating
        UIHelper.fillRatingAgeView(binding.ratingAgeIcon, contentItem.rating_age)
        // channel number
        val channelNumber = channelSwitchHelper.getChannelNumberById(contentItem.id)?.number
        // The number view is hidden when channelSwitchHelper has no number for this id.
        channelNumber?.let { number ->
            binding.numberText.visibility = View.VISIBLE
            binding.numberText.text = number.toString()
        } ?: run {
            binding.numberText.visibility = View.GONE
        }
        // background
        binding.layoutChannelBackground.visibility = if (isSelected || isPlaying) View.GONE else View.VISIBLE
    }

    fun setFocused(position: Int) {
        val oldPosition = focusedPosition
        focusedPosition = position
        // Both rows are rebound so the selected look moves. This happens before the itemCount
        // check, so an empty list still records the position.
        notifyItemChanged(oldPosition)
        notifyItemChanged(focusedPosition)

        if (itemCount <= 0) {
            return
        }

        // getItem also lets paging load data near this position; it returns null for an unloaded
        // placeholder, and then no callback is made.
        getItem(focusedPosition)?.let {
            listener?.onItemFocused(it, focusedPosition)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        recyclerView.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                // Only ACTION_DOWN is handled, so each press acts once.
                if (event.action != KeyEvent.ACTION_DOWN) {
                    return false
                }

                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_CENTER,
                    KeyEvent.KEYCODE_ENTER -> {
                        // Clicks the row at focusedPosition rather than the view holding focus; if
                        // that row is not laid out, nothing happens but the key is still consumed.
                        val viewHolder = recyclerView.findViewHolderForAdapterPosition(focusedPosition)
                        viewHolder?.itemView?.callOnClick()
                        return true
                    }
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        // Left and right are always consumed, even when no move is possible at the
                        // ends, so focus stays in the list.
                        tryMoveSelection(recyclerView, -1)

                        return true
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        tryMoveSelection(recyclerView, 1)

                        return true
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        // Down and Back notify the listener but fall through to return false, so
                        // default handling still runs.
                        listener?.onChannelsBottomClicked()
                    }
                    KeyEvent.KEYCODE_BACK -> {
                        listener?.onChannelsBackClicked()
                    }
                    else -> {
                        if (blockKeys) {
                            return true
                        }
                    }
                }
                return false
            }
        })

        // Rebinding focusedPosition makes its selected look appear or vanish together with the
        // list's focus.
        recyclerView.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            recyclerFocused = hasFocus
            listener?.onChannelsRecyclerFocused(hasFocus)

            notifyItemChanged(focusedPosition)
        }
    }

    fun tryMoveSelection(mRecyclerView: RecyclerView, direction: Int): Boolean {
        val manager = mRecyclerView.layoutManager
        // If the selected row has no view, for instance because it is scrolled off, the move is
        // dropped but still reported as handled.
        val selectedView = manager?.findViewByPosition(focusedPosition)
        if (selectedView == null) {
            return true
        }
        val nextPosition = focusedPosition + direction
        // Example: moving right from the last of 10 items gives 10, which is out of range, so
        // nothing changes.
        if (nextPosition < 0 || nextPosition >= itemCount) {
            return false
        }
        setFocused(nextPosition)

        // Assumes a LinearLayoutManager; any other manager throws ClassCastException here.
        val linearManager = (manager as LinearLayoutManager)
        val firstVisibleItemPosition: Int = linearManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleItemPosition: Int = linearManager.findLastCompletelyVisibleItemPosition()

        // Scroll only when the new position is at or beyond the edge of the fully visible range
        if (nextPosition in (firstVisibleItemPosition + 1)..<lastVisibleItemPosition) {
            // Example: with rows 3 to 7 fully visible, a move to 4, 5 or 6 ends here, while a move
            // to 3 or 7 goes on to snap.
            return true
        }

        // The distance is measured for selectedView, which was fetched before setFocused and so is
        // the row selected before the move.
        val snapDistance: IntArray? = mSnapHelper.calculateDistanceToFinalSnap(manager, selectedView)
        if (snapDistance == null) {
            return true
        }
        if (snapDistance[0] != 0 || snapDistance[1] != 0) {
            mRecyclerView.smoothScrollBy(snapDistance[0], snapDistance[1])
        }
        return true
    }

    private fun setChannelLogoImage(product: ChannelDetail?, placeHolder: Int, imageView: ImageView) {
        val requestOptions: RequestOptions = UIHelper.getRequestOptionsForProductCard()
        var url = product?.getLogo()
        // The logo is used first, then posterLogo. If both are null or empty, a load still pending
        // from the row's earlier channel is cleared, the fixed placeholder resource is set and no
        // load is made.
        if(url.isNullOrEmpty()){
            if(product?.getPosterLogo().isNullOrEmpty()){
                Glide.with(imageView).clear(imageView)
                imageView.setImageResource(R.drawable.ic_tv_main_placeholder_channel)
                return
            }
            url = product?.getPosterLogo()
        }

        url = CommonHelper.addHttps(url)

        // The placeholder shows while loading, and dontAnimate sets the result without a
        // transition.
        Glide.with(imageView)
            .load(url)
            .placeholder(placeHolder)
            .apply(requestOptions)
            .dontAnimate()
            .into(imageView)
    }


    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<ChannelDetail>() {
            // Rows are matched by id and redrawn only when ChannelDetail equality reports a
            // difference.
            override fun areItemsTheSame(oldItem: ChannelDetail, newItem: ChannelDetail): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: ChannelDetail, newItem: ChannelDetail): Boolean =
                oldItem == newItem

        }
    }
}
