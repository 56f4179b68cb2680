/*
 * Merges several FeatureSets into one: debugNotify and clear are forwarded to each wrapped set in
 * order, and getKeys returns all their keys, copied once at construction, with duplicates kept.
 */
package com.vk.toggle.garbage

class CombinedFeatureSet(vararg featureSets: FeatureSet) : FeatureSet {

    private val allKeys: List<String> = mutableListOf<String>().apply {
        featureSets.forEach {
            addAll(it.getKeys())
        }
    }

    private val featureSets: Array<out FeatureSet> = featureSets

    override fun debugNotify() {
        featureSets.forEach { it.debugNotify() }
    }

    override fun clear() {
        featureSets.forEach { it.clear() }
    }

    override fun getKeys(): List<String> {
        return allKeys
    }
}
