/*
 * Wraps a one-argument function as a LiveData Observer, forwarding each value to it and taking
 * equality and hash code from that function.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.fragments

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

internal class MainHomeFragmentObserver(private val function: Function1<Any?, Unit>) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Matches only another adapting Observer whose wrapped function is equal; null and other
        // types give false.
        return if (other is Observer<*> && other is FunctionAdapter) functionDelegate == other.functionDelegate
        else false
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
