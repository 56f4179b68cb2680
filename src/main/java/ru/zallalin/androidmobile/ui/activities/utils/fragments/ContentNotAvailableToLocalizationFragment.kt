/*
 * Shows a content-not-available screen whose title and subtitle are picked by whether the profile
 * info from a fragment-scoped BaseViewModel is a child's or an adult's. The texts are set again
 * through localizationHelper each time that observable profile data emits. Both the close and main
 * buttons go to the activity's back-press dispatcher, so leaving follows whatever back handling
 * the activity has registered.
 */
package ru.zallalin.androidmobile.ui.activities.utils.fragments

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentContentNotAvailableToLocalizationBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.utils.viewmodels.BaseViewModel

class ContentNotAvailableToLocalizationFragment :
    Fragment(R.layout.fragment_content_not_available_to_localization) {

    /**
     * Binds to the view already inflated from the layout given to the Fragment constructor, so it
     * is only usable from onViewCreated on.
     */
    private val viewBinding: FragmentContentNotAvailableToLocalizationBinding by viewBinding(CreateMethod.BIND)

    private val viewModel by viewModels<BaseViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is never written afterwards.
        viewModel.profileInfo.observe(viewLifecycleOwner) { profileInfo ->
            val titleResId = if (profileInfo.isChild()) {
                R.string.content_not_available_to_localization_title_child
            } else {
                R.string.content_not_available_to_localization_title_adult
            }
            val subtitleResId = if (profileInfo.isChild()) {
                R.string.content_not_available_to_localization_subtitle_child
            } else {
                R.string.content_not_available_to_localization_subtitle_adult
            }

            viewBinding.titleTextView.text = localizationHelper.getStringByResId(titleResId)
            viewBinding.subtitleTextView.text = localizationHelper.getStringByResId(subtitleResId)
        }

        // If the fragment has no activity, the safe calls make this click do nothing.
        viewBinding.closeButton.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        viewBinding.mainButton.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    companion object {

        fun newInstance(): ContentNotAvailableToLocalizationFragment =
            ContentNotAvailableToLocalizationFragment()
    }
}
