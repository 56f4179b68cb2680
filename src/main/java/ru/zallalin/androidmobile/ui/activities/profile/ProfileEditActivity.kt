/*
 * Hosts the profile editing screen: the profile passed to newIntent is handed to a
 * ProfileEditFragment in the container. The fragment reports back through the IProfileEdit
 * callbacks. On success, the activity updates profileHelper's profile list, reapplies the
 * interface locale and returns the profile with its edit type as an OK result before finishing.
 * The header is hidden while the keyboard is shown.
 */
package ru.zallalin.androidmobile.ui.activities.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.ActivityProfileEditBinding
import ru.zallalin.androidmobile.helpers.ProfileHelper.ProfileEditResult
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.activities.KeyboardMoveActivity
import ru.zallalin.androidmobile.ui.activities.profile.fragments.ProfileEditFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.network.model.ProfileData

class ProfileEditActivity : KeyboardMoveActivity(
    R.layout.activity_profile_edit
), ProfileEditFragment.IProfileEdit {

    companion object {
        private const val EXTRA_PROFILE = "EXTRA_PROFILE"

        /**
         * Keys under which backResult stores the returned profile and the edit type in the result
         * intent.
         */
        const val RESULT_DATA = "RESULT_DATA"
        const val RESULT_TYPE = "RESULT_TYPE"

        fun newIntent(context: Context, profile: ProfileData?): Intent {
            val intent = Intent(context, ProfileEditActivity::class.java)
            intent.putExtra(EXTRA_PROFILE, profile)
            return intent
        }
    }

    private val viewBinding by viewBinding<ActivityProfileEditBinding>()

    private lateinit var profile: ProfileData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to an empty profile when no profile was passed in
        profile = intent?.getParcelableExtra(EXTRA_PROFILE)
            ?: ProfileData()

        replaceFragment(ProfileEditFragment.newInstance(profile), R.id.container)
    }

    /**
     * Hides the header so more room stays for the form, and onHideKeyboard shows it again.
     */
    override fun onShowKeyboard(keyboardHeight: Int) {
        viewBinding.header.root.visibility = View.GONE
    }

    override fun onHideKeyboard() {
        viewBinding.header.root.visibility = View.VISIBLE
    }

    /**
     * A null profile does nothing, so the activity stays open and sets no result.
     */
    override fun onProfileSuccessEdit(profileData: ProfileData?, type: ProfileEditResult) {
        profileData?.let {
            profileHelper.updateProfileList(it, type)
            localizationHelper.initContextLocale(this, localizationHelper.getAppInterfaceLocale())
            backResult(it, type)
        }
    }

    override fun onInterfaceLanguageChanged() {
        localizationHelper.initContextLocale(this, localizationHelper.getAppInterfaceLocale())
        val data = profileHelper.selected
        // With no selected profile, the locale is still reapplied but no result is set and the
        // screen stays open.
        if (data == null) return

        backResult(data, ProfileEditResult.UPDATED)
    }

    private fun backResult(profile: ProfileData, type: ProfileEditResult) {
        val i = Intent()
        i.putExtra(RESULT_DATA, profile)
        i.putExtra(RESULT_TYPE, type)

        // Every result from this screen is RESULT_OK, and callers tell the outcome apart by the
        // RESULT_TYPE value.
        setResult(Activity.RESULT_OK, i)
        finish()
    }

}
