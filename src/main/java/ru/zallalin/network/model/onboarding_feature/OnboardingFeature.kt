package ru.zallalin.network.model.onboarding_feature

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A feature pop-up (/popup): its picture is a path on the API host. The phone's feature pop-up
 * (`ui.activities.onboardingfeature`) shows it, and `OnboardingFeatureHelper` keeps it.
 */
@Parcelize
data class OnboardingFeature(
    val img: String?,
    val campaign_id: String? = null,
    val type: FeatureType? = null,
    val title: String? = null,
    val description: String? = null,
    val call_to_action_text: String? = null,
    val deeplink: String? = null,
    val for_kids: Boolean? = null,
    val virtual: Boolean? = null,
    val campaign_start_date: Long? = null,
    val campaign_end_date: Long? = null,
) : Parcelable {
    enum class FeatureType { LINK, KIDSPROFILE, INFO }
}
