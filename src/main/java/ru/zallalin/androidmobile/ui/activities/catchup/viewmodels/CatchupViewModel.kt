package ru.zallalin.androidmobile.ui.activities.catchup.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.zallalin.network.model.catchups.CatchupMultiplexItem

/**
 * The TV catch-up card's shared view model: the catch-up whose streams its fragments show.
 */
class CatchupViewModel : ViewModel() {
    val catchupDetail: MutableLiveData<CatchupMultiplexItem?> = MutableLiveData()
}
