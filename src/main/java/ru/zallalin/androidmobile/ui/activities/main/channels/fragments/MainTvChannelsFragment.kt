/*
 * Shows the TV channels screen, with a category list in one container and the selected category's
 * content in another. When the view is created it checks whether to show a subscription dialog,
 * sets the header title, and places the categories fragment with the initial category taken from
 * the arguments. That fragment reports each selection through the Listener callback, which swaps
 * the content container. The view model is scoped to the parent fragment, so this fragment must be
 * nested inside another fragment.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.fragments

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentMainTvChannelsBinding
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogNotifyMethodSubscriptionTv
import ru.zallalin.androidmobile.ui.activities.main.channels.viewmodel.TVChannelViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.activities.utils.showDialog
import ru.zallalin.androidmobile.ui.common.ChangeFragmentBasic

class MainTvChannelsFragment : ChangeFragmentBasic(R.layout.fragment_main_tv_channels), ChannelCategoriesFragment.Listener {

    /**
     * The binding is made from the view that the superclass inflates from the layout passed to its
     * constructor.
     */
    private val viewBinding: FragmentMainTvChannelsBinding by viewBinding(CreateMethod.BIND)

    // Shared with the parent fragment
    private val viewModel by viewModels<TVChannelViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * This is null when there are no arguments or the key is absent, and it is passed on unchanged
     * in that case.
     */
    private val initialCategory: String? by lazy {
        arguments?.getString(EXTRA_INITIAL_CATEGORY)
    }

    override fun initScreenInfo() {
        screenInfo =
                ScreenInfo(
                        screenType = ScreenInfo.ScreenType.TV_CHANNELS,
                        screenAttributesEnum = ScreenInfo.ScreenAttribute.CHANNELS
                )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is tied to the view lifecycle, so it is registered again each time the view
        // is recreated.
        viewModel.needShowSubscribeAllDialog().observeOnce(viewLifecycleOwner) { needShow ->
            if (needShow) {
                showDialog(this, DialogNotifyMethodSubscriptionTv.newInstance())
            }
        }

        viewBinding.header.titleTextView.setTextLocalized(R.string.main_tv_title_correct)

        // The categories fragment receives the initial category and calls back into
        // onChannelCategorySelected.
        replaceFragment(
                this,
                ChannelCategoriesFragment.newInstance(initialCategory),
                R.id.channels_categories_container
        )
    }

    override fun onChannelCategorySelected(categoryId: String?) {
        // Only the exact id "all" opens the all-channels view. Any other id, including null, is
        // handed to the single-category fragment.
        val needAll = categoryId == "all"

        if (needAll) {
            replaceFragment(
                    this,
                    ChannelCategoryAllContentFragment.newInstance(),
                    R.id.channels_fragment_container
            )
        } else {
            replaceFragment(
                    this,
                    ChannelCategoryContentFragment.newInstance(categoryId),
                    R.id.channels_fragment_container
            )
        }
    }

    override fun refreshViews() {}

    companion object {

        private const val EXTRA_INITIAL_CATEGORY = "EXTRA_INITIAL_CATEGORY"

        /**
         * A null category is stored as a null value under the key.
         */
        fun newInstance(category: String?): MainTvChannelsFragment {
            return MainTvChannelsFragment().also {
                it.arguments = bundleOf(EXTRA_INITIAL_CATEGORY to category)
            }
        }
    }
}
