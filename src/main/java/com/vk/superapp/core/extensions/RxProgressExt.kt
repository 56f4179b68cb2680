package com.vk.superapp.core.extensions

import android.app.Activity
import android.content.Context
import com.vk.superapp.bridges.superappUiRouter
import com.vk.superapp.core.ui.VkDelayedProgressDialog
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

private val defaultProgressDialog: (Activity) -> VkDelayedProgressDialog = {
    VkDelayedProgressDialog(superappUiRouter.createLoadingDialog(it, true))
}

/**
 * Shows a progress dialog over the context's activity while the stream runs (none when the context
 * has no activity). Subscribe on the main thread.
 */
fun <T : Any> Observable<T>.wrapProgress(
    context: Context,
    dialogProvider: (Activity) -> VkDelayedProgressDialog = defaultProgressDialog
): Observable<T> {
    val dialog = context.toActivitySafe()?.let(dialogProvider) ?: return this
    return doOnSubscribe { dialog.show() }
        .doFinally { dialog.dismiss() }
}

fun <T : Any> Single<T>.wrapProgress(
    context: Context,
    dialogProvider: (Activity) -> VkDelayedProgressDialog = defaultProgressDialog
): Single<T> {
    val dialog = context.toActivitySafe()?.let(dialogProvider) ?: return this
    return doOnSubscribe { dialog.show() }
        .doFinally { dialog.dismiss() }
}
