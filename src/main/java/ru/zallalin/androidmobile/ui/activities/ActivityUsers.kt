/*
 * Hosts the user-settings fragments in a single container and shares VmActivityUserSettings with
 * them. On first creation the extra chooses between the add-user screen and the user list. After
 * recreation the fragment manager restores whatever was showing. Profiles are loaded into the
 * ViewModel on every onCreate. Fragment callbacks through ISettingsFragmentsUserListListener push
 * the edit or add screens onto the back stack.
 */
package ru.zallalin.androidmobile.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.utils.addFragmentToBackStack
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.models.api_models.ProfileModel
import ru.zallalin.androidmobile.models.view_models.VmActivityUserSettings
import ru.zallalin.androidmobile.ui.fragments.SettingsAddUserFragment
import ru.zallalin.androidmobile.ui.fragments.SettingsEditUserFragment
import ru.zallalin.androidmobile.ui.fragments.SettingsUsersFragment

class ActivityUsers : AppCompatActivity(), ISettingsFragmentsUserListListener {

    companion object {
        const val EXTRA_CALL_ADD_PROFILE = "add_profile"
        const val IS_UPDATE_REQUEST = 1
        /**
         * The boolean extra decides at launch whether the add-user fragment replaces the user
         * list.
         */
        fun newIntent(context: Context, callAddProfile: Boolean): Intent {
            val intent = Intent(context, ActivityUsers::class.java)
            intent.putExtra(EXTRA_CALL_ADD_PROFILE, callAddProfile)
            return intent
        }
    }

    private lateinit var vmActivityUserSettings: VmActivityUserSettings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be applied before setContentView so the layout inflates with the child or
        // base style.
        setTheme(if (App.sp.isChild) R.style.SF_BASE_CHILD else R.style.SF_BASE)
        setContentView(R.layout.activity_users)
        vmActivityUserSettings = ViewModelProvider(this).get(VmActivityUserSettings::class.java)

        // Skipped on recreation so the restored fragment is not replaced.
        if (savedInstanceState == null) {
            if (intent.getBooleanExtra(EXTRA_CALL_ADD_PROFILE, false))
                replaceFragment(SettingsAddUserFragment.newInstance(), R.id.container_edit_users)
            else
                replaceFragment(SettingsUsersFragment.newInstance(), R.id.container_edit_users)
        }
        loadProfiles()
    }

    /**
     * Each emission is copied into the ViewModel, so fragments reading it see the latest profile
     * list.
     */
    private fun loadProfiles() {
        vmActivityUserSettings.getProfilesData().observe(this, Observer {
            vmActivityUserSettings.setProfileList(it)
        })
    }


    override fun onSwitchEditUserFragment(profile: ProfileModel) {
        addFragmentToBackStack(SettingsEditUserFragment.newInstance(profile), R.id.container_edit_users)
    }

    /**
     * The no-argument variant pushes the add-user fragment, so back returns to the previous
     * screen.
     */
    override fun onSwitchEditUserFragment() {
        addFragmentToBackStack(SettingsAddUserFragment.newInstance(), R.id.container_edit_users)
    }

}
