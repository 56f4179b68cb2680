/*
 * Shows a channel's program schedule as a RecyclerView list that mixes date header rows and
 * program rows. The list lives in an AsyncListDiffer fed by setData. findActiveIndex then marks
 * the current program by its position in that list. Each program row is styled by where it sits
 * relative to that position: the active row gets a gray card and a broadcast icon, and later rows
 * show a start-time label and a poster background. Program rows pass taps and subscribe clicks to
 * the Listener. findActiveIndex searches the differ's current list, so calling it before a
 * submitted list has been applied searches the old list.
 */
package ru.zallalin.androidmobile.ui.activities.channel_detail.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.databinding.RvItemChannelProgramBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.channels.AdapterItem
import ru.zallalin.androidmobile.models.api_models.channels.EpgNotificationType
import ru.zallalin.androidmobile.models.api_models.channels.ProgramAdapterItem
import ru.zallalin.androidmobile.models.api_models.channels.TitleAdapterItem
import ru.zallalin.androidmobile.ui.activities.channel_detail.adapters.diffutil.ChannelDetailDiffUtil

class ChannelProgramAdapter(
    private val channelRating: String?,
    private val channelId: String?,
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Lists passed to submitList are diffed in the background, so currentList can still hold the
     * previous list right after setData returns.
     */
    private val mDiffer: AsyncListDiffer<AdapterItem> = AsyncListDiffer(this, ChannelDetailDiffUtil())

    /**
     * Position of the current program in the differ's list. It starts at 0 and becomes -1 when
     * findActiveIndex finds no match, in which case every row, including row 0, counts as coming
     * after the active one.
     */
    private var activeIndex = 0

    companion object {
        /**
         * Last fallback in getCorrectRattingAge, used when neither the program nor the channel
         * supplies a rating.
         */
        private const val DEFAULT_RATING_AGE = "18+"
    }

    /**
     * Passing null empties the list, because AsyncListDiffer treats a null submission as an empty
     * list.
     */
    fun setData(data: List<AdapterItem>?) {
        mDiffer.submitList(data)
    }

    fun findActiveIndex(programId: String?) {
        // Every row from the lower to the higher of the previous and the newly found index is
        // rebound, because rows between them change between before-active and after-active
        // styling. The new value is stored in activeIndex.
        val prev = activeIndex
        // When no program matches, find returns null and indexOf(null) gives -1.
        activeIndex = mDiffer
            .currentList
            .find { it is ProgramAdapterItem && it.id == programId }
            .let { mDiffer.currentList.indexOf(it) }
        // With a previous index of 3 and a new one of 7, rows 3 to 7 are rebound. When the new
        // index is -1, start is raised to 0, so going from 0 to -1 rebinds only row 0.
        val start = minOf(prev, activeIndex).coerceAtLeast(0)
        notifyItemRangeChanged(start, maxOf(prev, activeIndex) - start + 1)
    }

    /**
     * Only TitleAdapterItem rows get the header type. Every other entry, including null, is
     * treated as a program row.
     */
    override fun getItemViewType(position: Int) =
        if (mDiffer.currentList[position] != null && mDiffer.currentList[position] is TitleAdapterItem) {
            ProgramViewType.TITLE.value
        } else {
            ProgramViewType.PROGRAM_ITEM.value
        }

    /**
     * Any view type other than PROGRAM_ITEM gets a header holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == ProgramViewType.PROGRAM_ITEM.value) {
            ProgramViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.rv_item_channel_program, parent, false)
            )
        } else {
            TitleViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.rv_item_channel_program_title, parent, false)
            )
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch uses the holder's view type, which comes from getItemViewType for the same
        // position, so each cast matches the item kind.
        if (holder.itemViewType == ProgramViewType.PROGRAM_ITEM.value) {
            (holder as ProgramViewHolder)
                .bind(mDiffer.currentList[position] as ProgramAdapterItem, position)
        } else {
            (holder as TitleViewHolder)
                .bind(mDiffer.currentList[position] as TitleAdapterItem)
        }
    }

    override fun getItemCount(): Int = mDiffer.currentList.size

    /**
     * Declared inner so that binding can read activeIndex, channelRating, channelId and listener
     * from the adapter.
     */
    inner class ProgramViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val viewBinding by viewBinding(RvItemChannelProgramBinding::class.java)

        /**
         * Holders are recycled, so every view state is set in both directions here. That keeps
         * nothing from a previously bound program on screen. position is compared directly with
         * activeIndex.
         */
        fun bind(item: ProgramAdapterItem?, position: Int) {
            with(itemView) {
                with(viewBinding) {

                    setEventsParamsForSubscribeButtons(context, item)

                    channelProgramTime.text = item?.programFullTime
                    channelProgramRating.text = getCorrectRattingAge(item?.ratingAge)
                    channelProgramText.text = item?.let { with(UtilWithoutContext) { it.getTitleWithSeries() } }

                    // An empty description hides the divider and clears the text, so a recycled
                    // row does not keep stale text.
                    if (item?.description.isNullOrEmpty()) {
                        divider.visibility = View.GONE
                        channelProgramDescription.text = ""
                    } else {
                        divider.visibility = View.VISIBLE
                        channelProgramDescription.text = item?.description
                    }

                    setCorrectCardBackground(position)
                    setStartTimeTitle(position, item)
                    secPosterBackground(position)
                    setSubscribeImage(item)

                    // The active check comes first, so the active program shows the broadcast icon
                    // even if it also allows catchup.
                    when {
                        position == activeIndex -> {
                            activeProgramChannel.visibility = View.VISIBLE
                            activeProgramChannel.setImageResource(R.drawable.ic_broadcast_active)
                        }
                        item != null && item.isCatchup -> {
                            activeProgramChannel.visibility = View.VISIBLE
                            activeProgramChannel.setImageResource(R.drawable.ic_catchup_filled)
                        }
                        else -> activeProgramChannel.visibility = View.GONE
                    }

                    // The poster is loaded only when a usable context comes back. Otherwise the
                    // image view keeps whatever it showed before.
                    UtilWithoutContext.isValidContextForGlide(itemView.context)
                        ?.let {
                            Glide
                                .with(it)
                                .load(item?.poster)
                                .placeholder(R.drawable.placeholder_horizontal_poster)
                                .error(R.drawable.placeholder_horizontal_poster)
                                .into(channelProgramPoster)
                        }
                    // A null item counts as catchup, because isCatchup falls back to true. This
                    // call uses bindingAdapterPosition rather than the position argument.
                    titleEpgView.element.updateParams(
                        ElementType.TV_PROGRAM,
                        when (item?.isCatchup ?: true) {
                            true -> ElementAttribute.CATCHUP
                            else -> ElementAttribute.NOT_CATCHUP
                        },
                        bindingAdapterPosition,
                        item?.titleProgram
                    )
                    // Each handler captures the item from this bind, so a rebind replaces it with
                    // the new row's item.
                    titleEpgView.setOnClickListener {
                        listener.onItemClickListener(item)
                    }
                    subscribeToNotificationsButton.setOnClickListener {
                        listener.onSubscribeClickListener(item)
                    }
                    unsubscribeFromNotificationButton.setOnClickListener {
                        listener.onSubscribeClickListener(item)
                    }
                }
            }
        }

        /**
         * The subscribe button is tagged with the remove action and the unsubscribe button with
         * the add action. This matches setSubscribeImage, which shows the subscribe button when
         * notifications are ON. Both buttons share the same content id (title with season) and
         * product id (channelId).
         */
        private fun setEventsParamsForSubscribeButtons(context: Context, item: ProgramAdapterItem?) {
            viewBinding.subscribeToNotificationsButton.element.setAction(context.getString(R.string.enum_action_result_remove))
            viewBinding.subscribeToNotificationsButton.element.setContent(contentId = item?.let { with(UtilWithoutContext) { it.getTitleWithSeason() } }, productId = channelId)
            viewBinding.unsubscribeFromNotificationButton.element.setAction(context.getString(R.string.enum_action_result_add))
            viewBinding.unsubscribeFromNotificationButton.element.setContent(contentId = item?.let { with(UtilWithoutContext) { it.getTitleWithSeason() } }, productId = channelId)
        }

        /**
         * Only the active row gets the rounded gray drawable. Every other row gets a plain
         * bgMobile color, which replaces the drawable on a recycled row.
         */
        private fun setCorrectCardBackground(position: Int?) {
            viewBinding.run {
                if (position != null && position == activeIndex) {
                    titleEpgView.background =
                        ContextCompat.getDrawable(
                            appContext,
                            R.drawable.rounded_rectangle_channel_program_gray
                        )
                } else {
                    titleEpgView.setBackgroundColor(
                        ContextCompat.getColor(
                            appContext,
                            R.color.bgMobile
                        )
                    )
                }
            }
        }

        /**
         * ON shows only the subscribe button and OFF shows only the unsubscribe button. A null
         * item or any other type hides the whole container.
         */
        private fun setSubscribeImage(item: ProgramAdapterItem?) {
            when (item?.notificationType) {
                EpgNotificationType.ON -> {
                    viewBinding.channelSubscribeContainer.visibility = View.VISIBLE
                    viewBinding.subscribeToNotificationsButton.visibility = View.VISIBLE
                    viewBinding.unsubscribeFromNotificationButton.visibility = View.GONE
                }
                EpgNotificationType.OFF -> {
                    viewBinding.channelSubscribeContainer.visibility = View.VISIBLE
                    viewBinding.subscribeToNotificationsButton.visibility = View.GONE
                    viewBinding.unsubscribeFromNotificationButton.visibility = View.VISIBLE
                }
                else -> {
                    viewBinding.channelSubscribeContainer.visibility = View.GONE
                }
            }
        }

        /**
         * With activeIndex 4, row 5 shows the label while rows 3 and 4 hide it.
         */
        private fun setStartTimeTitle(position: Int, item: ProgramAdapterItem?) {
            if (position > activeIndex) {
                viewBinding.channelProgramStartTimeTitle.visibility = View.VISIBLE
                viewBinding.channelProgramStartTimeTitle.text = getCorrectTitle(item)
            } else {
                viewBinding.channelProgramStartTimeTitle.visibility = View.GONE
            }
        }

        /**
         * Today's programs use the plain start-time string and tomorrow's use the tomorrow string.
         * Any other date adds the abbreviated weekday before the start time. A null date is passed
         * to the day checks as an empty string.
         */
        private fun getCorrectTitle(item: ProgramAdapterItem?): String? {
            return when {
                UtilWithoutContext.isCurrentDay(item?.dateItem.orEmpty()) -> {
                    localizationHelper.getStringByResId(R.string.channel_program_start_time_title, item?.startTime)
                }
                UtilWithoutContext.isTomorrowDay(item?.dateItem.orEmpty()) -> {
                    localizationHelper.getStringByResId(R.string.channel_program_start_time_tomorrow_title, item?.startTime)
                }
                else -> {
                    localizationHelper.getStringByResId(
                        R.string.channel_program_start_time_date_title,
                        UtilWithoutContext.getAbbreviatedDayOfWeek(item?.dateItem),
                        item?.startTime
                    )
                }
            }
        }

        /**
         * Uses the same threshold as setStartTimeTitle, so the label and the poster background
         * appear on the same rows.
         */
        private fun secPosterBackground(position: Int) {
            if (position > activeIndex) {
                viewBinding.channelProgramBackground.visibility = View.VISIBLE
            } else {
                viewBinding.channelProgramBackground.visibility = View.GONE
            }
        }

        /**
         * A null or empty program rating falls back to channelRating, then to "18+". For example,
         * an empty rating with a null channelRating gives "18+". An empty channelRating is not
         * skipped and is shown as is.
         */
        private fun getCorrectRattingAge(tvShowRating: String?) =
            tvShowRating.takeIf { !it.isNullOrEmpty() }
                ?: channelRating
                ?: DEFAULT_RATING_AGE
    }

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val programTitle: TextView = itemView.findViewById(R.id.channel_program_title)

        fun bind(query: TitleAdapterItem?) {
            with(itemView) {
                // A null header item clears the text.
                programTitle.text = query?.dateProgram
            }
        }
    }
}
