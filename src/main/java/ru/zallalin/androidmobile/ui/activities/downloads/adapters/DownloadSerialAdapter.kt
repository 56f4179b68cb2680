/*
 * Lists the downloaded episodes of a series in a RecyclerView, with a season header shown above
 * the first episode of each run of equal seasons. setData computes the header positions and hands
 * the list to an AsyncListDiffer, whose updates are turned into notify calls. Each bound
 * ViewHolder polls the download tracker on the main thread and repaints its size, progress or
 * status text, re-posting itself every UPDATE_DEALY_MS until the state is stable. Card clicks and
 * the remove, restart and expired events of each DownloadButtonControl are relayed to the optional
 * IDownloadSerialListener.
 */
package ru.zallalin.androidmobile.ui.activities.downloads.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.zallalin.android.badgelayout.LinearLayoutBadges
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.downloadTracker
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.services.download.DownloadTrackerSimple.DownloadState.COMPLETED
import ru.zallalin.androidmobile.services.download.DownloadTrackerSimple.DownloadState.EXPIRED
import ru.zallalin.androidmobile.services.download.DownloadTrackerSimple.DownloadState.IN_PROGRESS
import ru.zallalin.androidmobile.services.download.DownloadTrackerSimple.DownloadState.NOT_EXIST
import ru.zallalin.androidmobile.services.download.DownloadTrackerSimple.DownloadState.PAUSED
import ru.zallalin.androidmobile.services.download.DownloadTrackerSimple.DownloadState.REFRESHING
import ru.zallalin.androidmobile.services.download.DownloadTrackerSimple.DownloadState.REMOVING
import ru.zallalin.androidmobile.services.download.DownloadTrackerSimple.DownloadState.STARTING
import ru.zallalin.androidmobile.services.download.DownloadTrackerSimple.DownloadState.UNAVAILABLE
import ru.zallalin.androidmobile.ui.activities.downloads.models.DownloadedContentItem
import ru.zallalin.androidmobile.ui.activities.downloads.tools.DownloadedContentEntityDiffCallback
import ru.zallalin.androidmobile.ui.views.DownloadButtonControl

class DownloadSerialAdapter(val listener: IDownloadSerialListener?) : RecyclerView.Adapter<DownloadSerialAdapter.ViewHolder>() {

    /**
     * Adapter positions that show a season header; rebuilt on each setData and read in
     * onBindViewHolder.
     */
    private val headersPosition = mutableListOf<Int>()

