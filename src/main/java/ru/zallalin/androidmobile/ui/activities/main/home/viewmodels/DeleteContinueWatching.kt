/*
 * maps the manager's ResultWrapper result to a Boolean and emits exactly one value per call into
 * the caller's LiveData scope
 */
package ru.zallalin.androidmobile.ui.activities.main.home.viewmodels

import androidx.lifecycle.LiveDataScope

import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.activities.main.my_start.models.ContinueWatchingItemModel

// deletes the item from continue watching and emits whether it succeeded

internal suspend fun deleteContinueWatching(
    item: ContinueWatchingItemModel?,
    scope: LiveDataScope<Boolean>
) {
    // every result other than Success emits false, so callers cannot tell failure kinds apart
    when (profileHelper.getContinueWatchingManager().deleteContinueWatching(item)) {
        is ResultWrapper.Success -> {
            scope.emit(true)
        }

        else -> scope.emit(false)
    }
}
