/*
 * A compound view that shows one download action button for a single content item, chosen from the
 * state the shared download tracker reports for that item's id. setContent, or attaching to a
 * window, registers a tracker listener; each change for the matching id posts updateState.
 * updateState hides every button, reveals the one for the current state, starts or stops a
 * progress-polling loop and sends transition callbacks to the IDownloadButtonListener. Most clicks
 * are gated by a waiting flag, which a state update or a timeout clears. Subclasses see every
 * update through onNewDownloadState.
 */
package ru.zallalin.androidmobile.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.downloadTracker
import ru.zallalin.androidmobile.services.download.DownloadTrackerSimple
import ru.zallalin.androidmobile.ui.activities.downloads.models.DownloadedContentItem

open class DownloadButtonControl : FrameLayout {
    interface IDownloadButtonListener {
        fun onDownloadStart();
        fun onDownloadStarted();
        fun onDownloadFinished();
        fun onDownloadExpired();
        fun onDownloadRemove();
        fun onDownloadRestart();
    }

    private var mListener: IDownloadButtonListener? = null
    /**
     * Polling interval for the progress bar; at 200 ms the percent is read about five times a
     * second while the state is STARTING or IN_PROGRESS.
     */
    private val UPDATE_DEALY_MS = 200L;

    internal var mContent: DownloadedContentItem? = null;
    private var mPreviousState: DownloadTrackerSimple.DownloadState? = null
    /**
     * Set by doIfIsNotWaiting after a click action runs; cleared by dropWaitingFlagAction or at
     * the start of each updateState coroutine.
     */
    private var isWaitingStateChange = false

    internal val dropWaitingFlagAction = Runnable {
        isWaitingStateChange = false
    }

    private val listener = object : DownloadTrackerSimple.Listener {
        override fun onDownloadsChanged(id: String) {
            // Every change notification, whatever its id, cancels a pending timeout reset of the
            // waiting flag; for a matching id the flag is instead cleared when the posted
            // updateState runs.
            removeCallbacks(dropWaitingFlagAction)
            if (id == mContent?.id) {
                post {
                    updateState()
                }
            }
        }
    }

    private val updateProgressAction = Runnable {
        updateProgress()
    }

    private val downloadStartButton: View
    private val downloadCancelButton: View
    private val downloadRemoveButton: View
    private val downloadRestartButton: View
    private val downloadProgressBar: ProgressBar
    private val downloadRemovingButton: View
    private val downloadExpiredButton: View
    private val downloadRefreshingButton: View
    constructor(context: Context): this(context, null) {
    }

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        // The layout is attached to this view, so the findViewById calls below resolve its
        // children.
        FrameLayout.inflate(context, R.layout.download_button_layout, this);

        downloadStartButton = findViewById(R.id.download_start_button)
        downloadCancelButton = findViewById<View>(R.id.download_cancel_button)
        downloadRemoveButton = findViewById<View>(R.id.download_delete_button)
        downloadRestartButton = findViewById<View>(R.id.download_restart_button)
        downloadProgressBar = findViewById<ProgressBar>(R.id.download_progress)
        downloadRemovingButton = findViewById<View>(R.id.download_removing_button)
        downloadExpiredButton = findViewById<View>(R.id.download_expired_button)
        downloadRefreshingButton = findViewById<View>(R.id.download_refreshing_button)

