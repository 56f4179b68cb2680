package ru.zallalin.androidmobile.db.model_db

import ru.zallalin.network.model.onboarding_feature.OnboardingFeature

/**
 * A feature pop-up kept by OnboardingFeaturesDao, with whether it was shown on this device.
 */
data class OnboardingFeatureEntity(
    val campaign_id: String,
    val type: OnboardingFeature.FeatureType?,
    val title: String?,
    val description: String?,
    val call_to_action_text: String?,
    val img: String?,
    val deeplink: String?,
    val for_kids: Boolean?,
    val virtual: Boolean?,
    val campaign_start_date: Long?,
    val campaign_end_date: Long?,
    val wasShown: Boolean = false,
) {
    constructor(item: OnboardingFeature) : this(
        item.campaign_id.orEmpty(), item.type, item.title, item.description, item.call_to_action_text,
        item.img, item.deeplink, item.for_kids, item.virtual, item.campaign_start_date, item.campaign_end_date
    )

    fun toOnboardingFeature() = OnboardingFeature(
        img, campaign_id, type, title, description, call_to_action_text, deeplink, for_kids, virtual,
        campaign_start_date, campaign_end_date
    )
}
