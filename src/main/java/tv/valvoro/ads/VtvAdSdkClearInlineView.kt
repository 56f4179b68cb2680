/*
 * Empties the host's inline view container by removing all its child views.
 */
package tv.valvoro.ads

import android.view.ViewGroup

internal fun VtvAdSdk.clearInlineView() {
    (adSettings.inlineView() as ViewGroup).removeAllViews()
}
