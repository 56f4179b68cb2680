/*
 * Fans fragment lifecycle callbacks out to a set of registered listeners, and is itself a
 * listener, so instances can be nested. Each callback loops over a copy of the set, so a listener
 * may add or remove listeners during dispatch without breaking the loop. onDetach dispatches first
 * and then drops every listener.
 */
package com.vk.lifecycle.fragment

import android.content.res.Configuration
import android.os.Bundle

class FragmentLifecycle : FragmentLifecycleListener {
    /**
     * A hash set, so a listener added twice is stored once, and dispatch order does not follow the
     * order of addition.
     */
    private val listeners = hashSetOf<FragmentLifecycleListener>()

    fun addListener(listener: FragmentLifecycleListener) {
        listeners.add(listener)
    }

    override fun onAttach() = listeners.toList().forEach { listener ->
        listener.onAttach()
    }

    override fun onConfigurationChanged(newConfig: Configuration) = listeners.toList().forEach { listener ->
        listener.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) = listeners.toList().forEach { listener ->
        listener.onCreate(savedInstanceState)
    }

    override fun onDestroy() = listeners.toList().forEach { listener ->
        listener.onDestroy()
    }

    override fun onDestroyView() = listeners.toList().forEach { listener ->
        listener.onDestroyView()
    }

    override fun onDetach() {
        listeners.toList().forEach { listener ->
            listener.onDetach()
        }

        release()
    }

    override fun onPause() = listeners.toList().forEach { listener ->
        listener.onPause()
    }

    override fun onResume() = listeners.toList().forEach { listener ->
        listener.onResume()
    }

    override fun onStop() = listeners.toList().forEach { listener ->
        listener.onStop()
    }

    fun release() = listeners.clear()

    fun removeListener(listener: FragmentLifecycleListener) {
        listeners.remove(listener)
    }
}
