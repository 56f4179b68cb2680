/*
 * Calls setNotifyMethodStateAll(true) on subscribeNotifyManager inside the view model scope; the
 * returned Job is the only result.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.subscribeNotifyManager

/**
 * Разрешить включить оповещения
 */
internal fun ContentDetailViewModel.loadNotifyMethodStateAll() = viewModelScope.launch {
    subscribeNotifyManager.setNotifyMethodStateAll(true)
}
