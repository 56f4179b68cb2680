/*
 * Runs the language settings flow in one container. It loads the current profile into a
 * SettingsProfileUpdateViewModel and then shows the options fragment, from which the
 * content-language or interface-language fragment is pushed onto the back stack. Both pickers save
 * through the same view model, and when the save result emits, the activity goes back one step to
 * the options screen.
 */
package ru.zallalin.androidmobile.ui.activities.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsLanguageContentSelectionFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsLanguageInterfaceSelectionFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsLanguageOptionsFragment
import ru.zallalin.androidmobile.ui.activities.settings.profile.viewmodels.SettingsProfileUpdateViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragmentToBackStack

class SettingsLanguageSelectionActivity :
    ActivityRotatable(),
    SettingsLanguageOptionsFragment.Listener,
    SettingsLanguageContentSelectionFragment.Listener,
    SettingsLanguageInterfaceSelectionFragment.Listener {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, SettingsLanguageSelectionActivity::class.java)
        }
    }

    private val viewModel: SettingsProfileUpdateViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_language_selection)

        // The options fragment is added only when the profile data result emits, not straight away
        // in onCreate.
        viewModel.setCurrentProfileData().observeOnce(this, {
            replaceFragment(
                SettingsLanguageOptionsFragment.newInstance(),
                R.id.selection_container
            )
        })
    }

    /**
     * Pushed onto the back stack so that the back press after saving returns to the options
     * fragment.
     */
    override fun onLanguageContentSelected() {
        replaceFragmentToBackStack(
            SettingsLanguageContentSelectionFragment.newInstance(),
            R.id.selection_container
        )
    }

    override fun onLanguageInterfaceSelected() {
        replaceFragmentToBackStack(
            SettingsLanguageInterfaceSelectionFragment.newInstance(),
            R.id.selection_container
        )
    }

    /**
     * Navigation waits for the save result to emit; whatever value it carries, the activity then
     * goes back one step.
     */
    override fun onContentLanguagesSaved() {
        viewModel.saveProfileData().observe(this, {
            onBackPressedDispatcher.onBackPressed()
        })
    }

    /**
     * Follows the same save-then-back path as the content languages.
     */
    override fun onInterfaceLanguageSaved() {
        viewModel.saveProfileData().observe(this, {
            onBackPressedDispatcher.onBackPressed()
        })
    }
}
