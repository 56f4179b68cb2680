/*
 * Binds episode cards in a horizontal RecyclerView and moves a highlight between them with D-pad
 * keys, tracked by focusedPosition and recyclerFocused. onAttachedToRecyclerView stores the
 * RecyclerView and installs the key and focus listeners. Left and right go through
 * tryMoveSelection, which calls setFocused and jumps the list with scrollToPosition. Focus
 * reporting happens inside bind: whenever the highlighted card is rebound, it notifies the
 * listener and sends an analytics focus event. Focus changes therefore reach the outside only
 * through the rebinds that setFocused and the focus listener request.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail_new.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.zallalin.analytics.views.blockable.getParentWithSelfBlock
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.ItemEpisodeCardBinding
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.experimentsHandler
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.ui.listeners.OnItemClickFocusListener
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.androidmobile.ui.utils.getPackshot
import ru.zallalin.androidmobile.ui.utils.getPackshotFree
import ru.zallalin.androidmobile.ui.utils.getSeriaBadges
import ru.zallalin.network.model.ContentItem

class SeriesListAdapter(
    private val listener: OnItemClickFocusListener<ContentItem>? = null
) : RecyclerView.Adapter<SeriesListAdapter.ViewHolder>() {

    private var list: List<ContentItem> = emptyList()
    private var focusedPosition = 0
    /**
     * Set in onAttachedToRecyclerView. bind reads it only for a selected card, which needs
     * recyclerFocused to be true, and only the focus listener installed at attach time sets it.
     */
    private lateinit var mRecyclerView: RecyclerView
    private var lastKeyEvent: Long = 0L
    /**
     * Key-down events within 300 ms of the last accepted one are swallowed, for example one at
     * 1200 ms after one accepted at 1000 ms.
     */
    private val KEY_EVENT_TIMEOUT = 300L
    private var recyclerFocused: Boolean = false

    /**
     * The new list is used by reference and the highlight goes back to the first episode.
     */
    fun setData(profileList: List<ContentItem>) {
        list = profileList
        notifyDataSetChanged()
        focusedPosition = 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =  ItemEpisodeCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) { holder.bind(list[position], position) }

    inner class ViewHolder(val binding: ItemEpisodeCardBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: ContentItem, position: Int) {

            // Formats the episode number into the label passed to the custom element attributes.
            val numberString = localizationHelper.getString(R.string.custom_element_attribute_episode_format, data.number.toString())
            binding.mainView.element?.setAttributes(localizationHelper.getString(R.string.custom_element_type_product), numberString, position, data.title)
            binding.mainView.element?.setContentId(data.uid)

            // Set on itemView, so the Enter and centre keys, which call itemView.callOnClick,
            // reach this handler. The item is read by the position captured at bind time.
            itemView.setOnClickListener {
                listener?.onItemClick(list[position])
            }

            val isSelected = position == focusedPosition && recyclerFocused
            itemView.setSelected(isSelected)

            // This runs on every rebind of the selected card, so one focus change can produce a
            // listener call and an analytics event each time the card is rebound.
            if(isSelected){
                listener?.onItemFocusedPosition(position)
                analyticsClient.onFocus(binding.mainView.element, mRecyclerView.getParentWithSelfBlock())
            }

            val options = UIHelper.getRequestOptionsForContentCard()
            // The free packshot is used only when there is no subscription, the item has a
            // non-empty free packshot and hasFreeContent is false; every other case uses the
            // regular packshot.
            val urlPostfix = if (AuthorizationInfo.subscription == null && !data.getPackshotFree().isNullOrEmpty() && !experimentsHandler.hasFreeContent()) data.getPackshotFree() else data.getPackshot()

            Glide.with(binding.thumbnail).load(urlPostfix)
                .apply(options)
                .placeholder(R.drawable.ic_new_content_series_placeholder)
                .error(R.drawable.ic_new_content_series_placeholder)
                .into(binding.thumbnail)

            binding.title.text = data.title
            binding.description.text = data.description
            // The description is shown only when announcement is exactly false; null hides it too.
            binding.description.isVisible = data.announcement == false

            //List<Badge>?
            data.getSeriaBadges()?.let { badges ->
                if (badges.isNotEmpty() && data.announcement == false) {
                    binding.cardBadge.isVisible = true
                    binding.cardBadge.setBadges(
                        ru.zallalin.androidmobile.helpers.UIHelper.getBadgesData(
                            listOf(badges.first())
                        )
                    )
                }
                else{
                    binding.cardBadge.isVisible = false
                }
            } ?: run {
                binding.cardBadge.isVisible = false
            }

            UIHelper.fillSeriesWatchedFrame(binding.watched, data)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
        recyclerView.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && System.currentTimeMillis() > lastKeyEvent + KEY_EVENT_TIMEOUT) {
                lastKeyEvent = System.currentTimeMillis()
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        listener?.backPressed()
                    }

                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        return@setOnKeyListener tryMoveSelection(recyclerView, -1)
                    }

                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        return@setOnKeyListener tryMoveSelection(recyclerView, 1)
                    }

                    KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                        // Does nothing, apart from consuming the key, when the highlighted card is
                        // not laid out.
                        val viewHolder = recyclerView.findViewHolderForAdapterPosition(focusedPosition)
                        viewHolder?.itemView?.callOnClick()
                    }

                    else -> return@setOnKeyListener false
                }

                return@setOnKeyListener true
            } else {
                return@setOnKeyListener true
            }
        }

        // Unlike the recommendations list, the listener is not called here. The rebind of the
        // highlighted card does the reporting once recyclerFocused is set.
        recyclerView.setOnFocusChangeListener { _, b ->
            // Handle focus change
            recyclerFocused = b
            notifyItemChanged(focusedPosition)
        }
    }

    /**
     * Rebinds both positions, which makes bind fire the focus callbacks for the newly selected
     * card.
     */
    fun setFocused(position: Int) {
        val previousSelectedPosition: Int = focusedPosition

        // Update the selected item
        focusedPosition = position
        notifyItemChanged(previousSelectedPosition)
        notifyItemChanged(position)
    }

    /**
     * The check is on the currently highlighted view, not the target; if it is not laid out, the
     * selection stays put and true is returned. A move past either end returns false, so the key
     * falls through to other handlers.
     */
    fun tryMoveSelection(mRecyclerView: RecyclerView, direction: Int): Boolean {
        val layoutManager = mRecyclerView.layoutManager

        val nextSelectPosition = focusedPosition + direction

        val nextView = layoutManager?.findViewByPosition(focusedPosition)
        if (nextView != null) {
            if (nextSelectPosition < 0 || nextSelectPosition >= list.size) return false

            setFocused(nextSelectPosition)

            layoutManager as LinearLayoutManager
            val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
            // No scroll while the target lies strictly inside the fully visible range. With 2..6
            // visible, moving to 4 stays put, moving right to 6 scrolls to 7, and moving left to 2
            // scrolls to 1, so one more neighbour comes into view.
            if (nextSelectPosition > firstVisiblePosition && lastVisiblePosition > nextSelectPosition) {

            } else {
                // Scroll so the neighbour in the move direction becomes visible
                if (nextSelectPosition > 0) {
                    mRecyclerView.scrollToPosition(nextSelectPosition + direction)
                } else {
                    mRecyclerView.scrollToPosition(0)
                }
            }
        }
        return true
    }
}
