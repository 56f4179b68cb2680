/*
 * Shows series episodes with a live download status line under each row, reusing the base
 * adapter's binding and swapping in an expanded row layout. After the base bind, each holder
 * starts a polling loop. A main-dispatcher coroutine reads the tracker state for the stored id and
 * updates the label, then posts a runnable on the row view that repeats the read. Rebinding
 * cancels the pending runnable and coroutine before the loop restarts.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.downloadTracker
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.services.download.DownloadTrackerSimple.DownloadState
import ru.zallalin.androidmobile.ui.activities.content_detail.models.ContentDetailSeriaModel

class ContentDetailSeasonSeriaExpandedListAdapter(listener: ContentDetailSeasonSeriaListAdapter.Listener?) :
    ContentDetailSeasonSeriaListAdapter(listener) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeriaExpandedViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_content_detail_seria_expanded, parent, false);
        return SeriaExpandedViewHolder(view);
    }

    inner class SeriaExpandedViewHolder(itemView: View) : SeriaItemViewHolder(itemView) {
        private val progressTextView: TextView = itemView.findViewById(R.id.progress_textview)
        /**
         * Id read by every poll; replaced on each bind so a recycled holder reports its newly
         * bound episode.
         */
        var itemId:String?=null
        /**
         * Delay between polls in milliseconds, about five refreshes a second.
         */
        val UPDATE_DEALY_MS = 200L
        private var refreshJob: Job? = null

        /**
         * The id is stored and the previous loop's runnable and job are cleared before polling
         * restarts, so a rebind leaves one scheduled loop per holder.
         */
        override fun bind(contentItem: ContentDetailSeriaModel) {
            itemId = contentItem.id
            super.bind(contentItem)
            itemView.removeCallbacks(updateDownloadProgressAction)
            refreshJob?.cancel()

            updateDownloadProgress()
        }

        /**
         * A single instance is kept so removeCallbacks in bind can find and drop it.
         */
        private val updateDownloadProgressAction = Runnable {
            updateDownloadProgress()
        }

        // Shows the current download state and schedules the next refresh
        private fun updateDownloadProgress() {
            refreshJob = CoroutineScope(Dispatchers.Main).launch {
                val state = downloadTracker.getDownloadState(itemId)
                // Hidden first so every state without its own branch below, such as PAUSED or
                // COMPLETED, leaves the label hidden.
                progressTextView.visibility = View.GONE
                when (state) {
                    DownloadState.NOT_EXIST -> {}
                    DownloadState.STARTING -> {
                        progressTextView.visibility = View.VISIBLE
                        progressTextView.text = localizationHelper.getStringByResId(R.string.download_content_in_queue_label)
                        progressTextView.setTextColor(itemView.context.getColor(R.color.textIconPrimary))
                    }
                    DownloadState.IN_PROGRESS -> {
                        val progress = downloadTracker.getDownloadPercent(itemId)
                        progressTextView.visibility = View.VISIBLE
                        progressTextView.text = localizationHelper.getStringByResId(
                            R.string.download_content_progress_label,
                            progress
                        )
                        progressTextView.setTextColor(itemView.context.getColor(R.color.textIconPrimary))
                    }

                    DownloadState.PAUSED -> {}
                    DownloadState.COMPLETED -> {}
                    DownloadState.REMOVING -> {}
                    DownloadState.EXPIRED -> {
                        progressTextView.visibility = View.VISIBLE
                        progressTextView.text = localizationHelper.getStringByResId(R.string.download_content_expired_label)
                        progressTextView.setTextColor(itemView.context.getColor(R.color.textIconError))
                    }
                    DownloadState.UNAVAILABLE -> {}
                    DownloadState.REFRESHING -> {}
                }

                // The next poll is queued only after this one has updated the view, so polls never
                // overlap.
                itemView.postDelayed(updateDownloadProgressAction, UPDATE_DEALY_MS)
            }
        }
    }
}
