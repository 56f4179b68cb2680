/*
 * Lists the episodes of a series in a RecyclerView. Each row shows a badge, thumbnail, duration,
 * description, watched progress and a download control. setData swaps the whole parent series and
 * episode list at once. Each holder's bind fills every view from one episode model and wires
 * clicks and download events to the optional Listener. For those events, the episode is looked up
 * by the holder's current position when the event fires.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import kotlin.math.ceil
import ru.zallalin.android.badgelayout.LinearLayoutBadges
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.DownloadButtonControlLoggerable
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.content_detail.models.ContentDetailSeriaModel
import ru.zallalin.androidmobile.ui.activities.downloads.models.toDownloadedContentItem
import ru.zallalin.androidmobile.ui.views.DownloadButtonControl

open class ContentDetailSeasonSeriaListAdapter(private val listener: Listener?) :
    RecyclerView.Adapter<ContentDetailSeasonSeriaListAdapter.SeriaItemViewHolder>() {

    private var parent: ContentItem? = null
    private var items: List<ContentDetailSeriaModel> = listOf()

    /**
     * Replaces parent and list together and redraws every row, since no diff is computed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(parent: ContentItem?, items: List<ContentDetailSeriaModel>) {
        this.parent = parent
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeriaItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_content_detail_seria, parent, false)
        return SeriaItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Throws for positions outside 0 until items.size; the callers below check
     * bindingAdapterPosition against NO_POSITION first.
     */
    fun getItem(position: Int): ContentDetailSeriaModel {
        return items[position]
    }

    override fun onBindViewHolder(holder: SeriaItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    open inner class SeriaItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mainLayout: ConstraintLayoutLoggerable = itemView.findViewById(R.id.main_layout)
        private val thumbnail: AppCompatImageView = itemView.findViewById(R.id.thumbnail_imageview)
        private var progress = itemView.findViewById<ViewGroup>(R.id.watched_progressbar)
        private val title: AppCompatTextView = itemView.findViewById(R.id.title_textview)
        private val subtitle: AppCompatTextView = itemView.findViewById(R.id.subtitle_textview)
        private val description: AppCompatTextView = itemView.findViewById(R.id.description_textview)
        private val downloadLayout: DownloadButtonControlLoggerable = itemView.findViewById(R.id.download_layout)
        private val badgeView: LinearLayoutBadges = itemView.findViewById(R.id.card_badge)

        /**
         * Each view is set on every call, including hiding unused ones, because a recycled holder
         * may still show values from an earlier episode.
         */
        open fun bind(contentItem: ContentDetailSeriaModel) {
            val badges = contentItem.getFilteredBadges()
            // Only the first filtered badge is drawn. An announcement shows it only when its type
            // is premium, compared ignoring case; otherwise the badge view is hidden.
            if (badges.isNotEmpty()){
                val badge =  badges.first()
                if (badge.type.equals("premium", true) || !contentItem.announcement){
                    badgeView.visibility = View.VISIBLE
                    val badgesData = UIHelper.getBadgesData(listOf(badge))
                    badgeView.setBadges(badgesData)
                    badgeView.contentDescription  = badge.type
                }else{
                    badgeView.visibility = View.GONE
                }
            }else{
                badgeView.visibility = View.GONE
            }


            val packshot = contentItem.packshot
            // Glide is started only when the helper returns a usable context; otherwise the
            // thumbnail keeps its previous image.
            val validContextForGlide: Context? = UtilWithoutContext.isValidContextForGlide(itemView.context)
            if (validContextForGlide != null) {
                Glide.with(validContextForGlide).load(packshot).centerCrop().into(thumbnail)
            }

            progress.visibility = View.GONE
            title.text = contentItem.title

            itemView.contentDescription = itemView.context.getString(R.string.locator_episode_item,contentItem.number.toString())
            // Duration is divided by 60000 and rounded up, e.g. 90000 gives 1.5 and shows 2
            // minutes. A zero or negative duration, or an announcement, hides the subtitle.
            if (contentItem.duration > 0 && !contentItem.announcement) {
                subtitle.visibility = View.VISIBLE
                val intDuration = ceil(contentItem.duration / 60000F).toInt()
                subtitle.text = localizationHelper.getStringByResId(
                    R.string.content_detail_seria_duration_minutes,
                    intDuration
                )
            } else {
                subtitle.visibility = View.GONE
            }
            val desc = contentItem.description
            // Null, empty or whitespace-only descriptions hide the view, as do announcements.
            if (!desc.isNullOrBlank() && !contentItem.announcement) {
                description.visibility = View.VISIBLE
                description.text = desc
            } else {
                description.visibility = View.GONE
            }

            mainLayout.element.updateParams(ElementType.PRODUCT, ElementAttribute.EPISODE.nameString+contentItem.number, bindingAdapterPosition, contentItem.title)

            // The position is read at click time, not captured at bind, so a moved row reports its
            // current episode; clicks while the holder has no position are dropped.
            mainLayout.setOnClickListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    listener?.onSeriaItemClick(getItem(bindingAdapterPosition))
                }
            }
            // The watched bar is reset to GONE before fillWatchedFrame receives this episode's
            // progress.
            UIHelper.fillWatchedFrame(progress, contentItem.progress)
            // Elvis binds tighter than &&, so a null parent counts as not downloadable. The
            // episode also needs playback options and must not be an announcement.
            val downloadable = parent?.getDownloadable() ?: false && contentItem.playbackOptions != null && !contentItem.announcement
            // INVISIBLE keeps the control's space in the layout, unlike GONE.
            downloadLayout.visibility = if (downloadable) View.VISIBLE else View.INVISIBLE
            downloadLayout.setContent(contentItem.toDownloadedContentItem(parent), object :
                DownloadButtonControl.IDownloadButtonListener{
                // Resolves the episode at callback time and yields null when the holder has no
                // position, so the download callbacks may pass null.
                private fun getItem() : ContentDetailSeriaModel?{
                    return if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        getItem(bindingAdapterPosition)
                    } else {
                        null
                    }
                }

                override fun onDownloadStart() {
                    listener?.onDownloadSeriaStart(getItem())
                }

                override fun onDownloadRemove() {
                    listener?.onDownloadSeriaRemove(getItem())
                }

                override fun onDownloadRestart() {
                    listener?.onDownloadSeriaRestart(getItem())
                }

                override fun onDownloadExpired() {
                    listener?.onDownloadSeriaExpired(getItem())
                }

                override fun onDownloadFinished() {
                }

                override fun onDownloadStarted() {
                }
            })
        }
    }

    /**
     * Implemented by the host screen; only the click callback is guaranteed a non-null episode.
     */
    interface Listener {
        fun onSeriaItemClick(item: ContentDetailSeriaModel)
        fun onDownloadSeriaRemove(item: ContentDetailSeriaModel?)
        fun onDownloadSeriaRestart(item: ContentDetailSeriaModel?)
        fun onDownloadSeriaStart(item: ContentDetailSeriaModel?)
        fun onDownloadSeriaExpired(item: ContentDetailSeriaModel?)
    }
}
