/*
 * Hosts the profile settings screens in one container. On first launch it shows either the profile
 * list or, when the intent asks for it, the add-profile form. The list, edit and add fragments
 * report back through their Listener callbacks. Each switch first loads data into the
 * activity-scoped SettingsProfileUpdateViewModel, then swaps the fragment from the observeOnce
 * callback on what that call returns. Edit and add screens opened from the list go onto the back
 * stack, and finishing an edit is handled as a back press.
 */
package ru.zallalin.androidmobile.ui.activities.settings.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.settings.profile.fragments.SettingsProfileAddFragment
import ru.zallalin.androidmobile.ui.activities.settings.profile.fragments.SettingsProfileEditFragment
import ru.zallalin.androidmobile.ui.activities.settings.profile.fragments.SettingsProfileListFragment
import ru.zallalin.androidmobile.ui.activities.settings.profile.models.SettingsProfileModel
import ru.zallalin.androidmobile.ui.activities.settings.profile.viewmodels.SettingsProfileUpdateViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragmentToBackStack

class SettingsProfileActivity : AppCompatActivity(), SettingsProfileEditFragment.Listener,
    SettingsProfileListFragment.Listener, SettingsProfileAddFragment.Listener {

    private var createChildProfile = false
    /**
     * Scoped to this activity, so fragments and dialogs that request it with activityViewModels
     * get the same instance and see the profile data set here.
     */
    private val viewModel by viewModels<SettingsProfileUpdateViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profiles)
        // Runs only on first creation, because after recreation the fragment manager restores the
        // shown fragment itself and running this again would replace it.
        if (savedInstanceState == null) {
            val callCreateProfile = intent.getBooleanExtra(EXTRA_CALL_ADD_PROFILE, false)
            createChildProfile = intent.getBooleanExtra(EXTRA_CALL_CHILD_PROFILE, false)
            if (callCreateProfile) {
                // The view model gets a blank profile marked as child or not before the add form
                // is shown, so the form reads prepared data.
                viewModel.setEmptyProfileData(isChild = createChildProfile)
                    .observeOnce(this) {
                        replaceFragment(
                            this,
                            SettingsProfileAddFragment.newInstance(createChildProfile = createChildProfile),
                            R.id.container_edit_users,
                        )
                    }
            } else {
                replaceFragment(
                    this,
                    SettingsProfileListFragment.newInstance(),
                    R.id.container_edit_users,
                )
            }
        }
    }

    override fun onSwitchEditUserFragment(profile: SettingsProfileModel) {
        viewModel.setProfileData(profile)
            .observeOnce(this) {
                replaceFragmentToBackStack(this,
                    SettingsProfileEditFragment.newInstance(),
                    R.id.container_edit_users)
            }
    }

    override fun onSwitchAddUserFragment() {
        viewModel.setEmptyProfileData()
            .observeOnce(this) {
                replaceFragmentToBackStack(
                    this,
                    SettingsProfileAddFragment.newInstance(createChildProfile = false),
                    R.id.container_edit_users,
                )
            }
    }

    override fun onProfileEditFinish() {
        // Goes through the back dispatcher, so finishing an edit behaves like a system back press.
        onBackPressedDispatcher.onBackPressed()
    }

    companion object {
        const val EXTRA_CALL_ADD_PROFILE = "add_profile"
        const val EXTRA_CALL_CHILD_PROFILE = "child_profile"
        const val EXTRA_CREATE_CHILD_PROFILE_ID = "CHILD_PROFILE_ID"

        fun newIntent(
            context: Context,
            callAddProfile: Boolean,
            forChild: Boolean,
        ) = Intent(context, SettingsProfileActivity::class.java).apply {
            putExtra(EXTRA_CALL_ADD_PROFILE, callAddProfile)
            putExtra(EXTRA_CALL_CHILD_PROFILE, forChild)
        }
    }
}
