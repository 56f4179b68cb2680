/*
 * Shows the player's episode cards in a RecyclerView and tracks D-pad focus itself.
 * focusedPosition marks the highlighted card, and a card is drawn selected only while the
 * RecyclerView itself has focus. onAttachedToRecyclerView installs key and focus listeners on the
 * RecyclerView: left and right move focusedPosition through tryMoveSelection, which also reports
 * the focus to analyticsClient and may scroll with the SnapHelper, and Enter or center clicks the
 * focused card. Clicks and focus changes go to Listener. setData diffs the old list against the
 * new one and puts the highlight back on the first card.
 */
package ru.zallalin.androidmobile.ui.activities.player.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.bumptech.glide.Glide
import ru.zallalin.analytics.views.blockable.getParentWithBlock
import ru.zallalin.analytics.views.loggerable.LoggerableElement
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.databinding.RvItemPlayEpisodeCardBinding
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.adapters.diffutilcallbacks.ContentItemDiffUtilCallback
import ru.zallalin.androidmobile.ui.model.getProgress
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.androidmobile.ui.utils.getPackshot
import ru.zallalin.androidmobile.ui.utils.getPackshotFree
import ru.zallalin.androidmobile.ui.utils.getSeriaBadges
import ru.zallalin.network.model.ContentItem

