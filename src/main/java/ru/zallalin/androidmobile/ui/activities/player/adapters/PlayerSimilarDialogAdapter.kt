/*
 * Binds similar content items into the same bottom-sheet card layout as the episodes list, showing
 * the packshot, title, short genres line, rating, badge and watched bar. Taps are passed to the
 * listener with the item at the tapped position. The badge is worked out off the main thread: each
 * bind cancels the holder's previous lookup, starts a new one on the IO dispatcher and applies the
 * result on the main thread. No row is treated as current, so every row gets a click listener.
 */
package ru.zallalin.androidmobile.ui.activities.player.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.zallalin.android.gradientable_textview.GradientableTextView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.databinding.RvItemCardPlayerSeasonBottomsheetBinding
import ru.zallalin.androidmobile.helpers.RatingStartHelper
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.helpers.progress
import ru.zallalin.androidmobile.models.api_models.ContentItem

class PlayerSimilarDialogAdapter(
    private val series: List<ContentItem>,
    private val listener: IPlayerSimilarsItemsListener?
) :
    RecyclerView.Adapter<PlayerSimilarDialogAdapter.ViewHolder>() {

    interface IPlayerSimilarsItemsListener {
        fun onSeriaItemClick(content: ContentItem)
    }


    inner class ViewHolder(val binding: RvItemCardPlayerSeasonBottomsheetBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * This holds the badge lookup for the item last bound to this holder, so a rebind can
         * cancel it before it writes a badge for the wrong item.
         */
        var badgeJob: Job? = null
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding

        // The first row uses the rounded drawable and the others a flat color, so every bind
        // resets the background of a recycled row.
        if (position == 0) {
            binding.mainLayout.background =
                AppCompatResources.getDrawable(
                    binding.root.context,
                    R.drawable.rounded_reactangle_dark_blue
                )
        } else {
            binding.mainLayout.setBackgroundColor(
                binding.root.context.getColor(R.color.bgControlButtonSecondaryDisabled)
            )
        }

        val item = series[position]

        val packshotUrl = item.getPackshot()

        val context = UtilWithoutContext.isValidContextForGlide(binding.root.context)
        context?.let {
            Glide.with(it)
                .load(packshotUrl)
                .centerCrop()
                .into(binding.thumbnailImageview)
        }


        /**
         * Badge lookup runs on an IO coroutine that is cancelled when the row is rebound, and the
         * badge view is updated on the main thread.
         */
        holder.badgeJob?.cancel()
        holder.badgeJob = CoroutineScope(Dispatchers.IO).launch {
            // getSeriaBadges runs on an IO thread; a null or empty result hides the badge view.
            val badges = item.getSeriaBadges()

            withContext(Dispatchers.Main) {
            if (badges.isNullOrEmpty()) {
                binding.cardBadge.visibility = View.GONE
            } else {
                // Only the first badge is wrapped in a one-element list for
                // UIHelper.getBadgesData.
                binding.cardBadge.visibility = View.VISIBLE

                // Only the first badge is shown.
                val badgeType = badges.first()

                badgeType?.let {
                    binding.cardBadge.setBadges(
                        UIHelper.getBadgesData(
                            listOf(it)
                        )
                    )
                }

            }
            }
        }

        binding.titleTextview.text = item.title

        // Null or empty genres hide the subtitle but keep its space.
        if (item.genres.isNullOrEmpty()) {
            binding.subtitleTextview.visibility = View.INVISIBLE
        } else {
            binding.subtitleTextview.visibility = View.VISIBLE
            binding.subtitleTextview.text = item.getGenresAsStringShort()
        }

        binding.mainLayout.element.updateParams(
            type = ElementType.PRODUCT,
            attribute = item.uid,
            index = holder.bindingAdapterPosition,
            text = item.title
        )
        // Accessibility uses the item alias, while analytics use the uid.
        binding.mainLayout.contentDescription = item.alias
        // The rating view is found by id inside the card and cast to GradientableTextView, and
        // then filled from rating_start.
        val tvSubtitle =
            binding.mainLayout.findViewById<View>(R.id.rating_start_text) as GradientableTextView
        RatingStartHelper.displayRatingStartByContent(tvSubtitle, item.rating_start)

        // обработчик нажатий на итемы
        binding.mainLayout.setOnClickListener {
            // The position is read when the tap happens; NO_POSITION means the row is leaving the
            // list, so the tap is dropped.
            holder.bindingAdapterPosition.let { position ->
                if (position != RecyclerView.NO_POSITION) {
                    listener?.onSeriaItemClick(series[position])
                }
            }
        }

        // The watched bar always uses the item's own progress.
        UIHelper.fillWatchedFrame(
            binding.watchedProgressbar.root,
            item.progress
        )

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Each holder gets its own inflated binding; viewType is not used because there is only
        // one kind of row.
        val bindingCell =
            RvItemCardPlayerSeasonBottomsheetBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return ViewHolder(bindingCell)
    }

    override fun getItemCount() = series.size
}
