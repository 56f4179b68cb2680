/*
 * Returns the host activity's ViewModelStore, so ViewModels kept there are shared across the
 * activity and outlive this fragment.
 */
package ru.zallalin.androidmobile.ui.activities.channel_detail.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

import kotlin.jvm.functions.Function0

class ChannelDetailFragmentViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
