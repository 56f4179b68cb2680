/*
 * Hosts FeatureOnboardingFragment for the feature passed in the starting intent. Before showing
 * it, the activity records the feature's campaign id and sets a flag on the CDP pop-up manager.
 * When the main button is clicked, it finishes with a result code chosen by the feature type.
 */
package ru.zallalin.androidmobile.ui.activities.onboardingfeature

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.cdpPopUpManager
import ru.zallalin.androidmobile.deeplinkManager
import ru.zallalin.network.model.onboarding_feature.OnboardingFeature
import ru.zallalin.androidmobile.onboardingFeatureHelper
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class OnboardingFeatureActivity : ActivityRotatable(), FeatureOnboardingFragment.IDialogFeatureOnboarding {
    companion object {
        const val EXTRA_FEATURE_ITEM = "EXTRA_FEATURE_ITEM"

        /**
         * The feature defaults to null and is read back under the same key in onCreate.
         */
        fun newIntent(context: Context, featureItem: OnboardingFeature? = null): Intent {
            return Intent(context, OnboardingFeatureActivity::class.java)
                .putExtra(EXTRA_FEATURE_ITEM, featureItem)
        }
    }

    /**
     * Codes returned to the caller via setResult: 2 for a kids-profile feature, 3 for a link
     * feature.
     */
    enum class ResultCode(val code: Int) {
        CHANGE_PROFILE(2),
        SET_DEEPLINK(3),
        CHECK_SUBSCRIBE_METHODS(4)
    }

    private var featureItem: OnboardingFeature? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        featureItem = intent.getParcelableExtra(EXTRA_FEATURE_ITEM)
        // Stored before the fragment is shown, and left null when no feature was passed.
        onboardingFeatureHelper.lastCampaignId = featureItem?.campaign_id
        cdpPopUpManager.isCdpNotCompatible = true

        setContentView(R.layout.activity_feature_onboarding)

        showFeatureOnboarding()
    }

    private fun showFeatureOnboarding() {
        replaceFragment(
            fragment = FeatureOnboardingFragment.newInstance(featureItem),
            frameId = R.id.container
        )
    }

    override fun onFeatureOnboardingClick() {
        checkPopUpType(featureItem)
    }

    private fun checkPopUpType(item: OnboardingFeature?) {
        // A link feature stores its parsed deeplink and returns 3, a kids-profile feature returns
        // 2, and a null item or any other type finishes without setting a result.
        when (item?.type) {
            OnboardingFeature.FeatureType.LINK -> {
                // A missing deeplink leaves the stored deeplink null while still returning
                // SET_DEEPLINK.
                deeplinkManager.deeplink = item.deeplink?.let { Uri.parse(it) }
                setResult(ResultCode.SET_DEEPLINK.code)
                finish()
            }
            OnboardingFeature.FeatureType.KIDSPROFILE -> {
                setResult(ResultCode.CHANGE_PROFILE.code)
                finish()
            }
            else -> {
                finish()
            }
        }
    }
}
