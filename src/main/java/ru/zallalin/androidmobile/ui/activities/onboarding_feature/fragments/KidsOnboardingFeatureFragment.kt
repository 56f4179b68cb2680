/*
 * Handles the start button of the kids-profile onboarding popup. If no child profile is selected
 * yet, it searches the profile list for a child profile and switches to it; otherwise it cancels.
 * Switching calls AccountViewModel.selectProfile on the IO dispatcher, then either restarts into
 * MainActivity or shows an error and closes the host activity.
 */
package ru.zallalin.androidmobile.ui.activities.onboarding_feature.fragments

import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.activities.main.MainActivity
import ru.zallalin.androidmobile.viewmodels.AccountViewModel
import ru.zallalin.network.model.ProfileData

class KidsOnboardingFeatureFragment : OnboardingFeatureFragment() {
    override fun startPressed() {
        if (!profileHelper.isChildSelected) {
            // The list is wrapped in a LiveData observed with the view's lifecycle, so the search
            // runs only while the fragment's view exists.
            val liveData = liveData { emit(profileHelper.profileList) }
            liveData.observe(viewLifecycleOwner, Observer { profiles ->
                for (data in profiles) {
                    // A null child flag counts as not a child. Only the first child profile is
                    // used, and if none exists the popup is confirmed with RESULT_OK instead.
                    if (data.child == true) {
                        onSelectOrClose(data)
                        return@Observer
                    }
                }
                onConfirm()
            })
        } else {
            onCancel()
        }
    }

    private fun onSelectOrClose(profile: ProfileData?) {
        val result = liveData(Dispatchers.IO) {
            // A null profile sends a null id to selectProfile.
            emit(AccountViewModel.selectProfile(profile?._id))
        }
        result.observe(this) {
            // A non-null result means the switch worked: MainActivity is started and the host is
            // finished. A null result shows the error toast and finishes without setting a result.
            if (it != null) {
                activity?.run {
                    startActivity(MainActivity.newIntent(appContext))
                    finish()
                }
            } else {
                Toast.makeText(appContext, R.string.profile_select_error, Toast.LENGTH_LONG).show()
                activity?.finish()
            }
        }
    }
}
