/*
 * Adds app-review checking to the main view model. It hands fixed watch-history thresholds, its
 * scope and a mutable Event LiveData to a shared helper, and screens observe the read-only
 * showAppReviewEvent.
 */
package ru.zallalin.androidmobile.ui.activities.main.my_start.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ru.zallalin.androidmobile.helpers.Event
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.main.viewmodels.MainViewModel

class MainMyViewModel : MainViewModel() {

    /**
     * The call passes these as count, percentage and days, which is not their declaration order
     * here.
     */
    private val CHECK_WATCHED_COUNT = 10
    private val CHECK_WATCHED_DAYS = 30
    private val CHECK_WATCHED_PERCENTAGE = 95

    private val _showAppReviewEvent = MutableLiveData<Event<Boolean>>()
    val showAppReviewEvent: LiveData<Event<Boolean>>
        get() = _showAppReviewEvent

    fun checkProfileHistoryForReview() {
        // Any coroutine the helper starts in viewModelScope is cancelled when this view model is
        // cleared. The helper is given the mutable backing field itself.
        UtilWithoutContext.checkProfileHistoryForReview(
            "",
            viewModelScope,
            CHECK_WATCHED_COUNT,
            CHECK_WATCHED_PERCENTAGE,
            CHECK_WATCHED_DAYS,
            _showAppReviewEvent
        )
    }
}
