/*
 * Shows a channel's schedule as a list that mixes date-header rows and program rows. The adapter
 * holds the rows and an active position, and program rows are styled by where they sit relative to
 * that position. The active row gets a gray rounded card and the active-program icon. Rows after
 * it show a start-time label, a poster background and, when allowed, notification buttons. The
 * caller replaces the rows through updateData and moves the highlight with setActiveIndex, for
 * example to the position returned by chooseActiveItem. Taps on a row and on its buttons go to the
 * IEpgChannelListener.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide

import java.util.concurrent.CopyOnWriteArrayList

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.databinding.RvItemChannelProgramBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.channels.AdapterItem
import ru.zallalin.androidmobile.models.api_models.channels.ProgramAdapterItem
import ru.zallalin.androidmobile.models.api_models.channels.TitleAdapterItem
import ru.zallalin.androidmobile.ui.activities.main.channels.adapters.diffutil.ChannelDetailDiffUtil

/**
 * channelRating is the fallback age rating for programs without their own. notificationsEnabled
 * controls whether any row can show the subscribe container. channelId is passed as the content id
 * for analytics on both notification buttons.
 */
class ChannelProgramAdapter(
    private val index: Int?,
    private val channelRating: String?,
    private val notificationsEnabled: Boolean,
    private val channelId: String?,
    private val listener: IEpgChannelListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list is replaced as a whole in updateData. In place, only updateCheckbox changes it, by
     * flipping one item's notification flag.
     */
    private var data: CopyOnWriteArrayList<AdapterItem> = CopyOnWriteArrayList()

    /**
     * A null initial index starts the highlight at position 0.
     */
    private var activeIndex: Int = index ?: 0

    /**
     * calculateDiff runs with move detection turned off, so reordered rows are reported as
     * removals and insertions.
     */
    fun updateData(newList: CopyOnWriteArrayList<AdapterItem>) {
        val diffResult = DiffUtil.calculateDiff(
            ChannelDetailDiffUtil(data, newList),
            false
        )
        // The list must be swapped before the updates are dispatched, so that item counts and
        // rebinds triggered by the notifications read the new rows and not the old ones.
        data = newList
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * The position must be inside the current list. A null position is ignored, and so is a header
     * row, because the safe cast yields null for it.
     */
    fun updateCheckbox(position: Int?, isChecked: Boolean) {
        position ?: return
        (data[position] as? ProgramAdapterItem)?.apply {
            is_notify_activate = isChecked
            notifyItemChanged(position)
        }
    }

    /**
     * A null index is treated as 0, as in the constructor.
     */
    fun setActiveIndex(index: Int?) {
        val prev = activeIndex
        activeIndex = index ?: 0
        // Every row from the lower to the higher of the two positions is rebound, because rows
        // between them change between before-active and after-active styling.
        val start = minOf(prev, activeIndex)
        notifyItemRangeChanged(start, maxOf(prev, activeIndex) - start + 1)
    }

    /**
     * Every row that is not a TitleAdapterItem is reported as a program row. onBindViewHolder then
     * casts it to ProgramAdapterItem, so the list may hold only these two kinds.
     */
    override fun getItemViewType(position: Int): Int {
        return if (data[position] != null && data[position] is TitleAdapterItem) {
            ProgramViewType.TITLE.value
        } else {
            ProgramViewType.PROGRAM_ITEM.value
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == ProgramViewType.PROGRAM_ITEM.value) {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_channel_program, parent, false)
            ProgramViewHolder(v)
        } else {
            val vTitle = LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_channel_program_title, parent, false)
            TitleViewHolder(vTitle)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == ProgramViewType.PROGRAM_ITEM.value) {
            (holder as ProgramViewHolder).bind(data[position] as ProgramAdapterItem, position)
        } else {
            (holder as TitleViewHolder).bind(data[position] as TitleAdapterItem)
        }
    }

    override fun getItemCount() = data.size

    inner class ProgramViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val viewBinding: RvItemChannelProgramBinding by viewBinding()

        fun bind(item: ProgramAdapterItem?, position: Int) {
            val context = itemView.context

            // The analytics parameters are refreshed on every bind, because a recycled holder may
            // still carry another program's values.
            setEventsParamsForSubscribeButtons(context, item)

            // Only one of the two buttons is visible at a time. With notification active, the
            // shown button reports the "remove" action and sends false on click. Otherwise the
            // other button reports "add" and sends true.
            if (item?.is_notify_activate == true) {
                viewBinding.subscribeToNotificationsButton.visibility = View.VISIBLE
                viewBinding.unsubscribeFromNotificationButton.visibility = View.GONE
            } else {
                viewBinding.subscribeToNotificationsButton.visibility = View.GONE
                viewBinding.unsubscribeFromNotificationButton.visibility = View.VISIBLE
            }
            viewBinding.channelProgramTime.text = "${item?.startTime} – ${item?.stopTime}"
            viewBinding.channelProgramRating.text = getCorrectRattingAge(item?.rating_age)

            viewBinding.channelProgramText.text = item?.let { UtilWithoutContext.getTitleWithSeries(it) }
            // The divider and the text are reset in both branches, because a recycled view could
            // keep an earlier program's description.
            if (!item?.description.isNullOrEmpty()) {
                viewBinding.divider.visibility = View.VISIBLE
                viewBinding.channelProgramDescription.text = item?.description
            } else {
                viewBinding.divider.visibility = View.GONE
                viewBinding.channelProgramDescription.text = ""
            }

            setCorrectCardBackground(position)
            setStartTimeTitle(position, item)
            secPosterBackground(position)
            setSubscribeImage(position, item)

            // The active row always gets the active-program icon, even for a catch-up program.
            // Other rows show the catch-up icon only when is_catchup is true, and hide the icon
            // otherwise.
            if (position == activeIndex) {
                viewBinding.activeProgramChannel.visibility = View.VISIBLE
                viewBinding.activeProgramChannel.setImageResource(R.drawable.channel_active_program)
            } else {
                if (item?.is_catchup == true) {
                    viewBinding.activeProgramChannel.visibility = View.VISIBLE
                    viewBinding.activeProgramChannel.setImageResource(R.drawable.ic_channel_detail_catchup)
                } else {
                    viewBinding.activeProgramChannel.visibility = View.GONE
                }
            }

            // The poster is loaded only when the helper returns a usable context. If it returns
            // null, the image view keeps whatever it showed before.
            val validatedContext = UtilWithoutContext.isValidContextForGlide(itemView.context)
            if (validatedContext != null) {
                Glide
                    .with(validatedContext)
                    .load(item?.poster)
                    .placeholder(R.drawable.ic_channel_program_placeholder)
                    .error(R.drawable.ic_channel_program_placeholder)
                    .into(viewBinding.channelProgramPoster)
            }

            // Only is_catchup == false gives NOT_CATCHUP. A null flag is reported as CATCHUP.
            viewBinding.titleEpgView.element.updateParams(
                ElementType.TV_PROGRAM,
                if (item?.is_catchup == false) ElementAttribute.NOT_CATCHUP else ElementAttribute.CATCHUP,
                bindingAdapterPosition,
                item?.titleProgram
            )


            viewBinding.titleEpgView.setOnClickListener {
                // position is the one captured at bind time. The button handlers below read
                // bindingAdapterPosition when clicked, so they follow the row if it has moved
                // since.
                listener.onItemClickListener(item, position == activeIndex)
            }

            viewBinding.subscribeToNotificationsButton.setOnClickListener {
                listener.onSubscribeClickListener(
                    item?.actualStartTs, false,
                    bindingAdapterPosition,
                    item?.id
                )
            }

            viewBinding.unsubscribeFromNotificationButton.setOnClickListener {
                listener.onSubscribeClickListener(
                    item?.actualStartTs, true,
                    bindingAdapterPosition,
                    item?.id
                )
            }
        }

        private fun setEventsParamsForSubscribeButtons(context: Context, item: ProgramAdapterItem?) {

            viewBinding.subscribeToNotificationsButton.element.setAction(
                context.getString(R.string.enum_action_result_remove)
            )
            viewBinding.subscribeToNotificationsButton.element.setContent(
                (item)?.let { UtilWithoutContext.getTitleWithSeason(it) },
                contentId = channelId
            )
            viewBinding.unsubscribeFromNotificationButton.element.setAction(
                context.getString(R.string.enum_action_result_add)
            )
            viewBinding.unsubscribeFromNotificationButton.element.setContent(
                (item)?.let { UtilWithoutContext.getTitleWithSeason(it) },
                contentId = channelId
            )
        }

        /**
         * Non-active rows get a plain primary-color background, and the active row gets a rounded
         * drawable. Both are always set, so recycled views never keep the wrong card.
         */
        private fun setCorrectCardBackground(position: Int?) {
            if (position == null || position != activeIndex) {
                viewBinding.titleEpgView.setBackgroundColor(
                    ContextCompat.getColor(
                        appContext,
                        R.color.colorPrimary
                    )
                )
            } else {
                viewBinding.titleEpgView.background = ContextCompat.getDrawable(
                    appContext,
                    R.drawable.rounded_rectangle_channel_program_gray
                )
            }
        }

        /**
         * The container is shown only when notifications are on, the row comes after the active
         * one, and the start is more than 3600 seconds away. actual_start_ts wins over timestamp,
         * and with neither the difference is 0, so the container is hidden. Example: a start 5000
         * s from now shows it, while a start exactly 3600 s away hides it.
         */
        private fun setSubscribeImage(position: Int, item: ProgramAdapterItem?) {
            val currentTimestamp = System.currentTimeMillis() / 1000L
            val timeDiffSeconds = item?.actual_start_ts?.let {
                (it - currentTimestamp)
            } ?: run {
                item?.timestamp?.minus(currentTimestamp) ?: 0L
            }
            // подписка доступна, если до начала больше часа
            if (notificationsEnabled
                && position > activeIndex
                && timeDiffSeconds > 3600
            ) {
                viewBinding.channelSubscribeContainer.visibility = View.VISIBLE
            } else {
                viewBinding.channelSubscribeContainer.visibility = View.GONE
            }
        }

        private fun setStartTimeTitle(position: Int, item: ProgramAdapterItem?) {
            if (position > activeIndex) {
                viewBinding.channelProgramStartTimeTitle.visibility = View.VISIBLE
                viewBinding.channelProgramStartTimeTitle.text = getCorrectTitle(item)
            } else {
                viewBinding.channelProgramStartTimeTitle.visibility = View.GONE
            }

        }

        /**
         * A null dateItem is checked as an empty string. Today gives a label with only the start
         * time, and tomorrow gives its own label. Any other date adds the abbreviated weekday, for
         * example a weekday abbreviation followed by 21:00.
         */
        private fun getCorrectTitle(item: ProgramAdapterItem?): String {
            val dateItem = item?.dateItem ?: ""

            return when {
                UtilWithoutContext.isCurrentDay(dateItem) -> {
                    localizationHelper.getStringByResId(
                        R.string.channel_program_start_time_title,
                        item?.startTime
                    )
                }

                UtilWithoutContext.isTomorrowDay(dateItem) -> {
                    localizationHelper.getStringByResId(
                        R.string.channel_program_start_time_tomorrow_title,
                        item?.startTime
                    )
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
         * The poster background, like the start-time label, appears only on rows after the active
         * one.
         */
        private fun secPosterBackground(position: Int) {
            if (position > activeIndex) {
                viewBinding.channelProgramBackground.visibility = View.VISIBLE
            } else {
                viewBinding.channelProgramBackground.visibility = View.GONE
            }
        }

        /**
         * The fallback order is the program's rating, then the channel rating, then
         * DEFAULT_RATING_AGE. Both null and empty strings count as missing. Example: an empty
         * program rating with a channel rating of "12+" shows "12+". If both are missing, it shows
         * "18+".
         */
        private fun getCorrectRattingAge(tvShowRating: String?): String {
            return if (tvShowRating.isNullOrEmpty()) channelRating
                ?: DEFAULT_RATING_AGE else tvShowRating
        }
    }

    /**
     * A header row only shows the date text of its TitleAdapterItem. Its view is found by id, not
     * through view binding.
     */
    inner class TitleViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private var programTitle: TextView =
            itemView.findViewById(R.id.channel_program_title)

        fun bind(query: TitleAdapterItem?) {
            programTitle.text = query?.dateProgram
        }
    }

    /**
     * The scan keeps overwriting its result, so when several of today's programs pass
     * isTimeInBorder, the last one in the list wins. The result is null for an empty list or when
     * nothing matches. The adapter's highlight is not changed here; that still needs
     * setActiveIndex.
     */
    fun chooseActiveItem(): Pair<Int, ProgramAdapterItem>? {
        var activeItem: Pair<Int, ProgramAdapterItem>? = null
        if (data.isNotEmpty()) {
            for ((index, value) in data.withIndex()) {
                if (value is ProgramAdapterItem) {
                    if (!value.dateItem.isNullOrEmpty() && UtilWithoutContext.isCurrentDay(value.dateItem)) {
                        if (!value.startTime.isNullOrEmpty()
                            && !value.stopTime.isNullOrEmpty()
                            && value.isTimeInBorder()
                        ) {
                            activeItem = index to value
                        }
                    }
                }
            }
        }
        return activeItem
    }

    companion object {
        private const val DEFAULT_RATING_AGE = "18+"
    }
}
