/*
 * Base control overlay for a video player: it turns touches or, in TV mode, key presses into
 * interaction callbacks on a VideoPanel.Actions listener, and mirrors panel states to a toolbar
 * listener. dispatchTouchEvent feeds processTouchEvent, which reports when an interaction starts
 * and stops and whether the gesture stayed a tap. Every show*State method sets the visible flag
 * and shows the toolbar, and hide clears it. Subclasses extend initialize and the empty state
 * methods.
 */
package ru.welsavia.channelone.tv1player.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.RelativeLayout
import ru.welsavia.channelone.tv1player.entities.Subtitle
import ru.welsavia.channelone.tv1player.player.VideoPanel
import ru.welsavia.channelone.tv1player.player.VideoPanel.Actions
import ru.welsavia.channelone.tv1player.player.VideoPanel.Companion.emptyActionsListener
import ru.welsavia.channelone.tv1player.player.VideoPanel.Companion.emptyValvoroToolbarListener
import ru.welsavia.channelone.tv1player.util.Loggi

open class BaseVideoControlsView : RelativeLayout, VideoPanel {
    /**
     * Logical visibility, set only by the show*State methods and hide; show, gone and release
     * change the view's own visibility and leave this flag alone.
     */
    private var visible: Boolean = false
    private var downX: Float = 0.toFloat()
    private var downY: Float = 0.toFloat()
    /**
     * True from ACTION_DOWN until the pointer moves at least touchSlop away on either axis; its
     * value is reported on ACTION_UP or ACTION_CANCEL.
     */
    private var isClick: Boolean = false
    private var touchSlop: Float = 0.toFloat()

    /**
     * Starts as the default listener and release puts it back, so callbacks after release reach
     * that default.
     */
    protected var actionsListener: Actions = emptyActionsListener
    private var valvoroPlayerToolbarListener: ValvoroPlayerToolbarListener = emptyValvoroToolbarListener

    protected var isTvPlayer = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initialize()
    }

    /**
     * Initialize view
     */
    protected open fun initialize() {
        if (!isTvPlayer) {
            isFocusable = true
            isFocusableInTouchMode = true
            isClickable = true
        }
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
    }

    private fun processTouchEvent(event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN) {
            isClick = true
            downX = event.rawX
            downY = event.rawY

            actionsListener.onStartInteractionWithPanel()
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            // Example: with a touchSlop of 16 px, a press at (100, 100) that moves to (110, 118)
            // gives max(10, 18) = 18, which is at least 16, so the gesture stops being a click.
            if (calculateMaxDistance(event) >= touchSlop) {
                isClick = false
            }
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            // CANCEL is reported like UP, so a cancelled gesture that never passed the slop still
            // reports isClick true.
            actionsListener.onStopInteractionWithPanel(isClick)
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // In TV mode every key event, down or up, extends the interaction before normal dispatch.
        if (isTvPlayer) {
            actionsListener.onContinueInteractionWithPanel()
        }

        return super.dispatchKeyEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (isTvPlayer) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                actionsListener.onStartInteractionWithPanel()
            }
            // Each key down in TV mode is reported as a full start and stop pair with isClick
            // false.
            actionsListener.onStopInteractionWithPanel(false)
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Raw screen coordinates keep the distance unaffected if the view itself moves during the
     * gesture.
     */
    private fun calculateMaxDistance(event: MotionEvent): Float {
        return Math.max(Math.abs(downX - event.rawX), Math.abs(downY - event.rawY))
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (!isTvPlayer) {
            processTouchEvent(event)
        }
        return super.dispatchTouchEvent(event)
    }

    override fun showSeekState() {
        visible = true
        valvoroPlayerToolbarListener.show()
    }

    override fun showMuteState(mute: Boolean) {}

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun hasSubtitles(hasSubtitles: Boolean) {}

    override fun setSubtitle(subtitle: Subtitle?) {}

    override fun setBufferInfo(percent: Int) {}

    override fun showEmptyState() {
        visible = true
        valvoroPlayerToolbarListener.show()
    }

    override fun showPlayState() {
        Loggi.d("showPlayState ${javaClass.simpleName}")
        visible = true
        valvoroPlayerToolbarListener.show()
    }

    override fun showPauseState() {
        visible = true
        valvoroPlayerToolbarListener.show()
    }

    override fun showStopState() {
        visible = true
        valvoroPlayerToolbarListener.show()
    }

    override fun gone() {
        visibility = View.GONE
    }

    override fun release() {
        visibility = View.GONE
        actionsListener = emptyActionsListener
    }

    override fun hide() {
        visible = false
        valvoroPlayerToolbarListener.hide()
    }

    override fun show() {
        visibility = View.VISIBLE
    }

    override fun disable() {
        isEnabled = false
    }

    override fun enable() {
        isEnabled = true
    }

    /**
     * Returns the logical flag, not whether the view is on screen: a state method sets it true
     * even while the view is GONE.
     */
    override fun isVisible(): Boolean {
        return visible
    }

    override fun onActionsListenerChanged(listener: Actions) {
        actionsListener = listener
    }

    override fun setIsTvPlayer(isTvPlayer: Boolean) {
        this.isTvPlayer = isTvPlayer
    }

    override fun setToolbarListener(listener: ValvoroPlayerToolbarListener) {
        valvoroPlayerToolbarListener = listener
    }


}
