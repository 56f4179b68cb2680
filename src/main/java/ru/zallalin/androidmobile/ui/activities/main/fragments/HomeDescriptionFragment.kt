/*
 * Renders the description panel for one showcase item by picking one of five sibling layouts from
 * the item's type and filling only that one. The item comes either from the fragment arguments
 * packed by newInstance or later through setContentData. Both paths assign it through the content
 * setter, which runs updateViews at once. Each update method hides the other four layouts and
 * fills its text views through fillTextView, so empty text collapses its view. The product and
 * catchup paths also build metadata rows through the two metadata helpers, and the product path
 * adds badge rows from the item's badges.
 */
package ru.zallalin.androidmobile.ui.activities.main.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import ru.zallalin.android.badgelayout.LinearLayoutBadges
import ru.zallalin.android.metadata_flexbox_layout.IMetaDataHelper
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentHomeDescriptionBinding
import ru.zallalin.androidmobile.models.api_models.getOnTopBadges
import ru.zallalin.androidmobile.models.api_models.getUnderLogoBadges
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.catchup.models.CatchupStreamData
import ru.zallalin.androidmobile.ui.fragments.IContentDescription
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.MetaDataContentHelper
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.MetaDataMainCatchupHelper
import ru.zallalin.network.model.Badge
import ru.zallalin.network.model.ProductType

class HomeDescriptionFragment : Fragment(R.layout.fragment_home_description), IContentDescription {

