/*
 * Gives a fragment a read-only delegate for a required argument: it reads it once by key, falls
 * back to the default, and throws IllegalStateException when both are null.
 */
package com.vk.extensions

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class FragmentArgumentProperty<T : Any>(
    private val key: String,
    private val defaultValue: T? = null
) : ReadOnlyProperty<Fragment, T> {

    private var cachedValue: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // Once a value is cached, later calls never look at arguments again.
        return cachedValue ?: ((thisRef.arguments?.get(key) ?: defaultValue ?: error("Default property must be not null")) as T).also {
            cachedValue = it
        }
    }

}
