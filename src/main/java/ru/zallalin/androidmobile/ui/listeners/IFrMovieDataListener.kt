/*
 * Adds a purchase-needed callback, with an optional background string, to the downloads click
 * callbacks.
 */
package ru.zallalin.androidmobile.ui.listeners

interface IFrMovieDataListener : ISfDownloadsClickListener {
    fun onNeedPurchase(background: String?)
}
