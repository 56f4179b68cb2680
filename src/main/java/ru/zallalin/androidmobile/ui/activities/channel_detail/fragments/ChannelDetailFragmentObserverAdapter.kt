/*
 * Wraps a one-argument lambda as a LiveData Observer and forwards each value to it; equality and
 * hashing follow the wrapped function, so two adapters around the same lambda compare equal.
 */
package ru.zallalin.androidmobile.ui.activities.channel_detail.fragments

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

internal class ChannelDetailFragmentObserverAdapter(private val function: Function1<Any?, Unit>)
    : Observer<Any?>, FunctionAdapter {
        override fun onChanged(value: Any?) {
            function(value)
        }

        override fun equals(other: Any?): Boolean {
            // Only another Observer that exposes a function delegate can match; any other object
            // is unequal.
            return if (other is Observer<*> && other is FunctionAdapter) {
                getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
            } else false
        }

        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }

        override fun getFunctionDelegate(): Function<*> = function
}
