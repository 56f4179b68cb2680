/*
 * Shows a channel's programme guide as a list of program cards, moved through with left/right
 * keys, and reports focus, clicks and the focused card through IProgramsListener. Three pieces of
 * state drive each bind. activeIndex is the playing program, set by chooseActiveItem.
 * focusedPosition is the card the remote points at. recyclerFocused tells whether the list holds
 * focus. Every change to them notifies the old and new rows so bind recomputes the overlays, hints
 * and icons. onAttachedToRecyclerView wires the key and focus listeners that call setFocused and
 * tryMoveSelection. Helpers find the program on air now, the first program of a day and the
 * nearest catchup programs around the active one.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max
import ru.zallalin.analytics.views.blockable.getParentWithBlock
import ru.zallalin.analytics.views.loggerable.LoggerableElement
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.databinding.ItemChannelEpgBinding
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.network.model.channels.ChannelProgramItem

class ChannelEpgAdapter(
    val items: List<ChannelProgramItem>,
    private val listener: IProgramsListener? = null
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface IProgramsListener {
        fun onProgramItemFocusedWithPosition(item: ChannelProgramItem, position: Int)
        fun onRecyclerFocused(focused: Boolean)
        fun onItemClicked(item: ChannelProgramItem)
    }

    /**
     * Index of the playing program. bind marks that item live and keeps its dimming overlay off.
     * It is 0 until chooseActiveItem runs.
     */
    private var activeIndex = 0
    /**
     * The card the remote points at. It is drawn as selected only while recyclerFocused is true.
     */
    private var focusedPosition: Int = activeIndex
    private var recyclerFocused: Boolean = false
    /**
     * Used only to compute the scroll that snaps a card into place. It is never attached to the
     * list, so it does no snapping by itself.
     */
    private val mSnapHelper = LinearSnapHelper()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ProgramViewHolder(
            ItemChannelEpgBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * A null index makes the first program active.
     */
    private fun setActiveIndex(index: Int?) {
        val prevActiveIndex = activeIndex
        activeIndex = index ?: 0
        // Refreshes the old and the new active rows.
        notifyItemChanged(prevActiveIndex)
        notifyItemChanged(activeIndex)
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (viewHolder as ProgramViewHolder).bind(items[position], position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ProgramViewHolder(val binding: ItemChannelEpgBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: ChannelProgramItem,
            position: Int
        ) {
            val isArchived = item.isCatchup()
            val isNotStarted = item.isNotStarted()
            val isActiveProgram = position == activeIndex
            // The item's live flag follows activeIndex and is rewritten on every bind, so
            // rebinding the rows after setActiveIndex moves it.
            item.setLive(isActiveProgram)

            binding.channelProgramTime.text = "${item.start_time} – ${item.stop_time}"
            binding.tvTitle.text = item.getTitle()
            binding.apply {
                // The overlay dims programs that haven't started, and any non-active row whose
                // is_catchup isn't true. For example, a past program with is_catchup null that
                // isn't active is dimmed.
                viewHide.visibility =
                    if (isNotStarted || (!isActiveProgram && item.is_catchup != true)) View.VISIBLE else View.GONE

                if (isNotStarted) {
                    // For a future program, the start hint appears only on the focused card while
                    // the list has focus.
                    tvFutureTime.visibility =
                        if (position == focusedPosition && recyclerFocused) View.VISIBLE else View.GONE
                    tvFutureTime.text =
                        CommonHelper.toHtml(this@ChannelEpgAdapter.getFutureTime(item))
                    activeProgramChannel.visibility = View.GONE
                    imageCatchup.visibility = View.GONE
                } else {
                    // Recomputed from the clock on each bind, so the on-air marker can move
                    // between rebinds.
                    val activeProgramIndex = getCurrentDayPosition()
                    // The archived hint needs is_catchup to be exactly false, so an unknown (null)
                    // flag never shows it. The card must also be focused, not active and not on
                    // air.
                    tvFutureTime.visibility = if (position == focusedPosition && recyclerFocused
                        && !isActiveProgram && item.is_catchup == false && position != activeProgramIndex
                    ) View.VISIBLE else View.GONE
                    tvFutureTime.text = localizationHelper.getString(R.string.tv_program_archived)
                    activeProgramChannel.visibility =
                        if (position == activeProgramIndex) View.VISIBLE else View.GONE
                    // The catchup icon marks past catchup programs, except the one on air now.
                    imageCatchup.visibility =
                        if (isArchived && position != activeProgramIndex) View.VISIBLE else View.GONE
                }
                itemView.isSelected = position == focusedPosition && recyclerFocused

                // The click is logged with the card's position and title before it is forwarded.
                // DPAD_CENTER/ENTER reach this same path through callOnClick.
                root.setOnClickListener {
                    analyticsClient.onClick(
                        null, LoggerableElement(
                            null,
                            localizationHelper.getString(R.string.custom_element_type_tv_program),
                            localizationHelper.getString(
                                if (item.is_catchup == true) R.string.custom_element_attribute_catchup else R.string.custom_element_attribute_not_catchup
                            ),
                            position,
                            item.getTitle()
                        ), getParentWithBlock(binding.root)
                    )
                    listener?.onItemClicked(item)
                }
                setProgramLogoImage(item, binding.ivInfo)
            }
        }
    }

    private fun setProgramLogoImage(
        item: ChannelProgramItem,
        imageView: ImageView
    ) {
        // When there is a poster URL, Glide loads it with the placeholder shown while loading. An
        // empty or null poster sets the placeholder at once.
        val options = UIHelper.getRequestOptionsForProductCard()
        item.getPoster().let {
            if (!it.isNullOrEmpty()) {
                Glide.with(imageView)
                    .load(item.getPoster())
                    .placeholder(R.drawable.ic_placeholder_channel_program)
                    .apply(options)
                    .dontAnimate()
                    .into(imageView)
            } else {
                imageView.setImageResource(R.drawable.ic_placeholder_channel_program)
            }
        }
    }

    /**
     * items[position] throws for an index outside the list. The listener hears of the new focus
     * before the old and new rows are rebound.
     */
    fun setFocused(position: Int) {
        val pos = focusedPosition
        focusedPosition = position
        listener?.onProgramItemFocusedWithPosition(items[position], focusedPosition)
        notifyItemChanged(pos)
        notifyItemChanged(focusedPosition)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Only ACTION_DOWN is handled. Left and right are consumed even at the list ends, because
        // tryMoveSelection's result is ignored, so those keys never move focus out of the list.
        // Other keys return false and pass on.
        recyclerView.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(
                v: View,
                keyCode: Int,
                event: KeyEvent
            ): Boolean {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            tryMoveSelection(recyclerView, -1)
                            return true
                        }

                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            tryMoveSelection(recyclerView, +1)
                            return true
                        }

                        KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                            // Nothing happens if the focused card has no laid-out view holder.
                            recyclerView
                                .findViewHolderForAdapterPosition(focusedPosition)?.itemView?.callOnClick()
                            return true
                        }
                    }
                }
                return false
            }
        })

        // On gaining focus, a focus at 0 or 1 is reset to 0, while a later one is kept. For
        // example, 1 becomes 0 and 5 stays 5. The focused row is then rebound to show or hide its
        // selection.
        recyclerView.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            recyclerFocused = hasFocus
            listener?.onRecyclerFocused(recyclerFocused)
            if (recyclerFocused && focusedPosition <= 1) {
                setFocused(0)
            }
            notifyItemChanged(focusedPosition)
        }
    }

    fun tryMoveSelection(
        mRecyclerView: RecyclerView,
        direction: Int
    ): Boolean {
        val layoutManager = mRecyclerView.layoutManager
        // If the focused card isn't laid out, the key is reported as handled without moving.
        val centerView = layoutManager?.findViewByPosition(focusedPosition)
            ?: return true
        val targetPos = focusedPosition + direction
        // Returns false at the ends. For example, with 10 items, right from 9 gives 10 and stops.
        if (targetPos < 0 || targetPos >= items.size) return false
        setFocused(targetPos)
        val first = (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        val last = layoutManager.findLastCompletelyVisibleItemPosition()
        // Scrolls only when the new target sits at or beyond the edge of the fully visible range.
        // For example, with first=2 and last=6, moving right from 5 to 6 scrolls. The distance is
        // the one that would snap the previously focused card (centerView), and a zero distance
        // skips the scroll.
        if (targetPos <= first || last <= targetPos) mSnapHelper.calculateDistanceToFinalSnap(
            layoutManager,
            centerView
        )?.let {
            if (it[0] != 0 || it[1] != 0) mRecyclerView.smoothScrollBy(it[0], it[1])
        }
        return true
    }

    // The program on air now is the one just before the first that has not started yet
    fun getCurrentDayPosition(): Int {
        if (items.isNotEmpty()) {
            // Seconds, the same unit as getStartTs, which getFutureTime multiplies by 1000.
            val time = System.currentTimeMillis() / 1000
            // For starts 100, 200 and 300 at time 250, index 2 is the first not yet started, so 1
            // is returned. At time 50 the result is 0, and at time 400 it is lastIndex. A missing
            // start counts as 0 and never matches.
            items.forEachIndexed { index, channelProgramItem ->
                if (time <= (channelProgramItem.getStartTs() ?: 0)) return max(index - 1, 0)
            }
            return items.lastIndex
        } else return 0
    }

    // The first program of the given day ("yyyy-MM-dd"); 0 when the list holds none of it
    fun getSelectedDayPosition(date: String?): Int = max(items.indexOfFirst { it.day_date == date }, 0)

    /**
     * Scans backward from the program before the active one. The range is empty when activeIndex
     * is 0, which gives null.
     */
    fun getPreviousCatchup(): ChannelProgramItem? {
        if (items.isNotEmpty()) {
            for (i in activeIndex - 1 downTo 0) {
                if (items[i].is_catchup == true) return items[i]
            }
            return null
        } else return null
    }

    /**
     * Scans forward from the program after the active one and skips catchup programs that haven't
     * started yet. A missing start counts as 0, so it passes the check. Returns null when
     * activeIndex is the last index.
     */
    fun getNextCatchup(): ChannelProgramItem? {
        if (items.isNotEmpty()) {
            val currentTime = System.currentTimeMillis() / 1000
            for (i in activeIndex + 1..items.lastIndex) {
                if (items[i].is_catchup == true && (items[i].getStartTs()
                        ?: 0) <= currentTime
                ) return items[i]
            }
            return null
        } else return null
    }

    /**
     * A null, zero or negative timestamp leaves the active row unchanged. Otherwise the active row
     * is the first program starting at or after the timestamp. For starts 100, 200 and 300, a
     * timestamp of 150 picks index 1 and 350 falls back to 0.
     */
    fun chooseActiveItem(timestamp: Long?) {
        if (items.isNotEmpty() && (timestamp ?: 0) > 0) {
            items.forEachIndexed { index, channelProgramItem ->
                if ((channelProgramItem.getStartTs() ?: 0) >= (timestamp ?: 0)) {
                    setActiveIndex(index)
                    return
                }
            }
            setActiveIndex(0)
        }
    }

    private fun getFutureTime(item: ChannelProgramItem): String {
        // Formatted in the device time zone with a fixed pattern that UtilWithoutContext parses back. A
        // missing timestamp gives the epoch date.
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(
            Date(
                (item.getStartTs()
                    ?: 0) * 1000
            )
        )
        // Today gives an empty day word. Other days use the lower-cased dateProgram, or an empty
        // word when that is null.
        val edit = if (UtilWithoutContext.isCurrentDay(date)) "" else UtilWithoutContext.getTitleProgramElement(date).dateProgram.orEmpty()
            .lowercase()

        // The format gets the day word followed by the program's start_time text.
        return localizationHelper.getString(R.string.epg_future_time_format, edit, item.start_time)
    }
}
