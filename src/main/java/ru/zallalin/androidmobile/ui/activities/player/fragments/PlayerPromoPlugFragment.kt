/*
 * Shows a promo screen inside the player for the last postroll item that the shared player view
 * model publishes. It shows that item's poster, logo, year and genre labels, a watch button and
 * add/remove favourites buttons. onViewCreated first takes a snapshot of the product and the
 * player item from the arguments, then observes the postrolls: each non-null list redraws the
 * screen through setPlug, and null leaves the screen. Watch clicks go to the host activity through
 * IPromoPlugFragmentListener, which is resolved in onAttach, and favourites changes go to the view
 * model.
 */
package ru.zallalin.androidmobile.ui.activities.player.fragments

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide

import ru.zallalin.android.metadata_flexbox_layout.IMetaDataHelper
import ru.zallalin.android.metadata_flexbox_layout.IStyles
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.player.PlayerContentItem
import ru.zallalin.androidmobile.databinding.FragmentPromoPlugBinding
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.promo.PromoContent
import ru.zallalin.androidmobile.models.api_models.promo.PromoGenreItem
import ru.zallalin.androidmobile.models.api_models.promo.PromoItem
import ru.zallalin.androidmobile.models.api_models.promo.PromoMetaItem
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.player.viewmodels.PlayerViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.PromoMetaDataHelper
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys

class PlayerPromoPlugFragment : FragmentLoggerable(R.layout.fragment_promo_plug) {
    companion object {
        private const val EXTRA_PLAYER_CONTENT_ITEM = "EXTRA_PLAYER_CONTENT_ITEM"

        /**
         * The player item travels in the arguments bundle so it survives fragment recreation;
         * onViewCreated reads it back under the same key.
         */
        fun newInstance(playerItem: PlayerContentItem): PlayerPromoPlugFragment {
            val fragment = PlayerPromoPlugFragment()
            val arguments = Bundle()
            arguments.putParcelable(EXTRA_PLAYER_CONTENT_ITEM, playerItem)
            fragment.arguments = arguments
            return fragment
        }
    }

    private val viewBinding: FragmentPromoPlugBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: PlayerViewModel by activityViewModels()

