/*
 * Shows a feature-onboarding popup for an OnboardingFeature passed in the fragment arguments. When
 * the view is created, it marks the feature as shown, fills the title, description, button label
 * and banner image, and tags the main block with popup and campaign attributes. After that it
 * sends a popup-view analytics event. The close button defers to the activity's back handling, and
 * the main button reports the click to the host through IDialogFeatureOnboarding.
 */
package ru.zallalin.androidmobile.ui.activities.onboardingfeature

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide

import androidx.fragment.app.Fragment

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.buildConfigHelper
import ru.zallalin.androidmobile.databinding.FragmentModalBottomSheetFeatureOnboardingBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.network.model.onboarding_feature.OnboardingFeature
import ru.zallalin.androidmobile.onboardingFeatureHelper

class FeatureOnboardingFragment : Fragment(R.layout.fragment_modal_bottom_sheet_feature_onboarding) {
    companion object {
        /**
         * The item may be null; it is stored under the activity's extra key and read back in
         * onViewCreated.
         */
        fun newInstance(featureItem: OnboardingFeature?): FeatureOnboardingFragment {
            return FeatureOnboardingFragment().apply {
                arguments = Bundle().apply {
                        putParcelable(OnboardingFeatureActivity.EXTRA_FEATURE_ITEM, featureItem)
                }
            }
        }
    }

    /**
     * Set only if the host implements the interface; otherwise the main button does nothing.
     */
    private var listener: IDialogFeatureOnboarding? = null
    private var onboardingFeatureItem: OnboardingFeature? = null

    private val viewBinding by viewBinding<FragmentModalBottomSheetFeatureOnboardingBinding>(CreateMethod.BIND)

    interface IDialogFeatureOnboarding {
        fun onFeatureOnboardingClick()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IDialogFeatureOnboarding) {
            listener = context
        }
    }

    /**
     * Inflates the same layout given to the constructor; the CreateMethod.BIND delegate binds to
     * this view.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_modal_bottom_sheet_feature_onboarding, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs on every view creation, so setFeatureWasShown is called each time the view is
        // rebuilt.
        onboardingFeatureItem = arguments?.getParcelable(OnboardingFeatureActivity.EXTRA_FEATURE_ITEM)
        onboardingFeatureHelper.setFeatureWasShown(onboardingFeatureItem)
        initViews(onboardingFeatureItem)
        initButtons()

        // Block attributes and button params are set before the popup-view event below, which is
        // built from this view.
        viewBinding.mainBlockView.setBlock(
            context?.getString(R.string.custom_block_attribute_popup),
            context?.getString(R.string.custom_block_attribute_inapp_notification, onboardingFeatureItem?.campaign_id),
            null,
        )
        viewBinding.mainButton.element.updateParams(text = onboardingFeatureItem?.call_to_action_text)

        analytics.sendPopupView(
            LoggerableUtils.getElementBlock(view)
        )
    }

    private fun initViews(popUpItem: OnboardingFeature?) {
        viewBinding.apply {
            titleTextView.text = popUpItem?.title ?: ""
            subtitleTextView.text = popUpItem?.description ?: ""
            // Falls back to the localized watch label when the feature has no call-to-action text
            // or it is empty.
            if(popUpItem?.call_to_action_text.isNullOrEmpty()){
                mainButton.text = localizationHelper.getStringByResId(R.string.watch_button)
            } else {
                mainButton.text = popUpItem?.call_to_action_text
            }

            // The image URL is the base URL with the img path appended directly, with no separator
            // added, so one of the two must supply it.
            UtilWithoutContext.isValidContextForGlide(requireContext())?.let { context ->
                Glide.with(context)
                        .load("${buildConfigHelper.URL_MAIN}${popUpItem?.img}")
                        .into(bannerImageView)
            }
        }
    }

    private fun initButtons() {
        viewBinding.apply {
            closeButton.setOnClickListener {
                // Closing is routed through the activity's back handling rather than the listener.
                activity?.onBackPressed()
            }

            mainButton.setOnClickListener {
                listener?.onFeatureOnboardingClick()
            }
        }
    }
}
