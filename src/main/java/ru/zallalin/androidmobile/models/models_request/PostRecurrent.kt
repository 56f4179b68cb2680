/*
 * Data class with a single boolean and no SerializedName, so Gson would key it by the property
 * name.
 */
package ru.zallalin.androidmobile.models.models_request

data class PostRecurrent(val recurrent_value: Boolean)
