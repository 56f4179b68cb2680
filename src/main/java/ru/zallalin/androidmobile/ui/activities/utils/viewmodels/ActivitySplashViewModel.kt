package ru.zallalin.androidmobile.ui.activities.utils.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.network.ResultWrapper

class ActivitySplashViewModel : BaseViewModel() {

    var active = MutableLiveData(false)

    fun postAuthRefresh(): LiveData<Boolean> {
        return liveData(Dispatchers.IO) { emit(authManager.postAuthRefresh() is ResultWrapper.Success) }
    }

    fun launchDeeplink(deeplink: DeeplinkManager.Deeplink?): LiveData<Boolean> = liveData(Dispatchers.IO) {
        // A null deeplink or any other destination yields false.
        when(deeplink?.destination) {
            DeeplinkManager.DeeplinkDestination.CHILD_PROFILE -> {
                // Takes only the current snapshot of each flow; later account or profile changes
                // do not re-run this branch.
                val accountInfo = authManager.accountInfo.first()
                val profiles = authManager.profiles.first()
                if(!accountInfo.virtual) { // если не виртуальный, выберем детский профиль
                    // The first child profile in list order wins; with none, false is emitted and
                    // no profile is selected.
                    val profileId = profiles.firstOrNull { profile -> profile.isChild() }?.id
                    if(profileId != null) {
                        // The switch is made before true is emitted: on true the splash goes on and
                        // leaves the screen, and this block, which lives while the splash observes
                        // it, is cancelled 5 s after the splash stops, midway through a slow switch.
                        authManager.postProfileSelect(profileId)
                        emit(true)
                    } else
                        emit(false)
                } else {
                    emit(false)
                }
            }
            else -> emit(false)
        }
    }

    fun setActive(value: Boolean?) {
        // Null is ignored, so active keeps its last value.
        value?.let { active.postValue(it) }
    }
}
