/*
 * Adds playback starts to product clicks: one by URL with nullable id, uid, type and title, and
 * one by Seria.
 */
package ru.zallalin.androidmobile.ui.listeners

import ru.zallalin.androidmobile.data.samples.Seria

interface IPlayableProductClickListener : IProductClickListener {
    fun onStartPlaybackByUrlClick(url: String?, contentId: String?, contentUid: String?, contentType: String?, title: String?)
    fun onStartSeriaPlaybackClick(seria: Seria)
}
