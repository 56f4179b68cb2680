/*
 * Keeps a download button's analytics element in step with its download state and logs user
 * actions on it as clicks. The constructor builds the element from the view's XML attributes,
 * onNewDownloadState rewrites its parameters, and setContent stores content identifiers and wraps
 * the caller's listener so that start and remove are logged before being forwarded.
 */
package ru.zallalin.androidmobile.analytics.loggerable

import android.content.Context
import android.util.AttributeSet

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.services.download.DownloadTrackerSimple
import ru.zallalin.androidmobile.ui.activities.downloads.models.DownloadedContentItem
import ru.zallalin.androidmobile.ui.views.DownloadButtonControl

class DownloadButtonControlLoggerable : DownloadButtonControl, ILoggerable {

    var lElement: LoggerableElement? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        lElement = LoggerableElement.fromView(this, context, attrs)
    }

    override fun onNewDownloadState(oldState: DownloadTrackerSimple.DownloadState?, newState: DownloadTrackerSimple.DownloadState) {
        super.onNewDownloadState(oldState, newState)
        // Only NOT_EXIST and IN_PROGRESS update the element; any other state leaves the last
        // attribute and label in place.
        if (newState == DownloadTrackerSimple.DownloadState.NOT_EXIST) {
            getElement()?.updateParams(null, ElementAttribute.TO_DOWNLOAD, null, null)
        }
        if (newState == DownloadTrackerSimple.DownloadState.IN_PROGRESS) {
            getElement()?.updateParams(
                null,
                ElementAttribute.TRASH,
                null,
                localizationHelper.getStringByResId(R.string.download_season_button_start_label)
            )
        }
    }

    fun setContent(content: DownloadedContentItem?, contentUid: String?, listener: IDownloadButtonListener?) {
        // These are stored before super.setContent, so the element already names this content when
        // a wrapped callback fires.
        getElement()?.setContent(content?.id, content?.parentCls, contentUid)
        // Only start and remove send a click, and they send it before the caller's listener runs;
        // the other callbacks are forwarded as is, and clicks are logged even when listener is
        // null.
        super.setContent(content, object : IDownloadButtonListener {
            override fun onDownloadStart() {
                sendClick()
                listener?.onDownloadStart()
            }

            override fun onDownloadStarted() {
                listener?.onDownloadStarted()
            }

            override fun onDownloadRemove() {
                sendClick()
                listener?.onDownloadRemove()
            }

            override fun onDownloadFinished() {
                listener?.onDownloadFinished()
            }

            override fun onDownloadRestart() {
                listener?.onDownloadRestart()
            }

            override fun onDownloadExpired() {
                listener?.onDownloadExpired()
            }
        })
    }

    private fun sendClick() {
        analytics.sendClick(getElement(), LoggerableUtils.getParentWithBlock(this))
    }

    override fun getElement(): LoggerableElement? {
        return lElement
    }

    /**
     * Any click listener is discarded, so actions reach callers only through the listener given to
     * setContent.
     */
    override fun setOnClickListener(l: OnClickListener?) {/*DO NOTHING*/
    }
}
