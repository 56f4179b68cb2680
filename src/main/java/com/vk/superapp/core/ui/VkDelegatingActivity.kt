package com.vk.superapp.core.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * An activity that shows the fragment its intent names ("fragmentClass", with "fragmentArgs").
 */
open class VkDelegatingActivity : AppCompatActivity() {

    /**
     * Adds the fragment the intent names into [containerId].
     */
    protected fun openDelegatedFragment(containerId: Int) {
        val fragmentClass = intent.getSerializableExtra(KEY_FRAGMENT_CLASS) as Class<*>
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, fragmentClass.name)
        fragment.arguments = intent.getBundleExtra(KEY_FRAGMENT_ARGS)
        supportFragmentManager.beginTransaction()
            .add(containerId, fragment)
            .commitNow()
    }

    companion object {
        private const val KEY_FRAGMENT_CLASS = "fragmentClass"
        private const val KEY_FRAGMENT_ARGS = "fragmentArgs"

        fun createIntent(
            context: Context,
            activityClass: Class<out VkDelegatingActivity>,
            fragmentClass: Class<out Fragment>,
            args: Bundle?
        ): Intent = Intent(context, activityClass)
            .putExtra(KEY_FRAGMENT_CLASS, fragmentClass)
            .putExtra(KEY_FRAGMENT_ARGS, args)

        /**
         * Opens [fragmentClass] in [activityClass]; its result comes back to [fragment] under
         * [requestCode].
         */
        @Suppress("DEPRECATION")
        fun startForResult(
            fragment: Fragment,
            activityClass: Class<out VkDelegatingActivity>,
            fragmentClass: Class<out Fragment>,
            args: Bundle?,
            requestCode: Int
        ) {
            fragment.startActivityForResult(
                createIntent(fragment.requireContext(), activityClass, fragmentClass, args),
                requestCode
            )
        }
    }
}
