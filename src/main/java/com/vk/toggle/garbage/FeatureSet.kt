package com.vk.toggle.garbage

/**
 * A set of feature toggles that can be listed, cleared and reported in debug builds.
 */
interface FeatureSet {
    fun debugNotify()

    fun clear()

    fun getKeys(): List<String>
}
