/*
 * Holds one user account record: identity, contact details, devices, subscriptions and account
 * flags, mostly nullable, while facebook_id, google_id and partner are required.
 */
package ru.zallalin.androidmobile.models.api_models

/**
 * As a data class it gets equals, hashCode and copy over all fields; externals, subscriptions,
 * tags and traffic_source default to null when omitted.
 */
data class DataUserModel(
    val _id: String?,
    val authentication_token: String?,
    val country_code: String?,
    val current_country_code: String?,
    val date_created: String?,
    val devices: List<Device>?,
    val email: String?,
    val externals: List<Any>? = null,
    val facebook_id: Any,
    val google_id: Any,
    val last_order_source: String?,
    val partner: Partner,
    val phone: String?,
    val profile_for_child: Boolean?,
    val profile_id: String?,
    val promo_manager: Boolean?,
    val subscriptions: List<Subscription>? = null,
    val tags: List<String>? = null,
    val traffic_source: TrafficSource? = null,
    val trial_is_available: Boolean?,
    val type: String?,
    val virtual: Boolean?
)
