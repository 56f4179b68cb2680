/*
 * Shows hashtag content items as recommendation cards and runs their selection from remote or
 * D-pad keys. The adapter keeps its own selected index rather than giving each card view focus.
 * When the adapter is attached, it installs a key listener on the RecyclerView that filters out
 * repeated key-downs, moves the index through tryMoveSelection, and passes back, click and
 * top-edge events to ICategoryListener. A focus listener records whether the list itself has
 * focus. bind highlights a card only when its position matches the index and the list has focus,
 * so every change to either is followed by notifyItemChanged to redraw the affected rows.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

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
import ru.zallalin.androidmobile.ui.model.getProgress
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.androidmobile.ui.utils.getImage
import ru.zallalin.network.model.Genre
import ru.zallalin.network.model.hashtag.HashtagContentItem

class CategoryListAdapter(
        private var list: List<HashtagContentItem>,
        private val listener: ICategoryListener? = null
) : RecyclerView.Adapter<CategoryListAdapter.ViewHolder>() {

    /**
     * Index of the highlighted card. It starts at 0 and changes only through setFocused.
     */
    private var focusedPosition = 0
    private var recyclerFocused = false

    /**
     * Time in milliseconds of the last accepted key-down. Any key-down within KEY_EVENT_TIMEOUT
     * (300 ms) of it is skipped.
     */
    private var lastKeyEvent = 0L

    private val KEY_EVENT_TIMEOUT = 300L

    /**
     * Used here only to work out scroll distances in tryMoveSelection, through
     * calculateDistanceToFinalSnap.
     */
    val mSnapHelper = LinearSnapHelper()

    inner class ViewHolder(
            val binding: RvItemRecommendationCardBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private val ratingStartText = itemView.findViewById<GradientableTextView>(R.id.rating_start_text)

        // position is the adapter position at bind time. The click listener captures it and reads
        // list at that index when the click happens.
        fun bind(data: HashtagContentItem, position: Int) {
            binding.mainView.element?.setAttributes(
                appContext.getString(R.string.custom_element_attribute_product),
                data.alias,
                position,
                null
            )

            binding.mainView.setOnClickListener {
                if (position != -1) listener?.onItemClick(list[position])
            }

            // Example: with focusedPosition 2 and the list focused, only card 2 is selected. When
            // the list loses focus, no card shows as selected.
            binding.root.isSelected = position == focusedPosition && recyclerFocused
            val requestOptions = UIHelper.getRequestOptionsForProductCard()

            data.getImage().let {
                Glide.with(binding.thumbnail)
                        .load(it)
                        .placeholder(R.drawable.ic_product_placeholder)
                        .error(R.drawable.ic_product_placeholder)
                        .apply(requestOptions)
                        .into(binding.thumbnail)
            }

            binding.title.text = data.title
            with(binding.genres) {
                // Genre chips appear only when there are no short badges; otherwise the badge view
                // takes their place. Both branches set both visibilities because recycled holders
                // keep the state from the previous item.
                if (data.badges?.getShortBadges(true).isNullOrEmpty()) {
                    visibility = View.VISIBLE
                    binding.cardBadge.visibility = View.GONE
                    // The watched frame root is passed only as the inflation parent for layout
                    // params. The chips themselves are added to binding.genres.
                    fillGenres(data.genres, binding.watchedFrame.root)
                } else {
                    binding.cardBadge.setBadges(ru.zallalin.androidmobile.helpers.UIHelper.getBadgesData(data.badges?.getShortBadges(true)))
                    binding.genres.visibility = View.GONE
                    binding.cardBadge.visibility = View.VISIBLE
                }
            }
            binding.description.text = data.description
            // The rating shows when is_preview is false or null and is hidden only when it is
            // true.
            if (data.is_preview != true) {
                UIHelper.displayRatingStartByContent(data.rating_start, ratingStartText)
            } else {
                ratingStartText.visibility = View.GONE
            }
            UIHelper.fillWatchedFrame(binding.watchedFrame.root, data.getProgress())

        }


        private fun createGenreView(name: String, parent: ViewGroup): View {
            val view = LayoutInflater.from(appContext).inflate(R.layout.rv_item_genre_small_card, parent, false)
            view.findViewById<TextView>(R.id.text).setText(name)
            return view
        }

        private fun fillGenres(genres: List<Genre>?, parent: ViewGroup) {
            binding.genres.let { cont ->
                cont.removeAllViews()
                genres?.forEach {
                    // A genre with a null title gives a chip with empty text.
                    cont.addView(createGenreView(it.title.orEmpty(), parent))
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                RvItemRecommendationCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.bind(item, position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        recyclerView.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
                // result defaults to true, so key-ups and key-downs inside the 300 ms window are
                // consumed without effect.
                var result = true
                if ((event.action == KeyEvent.ACTION_DOWN) && (System.currentTimeMillis() > lastKeyEvent + KEY_EVENT_TIMEOUT)) {
                    lastKeyEvent = System.currentTimeMillis()
                    when (keyCode) {
                        // Back is reported to the listener, and the event stays consumed.
                        KeyEvent.KEYCODE_BACK -> {
                            listener?.backPressed()
                        }
                        KeyEvent.KEYCODE_DPAD_UP -> result = tryMoveSelection(recyclerView, -1)
                        KeyEvent.KEYCODE_DPAD_DOWN -> result = tryMoveSelection(recyclerView, 1)
                        // Right is consumed so it does nothing inside the list.
                        KeyEvent.KEYCODE_DPAD_RIGHT -> result = true
                        KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                            // Clicks the card at the selected index, but only if its holder is
                            // currently laid out. Otherwise nothing happens.
                            val holder = recyclerView.findViewHolderForAdapterPosition(focusedPosition)
                            holder?.itemView?.callOnClick()
                            result = true
                        }
                        else -> result = false
                    }
                }
                return result
            }
        })

        // On gaining focus, the listener is told which item is selected. getOrNull skips this when
        // the list is empty or the index is out of range.
        recyclerView.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) list.getOrNull(focusedPosition)?.let { listener?.onItemFocused(it) }
            recyclerFocused = hasFocus
            notifyItemChanged(focusedPosition)
        }
    }

    /**
     * Redraws both the old and the new row so the highlight moves. If they are the same, that row
     * is redrawn twice.
     */
    private fun setFocused(focusedPosition: Int) {
        val oldFocusedPosition = this.focusedPosition
        this.focusedPosition = focusedPosition
        notifyItemChanged(oldFocusedPosition)
        notifyItemChanged(this.focusedPosition)
    }

    /**
     * Always returns true, so up and down stay consumed even at the ends. Moving above index 0
     * calls topFocused and leaves the index unchanged. A move in range happens only if the target
     * view is already laid out.
     */
    fun tryMoveSelection(mRecyclerView: RecyclerView, direction: Int): Boolean {
        val tryFocusItem = focusedPosition + direction
        val layoutManager = mRecyclerView.layoutManager

        if (tryFocusItem < 0) {
            listener?.topFocused()
        }

        if (tryFocusItem >= 0 && tryFocusItem < list.size) {
            layoutManager ?: return true
            val view: View? = layoutManager.findViewByPosition(tryFocusItem)
            view?.let {
                setFocused(focusedPosition + direction)
                listener?.onItemFocused(list[focusedPosition])
                listener?.onItemFocusedPosition(focusedPosition)
                val itemForScroll = tryFocusItem

                // The cast throws if the layout manager is not a LinearLayoutManager.
                val firstVisibleItem = (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()

                // Scrolls when the target's neighbour is not fully visible. Example: with fully
                // visible items 3 to 7, a target of 5 gives 4 < 3 and 7 < 6, both false, so no
                // scroll. A target of 7 gives 7 < 8, so it scrolls.
                if (itemForScroll - 1 < firstVisibleItem || lastVisibleItem < itemForScroll + 1) {
                    // Gets the x and y distance that brings the target view to the snap position.
                    // A zero or null result means no scroll.
                    val nextSnapView = mSnapHelper.calculateDistanceToFinalSnap(layoutManager, view)
                    if(nextSnapView != null && (nextSnapView[0] != 0 || nextSnapView[1] != 0)) {
                        mRecyclerView.smoothScrollBy(nextSnapView[0], nextSnapView[1])
                    }
                }
            }
        }
        return true
    }
    interface ICategoryListener {
        fun onItemClick(item: HashtagContentItem)
        fun onItemFocused(item: HashtagContentItem) {}
        fun onItemFocusedPosition(position: Int) {}
        fun backPressed()
        fun topFocused()
    }
}
