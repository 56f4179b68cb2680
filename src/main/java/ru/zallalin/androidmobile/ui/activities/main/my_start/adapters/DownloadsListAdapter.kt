/*
 * A RecyclerView adapter that shows downloaded content as cards and keeps each card's download
 * status current. Lists passed to setData go to an AsyncListDiffer, which works out the
 * differences off the main thread and reports them through a callback that notifies the adapter.
 * Each ViewHolder stores its bound item in _item and then polls the download tracker through a
 * Runnable posted on its itemView. That Runnable reposts itself at different delays until the
 * item's downloads settle. Clicks and download-button actions go to the optional
 * IDownloadsListListener.
 */
package ru.zallalin.androidmobile.ui.activities.main.my_start.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.RvItemCardDownloadedContentBinding
import ru.zallalin.androidmobile.downloadTracker
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.services.download.DownloadTrackerSimple.DownloadState
import ru.zallalin.androidmobile.ui.activities.downloads.models.DownloadedCommonItem
import ru.zallalin.androidmobile.ui.activities.downloads.tools.DownloadedContentListDiffItemCallback
import ru.zallalin.androidmobile.ui.views.DownloadButtonControl

class DownloadsListAdapter(private val listener: IDownloadsListListener?) :
    RecyclerView.Adapter<DownloadsListAdapter.ViewHolder>()   {

    /**
     * DownloadedContentListDiffItemCallback decides which items match and whether their content
     * changed; the anonymous callback turns each reported change into adapter notifications.
     */
    private val mDiffer: AsyncListDiffer<DownloadedCommonItem> = AsyncListDiffer<DownloadedCommonItem>(
        object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {
                notifyItemRangeInserted(position, count)
                // After an insert, the row right after the inserted range is bound again too;
                // inserting 2 items at position 3 also refreshes position 5.
                notifyItemChanged(position + count)
            }

            override fun onRemoved(position: Int, count: Int) {
                notifyItemRangeRemoved(position, count)
                // After a removal, the row that has moved into the freed position is bound again;
                // removing 1 item at position 4 refreshes the new row 4.
                notifyItemChanged(position)
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                notifyItemMoved(fromPosition, toPosition)
            }

            override fun onChanged(position: Int, count: Int, payload: Any?) {
                notifyItemRangeChanged(position, count, payload)
            }
        },
        AsyncDifferConfig.Builder<DownloadedCommonItem>(
            DownloadedContentListDiffItemCallback()
        ).build()
    )

    fun setData(data: List<DownloadedCommonItem>) {
        // Diffing runs asynchronously, so currentList and getItemCount change only when the differ
        // dispatches its updates, not when this call returns.
        mDiffer.submitList(data);
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_card_downloaded_content, parent, false)
       return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: DownloadsListAdapter.ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getItemCount(): Int {
        return mDiffer.currentList.size
    }

    /**
     * The return type is nullable, but an index outside currentList throws rather than returning
     * null.
     */
    private fun getItem(position: Int): DownloadedCommonItem? {
        return mDiffer.currentList.get(position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val viewBinding by viewBinding<RvItemCardDownloadedContentBinding>()

        /**
         * Polling delays in milliseconds: 200 while downloads are active or paused, 1000 while any
         * item is expired or unavailable, 2000 while refreshing.
         */
        val UPDATE_DEALY_MS = 200L
        val UPDATE_EXPIRE_MS = 1000L
        val REFRESH_EXPIRE_MS = 2000L
        /**
         * updateSize reads this when its coroutine runs, so each poll sees the most recently bound
         * item.
         */
        var _item: DownloadedCommonItem? = null

        fun bind(item: DownloadedCommonItem?) {
            // Cancels any poll left over from the previous binding; when item is null the method
            // returns early and no new poll is scheduled.
            itemView.removeCallbacks(updateSizeAction)

            if (item == null) {
                return
            }
            _item = item

            Glide.with(viewBinding.thumbnailImageview)
                .load(item.image)
                .into(viewBinding.thumbnailImageview)
            viewBinding.titleTextview.setText(item.title)

            // A movie card shows only the download button, driven by the first entry in
            // item.items.
            if (item.isMovie) {
                viewBinding.subtitleTextview.visibility = View.GONE
                viewBinding.expandButton.visibility = View.GONE
                viewBinding.downloadButton.visibility = View.VISIBLE

                val firstItem = item.items.firstOrNull()
                // firstItem is null when items is empty, so a null progress is passed on in that
                // case.
                UIHelper.fillWatchedFrame(viewBinding.watchedProgressbar.root, firstItem?.progress)
                viewBinding.downloadButton.setContent(
                    firstItem,
                    object : DownloadButtonControl.IDownloadButtonListener {
                        override fun onDownloadStart() {
                        }

                        override fun onDownloadStarted() {
                        }

                        override fun onDownloadFinished() {
                        }

                        override fun onDownloadRemove() {
                            // parentCls is passed through as the listener's contentType argument.
                            listener?.onDownloadRemove(item.id, item.parentCls)
                        }

                        override fun onDownloadRestart() {
                            listener?.onDownloadRestart(item.id)
                        }

                        override fun onDownloadExpired() {
                            listener?.onDownloadExpired(item.id)
                        }
                    })
            } else {
                viewBinding.expandButton.visibility = View.VISIBLE
                viewBinding.downloadButton.visibility = View.GONE

                // The items are the episodes; the distinct season values give the season count.
                var episodesCount = item.items.size
                // Example: episodes with seasons 1, 1 and 2 give episodesCount 3 and seasonsCount
                // 2, and the subtitle joins the two plural strings with a comma.
                val seasons = item.items.map { it.season }
                val seasonsCount = seasons.distinct().size
                if (episodesCount > 0) {
                    viewBinding.subtitleTextview.visibility = View.VISIBLE
                    val seasonText = localizationHelper.getPluralByResId(R.plurals.seasons, seasonsCount)
                    val seriesText = localizationHelper.getPluralByResId(R.plurals.seria, episodesCount)
                    viewBinding.subtitleTextview.text = "$seasonText, $seriesText"
                } else {
                    viewBinding.subtitleTextview.visibility = View.GONE
                }
            }

            val firstItem = item.items.firstOrNull()
            // A missing first item counts as having no badges, so the badge view is hidden.
            if (!firstItem?.badges.isNullOrEmpty()) {
                viewBinding.cardBadge.visibility = View.VISIBLE
                viewBinding.cardBadge.setBadges(UIHelper.getBadgesData(firstItem?.badges))
            } else {
                viewBinding.cardBadge.visibility = View.GONE
            }

            // Refreshes the status once now, and this first call starts the polling cycle.
            updateSize()

            itemView.setOnClickListener{
                // The position is read when the click happens rather than when the card is bound,
                // so the listener gets whichever item occupies the row at that moment. Clicks are
                // ignored while the position is NO_POSITION.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val itemContent = getItem(bindingAdapterPosition)
                    if (itemContent != null) {
                        listener?.onDownloadClicked(itemContent)
                    }
                }
            }
        }

        /**
         * The same Runnable instance is both posted and removed, because removeCallbacks matches
         * callbacks by identity.
         */
        private val updateSizeAction = Runnable {
            updateSize()
        }

        // Refreshes the download status; reschedules itself while downloads are not settled.
        private fun updateSize() {
            // Clearing any pending run first keeps at most one poll queued for this holder.
            itemView.removeCallbacks(updateSizeAction)

            // A new main-thread scope is created on each call, and the item is read inside the
            // coroutine rather than when it is launched.
            CoroutineScope(Dispatchers.Main).launch {
                val item = _item ?: return@launch

                var totalSize = 0L
                item.items.forEach {
                    totalSize += downloadTracker.getDownloadSize(it.id)
                }

                // The sum of all item percentages is divided by the item count later; the divisor
                // falls back to 1 when items is empty, which avoids dividing by zero.
                var progressPercent = 0
                item.items.forEach {
                    progressPercent += downloadTracker.getDownloadPercent(it.id)
                }
                val progressPercentCount = if (item.items.isNotEmpty())
                    (item.items.size)
                    else 1

                var inProgress = false
                var paused = false
                var expired = 0
                var starting = false
                var refreshing = false
                var unavailable = 0

                // Flags record whether any item is in a state, and counters record how many items
                // are expired or unavailable.
                item.items.forEach {
                    when (downloadTracker.getDownloadState(it.id)) {
                        DownloadState.NOT_EXIST -> {}
                        DownloadState.STARTING -> {
                            inProgress = true
                            starting = true
                        }
                        DownloadState.IN_PROGRESS -> { inProgress = true }
                        DownloadState.PAUSED -> {
                            inProgress = true
                            paused = true
                        }
                        DownloadState.COMPLETED -> {}
                        DownloadState.EXPIRED -> expired++
                        DownloadState.REMOVING -> {}
                        DownloadState.REFRESHING -> refreshing = true
                        DownloadState.UNAVAILABLE -> unavailable++
                    }
                }

                with(viewBinding) {
                    // Every status view is reset first, so only the branch chosen below shows its
                    // view.
                    sizeTextview.visibility = View.INVISIBLE
                    progressTextview.visibility = View.INVISIBLE
                    resumeTextview.visibility = View.INVISIBLE
                    expiredTextview.visibility = View.INVISIBLE
                    thumbnailImageview.colorFilter = null
                    downloadUnavailable.visibility = View.INVISIBLE

                    // The branches run in priority order: expired, paused, in progress,
                    // refreshing, unavailable, then completed. For example, one paused item and
                    // one expired item show only the expired label.
                    if (expired > 0) {
                        expiredTextview.visibility = View.VISIBLE
                        itemView.postDelayed(updateSizeAction, UPDATE_EXPIRE_MS)
                    } else if (paused) {
                        resumeTextview.visibility = View.VISIBLE
                        itemView.postDelayed(updateSizeAction, UPDATE_DEALY_MS)
                    } else if (inProgress) {
                        if (item.isMovie) {
                            progressTextview.visibility = View.VISIBLE
                            // Example: two items at 40% and 60% give 100 / 2 = 50%.
                            val currentProgressPercent = progressPercent  / progressPercentCount
                            // A 0% average, or any item still STARTING, shows the in-queue label
                            // instead of a percentage.
                            if (currentProgressPercent > 0 && !starting) {
                                progressTextview.text = localizationHelper.getStringByResId(
                                    R.string.download_content_progress_label, currentProgressPercent)
                            } else {
                                progressTextview.text = localizationHelper.getStringByResId(
                                    R.string.download_content_in_queue_label)
                            }
                        } else {
                            // Series cards show one shared progress label instead of a percentage.
                            progressTextview.visibility = View.VISIBLE
                            progressTextview.text = localizationHelper.getStringByResId(
                                R.string.download_content_multiple_progress_label)
                        }
                        itemView.postDelayed(updateSizeAction, UPDATE_DEALY_MS)
                    } else if (refreshing) {
                        // While refreshing, every status view stays hidden and only a slower poll
                        // is scheduled.
                        itemView.postDelayed(updateSizeAction, REFRESH_EXPIRE_MS)
                    } else if (unavailable > 0) {
                        // The movie label is used whenever the card is a movie. Otherwise the
                        // serial label means every episode is unavailable, and the series label
                        // means only some are; for example, 2 of 5 episodes gives the series
                        // label.
                        cardBadge.visibility = View.GONE
                        progressTextview.visibility = View.VISIBLE
                        downloadUnavailable.visibility = View.VISIBLE
                        if (item.isMovie) {
                            progressTextview.text = localizationHelper.getStringByResId(
                                R.string.download_title_movie_unavailable)
                        } else if (unavailable == item.items.size) {
                            progressTextview.text = localizationHelper.getStringByResId(
                                R.string.download_title_serial_unavailable)
                        } else {
                            progressTextview.text = localizationHelper.getStringByResId(
                                R.string.download_title_series_unavailable)
                        }
                        // The overlay colour is applied as a colour filter to dim the thumbnail.
                        thumbnailImageview.setColorFilter(ContextCompat.getColor(
                            itemView.context, R.color.bgSurfaceOverlayMobile))
                        itemView.postDelayed(updateSizeAction, UPDATE_EXPIRE_MS)
                    } else {
                        // In the final branch no poll is posted, so the card shows the total size
                        // of all items and stays as it is until it is bound again.
                        sizeTextview.visibility = View.VISIBLE
                        sizeTextview.text = UtilWithoutContext.getHumanReadableSize(totalSize)
                    }

                }
            }
        }
    }

    /**
     * The adapter's listener is nullable, and every call through it uses a safe call, so these
     * events are dropped when no listener is given.
     */
    interface IDownloadsListListener {
        fun onDownloadClicked(content: DownloadedCommonItem)
        fun onDownloadRemove(contentId: String?, contentType: String?)
        fun onDownloadRestart(contentId: String?)
        fun onDownloadExpired(contentId: String?)
    }
}
