/*
 * Binds a list of series episodes into bottom-sheet cards, each with a thumbnail, title, duration
 * in minutes, watched bar and status label. The episode whose id equals currentUid is highlighted.
 * That current episode gets its own background and no click handler, while other episodes pass
 * taps to the listener with the model at the tapped position. On the current episode the watched
 * bar prefers currentProgress to the stored progress, unless it is null or zero. The list, current
 * id and progress are constructor vals, so showing other values needs a new adapter.
 */
package ru.zallalin.androidmobile.ui.activities.player.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import kotlin.math.ceil
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.databinding.RvItemCardPlayerSeasonBottomsheetBinding
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.ui.activities.content_detail.models.ContentDetailSeriaModel

/**
 * адаптер для айтемов в все серии, сезоны, похожие
 * */
class PlayerSeasonItemsAdapter(
    private val series: List<ContentDetailSeriaModel>,
    private val currentUid: String?,
    private val currentProgress: Int?,
    private val listener: IPlayerSeasonItemsListener?
) :
    RecyclerView.Adapter<PlayerSeasonItemsAdapter.ViewHolder>() {

    interface IPlayerSeasonItemsListener {
        /**
         * This is never called for the current episode, because its row has no click listener.
         */
        fun onSeriaItemClick(content: ContentDetailSeriaModel)
    }

    private var items: List<ContentDetailSeriaModel> = series

    inner class ViewHolder(val binding: RvItemCardPlayerSeasonBottomsheetBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = series[position]
        val binding = holder.binding

        val context = UtilWithoutContext.isValidContextForGlide(binding.root.context)
        context?.let {
            Glide.with(it)
                .load(item.packshot)
                .centerCrop()
                .into(binding.thumbnailImageview)
        }

        binding.titleTextview.text = item.title

        // длительность в минутах, без длительности подзаголовок скрыт
        if (item.duration <= 0)
            /**
             * INVISIBLE keeps the subtitle's space in the card, so rows with and without a
             * duration keep the same height.
             */
            binding.subtitleTextview.visibility = View.INVISIBLE
        else {
            binding.subtitleTextview.visibility = View.VISIBLE
            // The duration is divided by 60000 and rounded up: 150000 gives 2.5 and shows 3, and
            // 60001 shows 2.
            binding.subtitleTextview.text =
                ru.zallalin.androidmobile.localizationHelper.getStringByResId(
                    R.string.content_detail_seria_duration_minutes,
                    ceil(item.duration / 60000f).toInt()
                )
        }

        /**
         * The analytics parameters are product type, episode id, current adapter position and
         * title.
         */
        binding.mainLayout.element.updateParams(
            type = ElementType.PRODUCT,
            attribute = item.id,
            index = holder.bindingAdapterPosition,
            text = item.title
        )
        binding.mainLayout.contentDescription = binding.root.context
            .getString(R.string.locator_player_episode_number, item.number.toString())

        if (currentUid != item.id) {
            UIHelper.fillWatchedFrame(
                binding.watchedProgressbar.root,
                item.progress
            )
        } else {
            // For the current episode, a currentProgress of 30 beats a stored 10, but a null or 0
            // currentProgress falls back to the stored value.
            UIHelper.fillWatchedFrame(
                binding.watchedProgressbar.root,
                if (currentProgress == 0 || currentProgress == null) item.progress else currentProgress
            )
        }


        if (item.id == currentUid) {
            // The listener is cleared because a recycled holder may still carry one from an
            // earlier non-current row.
            binding.mainLayout.setOnClickListener(null)
            if (position == 0) {
                // Both the current and non-current branches set the background for the first row
                // and for the rest, so a recycled row never keeps a style from its previous item.
                binding.mainLayout.background =
                    AppCompatResources.getDrawable(
                        holder.itemView.context,
                        R.drawable.rounded_reactangle_dark_grey
                    )
            } else {
                binding.mainLayout.setBackgroundColor(
                    ResourcesCompat.getColor(
                        binding.root.resources,
                        R.color.bgControlButtonSecondaryDefault,
                        binding.root.context.theme
                    )
                )
            }
        } else {
            // обработчик нажатий на итемы
            binding.mainLayout.setOnClickListener {
                // The position is read when the tap happens, so a row that has moved reports its
                // current item, and a row being removed (NO_POSITION) is ignored.
                holder.bindingAdapterPosition.let { position ->
                    if (position != RecyclerView.NO_POSITION) {
                        listener?.onSeriaItemClick(series[position])
                    }
                }
            }

            if (position == 0) {
                binding.mainLayout.background =
                    AppCompatResources.getDrawable(
                        holder.itemView.context,
                        R.drawable.rounded_reactangle_dark_blue
                    )
            } else {
                binding.mainLayout.setBackgroundColor(
                    ResourcesCompat.getColor(
                        binding.root.resources,
                        R.color.bgControlButtonSecondaryDisabled,
                        binding.root.context.theme
                    )
                )
            }

        }

        val textViewWatchingProgress = binding.textViewWatchingProgress
        /**
         * The label uses the stored progress, not currentProgress.
         */
        fillWatchedFrameText(textViewWatchingProgress, item.progress, item.id)

        /**
         * The badge is hidden on every episode card.
         */
        binding.cardBadge.visibility = View.GONE

    }

    private fun fillWatchedFrameText(
        view: TextViewCustomLocalized,
        progress: Int?,
        viewHolderUid: String?
    ) {

        // The current episode's "watching" label takes priority, even when its progress is above
        // 95.
        if (currentUid == viewHolderUid) {
            view.visibility = View.VISIBLE
            view.setTextLocalized(R.string.player_dialog_similar_serial_watching)
            return
        }

        // The check is strictly above 95: 96 shows the watched label, while 95 hides the view.
        if (progress != null && progress > 95) {
            view.visibility = View.VISIBLE
            view.setTextLocalized(R.string.watched_label)
            return
        }

        view.visibility = View.GONE

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val bindingCell =
            RvItemCardPlayerSeasonBottomsheetBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return ViewHolder(bindingCell)
    }

    override fun getItemCount() = items.size

}