class PlayerSeriesListAdapter(
    private val mSnapHelper: SnapHelper,
    private val listener: Listener,
) : RecyclerView.Adapter<PlayerSeriesListAdapter.ViewHolder>() {

    /**
     * Bound data; onBindViewHolder, the click handler and tryMoveSelection all index into it, and
     * only setData replaces it.
     */
    private var list: List<ContentItem> = emptyList()
    private var recyclerView: RecyclerView? = null
    /**
     * Index of the highlighted card, which is also the card Enter or center clicks; it changes
     * only through setFocused.
     */
    private var focusedPosition = 0
    /**
     * Mirrors the RecyclerView's own focus state and is set in its focus listener, so no card
     * looks selected while focus is elsewhere on screen.
     */
    private var recyclerFocused: Boolean = false

    /**
     * list is swapped before the diff result is dispatched, so rebinds triggered by the dispatch
     * read the new items. Focus always returns to index 0; for example, with card 5 focused, rows
     * 5 and 0 are both redrawn.
     */
    fun setData(profileList: List<ContentItem>) {
        val old = list
        list = profileList
        val diffCallback = ContentItemDiffUtilCallback(old, profileList)
        val result = DiffUtil.calculateDiff(diffCallback)
        setFocused(0)
        result.dispatchUpdatesTo(this)
    }

    interface Listener {
        fun onSeriesItemClick(item: ContentItem)

        fun onSeriesItemFocused()
    }

    inner class ViewHolder(val binding: RvItemPlayEpisodeCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * position is the index at bind time; it feeds the analytics attributes and the selected
         * check.
         */
        fun bind(data: ContentItem, position: Int) {
            with(binding) {
                val attr = "episode-" + data.number
                // Sets the analytics element's type to "product", its attribute to "episode-"
                // followed by the episode number, then the index and the title.
                mainView.element?.setAttributes("product", attr, position, data.title)
                itemView.setOnClickListener {
                    // The adapter position is read at click time, so a click uses the index the row
                    // has now, not the one it had when last bound.
                    val currentPosition = adapterPosition
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        listener.onSeriesItemClick(list[currentPosition])
                    }
                }
                itemView.isSelected = position == focusedPosition && recyclerFocused
                // Any card gaining focus notifies the listener, which gets no position or item.
                itemView.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        listener.onSeriesItemFocused()
                    }
                }


                val options = UIHelper.getRequestOptionsForProductCard()
                // Without a subscription, the free packshot is used when it is non-empty and the
                // regular packshot otherwise; with a subscription, the regular packshot is always
                // used.
                val packshotUrl = if (AuthorizationInfo.subscription == null) {
                    val packshotFree = data.getPackshotFree()
                    if (packshotFree.isNullOrEmpty()) {
                        data.getPackshot()
                    } else {
                        data.getPackshotFree()
                    }
                } else {
                    data.getPackshot()
                }


                Glide.with(thumbnail)
                    .load(packshotUrl)
                    .apply(options)
                    .into(thumbnail)

                title.text = data.title
                // duration is divided by 1000 before formatting, so 125000 becomes 125; a null
                // duration is shown as 0.
                duration.text = UtilWithoutContext.durationToString((data.duration ?: 0) / 1000)

                val seriaBadges = data.getSeriaBadges()
                // Only the first seria badge is shown, converted through the helpers-package
                // UIHelper rather than the ui.utils one imported above.
                if (!seriaBadges.isNullOrEmpty()) {
                    cardBadge.isVisible = true
                    cardBadge.setBadges(ru.zallalin.androidmobile.helpers.UIHelper.getBadgesData(listOf(data.getSeriaBadges()!!.first())))
                } else {
                    cardBadge.isVisible = false
                }

                UIHelper.fillWatchedFrame(watchedFrame.root, data.getProgress())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = RvItemPlayEpisodeCardBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)

        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position], position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so setFocusedFirstVisible can reach the layout manager later.
        this.recyclerView = recyclerView

        val keyListener: View.OnKeyListener = object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                var result = false
                // Only key-down events are handled; key-up and other actions return false.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            result = tryMoveSelection(recyclerView, -1)
                        }

                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            result = tryMoveSelection(recyclerView, 1)
                        }

                        // The key is consumed even when the focused card has no laid-out holder,
                        // in which case nothing is clicked. callOnClick runs the click listener
                        // set in bind.
                        KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                            result = true
                            val holder = recyclerView.findViewHolderForAdapterPosition(focusedPosition)
                            holder?.itemView?.callOnClick()
                        }
                    }
                }
                return result
            }
        }

        recyclerView.setOnKeyListener(keyListener)

        // When the RecyclerView gains focus, the highlight moves to the first completely visible
        // card instead of keeping the old index. When it loses focus, the focused row is redrawn
        // so it drops its selected look.
        recyclerView.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                recyclerFocused = hasFocus
                if (hasFocus) {
                    setFocusedFirstVisible()
                    listener.onSeriesItemFocused()
                } else {
                    notifyItemChanged(focusedPosition)
                }
            }
    }

    /**
     * Focus stays unchanged if the layout manager is not a LinearLayoutManager or no card is
     * completely visible.
     */
    private fun setFocusedFirstVisible() {
        val layoutManager: LinearLayoutManager? =
            recyclerView?.layoutManager as? LinearLayoutManager
        val pos: Int =
            layoutManager?.findFirstCompletelyVisibleItemPosition() ?: RecyclerView.NO_POSITION
        if (pos != RecyclerView.NO_POSITION) {
            setFocused(pos)
        }
    }

    /**
     * Both rows are notified so the old card loses and the new card gains its selected state; if
     * the index is the same, that one row is notified twice.
     */
    fun setFocused(position: Int) {
        val previousPosition = this.focusedPosition
        this.focusedPosition = position
        notifyItemChanged(previousPosition)
        notifyItemChanged(this.focusedPosition)
    }

    /**
     * Returns true on every path, so left and right are always consumed. For example, with card 3
     * focused, -1 moves focus to 2; at card 0, -1 gives -1, which is outside list.indices, so
     * nothing changes.
     */
    private fun tryMoveSelection(
        mRecyclerView: RecyclerView,
        direction: Int,
    ): Boolean {
        val layoutManager: RecyclerView.LayoutManager? = mRecyclerView.layoutManager
        val currentView: View? = layoutManager?.findViewByPosition(focusedPosition)
        // If the focused card is not laid out, nothing moves.
        if (currentView == null) {
            return true
        }

        val nextPosition = focusedPosition + direction
        if (nextPosition in list.indices) {
            setFocused(nextPosition)
            val holder = mRecyclerView.findViewHolderForAdapterPosition(nextPosition)
            // The holder is null when the target card is not laid out, and then the logged
            // element's type and attribute are null.
            val element = (holder as? ViewHolder)?.binding?.mainView?.element
            val logElem = LoggerableElement(
                null,
                element?.elementType,
                element?.elementAttribute,
                nextPosition,
                null,
            )
            analyticsClient.onFocus(logElem, mRecyclerView.getParentWithBlock())

            val (childFirst, childLast) = with(layoutManager as LinearLayoutManager) {
                findFirstCompletelyVisibleItemPosition() to findLastCompletelyVisibleItemPosition()
            }

            // The list scrolls only when the new card is not completely visible. The snap distance
            // is measured for the previously focused view, and a zero distance causes no scroll.
            if (nextPosition !in childFirst..childLast) {
                val snapDistance: IntArray? =
                    mSnapHelper.calculateDistanceToFinalSnap(layoutManager, currentView)
                if (snapDistance != null && (snapDistance[0] != 0 || snapDistance[1] != 0)) {
                    mRecyclerView.smoothScrollBy(snapDistance[0], snapDistance[1])
                }
            }

        }
        return true
    }

}
