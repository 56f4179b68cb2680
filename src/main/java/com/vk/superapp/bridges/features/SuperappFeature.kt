/*
 * Models one feature flag that defaults to unavailable with no value, plus two factories: one
 * fixes availability when it is created, the other reads it anew on each access.
 */
package com.vk.superapp.bridges.features

import org.json.JSONObject

public interface SuperappFeature {
    public companion object {
        /**
         * The Boolean is captured once, so every later read returns it unchanged.
         */
        public fun from(available: Boolean): SuperappFeature {
            return object : SuperappFeature {
                override val isFeatureAvailable: Boolean
                    get() = available
            }
        }

        /**
         * valueGetter runs on each read of isFeatureAvailable, so the result can change over time,
         * while value and jsonValue stay null.
         */
        public fun from(valueGetter: () -> Boolean): SuperappFeature {
            return object : SuperappFeature {
                override val isFeatureAvailable: Boolean
                    get() = valueGetter()
            }
        }
    }

    /**
     * Флаг для того, чтобы определить доступность определённой возможности
     * @return true, если возможность доступна, иначе false
     */
    public val isFeatureAvailable: Boolean
        get() = false

    public val value: String?
        get() = null

    public val jsonValue: JSONObject?
        get() = null
}
