/*
 * Emits the subscribe-notify manager's check of whether all subscribe methods are active into a
 * LiveData builder scope.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.viewmodel

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.subscribeNotifyManager

suspend fun LiveDataScope<Boolean>.isAllSubscribeMethodActivateBlock() {
    emit(subscribeNotifyManager.checkIsAllSubscribeMethodActivate())
}
