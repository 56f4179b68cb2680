/*
 * Groups browser-side feature switches behind one interface: each member returns a
 * SuperappFeature, and callers read its isFeatureAvailable, value or jsonValue to decide whether
 * to enable a behaviour. The interface holds no state, and each implementation decides how every
 * flag is resolved, for example through SuperappFeature.from.
 */
package com.vk.superapp.bridges.features

@Suppress("PropertyName")
public interface SuperappBrowserFeaturesBridge {
    public val paintFilterBitmaps: SuperappFeature
    public val lottieSplashFeature: SuperappFeature
    public val miniAppImFeatures: SuperappFeature
    public val erudaEnabledFeature: SuperappFeature

    public val gamesCatalogRedesignFeature: SuperappFeature

    public val recommendationShowHint: SuperappFeature

    public val showBadgesHint: SuperappFeature
    public val addToProfileShowHint: SuperappFeature
    public val miniAppRecommendationFeature: SuperappFeature

    /**
     * Declared as a function rather than a property, so an implementation may build or resolve the
     * flag on every call.
     */
    public fun canFilterEmptySteps(): SuperappFeature

    public val fixNotifyAppBackground: SuperappFeature

    public val externalUrlMiniappsFeature: SuperappFeature
    public val appsMinFeature: SuperappFeature
    public val appsOnboardingFeature: SuperappFeature
    public val miniAppsNavigationRedesignFeature: SuperappFeature
    public val redesignSubscriptionBlockFeature: SuperappFeature
    public val unavailableGamesRedesignFeature: SuperappFeature
    public val vkRunMassiveImportFeature: SuperappFeature
    public val workoutDataByIntervalFeature: SuperappFeature
    public fun canRemovePermissionRequestInGetWorkoutsEvent(): SuperappFeature

    public val apiCallsOptimizationFeature: SuperappFeature
    public val nativeBannerAdFeature: SuperappFeature
}
