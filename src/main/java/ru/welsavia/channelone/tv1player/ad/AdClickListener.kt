package ru.welsavia.channelone.tv1player.ad

/**
 * Opens what an ad links to; the default one opens the browser.
 */
interface AdClickListener {
    fun onAdClicked(url: String)
}