    /**
     * Diffing runs on a background thread using DownloadedContentEntityDiffCallback, and the
     * results arrive through the ListUpdateCallback below.
     */
    private val mDiffer =
        AsyncListDiffer(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {
                notifyItemRangeInserted(position, count)
                // The row just after the inserted range is rebound too, because whether it shows a
                // header depends on the season of the item before it; inserting a season 2 episode
                // just above another season 2 episode means the older row must lose its header.
                notifyItemChanged(position + count)
            }

            override fun onRemoved(position: Int, count: Int) {
                notifyItemRangeRemoved(position, count)
                // The row that now sits at the removed position is rebound so it can gain a header
                // when the item before it belongs to another season.
                notifyItemChanged(position)
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition, toPosition)
            override fun onChanged(position: Int, count: Int, payload: Any?) = notifyItemRangeChanged(position, count, payload)
        }, AsyncDifferConfig.Builder(DownloadedContentEntityDiffCallback()).build())

    // A season header is shown at the first item of every season
    private fun buildHeadersPosition(data: List<DownloadedContentItem>) {
        // Example: seasons 1, 1, 2, 2, 3 give headers at 0, 2 and 4; seasons 1, 2, 1 give 0, 1 and
        // 2, since only the adjacent item is compared.
        headersPosition.clear()
        if (data.isNotEmpty()) {
            // At index 0 getOrNull(-1) is null, which differs from any non-null season, so the
            // first item gets a header.
            data.forEachIndexed { index, downloadContentEntity ->
                if (data.getOrNull(index - 1)?.season != downloadContentEntity.season) {
                    headersPosition.add(index)
                }
            }
        }
    }

    fun setData(data: List<DownloadedContentItem>) {
        buildHeadersPosition(data)
        // headersPosition is replaced at once, while the differ swaps currentList only after its
        // background diff finishes.
        mDiffer.submitList(data)
    }

    /**
     * Counts the differ's current list, not the one most recently submitted.
     */
    override fun getItemCount() = mDiffer.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_card_downloaded_serial_content, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val needTitle = headersPosition.contains(position)
        holder.bind(getItem(position), needTitle)
    }

    private fun getItem(position: Int) = mDiffer.currentList[position]

    /**
     * Implemented by the host; every id and item it receives comes from the row whose button or
     * card triggered it.
     */
    interface IDownloadSerialListener {

        fun onDownloadRemove(contentId: String?, contentType: String?)
        fun onDownloadClick(downloadContentEntity: DownloadedContentItem)
        fun onDownloadRestart(item: DownloadedContentItem?)
        fun onDownloadExpired(item: DownloadedContentItem?)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleLayout: View = itemView.findViewById(R.id.season_title_layout)
        private val titleTextView: TextView = itemView.findViewById(R.id.season_title_textview)

        val thumbnail: ImageView = itemView.findViewById(R.id.thumbnail_imageview)

        private val title: TextView = itemView.findViewById(R.id.title_textview)
        private val subtitle: TextView = itemView.findViewById(R.id.subtitle_textview)
        val sizeTextView: TextView = itemView.findViewById(R.id.size_textview)
        private val downloadButton: DownloadButtonControl = itemView.findViewById(R.id.download_button)
        val progressTextView: TextView = itemView.findViewById(R.id.progress_textview)
        val resumeDownloadTextView: TextView = itemView.findViewById(R.id.resume_textview)
        private val watchedProgressBar: ViewGroup = itemView.findViewById(R.id.watched_progressbar)
        val badgesView: LinearLayoutBadges = itemView.findViewById(R.id.card_badge)
        val downloadUnavailableTextView: AppCompatTextView = itemView.findViewById(R.id.download_unavailable)

        /**
         * Delay between two polls of the download state.
         */
        val UPDATE_DEALY_MS: Long = 200
        /**
         * One Runnable per holder, so removeCallbacks in bind matches the exact instance that was
         * posted.
         */
        val updateSizeAction = Runnable { updateSize() }

        /**
         * Read by updateSize when its coroutine runs, so it must be set before each poll starts.
         */
        var itemId: String? = null
        private var updateJob: Job? = null

        fun bind(item: DownloadedContentItem, needTitle: Boolean) {
            // A recycled holder may still have a poll queued or running for its previous item; it
            // is cancelled before itemId changes.
            itemView.removeCallbacks(updateSizeAction)
            updateJob?.cancel()
            itemId = item.id
            titleLayout.visibility = if (needTitle) View.VISIBLE else View.GONE
            titleTextView.text = localizationHelper.getStringByResId(R.string.season, item.season)
            Glide.with(thumbnail).load(item.packshot).into(thumbnail)
            title.text = item.title
            subtitle.text = localizationHelper.getStringByResId(R.string.season, item.season)
            UIHelper.fillWatchedFrame(watchedProgressBar, item.progress)
            // Remove, restart and expired events are forwarded with this row's item; start,
            // started and finished are ignored here.
            downloadButton.setContent(item, object : DownloadButtonControl.IDownloadButtonListener {
                override fun onDownloadRemove() {
                    listener?.onDownloadRemove(item.id, item.parentCls)
                }

                override fun onDownloadStart() {
                }

                override fun onDownloadStarted() {
                }

                override fun onDownloadRestart() {
                    listener?.onDownloadRestart(item)
                }

                override fun onDownloadExpired() {
                    listener?.onDownloadExpired(item)
                }

                override fun onDownloadFinished() {
                }
            })
            // Starts polling for the new itemId once the earlier poll has been cancelled above.
            updateSize()
            itemView.setOnClickListener {
                // The position is read at click time, so the listener gets the item currently in
                // this row; NO_POSITION while the row is being removed or awaiting layout skips
                // the click.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    listener?.onDownloadClick(getItem(bindingAdapterPosition))
                }
            }

            // Badges are shown only for a non-empty list and hidden otherwise, so a recycled row
            // never keeps the previous item's badges.
            if (item.badges != null && item.badges.isNotEmpty()) {
                badgesView.visibility = View.VISIBLE
                val badges = UIHelper.getBadgesData(item.badges)
                this.badgesView.setBadges(badges)
            } else {
                badgesView.visibility = View.GONE
            }
        }

        private fun updateSize() {
            // Each call opens a new Main scope; bind cancels the one still running, so a rebound
            // row keeps a single poll.
            updateJob = CoroutineScope(Dispatchers.Main).launch {
                // The state fetched here alone decides which status view is shown in this pass.
                val state = downloadTracker.getDownloadState(itemId)
                // All status views are hidden and the thumbnail tint cleared first, so each branch
                // only turns on its own views and a recycled row keeps nothing from its former
                // state.
                sizeTextView.visibility = View.GONE
                progressTextView.visibility = View.GONE
                resumeDownloadTextView.visibility = View.GONE
                downloadUnavailableTextView.visibility = View.GONE
                thumbnail.colorFilter = null

                when (state) {
                    // REFRESHING leaves every status view hidden for this pass.
                    REFRESHING ->
                    {
                    }

                    // These three states show the tracker's stored size for the item, formatted by
                    // getHumanReadableSize.
                    NOT_EXIST,
                    REMOVING,
                    COMPLETED ->
                    {
                        sizeTextView.visibility = View.VISIBLE
                        sizeTextView.text = UtilWithoutContext.getHumanReadableSize(downloadTracker.getDownloadSize(itemId))
                    }

                    IN_PROGRESS ->
                    {
                        progressTextView.visibility = View.VISIBLE
                        // The percent is formatted into the progress label string resource.
                        val percent = downloadTracker.getDownloadPercent(itemId)
                        progressTextView.text = localizationHelper.getStringByResId(R.string.download_content_progress_label, percent)
                        progressTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.textIconPrimary))
                    }

                    PAUSED ->
                    {
                        resumeDownloadTextView.visibility = View.VISIBLE
                    }

                    STARTING ->
                    {
                        progressTextView.visibility = View.VISIBLE
                        progressTextView.text = localizationHelper.getStringByResId(R.string.download_content_in_queue_label)
                        progressTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.textIconPrimary))
                    }

                    EXPIRED ->
                    {
                        progressTextView.visibility = View.VISIBLE
                        progressTextView.text = localizationHelper.getStringByResId(R.string.download_content_expired_label)
                        progressTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.textIconError))
                    }

                    UNAVAILABLE ->
                    {
                        // Badges hidden here come back only through the badge check in the next
                        // bind.
                        badgesView.visibility = View.GONE
                        progressTextView.visibility = View.VISIBLE
                        downloadUnavailableTextView.visibility = View.VISIBLE
                        progressTextView.text = localizationHelper.getStringByResId(R.string.download_title_episode_unavailable)
                        progressTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.textIconPrimary))

                        // SRC_ATOP paints the overlay colour over the thumbnail's opaque pixels,
                        // dimming the image.
                        thumbnail.colorFilter = ContextCompat.getColor(itemView.context, R.color.bgSurfaceOverlayMobile).let {
                            android.graphics.PorterDuffColorFilter(
                                it,
                                android.graphics.PorterDuff.Mode.SRC_ATOP
                            )
                        }
                    }
                }

                // Keep polling while the download state is still changing
                if (!state.isStable()) {
                    // Posting the shared Runnable instead of looping inside the coroutine lets
                    // bind drop a waiting poll with removeCallbacks; each run launches a fresh
                    // job, repeating every 200 ms until isStable returns true.
                    itemView.postDelayed(updateSizeAction, UPDATE_DEALY_MS)
                }
            }
        }
    }
}
