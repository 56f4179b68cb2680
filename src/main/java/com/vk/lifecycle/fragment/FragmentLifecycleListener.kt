package com.vk.lifecycle.fragment

import android.content.res.Configuration
import android.os.Bundle

/**
 * A fragment's lifecycle callbacks; each does nothing unless overridden.
 */
interface FragmentLifecycleListener {
    fun onAttach() = Unit

    fun onConfigurationChanged(newConfig: Configuration) = Unit

    fun onCreate(savedInstanceState: Bundle?) = Unit

    fun onDestroy() = Unit

    fun onDestroyView() = Unit

    fun onDetach() = Unit

    fun onPause() = Unit

    fun onResume() = Unit

    fun onStop() = Unit
}
