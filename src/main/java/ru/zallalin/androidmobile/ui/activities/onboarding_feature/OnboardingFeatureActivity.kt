/*
 * Hosts an OnboardingFeatureFragment in R.id.container for an OnboardingFeature passed through the
 * launching Intent. newIntent stores the item under EXTRA_FEATURE_ITEM, and onCreate reads it back
 * as a Parcelable and hands it to the fragment, possibly as null.
 */
package ru.zallalin.androidmobile.ui.activities.onboarding_feature

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.onboarding_feature.fragments.OnboardingFeatureFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.network.model.onboarding_feature.OnboardingFeature

class OnboardingFeatureActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_select)

        setFragment(intent?.getParcelableExtra(EXTRA_FEATURE_ITEM))
    }

    private fun setFragment(item: OnboardingFeature?){
        replaceFragment(this, OnboardingFeatureFragment.newInstance(item), R.id.container)
    }

    companion object {
        const val EXTRA_FEATURE_ITEM = "EXTRA_FEATURE_ITEM"

        /**
         * item defaults to null; the extra is still put, and the fragment then receives null.
         */
        fun newIntent(context: Context, item: OnboardingFeature?=null): Intent {
            return Intent(context, OnboardingFeatureActivity::class.java).apply {
                putExtra(EXTRA_FEATURE_ITEM, item)
            }
        }
    }

}
