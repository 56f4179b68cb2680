/*
 * Callback taking the fragment chosen in the account settings screen.
 */
package ru.zallalin.androidmobile.ui.activities

import androidx.fragment.app.Fragment

interface ISettingsAccountFragment {
    fun onItemSelectedFragmentListener(fragment: Fragment)
}
