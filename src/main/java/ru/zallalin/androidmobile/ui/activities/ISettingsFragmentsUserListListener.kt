/*
 * Callbacks to open user editing, with or without a given profile.
 */
package ru.zallalin.androidmobile.ui.activities

import ru.zallalin.androidmobile.models.api_models.ProfileModel

interface ISettingsFragmentsUserListListener {
    fun onSwitchEditUserFragment(profile: ProfileModel)
    fun onSwitchEditUserFragment()
}
