/*
 * Shows the episodes of a season in the player as a list, one row per ContentDetailSeriaModel.
 * ViewHolder.bind fills each row and sets a highlight frame on the row whose id equals
 * currentEpisodeId. Announcement items hide their description, duration and badges. Tapping a row
 * that is not the current episode passes it to Listener.
 */
package ru.zallalin.androidmobile.ui.activities.player.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import ru.zallalin.android.badgelayout.LinearLayoutBadges
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.Badge
import ru.zallalin.androidmobile.ui.activities.content_detail.models.ContentDetailSeriaModel

/**
 * items, currentEpisodeId and listener are read-only here, so the highlighted row changes only
 * when a new adapter is created with another currentEpisodeId.
 */
class PlayerSeasonAdapter(private val items: List<ContentDetailSeriaModel>, private val currentEpisodeId: String?, private val listener: Listener?) : RecyclerView.Adapter<PlayerSeasonAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_player_seasons_episode,  parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Every view is looked up once when the holder is created. bind then sets each visibility on
     * both branches, because a recycled row keeps the state of the episode it showed before.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mainLayout: LinearLayoutLoggerable = itemView.findViewById(R.id.main_layout)
        private val image: ImageView = itemView.findViewById(R.id.image)
        private val title: AppCompatTextView = itemView.findViewById(R.id.title)
        private val description: AppCompatTextView = itemView.findViewById(R.id.description)
        private val duration: AppCompatTextView = itemView.findViewById(R.id.duration)
        private val selected: View = itemView.findViewById(R.id.selected_frame)
        private val watchedFrame: ViewGroup = itemView.findViewById(R.id.watched_content_frame)
        private val badges: LinearLayoutBadges = itemView.findViewById(R.id.card_badge)

        fun bind(item: ContentDetailSeriaModel) {
            // Exactly one row is framed when one item id matches currentEpisodeId.
            selected.visibility = if (item.id == currentEpisodeId) View.VISIBLE else View.GONE

            // The poster loads only when isValidContextForGlide returns a non-null context.
            // Otherwise the ImageView is left as the last bind set it.
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                Glide.with(it)
                    .load(item.packshot)
                    .transform(CenterCrop(), RoundedCorners(itemView.context.resources.getDimensionPixelSize(R.dimen.content_card_radius)))
                    .into(image)
            }
            title.text = item.title

            // Null, empty or whitespace-only descriptions are hidden, and so is every
            // announcement's description, even a non-blank one.
            if (!item.description.isNullOrBlank() && !item.announcement) {
                description.visibility = View.VISIBLE
                description.text = item.description
            } else {
                description.visibility = View.GONE
            }

            // A duration of 0 counts as unknown and is hidden. For example, 5400000 ms becomes
            // 5400 s before formatting.
            if (item.duration != 0L && !item.announcement) {
                duration.text = UtilWithoutContext.durationToString(item.duration / 1000) // duration is in ms; durationToString takes seconds
                duration.visibility = View.VISIBLE
            } else {
                duration.visibility = View.GONE
            }

            // Progress is applied even to announcements, which hide their other details.
            UIHelper.fillWatchedFrameSeason(watchedFrame, item.progress)

            val filteredBadges: List<Badge> = item.getFilteredBadges()

            // Badges show only for non-announcement items whose filtered list is non-empty.
            if (filteredBadges.isNotEmpty() && !item.announcement) {
                badges.visibility = View.VISIBLE
                badges.setBadges(UIHelper.getBadgesData(filteredBadges))
            } else {
                badges.visibility = View.GONE
            }

            // Analytics
            mainLayout.element.updateParams(ElementType.PRODUCT, item.id, bindingAdapterPosition, item.title)

            // The item is read from the current bindingAdapterPosition when the tap happens, not
            // from the bind argument. NO_POSITION means the row is leaving the list, so the tap is
            // ignored. A tap on the current episode does nothing.
            itemView.setOnClickListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val item = items[bindingAdapterPosition]
                    if (item.id != currentEpisodeId) {
                        listener?.onPlayerSeasonItemClick(item)
                    }
                }
            }

        }
    }

    interface Listener {
        fun onPlayerSeasonItemClick(item: ContentDetailSeriaModel)
    }
}
