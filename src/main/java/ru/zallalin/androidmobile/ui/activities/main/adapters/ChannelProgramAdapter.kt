/*
 * A RecyclerView adapter that shows a channel's schedule as date header rows and programme rows.
 * One active row, the current programme, gets a progress bar, and earlier catch-up rows are marked
 * and enabled. Rows are bound from items, which is fixed at construction, while data is a separate
 * copy used only by updateData for diffing and by updateItem for lookup. D-pad handling is done by
 * hand: a key listener on the RecyclerView moves focusedPosition through tryMoveSelection and
 * setFocused, which notify the listener and rebind the old and new rows. The highlight is drawn
 * only while the RecyclerView itself holds focus.
 */
package ru.zallalin.androidmobile.ui.activities.main.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.util.concurrent.CopyOnWriteArrayList
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.ItemProgramBinding
import ru.zallalin.androidmobile.databinding.ItemProgramTitleBinding
import ru.zallalin.androidmobile.experimentsHandler
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.channels.EpgNotificationType
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.utils.ChannelDetailDiffUtil
import ru.zallalin.network.model.channels.AdapterItem
import ru.zallalin.network.model.channels.ProgramAdapterItem
import ru.zallalin.network.model.channels.TitleAdapterItem

/**
 * The index argument sets both the starting active row and the starting focused row.
 */
