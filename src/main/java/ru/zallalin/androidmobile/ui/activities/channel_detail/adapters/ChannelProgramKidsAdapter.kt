/*
 * Backs a RecyclerView list of a channel's programs in which date title rows are mixed with
 * program rows, and marks one position as active. updateData diffs the new list against the
 * current one and swaps it in, while setActiveIndex moves the highlight and rebinds the rows it
 * passes over. The view type picks the holder and the cast used in binding. Program rows take
 * their icon, divider and enabled look from whether they are active or catch-up, and pass taps to
 * the listener. chooseActiveItem finds the program airing now on the current day.
 */
package ru.zallalin.androidmobile.ui.activities.channel_detail.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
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
import ru.zallalin.androidmobile.ui.activities.channel_detail.adapters.diffutil.ChannelDetailDiffUtil

/**
 * A null index starts the highlight at position 0, and channelRating is the fallback for programs
 * with no rating of their own.
 */
class ChannelProgramKidsAdapter(
    private val index: Int?,
    private val channelRating: String?,
    private val listener: IEpgChildChannelListener
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Replaced as a whole by updateData rather than edited in place, so the diff always compares
     * two separate lists.
     */
    private var data: CopyOnWriteArrayList<AdapterItem> = CopyOnWriteArrayList()
    /**
     * A position in data that counts title rows too, because it is compared with the adapter
     * position during binding.
     */
    private var activeIndex: Int = index ?: 0

    fun updateData(newList: CopyOnWriteArrayList<AdapterItem>) {
        // The diff has to run before data is reassigned, since it needs the old list; moves are
        // not detected.
        val result: DiffUtil.DiffResult = DiffUtil.calculateDiff(ChannelDetailDiffUtil(data, newList), false)
        data = newList
        // This is dispatched after the assignment so that any rebinds it causes read the new list.
        result.dispatchUpdatesTo(this)
    }

    fun setActiveIndex(index: Int?) {
        // The old value is kept so both rows get rebound, for example 7 to 3 gives start 3 and
        // count 5, covering rows 3 through 7.
        val i = activeIndex
        activeIndex = index ?: 0
        // Every row from the lower to the higher of the two positions is rebound.
        val start = minOf(i, activeIndex)
        notifyItemRangeChanged(start, maxOf(i, activeIndex) - start + 1)
    }

    override fun getItemViewType(position: Int): Int {
        // Any item that is not a TitleAdapterItem gets the program type, and onBindViewHolder
        // later casts it to ProgramAdapterItem.
        return if (data[position] is TitleAdapterItem) {
            ProgramChildViewType.TITLE.value
        } else ProgramChildViewType.CHILD_PROGRAM_ITEM.value
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val holder: ViewHolder
        // Every view type other than the program type inflates the title layout.
        if (viewType == ProgramChildViewType.CHILD_PROGRAM_ITEM.value) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.rv_item_channel_program_child, parent, false)
            holder = ChildProgramViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.rv_item_channel_program_title, parent, false)
            holder = TitleViewHolder(view)
        }

        return holder
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // These casts are sound only while getItemViewType sends every non-title item to the
        // program type.
        if (holder.itemViewType == ProgramChildViewType.CHILD_PROGRAM_ITEM.value) {
            (holder as ChildProgramViewHolder).bind(data[position] as ProgramAdapterItem, position)
        } else (holder as TitleViewHolder).bind(data[position] as TitleAdapterItem)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /** @input - null
     * @output - Pair(index element, item) */
    fun chooseActiveItem(): Pair<Int, ProgramAdapterItem>? {
        // The loop does not stop at a match, so a later match overwrites an earlier one and the
        // last airing program wins; the result is null when data is empty or nothing matches.
        var item: Pair<Int, ProgramAdapterItem>? = null
        data.forEachIndexed { index, adapterItem ->
            if (adapterItem is ProgramAdapterItem &&
                !adapterItem.dateItem.isNullOrEmpty() &&
                UtilWithoutContext.isCurrentDay(adapterItem.dateItem) &&
                !adapterItem.startTime.isNullOrEmpty() &&
                !adapterItem.stopTime.isNullOrEmpty() &&
                adapterItem.isTimeInBorder()
            ) {
                item = Pair(index, adapterItem)
            }
        }
        return item
    }

    inner class TitleViewHolder(view: View) : ViewHolder(view) {
        private val programTitle: TextView = view.findViewById(R.id.channel_program_title)

        fun bind(query: TitleAdapterItem?) {
            programTitle.text = query?.dateProgram
        }
    }

    inner class ChildProgramViewHolder(
        itemView: View
    ) : ViewHolder(itemView) {

        /**
         * The binding is created lazily from this holder's itemView.
         */
        private val viewBinding: RvItemChannelProgramChildBinding by viewBinding(RvItemChannelProgramChildBinding::class.java)

        fun bind(item: ProgramAdapterItem?, position: Int) {
            viewBinding.channelProgramTime.text = item?.startTime
            // The program's rating is used when it is present, otherwise a fallback applies.
            viewBinding.channelProgramRating.text = getCorrectRattingAge(item?.ratingAge)
            viewBinding.channelProgramText.text = item?.let { with(UtilWithoutContext) { it.getTitleWithSeason() } }

            // The active marker takes precedence over the catch-up icon, and INVISIBLE keeps the
            // icon's space so rows stay aligned.
            if (position == activeIndex) {
                viewBinding.activeProgramChannel.visibility = View.VISIBLE
                viewBinding.activeProgramChannel.setImageResource(R.drawable.channel_active_program)
            } else if (item?.isCatchup == true) {
                viewBinding.activeProgramChannel.visibility = View.VISIBLE
                viewBinding.activeProgramChannel.setImageResource(R.drawable.ic_channel_detail_catchup)
            } else {
                viewBinding.activeProgramChannel.visibility = View.INVISIBLE
            }

            // A null isCatchup counts as CATCHUP here, because only false gives NOT_CATCHUP.
            viewBinding.mainEpgView.element.updateParams(
                type = ElementType.TV_PROGRAM,
                attribute = if (item?.isCatchup == false) ElementAttribute.NOT_CATCHUP else ElementAttribute.CATCHUP,
                index = bindingAdapterPosition,
                text = item?.titleProgram
            )

            // The item and the active flag are captured at bind time, and setActiveIndex rebinds
            // the rows it affects so their flag is refreshed.
            viewBinding.mainEpgView.setOnClickListener {
                listener.onItemClickListener(item, position == activeIndex)
            }
            setCorrectDivider(item?.isCatchup, position)

            // These use the same rule as setCorrectDivider, which is catch-up or active.
            viewBinding.channelProgramTime.isEnabled =
                item?.isCatchup == true || position == activeIndex
            viewBinding.channelProgramText.isEnabled =
                item?.isCatchup == true || position == activeIndex
            viewBinding.channelProgramRating.isEnabled =
                item?.isCatchup == true || position == activeIndex
        }

        private fun setCorrectDivider(isCatchup: Boolean?, position: Int?) {
            if (isCatchup == true ||
                (position != null && position == activeIndex)
            ) { // MARK FOR ITEM IS ACTIVE
                viewBinding.divider.setImageResource(R.drawable.large_dot_divider)
            } else {
                viewBinding.divider.setImageResource(R.drawable.large_transparent_dot_divider)
            }
        }

        private fun getCorrectRattingAge(tvShowRating: String?): String? {
            return when {
                // With a null or empty program rating and a channel rating of "12+", the row shows
                // "12+"; when both are missing it shows DEFAULT_RATING_AGE.
                tvShowRating.isNullOrEmpty() -> channelRating ?: DEFAULT_RATING_AGE
                else -> tvShowRating
            }
        }
    }

    companion object {
        private const val DEFAULT_RATING_AGE = "18+"
    }
}
