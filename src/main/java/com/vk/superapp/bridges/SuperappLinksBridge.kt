package com.vk.superapp.bridges

import android.content.Context
import android.net.Uri
import io.reactivex.rxjava3.core.Observable

/**
 * How the kit opens links: the app's own handling first, then a browser or a mini app.
 */
interface SuperappLinksBridge {
    /**
     * True when the app opened [url] itself.
     */
    fun openLink(context: Context, url: String): Boolean

    fun openTermsUri(context: Context, uri: Uri)

    fun openUri(context: Context, uri: Uri)

    /**
     * Resolves [url] to a mini app and opens it.
     */
    fun resolveUri(context: Context, url: String, ref: String?): Observable<Unit>
}
