package com.vk.superapp.browser.internal.utils

import com.vk.superapp.browser.internal.delegates.VkUiView
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Ties this subscription to [view]'s lifetime: it is disposed with the view's disposables. Null
 * when there is no view, or its disposables were already released (the subscription is then
 * disposed at once).
 */
internal fun Disposable.disposeOnDestroyOf(view: VkUiView?): Disposable? =
    view?.let { if (it.disposables.add(this)) this else null }