    companion object {
        private const val EXTRA_CONTENT_DATA = "EXTRA_CONTENT_DATA"
        fun newInstance(item: ShowcaseItem?): HomeDescriptionFragment {
            return HomeDescriptionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_CONTENT_DATA, item)
                }
            }
        }
    }

    private val viewBinding: FragmentHomeDescriptionBinding by viewBinding(CreateMethod.BIND)

    /**
     * Two separate helpers build the metadata. The catchup one fills the catchup layout's labels,
     * and the content one fills the product flexbox.
     */
    private val metaDataMainCatchupHelper: IMetaDataHelper<ShowcaseItem?> =
        MetaDataMainCatchupHelper()
    private val metaDataDescriptionHelper: IMetaDataHelper<ShowcaseItem?> =
        MetaDataContentHelper()

    /**
     * Every assignment redraws through updateViews, which reads the view binding.
     */
    private var content: ShowcaseItem? = null
        set(value) {
            field = value
            updateViews()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads back the item that newInstance stored. It is null when there are no arguments or
        // when the stored item was null.
        content =
            arguments?.getParcelable(EXTRA_CONTENT_DATA)
        updateViews()
    }

        /**
         * Replaces the shown item. The setter redraws, so no separate update call is needed.
         */
        override fun setContentData(item: ShowcaseItem?) {
            content = item
    }

    private fun updateViews() {
        // A null content gives a null type and falls into the else branch. There,
        // updateProductViews does nothing because of its let, so the layouts stay as they were.
        when (content?.type) {
            ShowcaseItem.ShowcaseItemType.Collection -> {
                updateCollectionViews()
            }
            ShowcaseItem.ShowcaseItemType.TV -> {
                updateTvViews()
            }
            ShowcaseItem.ShowcaseItemType.Hashtag -> {
                updateHashtagViews()
            }
            ShowcaseItem.ShowcaseItemType.Catchup -> {
                updateCatchupViews()
            }
            else -> {
                updateProductViews()
            }
        }
    }

    /**
     * Example: two on-top badges with an empty logo hide the row. The same badges with a non-empty
     * logo make the row visible and pass the badges through getBadgesData.
     */
    private fun setOnTopLogo(items: List<Badge>?, onTopLogoBadges: LinearLayoutBadges) {
        // On-top badges are shown only together with a logo
        val badgesListFinal = if (items?.getOnTopBadges().isNullOrEmpty() ||
            content?.logo.isNullOrEmpty()
        ) {
            onTopLogoBadges.visibility = View.GONE
            null
        } else {
            items?.getOnTopBadges()
        }
        if (badgesListFinal != null) {
            onTopLogoBadges.visibility = View.VISIBLE
            onTopLogoBadges.setBadges(ru.zallalin.androidmobile.helpers.UIHelper.getBadgesData(badgesListFinal))
        }
    }

    /**
     * Hides the row when there are no under-logo badges. Otherwise the row is centred when a logo
     * is present, and aligned to the start when there is no logo and the text title takes its
     * place.
     */
    private fun setUnderLogoBadges(
        items: List<Badge>?,
        underLogoBadges: LinearLayoutBadges
    ) {
        if (items?.getUnderLogoBadges().isNullOrEmpty()) {
            underLogoBadges.visibility = View.GONE
        } else {
            underLogoBadges.visibility = View.VISIBLE
            underLogoBadges.setBadges(ru.zallalin.androidmobile.helpers.UIHelper.getBadgesData(items?.getUnderLogoBadges()))
            underLogoBadges.setGravity(if (content?.logo.isNullOrEmpty()) Gravity.START else Gravity.CENTER)
        }
    }

    private fun updateCollectionViews() {
        // Exceptions while switching or filling views are caught and ignored, so a failure leaves
        // the layouts partly updated instead of crashing.
        try {
            viewBinding.productLayout.isVisible = false
            viewBinding.collectionLayout.isVisible = true
            viewBinding.tvLayout.isVisible = false
            viewBinding.hashtagLayout.isVisible = false
            viewBinding.catchupLayout.isVisible = false

            fillTextView(viewBinding.collectionTitle, content?.title)
            fillTextView(viewBinding.collectionSubtitle, content?.subtitle)
            fillTextView(viewBinding.collectionDescription, content?.description)
        } catch (e: Exception) {}
    }

    private fun updateTvViews() {
        try {
            viewBinding.productLayout.isVisible = false
            viewBinding.collectionLayout.isVisible = false
            viewBinding.hashtagLayout.isVisible = false
            viewBinding.tvLayout.isVisible = true
            viewBinding.catchupLayout.isVisible = false

            fillTextView(viewBinding.tvTitle, content?.title)
            fillTextView(viewBinding.tvSubtitle, content?.subtitle)
            fillTextView(viewBinding.tvDescription, content?.description)
        } catch (e: Exception) {}
    }

    private fun updateCatchupViews() {
        viewBinding.productLayout.isVisible = false
        viewBinding.collectionLayout.isVisible = false
        // Hashtag visibility is set here, and updateHashtagViews hides catchupLayout in turn.
        viewBinding.hashtagLayout.isVisible = false
        viewBinding.tvLayout.isVisible = false
        viewBinding.catchupLayout.isVisible = true


        // Prefers the quote and falls back to the description when the quote is null or empty. For
        // example, quote "" with description "Plot" shows "Plot".
        val quote = if (content?.quote.isNullOrEmpty()) content?.description else content?.quote

        // The stream type is derived from the item's _cls value, and only the SERIES type shows
        // the availability label.
        val catchupStreamType = CatchupStreamData.Type.fromCls(content?.`_cls`)
        viewBinding.catchupAvailability.isVisible = catchupStreamType == CatchupStreamData.Type.SERIES

        fillTextView(viewBinding.catchupTitle, content?.title)
        fillTextView(viewBinding.catchupDescription, quote)

        updateMetaLabelsLayout()
    }

    private fun updateProductViews() {
        content?.let { itemContent ->
            try {
                viewBinding.productLayout.isVisible = true
                viewBinding.collectionLayout.isVisible = false
                viewBinding.tvLayout.isVisible = false
                viewBinding.hashtagLayout.isVisible = false
                viewBinding.catchupLayout.isVisible = false

                // Without a logo the title is shown as text, using the series format for SERIES
                // products and the film format for everything else. When the title is also empty,
                // the title view keeps whatever visibility it had before.
                if (itemContent.logo.isNullOrEmpty()) {
                    viewBinding.logo.isVisible = false
                    if (!itemContent.title.isNullOrEmpty()) {
                        viewBinding.titleTextview.isVisible = true

                        viewBinding.titleTextview.text = localizationHelper.getString(
                            if (itemContent.productType == ProductType.SERIES) R.string.content_detail_title_series_format else R.string.content_detail_title_film_format,
                            itemContent.title
                        )
                    }
                } else {
                    viewBinding.logo.isVisible = true
                    viewBinding.titleTextview.isVisible = false
                    // waitForLayout makes the target wait until the image view has been measured,
                    // so fitCenter scales the logo to the view's real size.
                    Glide.with(viewBinding.logo)
                        .load(itemContent.logo)
                        .fitCenter()
                        .into(DrawableImageViewTarget(viewBinding.logo).waitForLayout())
                }

                val quote = if (itemContent.quote.isNullOrEmpty()) itemContent.description else itemContent.quote

                fillTextView(viewBinding.description, quote)

                // Generates the metadata entries from the item with the content style map and has
                // the same helper lay them out in the flexbox.
                metaDataDescriptionHelper.fillMetaFlexBoxByNewData(
                    viewBinding.attributesFlexboxLayout,
                    metaDataDescriptionHelper.generateMetaDataList(
                        itemContent,
                        UIHelper.getMetadataContentStylesMap()
                    )
                )

                setOnTopLogo(itemContent.badges, viewBinding.badgeOnTopLogo)

                setUnderLogoBadges(itemContent.badges, viewBinding.badgesUnderLogo)
            } catch (e: Exception) {}
        }
    }

    private fun updateHashtagViews() {
        try {
            viewBinding.productLayout.isVisible = false
            viewBinding.collectionLayout.isVisible = false
            viewBinding.tvLayout.isVisible = false
            viewBinding.hashtagLayout.isVisible = true
            viewBinding.catchupLayout.isVisible = false

            fillTextView(viewBinding.hashtagTitle, content?.title)
            fillTextView(viewBinding.hashtagDescription, content?.description)
        } catch (e: Exception) {}
    }



    /**
     * Blank text, such as only spaces, hides the view. The text is still assigned so that a hidden
     * view does not keep text from earlier content.
     */
    private fun fillTextView(textView: AppCompatTextView, text: String?) {
        textView.isVisible = !text.isNullOrBlank()
        textView.text = text
    }

    private fun updateMetaLabelsLayout() {
        // Clearing first keeps repeated updates from stacking metadata items left over from
        // earlier content.
        viewBinding.metaLabelLayout.removeAllViews()
        val metaList = metaDataMainCatchupHelper.generateMetaDataList(
            content,
            UIHelper.getCatchupStylesMap()
        )

        viewBinding.metaLabelLayout.addMetaItems(metaList)
    }
}
