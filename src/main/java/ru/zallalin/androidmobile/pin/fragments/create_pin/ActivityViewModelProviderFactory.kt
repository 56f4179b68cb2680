/*
 * Acts as a function that returns the host activity's default view model factory; requireActivity
 * throws if the fragment is not attached.
 */
package ru.zallalin.androidmobile.pin.fragments.create_pin

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelProviderFactory(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
