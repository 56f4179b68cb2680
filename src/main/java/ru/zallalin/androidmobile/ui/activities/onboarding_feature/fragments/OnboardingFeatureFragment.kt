/*
 * Shows one onboarding feature as a popup fragment and lets the feature's type decide what its
 * start button does. newInstance picks the subclass and stores the item in the arguments.
 * onViewCreated reads the item back, marks it as shown, fills in the text, button and image, and
 * reports the popup view to analytics. A click logs the button and calls startPressed, which
 * subclasses override. They end the host activity through onConfirm or onCancel.
 */
package ru.zallalin.androidmobile.ui.activities.onboarding_feature.fragments

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import ru.zallalin.analytics.analytics
import ru.zallalin.analytics.views.loggerable.LoggerableElement
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.databinding.FragmentOnboardingFeatureDialogBinding
import ru.zallalin.androidmobile.onboardingFeatureHelper
import ru.zallalin.androidmobile.ui.utils.getImage
import ru.zallalin.network.model.onboarding_feature.OnboardingFeature
import ru.zallalin.network.model.onboarding_feature.OnboardingFeature.FeatureType

open class OnboardingFeatureFragment : Fragment(R.layout.fragment_onboarding_feature_dialog) {
    /**
     * Null until onViewCreated reads it from the arguments; subclasses read it after that.
     */
    protected var featureItem: OnboardingFeature? = null

    private val binding by viewBinding<FragmentOnboardingFeatureDialogBinding>()

    companion object {
        fun newInstance(featureItem: OnboardingFeature?): OnboardingFeatureFragment {
            // A null item, or any type other than LINK or KIDSPROFILE, gets
            // InfoOnboardingFeatureFragment. A null item is still put into the bundle.
            val fragment = when (featureItem?.type) {
                FeatureType.LINK -> LinkOnboardingFeatureFragment()
                FeatureType.KIDSPROFILE -> KidsOnboardingFeatureFragment()
                else -> InfoOnboardingFeatureFragment()
            }

            val bundle = Bundle().apply {
                // This key must match the one read in onViewCreated.
                putParcelable("EXTRA_FEATURE_ITEM", featureItem)
            }

            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        featureItem = arguments?.getParcelable("EXTRA_FEATURE_ITEM")
        // The feature is recorded as shown as soon as the view is built, whether or not the button
        // is ever pressed.
        onboardingFeatureHelper.setFeatureWasShown(featureItem)

        with(binding) {
            titleText.setText(featureItem?.title)
            description.setText(featureItem?.description)

            buttonStart.text = featureItem?.call_to_action_text
            // The build's localized button logs nothing itself: its click is logged with this element below.
            val element =
                LoggerableElement(
                    buttonStart,
                    appContext.getString(R.string.custom_element_type_button),
                    appContext.getString(R.string.custom_element_attribute_watch),
                    0,
                    featureItem?.call_to_action_text,
                )

            // The block must be set before onPopupView and the click handler read
            // attributesLayout.block.
            attributesLayout.setBlock(
                appContext.getString(R.string.custom_block_type_popup),
                String.format(
                    appContext.getString(R.string.custom_block_attribute_campaign_format),
                    featureItem?.campaign_id
                ),
                0,
            )

            analyticsClient.onPopupView(attributesLayout.block)

            setImage(featureItem?.getImage())

            buttonStart.setOnClickListener {
                // The click is logged before the subclass action runs, because startPressed may
                // finish the activity.
                analytics.onClick(element = element, block = attributesLayout.block)
                startPressed()
            }
        }
    }

    private fun setImage(url: String?) {
        with(binding) {
            // Glide is bound to the image view, so the load follows that view's lifecycle.
            Glide
                .with(image)
                .load(url)
                .fitCenter()
                .into(image)
        }
    }

    /**
     * The default does nothing, so a subclass that doesn't override it leaves the popup open on
     * click.
     */
    open fun startPressed() = Unit

    protected fun onConfirm() {
        // The result is set before finish so that it reaches the caller.
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    protected fun onCancel() {
        activity?.setResult(Activity.RESULT_CANCELED)
        activity?.finish()
    }
}
