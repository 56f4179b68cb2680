/*
 * Shows a channel's program guide as a RecyclerView list that mixes date title rows with program
 * rows. Each program row is styled by comparing its position with activeIndex. The active row gets
 * the active marker, catch-up rows get the catch-up icon, and any other row is shown disabled with
 * a transparent divider. Callers replace the list through updateData and move the highlight with
 * setActiveIndex, and chooseActiveItem finds the row that should be active now. Taps on program
 * rows go to the listener, together with whether that row is the active one.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import java.util.concurrent.CopyOnWriteArrayList

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.databinding.RvItemChannelProgramChildBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.channels.AdapterItem
import ru.zallalin.androidmobile.models.api_models.channels.ProgramAdapterItem
import ru.zallalin.androidmobile.models.api_models.channels.TitleAdapterItem
import ru.zallalin.androidmobile.ui.activities.main.channels.adapters.diffutil.ChannelDetailDiffUtil

class ChannelProgramKidsAdapter(
    private val index: Int?,
    private val channelRating: String?,
    private val listener: IEpgChildChannelListener,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * updateData swaps in the caller's list instance as a whole, so the adapter reads from
     * whatever list it was last given.
     */
    private var data: CopyOnWriteArrayList<AdapterItem> = CopyOnWriteArrayList<AdapterItem>()
    /**
     * Position of the highlighted row; a null constructor index falls back to 0.
     */
    private var activeIndex = index ?: 0

    fun updateData(newList: CopyOnWriteArrayList<AdapterItem>) {
        // detectMoves is false, so a reordering is reported as removals plus insertions rather
        // than moves.
        val callback = ChannelDetailDiffUtil(data, newList)
        val diffResult = DiffUtil.calculateDiff(callback, false)
        // data must hold the new list before dispatching, so that getItemCount and the binds
        // triggered by the dispatched changes match the sizes and positions DiffUtil reported.
        data = newList
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * A null index resets the highlight to 0. For example, moving from 3 to 7 rebinds positions 3
     * through 7, a count of 5.
     */
    fun setActiveIndex(index: Int?) {
        val oldItem = activeIndex
        activeIndex = index ?: 0
        // Every row from the lower to the higher of the two positions is rebound, because rows
        // between them change between before-active and after-active styling.
        val start = minOf(oldItem, activeIndex)
        notifyItemRangeChanged(start, maxOf(oldItem, activeIndex) - start + 1)
    }

    override fun getItemViewType(position: Int): Int {
        // Only TitleAdapterItem gets the title type; every other AdapterItem is treated as a
        // program row and is later cast to ProgramAdapterItem in onBindViewHolder.
        return when (data[position]) {
            is TitleAdapterItem -> ProgramChildViewType.TITLE.value

            else -> ProgramChildViewType.CHILD_PROGRAM_ITEM.value
        }
    }

    /**
     * Any viewType other than CHILD_PROGRAM_ITEM inflates a title row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ProgramChildViewType.CHILD_PROGRAM_ITEM.value -> {
                val incomingView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.rv_item_channel_program_child, parent, false)
                ChildProgramViewHolder(incomingView)
            }

            else -> {
                val incomingView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.rv_item_channel_program_title, parent, false)
                TitleViewHolder(incomingView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Branches on the holder's view type instead of re-checking the item, so the casts depend
        // on getItemViewType and data at this position still agreeing.
        when (holder.itemViewType) {
            ProgramChildViewType.CHILD_PROGRAM_ITEM.value -> {
                (holder as ChildProgramViewHolder).bind(data[position] as ProgramAdapterItem, position)
            }
            else -> {
                (holder as TitleViewHolder).bind(data[position] as TitleAdapterItem)
            }
        }
    }

    override fun getItemCount(): Int = data.size

    // Returns the last program of today whose time range contains the current time
    fun chooseActiveItem(): Pair<Int, ProgramAdapterItem>? {
        // Rows without a date, start time or stop time are skipped before isTimeInBorder is asked.
        // An empty list or no match yields null, and the returned index is the row's adapter
        // position.
        var activeItem: Pair<Int, ProgramAdapterItem>? = null
        val isListEmpty = data?.isNullOrEmpty()
        if (isListEmpty == false) {
            val currentList = data
            currentList.forEachIndexed { index, s ->
                if (s is ProgramAdapterItem && !s.dateItem.isNullOrEmpty() && UtilWithoutContext.isCurrentDay(s.dateItem)) {
                    if (!s.startTime.isNullOrEmpty() && !s.stopTime.isNullOrEmpty()) {
                        val isCurrentItem = s.isTimeInBorder()
                        if (isCurrentItem) {
                            activeItem = Pair(index, s)
                        }
                    }
                }
            }
        }
        return activeItem
    }

    inner class ChildProgramViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val viewBinding: RvItemChannelProgramChildBinding by viewBinding()

        /**
         * position is the one passed by onBindViewHolder, while activeIndex is read live from the
         * adapter.
         */
        fun bind(item: ProgramAdapterItem?, position: Int) = with(itemView) {
            viewBinding.apply {
                channelProgramTime.text = item?.startTime
                channelProgramRating.text = getCorrectRattingAge(item?.rating_age)
                channelProgramText.text = item?.let {
                    UtilWithoutContext.getTitleWithSeason(it)
                }
                // Non-active rows show the catch-up icon only for catch-up items; otherwise
                // INVISIBLE hides the icon but keeps its space. The active row always shows the
                // active marker.
                val currentPos = activeIndex
                if (position != currentPos) {
                    if (item?.is_catchup() == true) {
                        activeProgramChannel.visibility = View.VISIBLE
                        activeProgramChannel.setImageResource(R.drawable.ic_channel_detail_catchup)
                    } else {
                        activeProgramChannel.visibility = View.INVISIBLE
                    }
                } else {
                    activeProgramChannel.visibility = View.VISIBLE
                    activeProgramChannel.setImageResource(R.drawable.channel_active_program)
                }
                // A null item gets CATCHUP, because null == false is false.
                mainEpgView.element.updateParams(
                    type = ElementType.TV_PROGRAM,
                    attribute = if (item?.is_catchup() == false) {
                        ElementAttribute.NOT_CATCHUP
                    } else {
                        ElementAttribute.CATCHUP
                    },
                    index = bindingAdapterPosition,
                    title = item?.titleProgram,
                )
                // isActive is checked against activeIndex at the moment of the tap, but it uses
                // the position captured when the row was bound.
                mainEpgView.setOnClickListener {
                    listener.onItemClickListener(item, position == activeIndex)
                }
                setCorrectDivider(isCatchup = item?.is_catchup(), position = position)
                // Same rule as setCorrectDivider: texts are enabled only for catch-up rows or the
                // active row.
                channelProgramTime.isEnabled = item?.is_catchup() == true || position == activeIndex
                channelProgramText.isEnabled = item?.is_catchup() == true || position == activeIndex
                channelProgramRating.isEnabled = item?.is_catchup() == true || position == activeIndex
            }
        }

        private fun setCorrectDivider(isCatchup: Boolean?, position: Int?) {
            viewBinding.apply {
                if (isCatchup == true || position == activeIndex) {
                    divider.setImageResource(R.drawable.large_dot_divider)
                } else {
                    divider.setImageResource(R.drawable.large_transparent_dot_divider)
                }
            }
        }

        /**
         * Falls back to the channel rating and then to DEFAULT_RATING_AGE. For example, an empty
         * program rating with a null channelRating gives "18+".
         */
        private fun getCorrectRattingAge(tvShowRating: String?): String {
            return if (tvShowRating.isNullOrEmpty()) {
                channelRating ?: DEFAULT_RATING_AGE
            } else {
                tvShowRating
            }
        }
    }

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder with findViewById instead of view binding.
         */
        private var programTitle: TextView = itemView.findViewById(R.id.channel_program_title)

        fun bind(query: TitleAdapterItem?) {
            // A null item sets the text to null, which clears the row.
            programTitle.text = query?.dateProgram
        }
    }

    companion object {
        private const val DEFAULT_RATING_AGE = "18+"
    }
}
