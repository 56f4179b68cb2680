/*
 * Adds two downloads callbacks to playable product clicks, one for a serial click and one for a
 * file downloader click, with all arguments nullable.
 */
package ru.zallalin.androidmobile.ui.listeners

interface ISfDownloadsClickListener : IPlayableProductClickListener {
    fun onDownloadsSerialClick(productUrl: String?, serialTitle: String?, serialAlias: String?)
    fun onFileDownloaderOnClick(contentId: String?, download_options: String?, title: String?, productData: String?)
}
