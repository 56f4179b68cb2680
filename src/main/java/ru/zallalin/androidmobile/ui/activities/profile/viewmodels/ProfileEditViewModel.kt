/*
 * Wraps a profile lookup on AccountViewModel in LiveData, so a screen can observe the looked-up
 * profile data or null.
 */
package ru.zallalin.androidmobile.ui.activities.profile.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import ru.zallalin.androidmobile.viewmodels.AccountViewModel
import ru.zallalin.network.model.ProfileSelectData

class ProfileEditViewModel : ViewModel() {
    fun selectProfile(profileId: String): LiveData<ProfileSelectData?> {
        // The lookup runs on the IO dispatcher once an observer is active, and its single result
        // is emitted, including null.
        return liveData(Dispatchers.IO) {
            emit(AccountViewModel.selectProfile(profileId))
        }
    }
}
