/*
 * Parses a response envelope into a version number and a list of feature toggles. Each array
 * element goes to AccountAnonymousFeature.parse, so any malformed entry makes the whole call
 * throw.
 */
package com.vk.superapp.api.dto.account

import org.json.JSONObject

data class AccountAnonymousToggles(
    val version: Int,
    val toggles: List<AccountAnonymousFeature>,
) {

    companion object {

        /**
         * @param json [[com.vk.superapp.api.dto.account.AccountAnonymousToggles]] object.
         */
        fun parse(json: JSONObject): AccountAnonymousToggles {
            // The payload must sit under the response key, and getJSONObject throws if it is
            // absent.
            val responseObject = json.getJSONObject("response")

            // A missing version becomes 0.
            val version = responseObject.optInt("version", 0)
            // A missing toggles array gives an empty list, not null, and the list keeps the array
            // order.
            val toggles = responseObject.optJSONArray("toggles")
                ?.let { array ->
                    val list = ArrayList<AccountAnonymousFeature>(array.length())
                    for (i in 0 until array.length()) {
                        list.add(AccountAnonymousFeature.parse(array.getJSONObject(i)))
                    }
                    list
                }
                ?: emptyList()

            return AccountAnonymousToggles(version, toggles)
        }
    }
}
