/*
 * Shows one download control for a whole season by merging the download states of the content's
 * child items into a single button choice. setContent stores the content and click listener,
 * subscribes to the download tracker and redraws. Any tracker change whose id matches a child uid
 * posts another redraw, and attach and detach re-add and remove the subscription.
 * fillDownloadButton picks a button by a fixed priority and reports the chosen state to subclasses
 * through onDownloadState. It also starts or stops a self-reposting loop that sums child
 * percentages into the progress bar.
 */
package ru.zallalin.androidmobile.ui.views

import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.downloadTracker
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.services.download.DownloadTrackerSimple
import ru.zallalin.androidmobile.services.download.DownloadTrackerSimple.DownloadSeasonState

@Suppress("CascadeIf")
open class DownloadSeasonButtonControl : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The layout must be inflated before the lookups below so the six child views exist. The
     * fillDownloadButton call at the end runs with no content yet. Its list of items is then
     * empty, every flag stays false, and outside edit mode the final branch shows the remove
     * button.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.download_season_button_layout, this)

        downloadStartButton = findViewById<View>(R.id.download_start_button)
        downloadCancelButton = findViewById<View>(R.id.download_cancel_button)
        downloadRemoveButton = findViewById<View>(R.id.download_delete_button)
        downloadRefreshButton = findViewById<View>(R.id.download_refresh_button)
        downloadProgressBar = findViewById<ProgressBar>(R.id.download_progress)
        downloadWaitingButton = findViewById<View>(R.id.download_waiting_button)

        // The waiting icon is animated only if its drawable is an AnimatedVectorDrawable; a
        // missing icon or a static drawable is skipped by the safe calls.
        val downloadWaitingImageView = downloadWaitingButton.findViewById<ImageView>(ru.zallalin.android.R.id.icon)
        val downloadWaitingDrawable = downloadWaitingImageView?.drawable
        (downloadWaitingDrawable as? AnimatedVectorDrawable)?.start()

        downloadStartButton.setOnClickListener { onStartClick() }
        downloadRefreshButton.setOnClickListener { mListener?.onDownloadSeasonRestart(mContent) }
        downloadCancelButton.setOnClickListener { mListener?.onDownloadSeasonCancel(mContent) }
        downloadRemoveButton.setOnClickListener { mListener?.onDownloadSeasonRemove(mContent) }
        // The waiting button keeps a click listener, but tapping it does nothing.
        downloadWaitingButton.setOnClickListener {  }

        fillDownloadButton()
    }

    /**
     * Subclass hook that does nothing by default. It is called once per redraw, after every button
     * has been hidden and before the matching one is shown.
     */
    protected open fun onDownloadState(state: DownloadSeasonState) {
    }

    protected val downloadStartButton: View
    protected val downloadCancelButton: View
    protected val downloadRemoveButton: View
    protected val downloadRefreshButton: View
    protected val downloadProgressBar: ProgressBar
    protected val downloadWaitingButton: View

    private var mContent: ContentItem? = null
    private var mListener: IDownloadSeasonButtonListener? = null

    interface IDownloadSeasonButtonListener {
        fun onDownloadSeasonStart(item: ContentItem?)
        fun onDownloadSeasonRestart(item: ContentItem?)
        fun onDownloadSeasonCancel(item: ContentItem?)
        fun onDownloadSeasonRemove(item: ContentItem?)
    }

    /**
     * The tracker listener is removed before the fields change and added again afterwards.
     * startListener then redraws for the new content.
     */
    fun setContent(content: ContentItem?, listener: IDownloadSeasonButtonListener?) {
        stopListener()
        mContent = content
        mListener = listener
        startListener()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) startListener()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!isInEditMode) stopListener()
    }

    /**
     * The tracker reports one id per change, and only a match against a child's uid triggers a
     * redraw. post moves that redraw onto the UI thread.
     */
    private val downloadListener = object : DownloadTrackerSimple.Listener {
        override fun onDownloadsChanged(id: String) {
            mContent?.items?.forEach {
                if (id == it.uid) {
                    post {
                        fillDownloadButton()
                    }
                }
            }
        }
    }

    private fun startListener() {
        downloadTracker.addListener(downloadListener)
        fillDownloadButton()
    }

    private fun stopListener() {
        downloadTracker.removeListener(downloadListener)
    }

    private fun onStartClick() {
        mListener?.onDownloadSeasonStart(mContent)
        fillDownloadButton()
    }

    /**
     * Priority when deciding: waiting, then any NOT_EXIST child, then any PAUSED child, then any
     * STARTING or IN_PROGRESS child, then REMOVING, and otherwise READY. For example, children in
     * states COMPLETED, IN_PROGRESS and NOT_EXIST show the start button. EXPIRED, REFRESHING and
     * UNAVAILABLE set no flag, so a season whose children are all EXPIRED ends up READY with the
     * remove button.
     */
    internal fun fillDownloadButton() {
        if (isInEditMode) {
            downloadStartButton.visibility = VISIBLE
            downloadCancelButton.visibility = GONE
            downloadRemoveButton.visibility = GONE
            downloadRefreshButton.visibility = GONE
            downloadWaitingButton.visibility = GONE
            return
        }

        // launch on the main dispatcher queues the work, so the buttons change on the UI thread
        // after this method has returned.
        CoroutineScope(Dispatchers.Main).launch {
            // Only children that have playback options and are not announcements count. Null
            // content or null items gives an empty list, and updateProgress uses the same filter.
            val ids = mContent
                ?.items
                ?.filter { it.playbackOptions != null && !it.getAnnouncement() }
                ?: listOf()

            var haveCompleted = false
            var haveInProgress = false
            var haveRemoving = false
            var havePaused = false
            var haveNotExist = false

            ids.forEach {
                when(downloadTracker.getDownloadState(it.uid)) {
                    DownloadTrackerSimple.DownloadState.NOT_EXIST -> haveNotExist = true
                    DownloadTrackerSimple.DownloadState.STARTING  -> haveInProgress = true
                    DownloadTrackerSimple.DownloadState.IN_PROGRESS  -> haveInProgress = true
                    DownloadTrackerSimple.DownloadState.PAUSED    -> havePaused = true
                    DownloadTrackerSimple.DownloadState.COMPLETED -> haveCompleted = true
                    DownloadTrackerSimple.DownloadState.REMOVING  -> haveRemoving = true
                    DownloadTrackerSimple.DownloadState.EXPIRED,
                    DownloadTrackerSimple.DownloadState.REFRESHING,
                    DownloadTrackerSimple.DownloadState.UNAVAILABLE -> {}
                }
            }

            // Everything is hidden first so that each branch below only has to make its own button
            // visible.
            downloadStartButton.visibility = GONE
            downloadCancelButton.visibility = GONE
            downloadRemoveButton.visibility = GONE
            downloadRefreshButton.visibility = GONE
            downloadWaitingButton.visibility = GONE

            if (isWaiting) {
                onDownloadState(DownloadSeasonState.WAITING)
                downloadWaitingButton.visibility = VISIBLE
            } else if (haveNotExist) {
                onDownloadState(DownloadSeasonState.NOT_EXIST)
                downloadStartButton.visibility = VISIBLE
                stopDownloadProgressListener()
            } else if (havePaused) {
                // Paused children are reported as ERROR and offered a restart through the refresh
                // button.
                onDownloadState(DownloadSeasonState.ERROR)
                downloadRefreshButton.visibility = VISIBLE
                stopDownloadProgressListener()
            } else if (haveInProgress) {
                onDownloadState(DownloadSeasonState.IN_PROGRESS)
                downloadCancelButton.visibility = VISIBLE
                startDownloadProgressListener()
            } else if (haveRemoving) {
                onDownloadState(DownloadSeasonState.REMOVING)
                downloadWaitingButton.visibility = VISIBLE
                stopDownloadProgressListener()
            } else {
                onDownloadState(DownloadSeasonState.READY)
                downloadRemoveButton.visibility = VISIBLE
                stopDownloadProgressListener()
            }
        }
    }

    /**
     * Interval between progress polls while a download is in progress.
     */
    private val UPDATE_DEALY_MS = 100L
    private val updateProgressAction = Runnable { updateProgress() }
    /**
     * The progress bar shows the sum of the child percentages out of 100 per child. For example,
     * two children at 40 and 70 give progress 110 of max 200. Each run reposts itself, so polling
     * continues until stopDownloadProgressListener removes the callback.
     */
    private fun updateProgress() {
        val ids = mContent
            ?.items
            ?.filter { it.playbackOptions != null && !it.getAnnouncement() }
            ?: listOf()

        var max = 0
        var sum = 0
        ids.forEach {
            sum += downloadTracker.getDownloadPercent(it.uid)
            max += 100
        }

        downloadProgressBar.setProgress(sum)
        downloadProgressBar.setMax(max)

        postDelayed(updateProgressAction, UPDATE_DEALY_MS)
    }

    private fun startDownloadProgressListener() {
        // keep a single polling loop running
        removeCallbacks(updateProgressAction)
        updateProgress()
    }

    private fun stopDownloadProgressListener() {
        removeCallbacks(updateProgressAction)
    }

    /**
     * When set, the waiting state outranks every tracker state, and setWaitingState redraws
     * immediately.
     */
    private var isWaiting: Boolean = false
    fun setWaitingState(value: Boolean) {
        isWaiting = value
        fillDownloadButton()
    }




}
