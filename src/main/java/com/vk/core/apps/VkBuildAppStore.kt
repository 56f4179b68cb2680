/*
 * Maps the store names stored in build settings to enum constants, falling back to GOOGLE for
 * anything unrecognized.
 */
package com.vk.core.apps

enum class VkBuildAppStore(val serializeName: String) {
    GOOGLE("google"), HUAWEI("huawei"), SMALL_STORE("small");

    companion object {

        val DEFAULT = GOOGLE

        /**
         * Matching is exact and case-sensitive, so "HUAWEI" yields DEFAULT rather than HUAWEI.
         */
        fun deserialize(serializeName: String): VkBuildAppStore {
            return when (serializeName) {
                GOOGLE.serializeName -> GOOGLE
                HUAWEI.serializeName -> HUAWEI
                SMALL_STORE.serializeName -> SMALL_STORE
                else -> DEFAULT
            }
        }

    }

}
