/*
 * Groups a tariff's id, Price, rate steps, summary, title and integer type.
 */
package ru.zallalin.androidmobile.models.api_models

data class TariffV2InfoData(
    val _id: String,
    val price: Price,
    val rate_steps: List<RateStepV2InfoData>,
    val summary: String,
    val title: String,
    val type: Int)
