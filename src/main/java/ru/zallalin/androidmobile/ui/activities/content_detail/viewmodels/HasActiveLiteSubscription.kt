package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.authManager

/**
 * Emits once whether the current payment info has an active
 * LITE-only subscription.
 *
 * Takes the first value of [authManager.paymentInfo].
 */
suspend fun LiveDataScope<Boolean>.hasActiveLiteSubscription() {
    // Only the first value is taken and collection is cancelled after it, so later payment changes
    // are not reflected.
    val info = authManager.paymentInfo.first()
    emit(info.hasActiveLiteOnlySubscription())
}
