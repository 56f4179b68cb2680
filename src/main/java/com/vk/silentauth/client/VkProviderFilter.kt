/*
 * Decides whether a host package is accepted as a provider; DUMMY is one shared filter that
 * accepts every package.
 */
package com.vk.silentauth.client

interface VkProviderFilter {
    fun checkProvider(hostPackage: String): Boolean

    companion object {
        private val dummy = object : VkProviderFilter {
            override fun checkProvider(hostPackage: String): Boolean {
                return true
            }
        }
        val DUMMY: VkProviderFilter get() = dummy
    }
}
