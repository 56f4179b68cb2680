package ru.zallalin.androidmobile.ui.activities.cast

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

/**
 * Full-screen controls of the media playing on a Cast receiver. ui/elements/CastOptionsProvider
 * names it as the Cast notification's target and as the expanded controller activity; the Cast
 * SDK's ExpandedControllerActivity draws the artwork, seek bar and buttons and follows the
 * session's RemoteMediaClient.
 */
class ExpandedControlsActivity : ExpandedControllerActivity()
