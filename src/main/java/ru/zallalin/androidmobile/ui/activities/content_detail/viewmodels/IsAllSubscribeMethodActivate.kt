package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.subscribeNotifyManager

/**
 * Emits whether all subscribe notification methods
 * are currently activated.
 */
suspend fun LiveDataScope<Boolean>.isAllSubscribeMethodActivate() =
    emit(subscribeNotifyManager.checkIsAllSubscribeMethodActivate())
