/*
 * Declares no members of its own and only passes each of the three standard view constructors
 * through to LiveStreamControlsView, adding no views, listeners or overrides.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.views

import android.content.Context
import android.util.AttributeSet
import ru.welsavia.channelone.tv1player.widget.LiveStreamControlsView

class ValvoroEmptyControlsView : LiveStreamControlsView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

}
