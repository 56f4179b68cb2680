/*
 * Keeps a season download button's analytics element in step with the season's download state and
 * logs each user action as a click. The constructor builds the element from XML attributes,
 * onDownloadState maps each handled state to an attribute and a localized label, and setContent
 * stores content and parent identifiers before wrapping the caller's listener. All four wrapped
 * callbacks send a click first and then forward, so setContent must run for anything to be logged.
 */
package ru.zallalin.androidmobile.analytics.loggerable

import android.content.Context
import android.util.AttributeSet

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.services.download.DownloadTrackerSimple.DownloadSeasonState
import ru.zallalin.androidmobile.ui.views.DownloadSeasonButtonControl

class DownloadSeasonButtonControlLoggerable : DownloadSeasonButtonControl, ILoggerable {

    var lElement: LoggerableElement? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        lElement = LoggerableElement.fromView(this, context, attrs)
    }

    override fun onDownloadState(state: DownloadSeasonState) {
        super.onDownloadState(state)
        // Each handled state pairs one attribute with the matching label; for example, IN_PROGRESS
        // sets DOWNLOAD_SEASON_STOP with the cancel label, and any other state leaves the element
        // as it was.
        when (state) {
            DownloadSeasonState.NOT_EXIST -> getElement()?.updateParams(
                null, ElementAttribute.DOWNLOAD_SEASON_START, null, localizationHelper.getStringByResId(R.string.download_season_button_start_label)
            )
            DownloadSeasonState.IN_PROGRESS -> getElement()?.updateParams(
                null, ElementAttribute.DOWNLOAD_SEASON_STOP, null, localizationHelper.getStringByResId(R.string.download_season_button_cancel_label)
            )
            DownloadSeasonState.ERROR -> getElement()?.updateParams(
                null, ElementAttribute.DOWNLOAD_SEASON_RESTART, null, localizationHelper.getStringByResId(R.string.download_season_button_refresh_label)
            )
            DownloadSeasonState.READY -> getElement()?.updateParams(
                null, ElementAttribute.DOWNLOAD_SEASON_DELETE, null, localizationHelper.getStringByResId(R.string.download_season_button_delete_label)
            )
            else -> {}
        }
    }

    fun setContent(content: ContentItem?, parent: ContentItem?, listener: IDownloadSeasonButtonListener?) {
        // This writes to lElement directly rather than through getElement(); the third value is
        // the parent's uid, which is null when parent is null.
        lElement?.setContent(content?.uid, content?._cls, parent?.uid)
        super.setContent(content, object : IDownloadSeasonButtonListener {
            override fun onDownloadSeasonStart(item: ContentItem?) {
                sendClick()
                listener?.onDownloadSeasonStart(item)
            }

            override fun onDownloadSeasonRestart(item: ContentItem?) {
                sendClick()
                listener?.onDownloadSeasonRestart(item)
            }

            override fun onDownloadSeasonRemove(item: ContentItem?) {
                sendClick()
                listener?.onDownloadSeasonRemove(item)
            }

            override fun onDownloadSeasonCancel(item: ContentItem?) {
                sendClick()
                listener?.onDownloadSeasonCancel(item)
            }

            // This lives inside the anonymous listener, so this@ is needed to pass the view rather
            // than the listener to getParentWithBlock.
            private fun sendClick() {
                analytics.sendClick(getElement(), LoggerableUtils.getParentWithBlock(this@DownloadSeasonButtonControlLoggerable))
            }
        })
    }

    override fun getElement(): LoggerableElement? {
        return lElement
    }

    /**
     * Click listeners are dropped; the button reports only through the listener given to
     * setContent.
     */
    override fun setOnClickListener(l: OnClickListener?) {/*NOTHING*/
    }
}
