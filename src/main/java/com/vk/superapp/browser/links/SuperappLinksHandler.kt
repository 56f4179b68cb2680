package com.vk.superapp.browser.links

import android.content.Context
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Opens a link that leaves the browser's page: a VK link on the kit's own screens, any other in
 * the app or browser that takes it.
 */
internal interface SuperappLinksHandler {
    /**
     * True when [url] was handled here; the requests it starts go into [disposables].
     */
    fun handleLink(context: Context, url: String, disposables: CompositeDisposable): Boolean
}
