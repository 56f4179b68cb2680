/*
 * Feeds recommended content cards to a RecyclerView and moves one selection through them with
 * D-pad keys instead of the views' own focus. The adapter keeps a selected index, focusedPosition,
 * and a flag for whether the RecyclerView has focus; bind highlights a card only when both agree.
 * The key listener set in onAttachedToRecyclerView throttles presses and sends up/down to
 * tryMoveSelection, which repaints old and new rows through setFocused, reports the move to the
 * listener and snap-scrolls the target card. Enter or center clicks the card at the selected
 * index.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ru.zallalin.android.gradientable_textview.GradientableTextView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.databinding.RvItemRecommendationCardBinding
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.models.api_models.getShortBadges
import ru.zallalin.androidmobile.ui.listeners.OnItemClickFocusListener
import ru.zallalin.androidmobile.ui.model.getProgress
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.androidmobile.ui.utils.getImage
import ru.zallalin.network.model.ContentItem
import ru.zallalin.network.model.Genre

/**
 * list is never reassigned here, and focusedPosition indexes into it; with a null listener every
 * callback is skipped.
 */
class RecommendationsListAdapter(
    private var list: List<ContentItem>,
    private val listener: OnItemClickFocusListener<ContentItem>? = null
) : RecyclerView.Adapter<RecommendationsListAdapter.ViewHolder>() {

    /**
     * Time in milliseconds of the last handled key press; 0 lets the first press through.
     */
    private var lastKeyEvent = 0L
    /**
     * Minimum 300 ms gap between handled presses: with lastKeyEvent at 1000, a press at 1200 is
     * dropped and one at 1301 is handled.
     */
    private val KEY_EVENT_TIMEOUT = 30 * 10

    val mSnapHelper: LinearSnapHelper = LinearSnapHelper()

    /**
     * Tracks RecyclerView focus so the highlight disappears when focus leaves the list.
     */
    private var recyclerFocused = false

    /**
     * Selected index, starting at the first item and moving one step at a time.
     */
    private var focusedPosition = 0

    inner class ViewHolder(val binding: RvItemRecommendationCardBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Looked up once per holder by id and reused on every rebind.
         */
        private val ratingStartText = itemView.findViewById<GradientableTextView>(R.id.rating_start_text)

        fun bind(data: ContentItem, position: Int) {
            binding.apply {
                mainView.element?.setAttributes(
                    appContext.getString(R.string.custom_element_attribute_product),
                    data.alias,
                    position,
                    null)

                mainView.setOnClickListener {
                    if (position != RecyclerView.NO_POSITION) {
                        listener?.onItemClick(list[position])
                    }

                }

                // Set on every bind so a reused holder never keeps a stale highlight.
                itemView.isSelected = position == focusedPosition && recyclerFocused

                thumbnail.clipToOutline = true

                Glide.with(binding.thumbnail)
                    .load(data.getImage())
                    .placeholder(R.drawable.ic_product_placeholder)
                    .error(R.drawable.ic_product_placeholder)
                    .into(thumbnail)

                title.text = data.title

                val shortBadges = data.badges?.getShortBadges(true)

                // Badges and genre chips share the space: without short badges the genres row is
                // shown and rebuilt, otherwise the badge strip replaces it.
                if (shortBadges.isNullOrEmpty()) {
                    genres.isVisible = true
                    cardBadge.visibility = View.GONE
                    // watchedFrame.root only supplies layout params for inflating chips; they are
                    // added to genres.
                    fillGenres(data.genres, watchedFrame.root)
                } else {
                    cardBadge.setBadges(ru.zallalin.androidmobile.helpers.UIHelper.getBadgesData(data.badges?.getShortBadges(true)))
                    genres.isVisible = false
                    cardBadge.visibility = View.VISIBLE
                }

                description.text = data.description
                // Preview items hide the rating text.
                if (!data.isPreview) {
                    UIHelper.displayRatingStartByContent(data.rating_start, ratingStartText)
                } else ratingStartText.isVisible = false

                UIHelper.fillWatchedFrame(watchedFrame.root, data.getProgress())
            }
        }

        private fun createGenreView(name: String, parent: ViewGroup): View {
            val inflater = LayoutInflater.from(appContext)
            // attachToRoot is false, so the chip is not added to parent here; fillGenres adds it.
            val view = inflater.inflate(R.layout.rv_item_genre_small_card, parent, false)
            view.findViewById<TextView>(R.id.text).text = name
            return view
        }

        private fun fillGenres(genresList: List<Genre>?, parent: ViewGroup) {
            // A recycled holder still carries the previous item's chips, so without clearing they
            // would pile up.
            binding.genres.removeAllViews()
            genresList?.forEach {
                // A null title yields an empty chip; a null genres list leaves the row empty.
                binding.genres.addView(createGenreView(it.title.orEmpty(), parent))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            RvItemRecommendationCardBinding.inflate(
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
                // Key-up events and presses inside the 300 ms gap skip the when and reach the
                // final return true, so they are consumed.
                if (event.action == KeyEvent.ACTION_DOWN && lastKeyEvent + KEY_EVENT_TIMEOUT < System.currentTimeMillis()) {
                    lastKeyEvent = System.currentTimeMillis()
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> listener?.backPressed()
                        KeyEvent.KEYCODE_DPAD_UP -> return tryMoveSelection(recyclerView, -1)
                        KeyEvent.KEYCODE_DPAD_DOWN -> return tryMoveSelection(recyclerView, 1)
                        // Right is consumed so the default focus search never moves sideways.
                        KeyEvent.KEYCODE_DPAD_RIGHT -> return true
                        KeyEvent.KEYCODE_ENTER,
                        KeyEvent.KEYCODE_DPAD_CENTER -> {
                            // Clicks the holder bound at the selected index; if that row has no
                            // holder nothing happens, but the key is still consumed.
                            recyclerView.findViewHolderForAdapterPosition(focusedPosition)?.itemView?.callOnClick()
                        }
                        else -> return false
                    }
                }
                return true
            }
        })

        // Gaining focus reports the current item as focused; either way the selected row is
        // rebound so its highlight follows focus.
        recyclerView.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) list.getOrNull(focusedPosition)?.let { listener?.onItemFocused(it) }
                recyclerFocused = hasFocus
                notifyItemChanged(focusedPosition)
            }
    }

    /**
     * Both rows are notified so the old card loses its highlight and the new one gains it.
     */
    private fun setFocused(position: Int) {
        val oldPosition = focusedPosition
        focusedPosition = position
        this.notifyItemChanged(oldPosition)
        this.notifyItemChanged(focusedPosition)
    }

    /**
     * Returns true in every case, so up/down is always consumed even when selection cannot move;
     * direction is +1 or -1.
     */
    fun tryMoveSelection(mRecyclerView: RecyclerView, direction: Int): Boolean {
        val mLayoutManager = mRecyclerView.layoutManager
        val tryFocusItemPosition = focusedPosition + direction

        // Stepping above the first item reports topFocused and leaves the selection unchanged.
        if (tryFocusItemPosition < 0) listener?.topFocused()
        // User tries to move selection out of adapter's data range
        if (tryFocusItemPosition < 0 || tryFocusItemPosition >= list.size) {
            return true
        }

        // Selection moves only to a row that currently has a view; otherwise the press does
        // nothing.
        val view: View? = mLayoutManager?.findViewByPosition(tryFocusItemPosition)

        if (view != null) {
            setFocused(tryFocusItemPosition)
            listener?.onItemFocused(list[tryFocusItemPosition])
            listener?.onItemFocusedPosition(tryFocusItemPosition)

            // Requires a LinearLayoutManager; any other manager makes this cast throw.
            with(mLayoutManager as LinearLayoutManager) {
                val first = findFirstCompletelyVisibleItemPosition()
                val last = findLastCompletelyVisibleItemPosition()

                // Scrolls only when a neighbour of the target is not fully visible: with first 2
                // and last 5, moving to 3 keeps 2 and 4 visible, while moving to 5 needs 6, which
                // is past last.
                if (tryFocusItemPosition - 1 < first || last < tryFocusItemPosition + 1) {

                    // LinearSnapHelper gives the x and y distance that centers the target view.
                    val out: IntArray? = mSnapHelper.calculateDistanceToFinalSnap(
                        mLayoutManager,
                        view
                    )

                    if (out != null) {
                        // Zero distance means the card is already at its snap point.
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
