/*
 * Pairs a nullable code with a nullable feature status payload.
 */
package ru.zallalin.androidmobile.models.api_models.profile_feature

data class ProfileFeature(
    val code: String?,
    val data: ProfileFeatureStatus?
)
