/*
 * Hosts the legal terms screens in one container. On first creation it opens the description for
 * the category named in the launch extra when that name matches a TermsType, otherwise the terms
 * list. Later picks from the list and the language button push new screens onto the back stack.
 * Picking a term also resets the legal language in the view model to the app default first.
 */
package ru.zallalin.androidmobile.ui.activities.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsLanguageLegalSelectionFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsTermsDescFragment
import ru.zallalin.androidmobile.ui.activities.settings.fragments.SettingsTermsFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragmentToBackStack

class SettingsTermsActivity : ActivityRotatable(), ISettingsTermsActivity {

    private val viewModel: ActivitySettingsViewModel by viewModels()

    companion object {

        private const val EXTRA_CATEGORY = "EXTRA_CATEGORY"

        // The category may be left null; the list screen then opens unless findByName maps null to
        // a type.
        fun newIntent(context: Context, category: String? = null): Intent =
            Intent(context, SettingsTermsActivity::class.java)
                .putExtra(EXTRA_CATEGORY, category)
    }

    private val initialCategory: String? by lazy {
        intent?.getStringExtra(EXTRA_CATEGORY)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_terms)
        // A recreated activity keeps the screens the fragment manager restored.
        if (savedInstanceState != null) return
        // When findByName gives no type, the list screen is shown instead.
        val type = TermsType.findByName(initialCategory)
        if (type != null) {
            replaceFragment(
                activity = this,
                fragment = SettingsTermsDescFragment.newInstance(type),
                containerId = R.id.terms_container
            )
        } else {
            replaceFragment(
                activity = this,
                fragment = SettingsTermsFragment.newInstance(),
                containerId = R.id.terms_container
            )
        }
    }

    override fun onTermsItemSelected(itemMenu: TermsType) {
        // The reset comes before the description is created, so each newly picked term starts from
        // the default language.
        viewModel.updateLegalLanguage(LocalizationHelper.defaultLanguage)
        replaceFragmentToBackStack(
            activity = this,
            fragment = SettingsTermsDescFragment.newInstance(itemMenu),
            containerId = R.id.terms_container
        )
    }

    override fun onLanguageSelectionClick() {
        // Pushed onto the back stack so Back returns to the screen that was showing.
        replaceFragmentToBackStack(
            activity = this,
            fragment = SettingsLanguageLegalSelectionFragment.newInstance(),
            containerId = R.id.terms_container
        )
    }
}