        downloadStartButton.setOnClickListener{
            doIfIsNotWaiting() {
                mListener?.onDownloadStart()
            }
        }
        // Unlike start, cancel, remove and expired, the restart click is not gated by the waiting
        // flag.
        downloadRestartButton.setOnClickListener{
            mListener?.onDownloadRestart()
        }
        downloadCancelButton.setOnClickListener{
            doIfIsNotWaiting() {
                mListener?.onDownloadRemove()
            }
        }
        downloadRemoveButton.setOnClickListener{
            doIfIsNotWaiting() {
                mListener?.onDownloadRemove()
            }
        }
        downloadExpiredButton.setOnClickListener {
            doIfIsNotWaiting() {
                mListener?.onDownloadExpired()
            }
        }
        // Clicks in the removing and refreshing states are consumed without notifying the
        // listener.
        downloadRemovingButton.setOnClickListener {

        }
        downloadRefreshingButton.setOnClickListener {

        }
        // In edit mode this shows only the start button; otherwise it reads the tracker for the
        // current content, which is null until setContent.
        updateState()
    }

    /**
     * The listener is removed before it is added again, so switching content does not leave two
     * registrations. Resetting mPreviousState to null means the first update for new content never
     * sends onDownloadStarted or onDownloadFinished.
     */
    fun setContent(content: DownloadedContentItem?, listener: IDownloadButtonListener?) {
        stopListener()
        mContent = content
        mListener = listener
        mPreviousState = null
        startListener()
    }

    private fun startListener() {
        downloadTracker.addListener(listener)
        updateState()
    }

    private fun stopListener() {
        downloadTracker.removeListener(listener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration uses the same remove-then-add order as setContent, so attaching after
        // setContent re-registers instead of registering twice.
        if (isInEditMode) return
        stopListener()
        startListener()
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) stopListener()
        super.onDetachedFromWindow()
    }

    internal
    fun updateState() {
        if (isInEditMode) {
            downloadStartButton.visibility = View.VISIBLE
            downloadCancelButton.visibility = View.GONE
            downloadRemoveButton.visibility = View.GONE
            downloadRestartButton.visibility = View.GONE
            downloadRemovingButton.visibility = View.GONE
            downloadExpiredButton.visibility = View.GONE
            downloadRefreshingButton.visibility = View.GONE

            return;
        }
        // Each call launches its own coroutine on the main dispatcher in a fresh scope that is not
        // tied to the view's lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            isWaitingStateChange = false
            val id = mContent?.id
            val state = downloadTracker.getDownloadState(id)
            // Every button is hidden first, so exactly one button is visible after the when block.
            downloadStartButton.visibility = View.GONE
            downloadCancelButton.visibility = View.GONE
            downloadRemoveButton.visibility = View.GONE
            downloadRestartButton.visibility = View.GONE
            downloadRemovingButton.visibility = View.GONE
            downloadExpiredButton.visibility = View.GONE
            downloadRefreshingButton.visibility = View.GONE

            when (state) {
                DownloadTrackerSimple.DownloadState.COMPLETED -> {
                    downloadRemoveButton.visibility = View.VISIBLE
                    stopDownloadProgressListener()
                }
                DownloadTrackerSimple.DownloadState.STARTING -> {
                    downloadCancelButton.visibility = View.VISIBLE
                    startDownloadProgressListener()
                }
                DownloadTrackerSimple.DownloadState.IN_PROGRESS -> {
                    downloadCancelButton.visibility = View.VISIBLE
                    startDownloadProgressListener()
                }
                DownloadTrackerSimple.DownloadState.REMOVING -> {
                    downloadRemovingButton.visibility = View.VISIBLE
                    stopDownloadProgressListener()
                }
                DownloadTrackerSimple.DownloadState.NOT_EXIST -> {
                    downloadStartButton.visibility = View.VISIBLE
                    stopDownloadProgressListener()
                }
                DownloadTrackerSimple.DownloadState.PAUSED -> {
                    downloadRestartButton.visibility = View.VISIBLE
                    stopDownloadProgressListener()
                }
                DownloadTrackerSimple.DownloadState.EXPIRED -> {
                    downloadExpiredButton.visibility = View.VISIBLE
                    stopDownloadProgressListener()
                }
                DownloadTrackerSimple.DownloadState.REFRESHING -> {
                    downloadRefreshingButton.visibility = View.VISIBLE
                    stopDownloadProgressListener()
                }
                DownloadTrackerSimple.DownloadState.UNAVAILABLE -> {
                    downloadRemoveButton.visibility = View.VISIBLE
                    stopDownloadProgressListener()
                }
            }
            // Callbacks fire only on a change. For example, IN_PROGRESS then COMPLETED sends
            // onDownloadFinished, and PAUSED then STARTING sends onDownloadStarted; null then
            // STARTING sends nothing.
            if (mPreviousState != state) {
                if (mPreviousState == DownloadTrackerSimple.DownloadState.IN_PROGRESS
                    && state == DownloadTrackerSimple.DownloadState.COMPLETED
                ) {
                    mListener?.onDownloadFinished()
                }

                if (mPreviousState != null
                    && state == DownloadTrackerSimple.DownloadState.STARTING
                ) {
                    mListener?.onDownloadStarted()
                }
            }
            // Runs on every update, even when the state is unchanged, and before mPreviousState is
            // overwritten.
            onNewDownloadState(mPreviousState, state)

            mPreviousState = state
        }
    }

    /**
     * Reads the percent and reschedules itself, so polling continues until
     * stopDownloadProgressListener removes the queued runnable.
     */
    private fun updateProgress() {
        val id = mContent?.id
        downloadProgressBar.progress = downloadTracker.getDownloadPercent(id)

        postDelayed(updateProgressAction, UPDATE_DEALY_MS)
    }


    private fun startDownloadProgressListener() {
        updateProgress()
    }

    private fun stopDownloadProgressListener() {
        // removeCallbacks drops every queued run of updateProgressAction, which ends the loop.
        removeCallbacks(updateProgressAction)
    }

    /**
     * The action runs only when no click is pending, but a reset is queued on every call. For
     * example, a click at 0 ms runs the action and a reset is due at 1500 ms; a second click at
     * 500 ms does nothing and queues another reset for 2000 ms. The first reset that runs clears
     * the flag, unless a tracker notification cancels them all.
     */
    private fun doIfIsNotWaiting(delay: Long = DEFAULT_WAITING_DELAY, downloadAction: () -> Unit) {
        if (!isWaitingStateChange) {
            downloadAction()
            isWaitingStateChange = true
        }

        postDelayed(dropWaitingFlagAction, delay)
    }

    /**
     * An empty hook called on the main thread after the buttons and listener callbacks are
     * updated; oldState is null on the first update after setContent.
     */
    protected open fun onNewDownloadState(
        oldState: DownloadTrackerSimple.DownloadState?,
        newState: DownloadTrackerSimple.DownloadState
    ) {

    }

    companion object {
        /**
         * Default time after which a click is allowed again if no tracker change arrives first.
         */
        private const val DEFAULT_WAITING_DELAY = 1500L
    }
}
