/*
 * Supplies the host activity's default ViewModel factory, so this fragment's ViewModels are
 * created the same way the activity creates its own.
 */
package ru.zallalin.androidmobile.ui.activities.channel_detail.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.functions.Function0

class ChannelDetailFragmentViewModelFactoryProvider(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            return fragment.requireActivity().defaultViewModelProviderFactory
        }
}
