/*
 * Plain holder of an id, order number and text price, with no parcel support.
 */
package ru.zallalin.androidmobile.models.api_models

data class RateStepV2InfoData(
    val _id: String,
    val order_number: Int,
    val price: String
)
