/*
 * Hosts the terms screens in terms_container, choosing the child or base theme from
 * App.sp.isChild. It starts with the list fragment. When the list reports a chosen item through
 * ISettingsTermsFragment, the matching description fragment is pushed onto the back stack, so the
 * back button returns to the list.
 */
package ru.zallalin.androidmobile.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.utils.addFragmentToBackStack
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.fragments.SettingsTermsDescFragment
import ru.zallalin.androidmobile.ui.fragments.SettingsTermsFragment

class SettingsTermsActivity : AppCompatActivity(), ISettingsTermsFragment {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set before setContentView so the inflated views take the child or base
        // style.
        setTheme(if (App.sp.isChild) R.style.SF_BASE_CHILD else R.style.SF_BASE)
        setContentView(R.layout.activity_settings_terms)
        // The list fragment is added on the first creation; a recreated activity keeps the screens
        // the fragment manager restored.
        if (savedInstanceState == null) replaceFragment(SettingsTermsFragment.newInstance(), R.id.terms_container)
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, SettingsTermsActivity::class.java)
    }

    /**
     * The item value is passed unchanged to the description fragment, and each selection adds one
     * back-stack entry.
     */
    override fun onTermsItemSelected(itemMenu: Int) {
        addFragmentToBackStack(SettingsTermsDescFragment.newInstance(itemMenu), R.id.terms_container)
    }
}