class ChannelProgramAdapter(
    val items: List<AdapterItem>,
    index: Int,
    private val listener: IProgramsListener? = null,
    private val isValvoroTV: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This helper is used only in tryMoveSelection, to work out the scroll distance that snaps the
     * target row.
     */
    private val mSnapHelper = LinearSnapHelper()

    /**
     * Position of the current programme: catch-up rows before it are enabled, and only this row
     * shows progress.
     */
    private var activeIndex: Int = index
    /**
     * Position of the D-pad selection, which can differ from the active row.
     */
    private var focusedPosition: Int = index
    /**
     * Mirrors the RecyclerView's own focus, so the highlight disappears when focus leaves the
     * list.
     */
    private var recyclerFocused = false
    // Starts as the rows shown, so the first diff is taken against them.
    private var data = CopyOnWriteArrayList<AdapterItem>(items)

    /**
     * A null index falls back to 0. Moving from 5 to 2 rebinds rows 2 through 5 (start 2, count
     * 4), so the old and new active rows both redraw along with the rows between them.
     */
    fun setActiveIndex(index: Int?) {
        val prevActiveIndex = activeIndex
        activeIndex = index ?: 0
        // The second argument is an item count, not an end index, so the range rebound runs
        // from the lower to the higher of the two indices, both included.
        val start = minOf(prevActiveIndex, activeIndex)
        notifyItemRangeChanged(start, maxOf(prevActiveIndex, activeIndex) - start + 1)
    }

    inner class TitleViewHolder(val binding: ItemProgramTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TitleAdapterItem) {
            binding.channelProgramTitle.text = item.dateProgram
        }
    }


    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    companion object {
        private const val PROGRAM_ITEM = 2
        private const val TITLE = 1
    }

    /**
     * Progress percentage for the active row. A value of 0 means unset, and bind then computes it
     * from the programme times.
     */
    private var progressValue: Int = 0
    /**
     * Redraws only the active row, and only when the value actually changes.
     */
    fun setProgressValue(value: Int) {
        if (progressValue != value) {
            progressValue = value
            notifyItemChanged(activeIndex)
        }
    }

    inner class ProgramViewHolder(val binding: ItemProgramBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * A row is enabled when it is the active row, or when it comes before the active row and
         * allows catch-up. Later rows stay disabled.
         */
        fun bind(item: ProgramAdapterItem, position: Int) {
            val startTime = item.startTime
            val stopTime = item.stopTime
            var enabled = position < activeIndex && item.isCatchup
            val activeChannel = position == activeIndex
            enabled = enabled || activeChannel
            val time = "$startTime – $stopTime"
            binding.channelProgramTime.text = time
            binding.channelProgramText.text = item.titleProgram
            binding.ratingAgeText.text = item.ratingAge

            // Falls back to the title when there is no description.
            binding.tvInfo.text =
                if (item.description.isNullOrEmpty()) item.titleProgram else item.description

            binding.activeCatchUp.visibility =
                if (position < activeIndex && item.isCatchup) View.VISIBLE else View.GONE
            binding.activeProgramChannel.visibility =
                if (position == activeIndex) View.VISIBLE else View.GONE

            // Both notification buttons are hidden when the experiment is off, in Valvoro TV mode,
            // or for a child profile. Otherwise exactly one of the two is shown, depending on
            // notificationType.
            if (!experimentsHandler.isTVNotificationsEnabled() || isValvoroTV || profileHelper.isChildSelected) {
                binding.subscribeToNotificationsButton.visibility = View.GONE
                binding.unsubscribeFromNotificationButton.visibility = View.GONE
            } else {
                if (item.notificationType == EpgNotificationType.ON) {
                    binding.subscribeToNotificationsButton.visibility = View.GONE
                    binding.unsubscribeFromNotificationButton.visibility = View.VISIBLE
                } else {
                    binding.subscribeToNotificationsButton.visibility = View.VISIBLE
                    binding.unsubscribeFromNotificationButton.visibility = View.GONE
                }
            }
            setSubscribeImage(position, item)
            binding.channelProgramText.isEnabled = enabled
            binding.channelProgramTime.isEnabled = enabled
            binding.ratingAgeText.isEnabled = enabled
            binding.tvInfo.isEnabled = enabled

            // When progressValue is still 0, the computed percentage is written back to the
            // adapter-wide field, so later binds reuse it until setProgressValue changes it.
            if (startTime.isNullOrEmpty() || stopTime.isNullOrEmpty() || !activeChannel) {
                binding.channelProgramProgress.visibility = View.GONE
            } else {
                binding.channelProgramProgress.visibility = View.VISIBLE
                if (progressValue == 0) {
                    progressValue = UtilWithoutContext.getPercentContentShow(startTime, stopTime, System.currentTimeMillis())
                }
                binding.channelProgramProgress.progress = progressValue
            }
            itemView.isSelected = (position == focusedPosition && recyclerFocused)
            // INVISIBLE rather than GONE hides the divider under the highlight but keeps its
            // space, so the row height does not jump.
            binding.divider.visibility = if (itemView.isSelected) View.INVISIBLE else View.VISIBLE
            // The click reports the position captured at bind time.
            binding.mainLayout.setOnClickListener {
                listener?.onItemClicked(item, position, isValvoroTV)
            }
            setProgramLogoImage(item, binding.ivInfo)
        }

        /**
         * Timestamps are in seconds. actualStartTs is preferred, then ts, and with neither the
         * difference is 0, which gives false. A start 4000 s from now gives 4000 > 3600, so the
         * result is true.
         */
        private fun processingIsFutureTvProgram(actualStartTs: Long?, ts: Long?): Boolean {
            val currentTsInSeconds: Long = System.currentTimeMillis() / 1000

            val dif = if (actualStartTs != null) {
                actualStartTs - currentTsInSeconds
            } else if (ts != null) {
                ts - currentTsInSeconds
            } else 0L
            return dif > (60 * 60)
        }

        /**
         * The subscribe container appears only on rows after the active one that start more than
         * an hour from now. Because ts is passed as null, a missing startTimestamp hides it.
         */
        private fun setSubscribeImage(position: Int, item: ProgramAdapterItem?) {
            if (position > activeIndex && processingIsFutureTvProgram(
                    item?.startTimestamp, null
                )
            ) {
                binding.channelSubscribeContainer.visibility = View.VISIBLE
            } else {
                binding.channelSubscribeContainer.visibility = View.GONE

            }
        }
    }

    /**
     * TITLE gets a header holder, and any other view type gets a programme holder.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == TITLE) {
            val view: ItemProgramTitleBinding =
                ItemProgramTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            TitleViewHolder(view)
        } else {
            val view: ItemProgramBinding =
                ItemProgramBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ProgramViewHolder(view)
        }
    }

    /**
     * Scans items from the end and returns the index and item of the last programme that is dated
     * today, has both times set, and reports isTimeInBorder. It returns null for an empty list or
     * when nothing matches. It does not change activeIndex itself.
     */
    fun chooseActiveItem(): Pair<Int, ProgramAdapterItem>? {
        if (items.isNullOrEmpty()) return null
        return items.withIndex().findLast {
            (it.value is ProgramAdapterItem) && !((it.value as? ProgramAdapterItem)?.dateItem.isNullOrEmpty()) && UtilWithoutContext.isCurrentDay(
                (it.value as? ProgramAdapterItem)?.dateItem.orEmpty()
            ) && !((it.value as? ProgramAdapterItem)?.startTime.isNullOrEmpty()) && !((it.value as? ProgramAdapterItem)?.stopTime.isNullOrEmpty()) && (it.value as? ProgramAdapterItem)?.isTimeInBorder() == true
        }?.let { it.index to (it.value as? ProgramAdapterItem ?: return null) }
    }

    /**
     * Anything that is not a TitleAdapterItem counts as a programme row, and onBindViewHolder then
     * casts it to ProgramAdapterItem.
     */
    override fun getItemViewType(position: Int): Int {
        if (items[position] is TitleAdapterItem) {
            return TITLE
        }
        return PROGRAM_ITEM
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TITLE) {
            (viewHolder as TitleViewHolder).bind(items[position] as TitleAdapterItem)
        } else {
            (viewHolder as ProgramViewHolder).bind(items[position] as ProgramAdapterItem, position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }


    /**
     * The diff runs on the calling thread with move detection off. data is replaced before the
     * updates are dispatched. Rows are still bound from items, not from data.
     */
    fun updateData(newList: CopyOnWriteArrayList<AdapterItem>) {
        val diffResult = DiffUtil.calculateDiff(ChannelDetailDiffUtil(data, newList), false)
        data = newList
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Matches by equality within data. Only matches at index 1 or later are refreshed, so -1 (not
     * found) and 0 leave the list untouched.
     */
    fun updateItem(item: ProgramAdapterItem) {
        val pos = data.indexOfFirst {
            it == item
        }
        if (pos > 0) {
            notifyItemChanged(pos)
        }
    }

    private fun setProgramLogoImage(item: ProgramAdapterItem, imageView: ImageView) {
        val posters: String? = item.poster
        // A null or empty poster clears a load still pending from the row's earlier programme and
        // shows the placeholder straight away.
        if (posters.isNullOrEmpty()) {
            Glide.with(imageView).clear(imageView)
            imageView.setImageResource(R.drawable.ic_product_placeholder)
        } else {
            imageView.apply {
                // Clips the loaded poster to the view's outline shape.
                clipToOutline = true
            }

            // The placeholder shows while loading and on failure, and dontAnimate swaps the image
            // in without a fade.
            Glide.with(imageView)
                .load(item.poster)
                .placeholder(R.drawable.ic_product_placeholder)
                .error(R.drawable.ic_product_placeholder)
                .dontAnimate()
                .into(imageView)
        }
    }

    /**
     * Callbacks for back presses, selection moves and row clicks.
     */
    interface IProgramsListener {
        fun onProgramsBackClicked()
        fun onProgramItemFocusedPosition(position: Int)
        fun onItemClicked(item: ProgramAdapterItem, position: Int, isVirtinaTV: Boolean)
    }

    /**
     * The listener hears about the new position before the old and new rows are rebound to move
     * the highlight.
     */
    private fun setFocused(position: Int) {
        val currentPosition = focusedPosition
        focusedPosition = position
        listener?.onProgramItemFocusedPosition(position)
        notifyItemChanged(currentPosition)
        notifyItemChanged(focusedPosition)
    }

    /**
     * The key and focus handling is installed on the RecyclerView itself, not on individual rows.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Only ACTION_DOWN is handled. Back, Enter or centre, and up or down are consumed, and
        // every other key returns false so the system can handle it.
        recyclerView.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        listener?.onProgramsBackClicked()
                        return@OnKeyListener true
                    }

                    // Calls callOnClick on the focused row's itemView, but only if that row is
                    // currently laid out.
                    KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                        recyclerView.findViewHolderForAdapterPosition(
                            focusedPosition
                        )?.itemView?.callOnClick()
                        return@OnKeyListener true
                    }

                    KeyEvent.KEYCODE_DPAD_UP -> {
                        tryMoveSelection(recyclerView, -1)
                        return@OnKeyListener true
                    }

                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        tryMoveSelection(recyclerView, 1)
                        return@OnKeyListener true
                    }
                }
            }
            false
        })

        // On gaining focus with the selection at 0 or 1, the selection is moved to position 1. In
        // every case the focused row is rebound so the highlight follows the focus state.
        recyclerView.setOnFocusChangeListener { v, hasFocus ->
            recyclerFocused = hasFocus
            if (hasFocus && focusedPosition <= 1) {
                setFocused(1)
            }
            notifyItemChanged(focusedPosition)
        }

    }

    /**
     * Moves the selection by one step. It returns false only when the target falls outside the
     * list, and true otherwise, even if the selection did not move. For example, with focus on 3,
     * a direction of 1, and a title at 4, the target becomes 5. Only one title is skipped.
     */
    fun tryMoveSelection(mRecyclerView: RecyclerView, direction: Int): Boolean {
        var tryFocusItem = focusedPosition + direction

        val lm = mRecyclerView.layoutManager
        if (tryFocusItem !in 0 until items.size) {
            return false
        }
        // searching for the next item where we can focus. Skip over title items.
        if (getItemViewType(tryFocusItem) == TITLE) {
            tryFocusItem += direction
        }
        val child: View? = lm?.findViewByPosition(tryFocusItem)

        if (child == null) {
            // the target item is not laid out, so the selection stays where it is
            return true
        } else {
            // Skipping a title can carry the index past either end, for example when a title is
            // the last row.
            if (tryFocusItem < 0 || tryFocusItem >= items.size) {
                return false
            }
            // set the new focus position to the right index
            setFocused(tryFocusItem)
        }
        // When the target sits at or beyond the edges of the fully visible rows, the view scrolls
        // by the snap distance. A zero or null distance means no scroll is needed.
        val layoutManager = lm as LinearLayoutManager
        val firstVisPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        if (tryFocusItem <= firstVisPosition || lastVisPosition <= tryFocusItem) {
            // scroll it into view
            val distanceToExtra = mSnapHelper.calculateDistanceToFinalSnap(lm, child)
            if (distanceToExtra != null && (distanceToExtra[0] != 0 || distanceToExtra[1] != 0)) {
                mRecyclerView.smoothScrollBy(distanceToExtra[0], distanceToExtra[1])
            }
        }
        return true
    }

}
