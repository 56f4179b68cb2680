package ru.zallalin.androidmobile.ui.activities.main.home.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Returns the activity's store, so view models obtained through it are shared with the activity
 * rather than scoped to this fragment.
 */
class ActivityViewModelStoreProducer(private val fragment: Fragment) :
    Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Uses the ViewModelStore of the hosting activity; throws if the fragment is not attached
        return fragment.requireActivity().viewModelStore
    }
}
