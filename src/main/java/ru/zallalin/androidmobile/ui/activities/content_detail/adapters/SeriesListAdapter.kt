/*
 * Feeds episode cards to a RecyclerView and moves one selection through them with D-pad keys,
 * adding an analytics event on each move. Episodes arrive through the data property, which also
 * resets the selected index to the first one. The key listener set in onAttachedToRecyclerView
 * throttles presses and sends up/down to tryMoveSelection, which repaints old and new rows through
 * setFocused, logs focus for the target card and scrolls it using the injected SnapHelper. Each
 * bind derives the card's highlight from focusedPosition and recyclerFocused.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.bumptech.glide.Glide

import ru.zallalin.analytics.views.blockable.getParentWithBlock
import ru.zallalin.analytics.views.loggerable.LoggerableElement
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.databinding.RvItemEpisodeCardBinding
import ru.zallalin.androidmobile.experimentsHandler
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.listeners.OnItemClickFocusListener
import ru.zallalin.androidmobile.ui.model.getProgress
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.androidmobile.ui.utils.getPackshot
import ru.zallalin.androidmobile.ui.utils.getPackshotFree
import ru.zallalin.androidmobile.ui.utils.getSeriaBadges
import ru.zallalin.network.model.ContentItem

class SeriesListAdapter(private val mSnapHelper: SnapHelper, private val listener: OnItemClickFocusListener<ContentItem>? = null) :
    RecyclerView.Adapter<SeriesListAdapter.ViewHolder>() {

    private var lastKeyEvent = 0L
    /**
     * Presses closer than 300 ms to the last handled one are consumed without action.
     */
    private val KEY_EVENT_TIMEOUT = 30 * 10

    var data: List<ContentItem>
        get() = list
        set(profileList) {
            // Replacing the list restarts selection at the first episode; the setter itself does
            // not notify the adapter.
            list = profileList
            focusedPosition = 0
        }

    private var list: List<ContentItem> = listOf()

    private var recyclerFocused = false

    private var focusedPosition = 0

    inner class ViewHolder(val binding: RvItemEpisodeCardBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: ContentItem, position: Int) {
            binding.apply {
                val requestOptions = UIHelper.getRequestOptionsForProductCard()

                // Tags the card for analytics with its episode number, position and title.
                mainView.element?.setAttributes(
                    "product",
                    "episode-${data.number}",
                    position,
                    data.title
                )

                root.setOnClickListener {
                    listener?.onItemClick(list[position])
                }
                // Set on every bind so a reused holder does not keep an old highlight; the
                // highlight needs both the selected index and list focus.
                root.isSelected = position == focusedPosition && recyclerFocused
                Glide.with(binding.thumbnail).load(
                    if (AuthorizationInfo.subscription == null) {
                        // Without a subscription, the free packshot is used only when it is
                        // non-empty and hasFreeContent is false; every other case loads the
                        // regular packshot.
                        if (data.getPackshotFree().isNullOrEmpty() || experimentsHandler.hasFreeContent()) data.getPackshot() else data.getPackshotFree()
                    } else {
                        data.getPackshot()
                    }
                ).apply(requestOptions).into(thumbnail)
                title.text = data.title
                description.text = data.description

                // duration is divided by 1000 before formatting and null counts as 0, e.g. 2700000
                // becomes 2700.
                duration.text = UtilWithoutContext.durationToString((data.duration ?: 0) / 1000)
                // Only an explicit false announcement shows description and duration; null or true
                // hides them.
                description.isVisible = data.announcement == false
                duration.isVisible = data.announcement == false

                // Shows only the first episode badge, and hides the strip for announcements, a
                // null announcement, or no badges.
                if (data.getSeriaBadges().isNullOrEmpty() || data.announcement != false) {
                    cardBadge.visibility = View.GONE
                } else {
                    cardBadge.visibility = View.VISIBLE
                    cardBadge.setBadges(ru.zallalin.androidmobile.helpers.UIHelper.getBadgesData(listOf(data.getSeriaBadges()!!.first())))

                }

                UIHelper.fillWatchedFrame(watchedFrame.root, data.getProgress())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            RvItemEpisodeCardBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position], position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        recyclerView.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                var result = true
                // Key-up events and fast repeats skip the when and return the initial true, so
                // they are consumed.
                if (event.action == KeyEvent.ACTION_DOWN && lastKeyEvent + KEY_EVENT_TIMEOUT < System.currentTimeMillis()) {
                    lastKeyEvent = System.currentTimeMillis()
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            listener?.backPressed()
                        }
                        KeyEvent.KEYCODE_DPAD_CENTER,
                        KeyEvent.KEYCODE_ENTER -> {
                            // Clicks the holder at the selected index, which passes that episode
                            // to onItemClick; the key is consumed even when no row is bound there.
                            recyclerView.findViewHolderForAdapterPosition(focusedPosition)?.itemView?.callOnClick()
                        }
                        // Here the move's result decides whether the key is consumed.
                        KeyEvent.KEYCODE_DPAD_DOWN -> result = tryMoveSelection(recyclerView, 1)
                        KeyEvent.KEYCODE_DPAD_UP -> result = tryMoveSelection(recyclerView, -1)
                        else -> result = false
                    }
                }
        return result
    }
})

