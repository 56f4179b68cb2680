package ru.zallalin.androidmobile.ui.activities.main.home.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Looks the activity up on every invoke rather than caching it, so the fragment must be attached
 * whenever a factory is requested.
 */
class ActivityViewModelFactoryProducer(private val fragment: Fragment) :
    Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Uses the default factory of the hosting activity; throws if the fragment is not attached
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
