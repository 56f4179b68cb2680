/*
 * Feeds a RecyclerView with a channel schedule made of date headers and programs, choosing a
 * holder by whether each item is a TitleAdapterItem. Program rows are styled relative to
 * activeIndex: the row at that index is live, earlier rows are past and later rows are future.
 * setActiveIndex moves that marker and redraws only the rows between the old and new index. Clicks
 * on a program row go to the optional IProgramsListener, and posters load through Glide, with a
 * placeholder when there is no poster.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.RvItemChannelPlayerEpgBinding
import ru.zallalin.androidmobile.databinding.RvItemChannelProgramTitleBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.channels.AdapterItem
import ru.zallalin.androidmobile.models.api_models.channels.ProgramAdapterItem
import ru.zallalin.androidmobile.models.api_models.channels.TitleAdapterItem

class ChannelPlayerEpgAdapter(
    val items: List<AdapterItem>,
    activeProgramIndex: Int,
    private val listener: IProgramsListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mutable copy of the constructor index, compared against adapter positions, so header rows
     * count toward it as well.
     */
    private var activeIndex = activeProgramIndex

    /**
     * View type ids returned by getItemViewType; onCreateViewHolder builds a program holder for
     * any value other than TITLE.
     */
    companion object {
        private const val TITLE = 1
        private const val PROGRAM_ITEM = 2
    }

    inner class ProgramViewHolder(val binding: RvItemChannelPlayerEpgBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(item: ProgramAdapterItem, position: Int) = with(binding) {
            val startAndEndTime: String = "${item.startTime} – ${item.stopTime}"
            channelProgramTime.text = startAndEndTime
            channelProgramText.text = with(UtilWithoutContext) { item.getTitleWithSeason() }
            // The age rating and its divider follow one rule, so both are hidden when ratingAge is
            // null.
            channelProgramRating.visibility = if (item.ratingAge != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
            divider.visibility = if (item.ratingAge != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
            channelProgramRating.text = item.ratingAge
            // Falls back to the program title when the description is null or empty.
            tvInfo.text = if (item.description.isNullOrEmpty()) {
                item.titleProgram
            } else {
                item.description
            }

            // The status icon and its spacer show only for the live row and earlier rows that have
            // an archive. With activeIndex 5, a catch-up item at position 3 shows them, and one at
            // position 7 does not.
            activeProgramChannel.visibility = if (
                position <= activeIndex &&
                item.isCatchup
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
            programChannelTitleSpace.visibility = if (
                position <= activeIndex &&
                item.isCatchup
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Cleared first because holders are recycled and only the dimmed branches set a hint;
            // for the same reason the live and archived branches reset the colour filter.
            epgPosterHint.text = ""
            // Live program, past program with archive, past program without archive, future program
            if (position == activeIndex) {
                activeProgramChannel.setImageResource(R.drawable.ic_player_livestream_red)
                epgPoster.setColorFilter(null)
            } else if (position < activeIndex && item.isCatchup) {
                activeProgramChannel.setImageResource(R.drawable.ic_big_cassette)
                epgPoster.setColorFilter(null)
            } else if (position < activeIndex && !item.isCatchup) {
                epgPosterHint.text =
                    localizationHelper.getStringByResId(R.string.channel_player_schedule_archive_unavailable)
                epgPoster.setColorFilter(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.colorBlackOpacity60
                    )
                )
            } else if (position > activeIndex) {
                // Future rows show their start time inside the localized hint.
                epgPosterHint.text =
                    localizationHelper.getStringByResId(R.string.channel_player_schedule_start_program, item.startTime)
                epgPoster.setColorFilter(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.colorBlackOpacity60
                    )
                )
            }

            // Set on every bind so a recycled holder reports the item it currently shows; with no
            // listener, a click does nothing.
            binding.mainLayout.setOnClickListener {
                listener?.onItemClicked(item)
            }
            setProgramLogoImage(item, epgPoster)
        }
    }

    inner class TitleViewHolder(val binding: RvItemChannelProgramTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TitleAdapterItem) {
            binding.channelProgramTitle.text = item.dateProgram
        }
    }

    /**
     * Only rows between the two indices can change state; rows before or after both keep the same
     * relation to the marker.
     */
    fun setActiveIndex(activeProgramIndex: Int?) {
        val oldActiveIndex = activeIndex
        activeIndex = activeProgramIndex ?: 0
        // The second argument is an item count, not an end position: moving from 2 to 5 (or from 5
        // to 2) refreshes 4 items starting at 2. A null index falls back to 0.
        val rangeStart = minOf(oldActiveIndex, activeIndex)
        notifyItemRangeChanged(rangeStart, maxOf(oldActiveIndex, activeIndex) - rangeStart + 1)
    }

    interface IProgramsListener {
        fun onItemClicked(item: ProgramAdapterItem)
    }

    /**
     * Every item that is not a TitleAdapterItem is treated as a program, and onBindViewHolder
     * casts it to ProgramAdapterItem on that basis.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position] is TitleAdapterItem) {
            TITLE
        } else {
            PROGRAM_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: RecyclerView.ViewHolder = when (viewType) {
            TITLE -> {
                val binding =
                    RvItemChannelProgramTitleBinding.inflate(LayoutInflater.from(parent.context),
                        parent,
                        false)
                TitleViewHolder(binding)
            }
            else -> {
                val binding =
                    RvItemChannelPlayerEpgBinding.inflate(LayoutInflater.from(parent.context),
                        parent,
                        false)
                ProgramViewHolder(binding)
            }
        }
        return binding
    }

    /**
     * Re-derives the view type from the item, so the casts hold only while each holder was created
     * for the same type as the item now at that position.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TITLE -> (viewHolder as TitleViewHolder).bind(items[position] as TitleAdapterItem)
            else -> (viewHolder as ProgramViewHolder).bind(items[position] as ProgramAdapterItem,
                position)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Loads the poster centre-cropped with rounded corners of 4 pixels and shows the placeholder
     * while it loads; a null or empty poster sets the placeholder directly.
     */
    private fun setProgramLogoImage(item: ProgramAdapterItem, imageView: ImageView) {
        val multiTransformation =
            RequestOptions().transform(CenterCrop(), RoundedCorners(4))

        if (!item.poster.isNullOrEmpty()) {
            Glide.with(imageView).load(item.poster).placeholder(R.drawable.ic_tv_placeholder_channel)
                .apply(multiTransformation)
                .dontAnimate().into(imageView)
        } else {
            imageView.setImageResource(R.drawable.ic_tv_placeholder_channel)
        }
    }
}
