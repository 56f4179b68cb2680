package ru.valvoro.tvis

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import ru.valvoro.tvis.interfaces.AdContentProvider
import ru.valvoro.tvis.models.VAST
import ru.valvoro.tvis.network.NetworkManager
import ru.valvoro.tvis.providers.VASTContentProvider
import ru.valvoro.tvis.settings.ComplexSettings
import ru.valvoro.tvis.views.TvisContainerView
import ru.valvoro.tvis.views.VASTHolderView

/**
 * Fetches the TVIS VAST at [url]; an answer that is not a VAST throws.
 */
internal suspend fun loadProvider(url: String, adSettings: ComplexSettings, viewer: AdViewer): AdContentProvider<*> {
    val response = NetworkManager.getData(url, adSettings.forceHttps, adSettings.userAgent).await()
    return VASTContentProvider(VAST.createFromXml(response.body), viewer.context)
}

/**
 * Asks the user before going to the advertiser's site.
 */
internal fun defaultImplementation(context: Context): ((Boolean) -> Unit) -> Unit = { onResult ->
    AlertDialog.Builder(context)
        .setTitle(R.string.go_to_ad_site)
        .setPositiveButton(R.string.ad_dialog_positive) { _, _ -> onResult(true) }
        .setNegativeButton(R.string.ad_dialog_negative) { _, _ -> onResult(false) }
        .create()
        .show()
}

/**
 * Puts the ad's view into the container.
 */
internal fun Context.showView(viewer: AdViewer, view: VASTHolderView) {
    (view.parent as? ViewGroup)?.removeView(view)
    (viewer.adSettings.inlineView() as TvisContainerView).addView(view)
}

/**
 * Takes the ad's view out of the container once it has played.
 */
internal suspend fun Context.finishPlay(viewer: AdViewer) {
    val view = viewer.viewDeferred.await() as? View ?: return
    (view.parent as? ViewGroup)?.removeView(view)
}