// Focus changes only update the highlight by rebinding the selected row; no focus callback is
// sent.
recyclerView.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
    recyclerFocused = hasFocus
    notifyItemChanged(focusedPosition)
}
}

/**
 * Notifying both rows moves the highlight from the old card to the new one.
 */
private fun setFocused(position: Int) {
    val oldPosition = focusedPosition
    focusedPosition = position
    this.notifyItemChanged(oldPosition)
    this.notifyItemChanged(focusedPosition)
}

/**
 * Returns false when the step leaves the list, so the key falls through to normal handling;
 * otherwise true, even if the target row has no view.
 */
fun tryMoveSelection(mRecyclerView: RecyclerView, direction: Int): Boolean {
    val mLayoutManager = mRecyclerView.layoutManager
    val tryFocusItemPosition = focusedPosition + direction

    // User tries to move selection out of adapter's data range
    if (tryFocusItemPosition < 0 || tryFocusItemPosition >= list.size) return false

    // Selection moves only to a row that currently has a view.
    val view: View? = mLayoutManager?.findViewByPosition(tryFocusItemPosition)

    if (view != null) {
        setFocused(tryFocusItemPosition)
        // Element type and attribute come from the target card's tag and are null if its holder is
        // not found; the position is always sent, with the block taken from the RecyclerView's
        // ancestors.
        analyticsClient.onFocus(
            mRecyclerView.findViewHolderForAdapterPosition(tryFocusItemPosition)?.let {
                (it as? ViewHolder)?.binding?.mainView?.element
            }.let {
                LoggerableElement(null, it?.elementType, it?.elementAttribute, tryFocusItemPosition, null)
            },
            mRecyclerView.getParentWithBlock()
        )

        // Requires a LinearLayoutManager; any other manager makes this cast throw.
        with(mLayoutManager as LinearLayoutManager) {
            val first = findFirstCompletelyVisibleItemPosition()
            val last = findLastCompletelyVisibleItemPosition()

            // Scrolls only when a neighbour of the target is not completely visible: with first 2
            // and last 5, moving to 5 scrolls because 6 is past last, while moving to 3 does not.
            if (tryFocusItemPosition - 1 < first || last < tryFocusItemPosition + 1) {

                // The injected SnapHelper decides where the card lands.
                var out: IntArray? = mSnapHelper.calculateDistanceToFinalSnap(
                    this,
                    view
                )

                if (out != null) {
                    // Zero distance means the card already sits at its snap point.
                    if (out[0] == 0 && out[1] == 0)
                        return@with

                    mRecyclerView.smoothScrollBy(out[0], out[1])
                }
            }
        }
    }

    return true
}
}
