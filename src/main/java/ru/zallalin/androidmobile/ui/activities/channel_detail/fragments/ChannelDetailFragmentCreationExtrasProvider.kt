/*
 * Lets a fragment's ViewModel lookup take creation extras from an optional producer, or else from
 * the host activity.
 */
package ru.zallalin.androidmobile.ui.activities.channel_detail.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.functions.Function0

class ChannelDetailFragmentCreationExtrasProvider(private val extrasProducer: Function0<CreationExtras?>?,
        private val fragment: Fragment) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            // A null producer and a null result both fall back to the activity's extras;
            // requireActivity throws if the fragment is detached.
            return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
        }
}