    /**
     * Null when the host activity does not implement the interface, and then watch clicks do
     * nothing.
     */
    private var listener: IPromoPlugFragmentListener? = null
    /**
     * Replaced on each postroll emission; only its last element is ever used, for display and for
     * the ids set on the screen info and buttons.
     */
    private var listPostroll: MutableList<PromoItem> = mutableListOf()
    private var contentItem: ContentItem? = null
    private var playerItem: PlayerContentItem? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? IPromoPlugFragmentListener
    }

    /**
     * Ids come from the current postroll list and product, so if this runs while the list is still
     * empty, contentId and contentType are null.
     */
    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
            ScreenInfo.ScreenType.PLAYER,
            listPostroll.lastOrNull()?.id
        ).let {
            it.productId = contentItem?.uid
            it.contentId = listPostroll.lastOrNull()?.id
            it.contentType = listPostroll.lastOrNull()?.clsParam
            return@let it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A one-time read of the current value rather than an observation, so it is null if the
        // product has not loaded by now.
        contentItem = viewModel.getProduct().value
        playerItem = arguments?.getParcelable(EXTRA_PLAYER_CONTENT_ITEM)

        // An empty list still reaches setPlug, with a null item, so every field and image load
        // gets null.
        viewModel.getPostrolls().observe(viewLifecycleOwner) {
            if (it != null) {
                listPostroll = it.toMutableList()
                setPlug(listPostroll.lastOrNull())
            } else {
                // A null postroll list means there is nothing to show, so the fragment leaves
                // through the same back dispatcher as the back button.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }

        viewBinding.backButton.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    /**
     * Runs again on every postroll emission, so click listeners are replaced rather than stacked.
     */
    private fun setPlug(postroll: PromoItem?) = viewBinding.run {
        setMetaForPlug(postroll)
        setImage(postroll?.poster, viewBinding.promoPlugPoster)
        setImage(postroll?.logo, viewBinding.promoMetaContainer.metaPoster)
        // The promoted content may be null and is passed on as is; the listener decides what to do
        // with it.
        viewBinding.promoMetaContainer.watchAndFavoriteStub.watchButton.setOnClickListener() {
            listener?.onPlayPromoPlugContent(postroll?.promoting_content)
        }
        viewBinding.promoMetaContainer.watchAndFavoriteStub.muteContainer.visibility = View.GONE
        setFavouritesButton(postroll)
        backButton.apply {
            // Both back and favourites buttons get the same ids: last postroll id and class,
            // product uid, and the player item uid in custom_field_str1.
            element.custom_field_str1 = playerItem?.uid
            element.setContent(listPostroll.lastOrNull()?.id, listPostroll.lastOrNull()?.clsParam, contentItem?.uid)
        }
    }

    private fun setImage(uri: String?, target: ImageView) {
        Glide.with(this).load(uri).into(target)
    }

    private fun setMetaForPlug(promoItem: PromoItem?) = with(viewBinding.promoMetaContainer) {

        val styles = mapOf<IStyles, Int>(
            StylesKeys.STYLE_GENRES to R.style.HeadlineH7,
            StylesKeys.STYLE_YEAR to R.style.HeadlineH7,
            StylesKeys.STYLE_DIVIDER to R.style.DividerMetaData
        )

        val metaDataHelper: IMetaDataHelper<PromoMetaItem?> = PromoMetaDataHelper()
        // Only the first year is shown, and genres are trimmed to fit the device type before the
        // helper builds the labels.
        val promoMetaItem = PromoMetaItem(promoItem?.years?.firstOrNull(),
            createCorrectGenresList(promoItem?.genres)
        )

        with(viewBinding.promoMetaContainer) {
            metaLabelLayout.addMetaItems(metaDataHelper.generateMetaDataList(promoMetaItem, styles))
        }
    }

    /**
     * For example, three genres give the first two on a tablet and only the first on a phone; a
     * null or empty list gives null.
     */
    private fun createCorrectGenresList(promoGenres: List<PromoGenreItem>?): List<PromoGenreItem>? {
        if (!promoGenres.isNullOrEmpty()) {
            return if (appContext.resources.getBoolean(R.bool.is_tablet)) {
                ArrayList<PromoGenreItem>().apply {
                    addAll(promoGenres.take(2))
                }
            } else {
                ArrayList<PromoGenreItem>().apply {
                    add(promoGenres.first())
                }
            }
        } else {
            return null
        }
    }

    private fun setFavouritesButton(postroll: PromoItem?) = with(viewBinding) {

        // Checked once per setPlug call. Favourites are hidden only when the postroll explicitly
        // sets is_favorites_button to false and the account is virtual; a null postroll keeps them
        // visible.
        viewModel.getAccountInfo().observeOnce(viewLifecycleOwner) { accountInfo ->
            val isHideFavorites = postroll?.is_favorites_button == false && accountInfo.virtual
            if (isHideFavorites) {
                viewBinding.promoMetaContainer.watchAndFavoriteStub.favoritesLayout.visibility = View.GONE
            }
        }

        viewBinding.promoMetaContainer.watchAndFavoriteStub.favoriteAddButton.apply {
            this.element.setContent(listPostroll.lastOrNull()?.id, listPostroll.lastOrNull()?.clsParam, contentItem?.uid)
            this.element.custom_field_str1 = playerItem?.uid
            // Visibility flips right away without waiting for the view model, so the add and
            // remove buttons swap even if the change later fails.
            setOnClickListener {
                checkIsFavourites(true, postroll)
                viewBinding.promoMetaContainer.watchAndFavoriteStub.favoriteAddButton.visibility = View.GONE
                viewBinding.promoMetaContainer.watchAndFavoriteStub.favoriteRemoveButton.visibility = View.VISIBLE
            }
        }

        viewBinding.promoMetaContainer.watchAndFavoriteStub.favoriteRemoveButton.apply {
            this.element.setContent(listPostroll.lastOrNull()?.id, listPostroll.lastOrNull()?.clsParam, contentItem?.uid)
            this.element.custom_field_str1 = playerItem?.uid
            setOnClickListener {
                checkIsFavourites(false, postroll)
                viewBinding.promoMetaContainer.watchAndFavoriteStub.favoriteAddButton.visibility = View.VISIBLE
                viewBinding.promoMetaContainer.watchAndFavoriteStub.favoriteRemoveButton.visibility = View.GONE
            }
        }

    }

    private fun checkIsFavourites(isAdd: Boolean, item: PromoItem?) {
        // A null item sends nothing to the view model, although the click has already swapped the
        // buttons.
        if (item == null) return
        viewModel.changePromoInFavourites(item, isAdd)
    }

    interface IPromoPlugFragmentListener {
        fun onPlayPromoPlugContent(content: PromoContent?)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Reads the resources after the change; it only toggles visibility, so the initial layout
        // decides what shows before the first rotation.
        val isTablet = resources.getBoolean(R.bool.is_tablet)
        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

        // Phones hide the meta labels in portrait orientation
        if (isTablet || !isPortrait) {
            viewBinding.promoMetaContainer.metaLabelLayout.visibility = View.VISIBLE
        } else {
            viewBinding.promoMetaContainer.metaLabelLayout.visibility = View.GONE
        }
    }
}
