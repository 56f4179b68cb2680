/*
 * Gives a fragment a read-only delegate that reads a nullable argument by key, falls back to the
 * default, and keeps the first non-null result.
 */
package com.vk.extensions

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class FragmentArgumentNullableProperty<T>(
    private val key: String,
    private val defaultValue: T? = null
) : ReadOnlyProperty<Fragment, T?> {

    private var cachedValue: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T? {
        // A null result is not cached, so the arguments are read again on the next access.
        return cachedValue ?: ((thisRef.arguments?.get(key) ?: defaultValue) as T?).also {
            cachedValue = it
        }
    }

}
