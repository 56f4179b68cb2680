/*
 * Wraps a CustomerUUIDMindbox that Gson serializes under the JSON key customer.
 */
package ru.zallalin.androidmobile.models.api_models

import com.google.gson.annotations.SerializedName

data class PostUUIDMindbox(@field:SerializedName("customer")
                           internal val customer: CustomerUUIDMindbox)
