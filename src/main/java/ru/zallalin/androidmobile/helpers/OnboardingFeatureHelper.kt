/*
 * Fetches onboarding features from the network into the local database and picks the one to show
 * now. requestFeatures stores the fresh list and drops old entries, using the current time in
 * epoch seconds. getCurrentOnboardingFeature returns the first stored, unshown entry that passes
 * the profile, virtual-account, start-date, type and image checks. setFeatureWasShown marks a
 * campaign shown in the database and sets a per-session flag. canShowFeatures reads that flag, and
 * requestFeatures clears it.
 */
package ru.zallalin.androidmobile.helpers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.database
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.db.model_db.OnboardingFeatureEntity
import ru.zallalin.network.model.onboarding_feature.OnboardingFeature
import ru.zallalin.androidmobile.network.ResultWrapper

class OnboardingFeatureHelper
{
    companion object {
        private var instance: OnboardingFeatureHelper? = null

        /**
         * Creates the shared instance on the first call and returns that same object afterwards.
         */
        fun getInstance(): OnboardingFeatureHelper {
            if (instance == null) {
                instance = OnboardingFeatureHelper()
            }
            return instance!!
        }
    }

    var lastCampaignId: String? = null

    private var onboardingFeatureLaunched = false//признак показа OnboardingFeature в этой сессии

    fun requestFeatures() {
        onboardingFeatureLaunched = false
        // Runs in a new IO coroutine, so the method returns before the fetch finishes; a failed
        // result leaves the database unchanged.
        CoroutineScope(Dispatchers.IO).launch {
            if (UtilWithoutContext.isUnico()) return@launch
            val result = networkClient.getOnboardingFeatures()
            if (result is ResultWrapper.Success) {
                val featuresList = result.value
                val listDb = featuresList.map { OnboardingFeatureEntity(it) }
                database.onboardingFeaturesDao().setOnboardingFeaturesList(listDb)
                database.onboardingFeaturesDao().deleteOldOnboardingFeatures((System.currentTimeMillis() / 1000))
            }
        }
    }

    fun canShowFeatures(): Boolean {
        return !onboardingFeatureLaunched
    }

    fun setFeatureWasShown(item: OnboardingFeature?) {
        CoroutineScope(Dispatchers.IO).launch {
            // Set inside the coroutine, so canShowFeatures can still return true just after this
            // call.
            onboardingFeatureLaunched = true
            database.onboardingFeaturesDao().setWasShown(item?.campaign_id)
        }
    }

    suspend fun getCurrentOnboardingFeature(isChildAccountInProfile: Boolean): OnboardingFeature? {
        if (!isNeedShowOnboardingFeature())
            return null
        val list = database.onboardingFeaturesDao().getOnboardingFeaturesList()
        list.forEach {
            if (it.wasShown.not()) {
                // Account and profile are read again from their flows for every unshown entry.
                val accountInfo = authManager.accountInfo.first()
                val currentProfile = authManager.currentProfile.first()
                val checkIsKids = it.for_kids == currentProfile.isChild()

                // A null virtual value fails both sides, so that entry is never chosen.
                val checkVirtual = (it.virtual == true && accountInfo.virtual) || it.virtual == false
                val nowOnboardingFeature = System.currentTimeMillis() / 1000
                // A missing start date counts as 0, so it passes at any current time.
                val checkDate = (nowOnboardingFeature > (it.campaign_start_date ?: 0))
                val checkType = when(it.type){
                    OnboardingFeature.FeatureType.KIDSPROFILE -> isChildAccountInProfile
                    OnboardingFeature.FeatureType.LINK -> !it.deeplink.isNullOrEmpty()
                    OnboardingFeature.FeatureType.INFO -> true
                    else -> false
                }
                val checkImg = it.img?.isNotEmpty() == true
                if (checkIsKids && checkDate && checkType && checkImg && checkVirtual) {
                    return it.toOnboardingFeature()
                }
            }
        }
        return null
    }

    private suspend fun isNeedShowOnboardingFeature(): Boolean{
        // Features are offered only when both the locale check and the geo check are true.
        if(localizationHelper.isLocaleRu().not()) return false
        return authManager.isGeoRu()
    }
}
