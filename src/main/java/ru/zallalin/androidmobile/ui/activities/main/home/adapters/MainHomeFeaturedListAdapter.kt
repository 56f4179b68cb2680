/*
 * Drives an endlessly scrolling carousel of featured entries: a list handed to submit along with
 * the current scroll position is diffed on a background thread, and every adapter position is
 * folded back into that list by modulo. Two holder kinds render the entries. Product entries get a
 * poster, a logo, metadata labels, badges and a button panel picked from preview and subscription
 * flags; banner entries get a background, a description, gradients, click actions and analytics
 * tags derived from their actions. The shared currentStart offset moves each diff notification
 * into the loop cycle the user is in, so submit sets it before passing the list to the differ. The
 * listener stored by setListener is handed to each bind call and receives every click.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import ru.zallalin.android.metadata_flexbox_layout.IMetaDataHelper
import ru.zallalin.android.metadata_flexbox_layout.IStyles
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.data.samples.BannerClickType
import ru.zallalin.androidmobile.data.samples.PromoBannerShowcaseItem
import ru.zallalin.androidmobile.data.samples.PromoBannerShowcaseItemType
import ru.zallalin.androidmobile.data.samples.toPromoBannerItem
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.databinding.RvItemHomeRowFeaturedActionListContentBinding
import ru.zallalin.androidmobile.databinding.RvItemHomeRowFeaturedListContentItemBinding
import ru.zallalin.androidmobile.favorites.toFavoritesItem
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.featuredbanner.Action
import ru.zallalin.androidmobile.models.api_models.featuredbanner.BannerActionType
import ru.zallalin.androidmobile.models.api_models.featuredbanner.FeatureItem
import ru.zallalin.androidmobile.models.api_models.featuredbanner.FeatureProductItem
import ru.zallalin.androidmobile.models.api_models.getOnTopFeaturedBadges
import ru.zallalin.androidmobile.models.api_models.promo.isTablet
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys

/**
 * Reports Integer.MAX_VALUE positions for any non-empty list, so the row never reaches an end;
 * each position maps to a list index through getRealPosition. The metadata helper is passed to
 * every product holder it creates.
 */
class MainHomeFeaturedListAdapter(
    private val metaDataHelper: IMetaDataHelper<FeatureProductItem?>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Adapter position of the first copy of the list in the cycle that held the position passed to
     * the last submit call; the diff callback adds it to every list index it reports. It is 0 for
     * an empty list.
     */
    private var currentStart = 0
    /**
     * Read at bind time and captured by the click lambdas, so a listener set later reaches only
     * holders bound after the change.
     */
    private var listener: IShowcaseMainClickListener? = null
    /**
     * AsyncListDiffer computes the diff off the main thread and reports plain list indices. The
     * callback below shifts them by currentStart, so only the copy of the list in that one cycle
     * receives animated notifications.
     */
    private val differ = AsyncListDiffer<MainHomePagedViewModel.FeaturedRowData.FeaturedRowItem<*>>(
        object : ListUpdateCallback {
            // Besides the inserted range, the entry right after it is refreshed. Example:
            // currentStart 10 with 2 items inserted at index 3 gives inserted positions 13 and 14,
            // and a change at 15.
            override fun onInserted(position: Int, count: Int) {
                notifyItemRangeInserted(currentStart + position, count)
                notifyItemChanged(currentStart + position + count)
            }
            // After the range is removed, the position that now holds the first entry past it is
            // refreshed. Example: currentStart 20 with 1 item removed at index 2 removes position
            // 22, then re-binds position 22.
            override fun onRemoved(position: Int, count: Int) {
                notifyItemRangeRemoved(currentStart + position, count)
                notifyItemChanged(currentStart + position)
            }
            // Moves are reported inside the same cycle; both ends are shifted by the same
            // currentStart.
            override fun onMoved(fromPosition: Int, toPosition: Int) {
                notifyItemMoved(currentStart + fromPosition, currentStart + toPosition)
            }
            // The payload comes from RowDiff.getChangePayload, for example Payloads.FAVORITE when
            // only the favorite flag of a product changed.
            override fun onChanged(position: Int, count: Int, payload: Any?) {
                notifyItemRangeChanged(currentStart + position, count, payload)
            }
        },
        AsyncDifferConfig.Builder(RowDiff).build()
    )

    /**
     * Marker sent as a change payload. Only the two-argument onBindViewHolder is overridden, and
     * RecyclerView's default three-argument version calls it, so a payload change still rebinds
     * the whole holder.
     */
    private object Payloads {
        const val FAVORITE = "favorite"
    }

    /**
     * The differ's current snapshot. It is replaced only when a diff finishes, not at the moment
     * submit is called.
     */
    private fun currentItemList() = differ.currentList

    /**
     * Sets the cycle offset before submitting, so the notifications of this diff land in the cycle
     * that holds currentPosition. AsyncListDiffer ignores a submit of the very same list instance.
     */
    fun submit(items: List<MainHomePagedViewModel.FeaturedRowData.FeaturedRowItem<*>>, currentPosition: Int) {
        val itemsCount = items.size
        // Align the start to the beginning of the loop cycle the current position is in
        currentStart = if (itemsCount == 0) 0 else (currentPosition / itemsCount) * itemsCount
        differ.submitList(items)
    }

    /**
     * View types come from getItemViewType; any unknown type falls back to the product layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_CONTENT -> ContentViewHolder.newInstance(parent, metaDataHelper)
        TYPE_BANNER -> ContentWithActionViewHolder.newInstance(parent)
        else -> ContentViewHolder.newInstance(parent, metaDataHelper)
    }

    /**
     * The safe casts give null when an entry's class does not match the holder. Each bind then
     * returns early, and the views keep whatever was bound before. The folded position is passed
     * so that analytics indexes stay within 0..size-1.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ContentViewHolder -> {
                val itemByPosition = getItemByPosition(position)
                holder.bind(itemByPosition as? FeatureProductItem, listener, getRealPosition(position))
            }
            is ContentWithActionViewHolder -> {
                val itemByPosition = getItemByPosition(position)
                holder.bind(itemByPosition as? FeatureItem, listener, getRealPosition(position))
            }
        }
    }

    /**
     * Unwraps the payload of the row entry. It is only reached while the list is non-empty,
     * because getItemCount returns 0 otherwise and the modulo in getRealPosition would divide by
     * zero.
     */
    private fun getItemByPosition(position: Int): Any =
        currentItemList()[getRealPosition(position)].item

    // The row scrolls endlessly, so a non-empty list reports the maximum item count
    override fun getItemCount(): Int {
        // An empty list reports no positions at all, which keeps RecyclerView from asking for any
        // index and so from the modulo by zero.
        if (currentItemList().isEmpty()) {
            return 0
        }
        // Every position from 0 to Integer.MAX_VALUE minus 1 is valid; the same entries repeat
        // every list-size positions.
        return Integer.MAX_VALUE
    }

    /**
     * Folds an endless adapter position into a list index. Example: 5 entries and position 23
     * gives 23 % 5 = 3. It requires a non-empty list.
     */
    fun getRealPosition(position: Int): Int {
        return position % currentItemList().size
    }

    /**
     * Number of distinct entries, unlike getItemCount, which reports the endless range.
     */
    fun getRealItemCount(): Int {
        return currentItemList().size
    }

    /**
     * The runtime class of the wrapped payload chooses the layout: FeatureProductItem gives
     * TYPE_CONTENT, FeatureItem gives TYPE_BANNER, and anything else falls back to TYPE_CONTENT.
     */
    override fun getItemViewType(position: Int): Int {
        val item = currentItemList()[getRealPosition(position)].item
        return when (item) {
            is FeatureProductItem ->{
                TYPE_CONTENT
            }
            is FeatureItem -> {
                TYPE_BANNER
            }
            else -> {
                TYPE_CONTENT
            }
        }
    }

    /**
     * Public lookup of the whole row entry by adapter position, folded the same way as binding.
     */
    fun getItem(position: Int): MainHomePagedViewModel.FeaturedRowData.FeaturedRowItem<*> {
        return differ.currentList[getRealPosition(position)]
    }

    /**
     * Stores the callback that later binds capture; null makes every click a no-op through the
     * safe calls.
     */
    fun setListener(listener: IShowcaseMainClickListener?) {
        this.listener = listener
    }

    /**
     * Renders one FeatureProductItem. bind tags the analytics element, loads the images, fills the
     * metadata labels and then runs the badge, button, description and locator setters.
     */
    private class ContentViewHolder(itemView: View,
                                    val metaDataHelper: IMetaDataHelper<FeatureProductItem?>
    ) : RecyclerView.ViewHolder(
        itemView
    ) {
        /**
         * Binding for the inflated content layout, obtained through the view-binding delegate
         * library from this holder's itemView.
         */
        private val viewBinding: RvItemHomeRowFeaturedListContentItemBinding by viewBinding(
            RvItemHomeRowFeaturedListContentItemBinding::class.java
        )

        companion object {
            fun newInstance(parent: ViewGroup,
                            metaDataHelper: IMetaDataHelper<FeatureProductItem?>
            ): ContentViewHolder {
                // attachToRoot is false because RecyclerView attaches the view itself; the parent
                // supplies only the layout params.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.rv_item_home_row_featured_list_content_item, parent, false)

                return ContentViewHolder(view, metaDataHelper)
            }

            // Analytics result strings for the favorite button: "add" when the item is not yet a
            // favorite, "remove" when it is.
            private const val ACTION_RESULT_ADD = "add"
            private const val ACTION_RESULT_REMOVE = "remove"
        }

        /**
         * A null item leaves every view as it was from the previous bind. Otherwise each setter
         * below overwrites its own views, which recycled holders need.
         */
        fun bind(
                item: FeatureProductItem?,
                listener: IShowcaseMainClickListener?,
                realPosition: Int
        ) {
            if (item == null) {
                return
            }
            // The analytics index is the folded list position, 0-based.
            viewBinding.mainViewScrollableContainer.element.updateParams(
                type = ElementType.PRODUCT,
                attribute = item.alias,
                index = realPosition
            )
            viewBinding.mainViewScrollableContainer.element.setContent(
                contentId = item.uid,
                contentType = item._cls,
                productId = item.uid
            )
            // The action result is 1-based: realPosition 2 is reported as "3". The uid serves as
            // the attribute string.
            viewBinding.mainViewScrollableContainer.element.setAction(
                result = (realPosition + 1).toString(),
                attributeStr = item.uid
            )
            viewBinding.mainViewScrollableContainer.element.actionParameter = ElementType.PRODUCT.nameString
            // Glide runs only when the helper returns a usable context; otherwise the poster keeps
            // its previous image. A failed load shows the default detail background.
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                Glide.with(it)
                    .load(item.background)
                    .centerCrop()
                    .error(R.drawable.placeholder_content_detail_default_bg)
                    .into(viewBinding.posterImageview)
            }
            // waitForLayout makes Glide wait until the logo view is measured before it sizes the
            // request, and fitCenter keeps the logo's aspect ratio.
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                Glide.with(it)
                    .load(item.logo)
                    .fitCenter()
                    .into(DrawableImageViewTarget(viewBinding.logoImage).waitForLayout())
            }
            // The metadata labels are rebuilt from the item, with text styles looked up in
            // stylesMap.
            val metaLabelLayout = viewBinding.metaLabelLayout
            metaDataHelper.fillMetaFlexBoxByNewData(
                metaLabelLayout,
                metaDataHelper.generateMetaDataList(item, stylesMap)
            )
            // The listener is replaced on every bind, so a recycled holder always opens its
            // current item. It checks for null at click time.
            viewBinding.mainViewScrollableContainer
                .setOnClickListener {
                    if (listener != null) {
                        listener.onShowcaseItemClick(item.toShowcaseItem())
                    }
                }
            // Each of these helpers sets both the shown and the hidden state of its own views, so
            // no earlier binding leaks through.
            setOnTopLogo(item)
            setUnderLogoBadges(item)
            setButtons(listener, item)
            setDescription(item)
            setLocators(item)
        }

        /**
         * The content description is formatted from the alias. A null alias is turned into the
         * text "null" by toString.
         */
        private fun setLocators(item: FeatureProductItem) {
            itemView.contentDescription = itemView.context.getString(
                R.string.locator_alias_or_id_for_featured,
                item.alias.toString()
            )
        }

        /**
         * The description view exists only in some layout variants, so the binding field is
         * nullable. On phones nothing is written.
         */
        private fun setDescription(item: FeatureProductItem) {
            if (isTablet()) {
                viewBinding.textViewDescription?.text = item.quote.toString()
            }
        }

        /**
         * The panel is chosen from three flags. A preview gets the announcement panel. An active
         * premium subscription on a non-preview gets the premium panel. A lite-only subscription
         * on a non-preview gets the lite purchase panel when the item has premium-only content,
         * and the premium panel otherwise. When both the premium and lite flags are true, both
         * branches run and the later visibility change wins. When no case matches, the panels keep
         * their visibility from the previous bind.
         */
        private fun setButtons(
            listener: IShowcaseMainClickListener?,
            item: FeatureProductItem
        ) {
            if (item.is_preview)
                setAnnouncementButtons(listener, item)
            if (item.isActivePremiumSubscription == true && item.is_preview.not()) {
                setPremiumButtons(listener, item)
            }
            if (item.isActiveOnlyLiteSubscription == true && item.is_preview.not()) {
                if (item.hasActiveOnlyPremiumContent()) {
                    setLiteButtons(listener)
                } else {
                    setPremiumButtons(listener, item)
                }
            }
        }

        /**
         * Shows only the premium panel, then wires the trailer, watch and favorite buttons.
         * Content tags here use item.id, while the card itself is tagged with uid.
         */
        private fun setPremiumButtons(
            listener: IShowcaseMainClickListener?,
            item: FeatureProductItem
        ) {
            val watchPremiumSubscriptionStub = viewBinding.watchPremiumSubscriptionStub
            viewBinding.watchLiteSubscriptionStub.root.visibility = View.GONE
            viewBinding.announcementStub.root.visibility = View.GONE
            watchPremiumSubscriptionStub.root.visibility = View.VISIBLE
            watchPremiumSubscriptionStub.trailerButton.element.setContent(
                contentId = item.id,
                contentType = item._cls
            )
            watchPremiumSubscriptionStub.trailerButton.setOnClickListener {
                listener?.onFeaturedTrailerClick(item.toShowcaseItem())
            }
            watchPremiumSubscriptionStub.watchButton.element.setContent(
                contentId = item.id,
                contentType = item._cls
            )
            watchPremiumSubscriptionStub.watchButton.setOnClickListener {
                listener?.onFeaturedWatchContentClick(item.toShowcaseItem())
            }
            // A true flag means the item is a favorite: filled icon, "remove" result, and a click
            // that passes false. A false or null flag gives the outline icon, the "add" result and
            // true, so the Boolean is the state being requested.
            if (item.isInFavorite == true) {
                watchPremiumSubscriptionStub.favouriteButton.element.updateParams(
                    type = ElementType.BUTTON,
                    attribute = ElementAttribute.DELETE_FAVORITES,
                )
                watchPremiumSubscriptionStub.favouriteButton.element.setContent(
                    contentId = item.id,
                    contentType = item._cls
                )
                watchPremiumSubscriptionStub.favouriteButton.element.setAction(
                    result = ACTION_RESULT_REMOVE,
                    attributeStr = item.id
                )
                watchPremiumSubscriptionStub.favouriteButton.setIcon(R.drawable.ic_bookmark_filled)
                watchPremiumSubscriptionStub.favouriteButton.setOnClickListener {
                    listener?.onFeaturedUpdateFavorite(item.toFavoritesItem(), false)
                }
            } else {
                watchPremiumSubscriptionStub.favouriteButton.element.updateParams(
                    type = ElementType.BUTTON,
                    attribute = ElementAttribute.ADD_FAVORITES,
                )
                watchPremiumSubscriptionStub.favouriteButton.element.setContent(
                    contentId = item.id,
                    contentType = item._cls
                )
                watchPremiumSubscriptionStub.favouriteButton.element.setAction(
                    result = ACTION_RESULT_ADD,
                    attributeStr = item.id
                )
                watchPremiumSubscriptionStub.favouriteButton.setIcon(R.drawable.ic_bookmark)
                watchPremiumSubscriptionStub.favouriteButton.setOnClickListener {
                    listener?.onFeaturedUpdateFavorite(item.toFavoritesItem(), true)
                }
            }
        }

        /**
         * Shows only the announcement panel. There is no watch button here, just trailer and
         * favorite.
         */
        private fun setAnnouncementButtons(
            listener: IShowcaseMainClickListener?,
            item: FeatureProductItem
        ) {
            val announcementStub = viewBinding.announcementStub
            viewBinding.watchLiteSubscriptionStub.root.visibility = View.GONE
            viewBinding.watchPremiumSubscriptionStub.root.visibility = View.GONE
            announcementStub.root.visibility = View.VISIBLE
            // The trailer button appears only when the item has a non-empty trailer source;
            // otherwise it is hidden, and any listener left from an earlier bind can no longer be
            // reached.
            if (item.trailer_src.isNullOrEmpty().not()) {
                announcementStub.trailerButton.visibility = View.VISIBLE
                announcementStub.trailerButton.setOnClickListener {
                    listener?.onFeaturedTrailerClick(item.toShowcaseItem())
                }
            } else {
                announcementStub.trailerButton.visibility = View.GONE
            }
            // Same favorite toggle as the premium panel, with no analytics tags on the button.
            if (item.isInFavorite == true) {
                announcementStub.favouritesAddButton.setIcon(R.drawable.ic_bookmark_filled)
                announcementStub.favouritesAddButton.setOnClickListener {
                    listener?.onFeaturedUpdateFavorite(item.toFavoritesItem(), false)
                }
            } else {
                announcementStub.favouritesAddButton.setIcon(R.drawable.ic_bookmark)
                announcementStub.favouritesAddButton.setOnClickListener {
                    listener?.onFeaturedUpdateFavorite(item.toFavoritesItem(), true)
                }
            }
        }

        /**
         * Shows only the lite panel, whose single button asks the listener to open the purchase
         * flow; it needs no item data.
         */
        private fun setLiteButtons(listener: IShowcaseMainClickListener?) {
            val watchLiteSubscriptionStub = viewBinding.watchLiteSubscriptionStub
            watchLiteSubscriptionStub.root.visibility = View.VISIBLE
            viewBinding.watchPremiumSubscriptionStub.root.visibility = View.GONE
            viewBinding.announcementStub.root.visibility = View.GONE
            watchLiteSubscriptionStub.watchButton.setOnClickListener {
                listener?.onFeaturedShowPurchaseClick()
            }
        }

        /**
         * Only badges selected by getOnTopFeaturedBadges are shown above the logo. A null or empty
         * result hides the layout.
         */
        private fun setOnTopLogo(item: FeatureProductItem) {
            val onTopFeaturedBadges = item.badges?.getOnTopFeaturedBadges()
            if (onTopFeaturedBadges.isNullOrEmpty().not()) {
                viewBinding.topBadgeLayout.visibility = View.VISIBLE
                viewBinding.topBadgeLayout.setBadges(
                    UIHelper.getBadgesData(onTopFeaturedBadges)
                )
            } else {
                viewBinding.topBadgeLayout.visibility = View.GONE
            }
        }

        /**
         * Badges under the logo come straight from the item; null or empty hides the layout.
         */
        private fun setUnderLogoBadges(item: FeatureProductItem) {
            val under_logo_bages = item.under_logo_bages
            if (under_logo_bages.isNullOrEmpty().not()) {
                viewBinding.bottomBadgeLayout.visibility = View.VISIBLE
                viewBinding.bottomBadgeLayout.setBadges(
                    UIHelper.getBadgesData(under_logo_bages)
                )
            } else {
                viewBinding.bottomBadgeLayout.visibility = View.GONE
            }
        }

        /**
         * Maps metadata style keys to text style resources, with separate styles for high and low
         * ratings; genres, seasons, year and duration share one plain text style. Each holder
         * instance builds its own map.
         */
        private val stylesMap: Map<IStyles, Int> = mapOf(
            Pair(StylesKeys.STYLE_TEXT_RATING_START_HEIGHT, R.style.GradientableTextView_TextRatingHigh_12),
            Pair(StylesKeys.STYLE_TEXT_RATING_START_LOW, R.style.GradientableTextView_TextRatingLow_12),
            Pair(StylesKeys.STYLE_GENRES, R.style.DescriptionSimpleText_12),
            Pair(StylesKeys.STYLE_SEASONS, R.style.DescriptionSimpleText_12),
            Pair(StylesKeys.STYLE_YEAR, R.style.DescriptionSimpleText_12),
            Pair(StylesKeys.STYLE_DURATION, R.style.DescriptionSimpleText_12),
            Pair(StylesKeys.STYLE_RATING_AGE, R.style.RatingAge_12),
            Pair(StylesKeys.STYLE_DIVIDER, R.style.DividerMetaData)
        )

    }

    /**
     * Renders one FeatureItem banner. Its click targets and analytics tags depend on the banner
     * category that BannerClickType derives from the item type and its actions.
     */
    private class ContentWithActionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Binding for the banner layout, obtained through the same view-binding delegate.
         */
        private val viewBinding: RvItemHomeRowFeaturedActionListContentBinding by viewBinding(
            RvItemHomeRowFeaturedActionListContentBinding::class.java
        )

        companion object {
            fun newInstance(parent: ViewGroup): ContentWithActionViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.rv_item_home_row_featured_action_list_content, parent, false)
                return ContentWithActionViewHolder(view)
            }
        }

        /**
         * Order matters here. setBannerActions first resets the button, the poster click and the
         * gradients that a recycled holder may carry. setBannerButtonsAnalytics runs after
         * setBannerAnalytics, so where both tag mainPosterView, the later tag wins.
         */
        fun bind(
            item: FeatureItem?,
            listener: IShowcaseMainClickListener?,
            realPosition: Int
        ) {
            if (item == null) {
                return
            }
            setBannerBackground(item)
            setBannerRatingAge(item)
            setBannerLocators(item)
            setBannerActions(item, listener)
            setBannerAnalytics(item, realPosition)
            setBannerButtonsAnalytics(item)
            setMetaContainer(item)
            setMetaBlockVisibility(item)
        }

        /**
         * The rating age text is copied as it is, including null.
         */
        private fun setBannerRatingAge(item: FeatureItem) {
            viewBinding.ratingAgeLayoutRight.ratingAgeText.text = item.ratingAge
        }

        /**
         * The background has no error placeholder, so a failed load leaves the view empty or
         * showing its previous drawable.
         */
        private fun setBannerBackground(item: FeatureItem) {
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                Glide.with(it)
                    .load(item.background)
                    .centerCrop()
                    .into(viewBinding.logeImageview)
            }
        }

        /**
         * The logo load waits for layout, as in the product holder. The description view is hidden
         * when its text is null or empty.
         */
        private fun setMetaContainer(item: FeatureItem) {
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                Glide.with(it)
                    .load(item.logo)
                    .fitCenter()
                    .into(DrawableImageViewTarget(viewBinding.logoImage).waitForLayout())
            }
            if (item.description.isNullOrEmpty().not()) {
                viewBinding.textViewDescription.visibility = View.VISIBLE
                viewBinding.textViewDescription.text = item.description
            } else {
                viewBinding.textViewDescription.visibility = View.GONE
            }
        }

        /**
         * Phones hide both tablet gradients. On tablets, a banner with neither logo nor
         * description shows only the bottom gradient, and only when the text button is visible.
         * Any other tablet banner shows both gradients.
         */
        private fun setTabletGradientVisibility(item: FeatureItem?, isVisible: Boolean) {
            val isTablet = isTablet()
            if (isTablet.not()) {
                viewBinding.startGradient?.visibility = View.GONE
                viewBinding.bottomGradient?.visibility = View.GONE
            } else if (item?.logo.isNullOrEmpty() && item?.description.isNullOrEmpty()) {
                if (isVisible) {
                    viewBinding.startGradient?.visibility = View.GONE
                    viewBinding.bottomGradient?.visibility = View.VISIBLE
                } else {
                    viewBinding.startGradient?.visibility = View.GONE
                    viewBinding.bottomGradient?.visibility = View.GONE
                }
            } else {
                viewBinding.startGradient?.visibility = View.VISIBLE
                viewBinding.bottomGradient?.visibility = View.VISIBLE
            }
        }

        /**
         * Phones show the bottom action gradient when the banner has a description, a logo or a
         * visible text button; tablets always hide it.
         */
        private fun setMobileGradientVisibility(item: FeatureItem?, isVisible: Boolean) {
            if (isTablet().not() && (item?.description.isNullOrEmpty()
                .not() || item?.logo.isNullOrEmpty().not() || isVisible)
            ) {
                viewBinding.bottomActionGradient?.visibility = View.VISIBLE
            } else {
                viewBinding.bottomActionGradient?.visibility = View.GONE
            }
        }

        /**
         * The double negation equals isTablet(), so the meta block is hidden only on tablets whose
         * banner has no logo and no description. On phones it always shows.
         */
        private fun setMetaBlockVisibility(item: FeatureItem) {
            if (item.logo.isNullOrEmpty() && item.description.isNullOrEmpty() && isTablet()
                    .not().not()
            ) {
                viewBinding.metaContainer.visibility = View.GONE
            } else {
                viewBinding.metaContainer.visibility = View.VISIBLE
            }
        }

        /**
         * The content description is formatted from the banner id rather than an alias.
         */
        private fun setBannerLocators(item: FeatureItem) {
            itemView.contentDescription = itemView.context.getString(
                R.string.locator_alias_or_id_for_featured,
                item.id.toString()
            )
        }

        /**
         * The text button is shown for the first action with non-empty text, and the poster gets
         * the first action without text. When no action has text, the poster gets the first
         * action. Example: [A "Watch", B no text] gives button A and poster B. [A no text] gives
         * poster A. [A "x", B "y"] gives button A and no poster click.
         */
        private fun setBannerActions(item: FeatureItem, listener: IShowcaseMainClickListener?) {
            viewBinding.mainMetaButton.apply {
                visibility = View.GONE
                text = null
                setOnClickListener(null)
            }
            viewBinding.mainPosterView.setOnClickListener(null)
            setMobileGradientVisibility(item, isVisible = false)
            setTabletGradientVisibility(item, isVisible = false)

            // Null actions count as empty, which leaves the reset state in place: no button and no
            // poster click.
            val actions = item.actions.orEmpty()
            if (actions.isNotEmpty()) {
                val textAction = actions.firstOrNull { !it.text.isNullOrEmpty() }
                val posterAction =
                    if (textAction != null) actions.firstOrNull {
                        it.text.isNullOrEmpty()
                    } else actions.firstOrNull()
                if (textAction != null) {
                    viewBinding.mainMetaButton.apply {
                        text = textAction.text
                        visibility = View.VISIBLE
                    }
                    // Showing the button switches both gradient helpers into their visible-button
                    // state.
                    setMobileGradientVisibility(item, isVisible = true)
                    setTabletGradientVisibility(item, isVisible = true)
                    viewBinding.mainMetaButton.setOnClickListener {
                        listener?.onFeaturedBannerItemClick(buildPromoBannerItem(item, textAction))
                    }
                }
                // Because of how posterAction is picked, its text is always empty whenever
                // textAction exists, so the poster gets a listener whenever a poster action was
                // found.
                if (posterAction != null && (textAction == null || posterAction.text.isNullOrEmpty())) {
                    viewBinding.mainPosterView.setOnClickListener {
                        listener?.onFeaturedBannerItemClick(buildPromoBannerItem(item, posterAction))
                    }
                }
            }
        }

        /**
         * Turns a banner action into the item sent to the listener. OPEN resolves its showcase
         * type from the action type string. PLAY and CATCHUP both resolve as PLAY, and CATCHUP
         * also carries the timestamp. TRAILER and FAVOURITES use fixed types. Only OPEN and
         * unknown types pass the URL. Unresolved types become Unknown.
         */
        private fun buildPromoBannerItem(item: FeatureItem, action: Action): PromoBannerShowcaseItem {
            return when (action.actionType) {
                BannerActionType.OPEN -> {
                    item.toPromoBannerItem(
                        aliasAction = action.alias,
                        typeAction = BannerClickType.fromString(item.type, action.actionType?.type)?.showcaseType
                            ?: PromoBannerShowcaseItemType.Unknown,
                        url = action.url,
                        targetId = action.target_id
                    )
                }
                BannerActionType.PLAY -> {
                    item.toPromoBannerItem(
                        aliasAction = action.alias,
                        typeAction = BannerClickType.fromActionType(item.type, BannerActionType.PLAY)?.showcaseType
                            ?: PromoBannerShowcaseItemType.Unknown,
                        targetId = action.target_id
                    )
                }
                BannerActionType.CATCHUP -> {
                    item.toPromoBannerItem(
                        aliasAction = action.alias,
                        typeAction = BannerClickType.fromActionType(item.type, BannerActionType.PLAY)?.showcaseType
                            ?: PromoBannerShowcaseItemType.Unknown,
                        ts = action.ts,
                        targetId = action.target_id
                    )
                }
                BannerActionType.TRAILER -> {
                    item.toPromoBannerItem(
                        aliasAction = action.alias,
                        typeAction = PromoBannerShowcaseItemType.Trailer,
                        targetId = action.target_id
                    )
                }
                BannerActionType.FAVOURITES -> {
                    item.toPromoBannerItem(
                        aliasAction = action.alias,
                        typeAction = PromoBannerShowcaseItemType.ProductFavourite,
                        targetId = action.target_id
                    )
                }
                else -> {
                    item.toPromoBannerItem(
                        aliasAction = action.alias,
                        typeAction = PromoBannerShowcaseItemType.Unknown,
                        url = action.url,
                        targetId = action.target_id
                    )
                }
            }
        }

        /**
         * Tags mainView and mainPosterView from the category of the first action. Product-like
         * kinds, collections and selections use the action alias. LINK uses its URL and clears the
         * content ids, while PROFILE uses the fixed CHILD attribute. A null category leaves the
         * tags from the previous bind.
         */
        private fun setBannerAnalytics(item: FeatureItem, realPosition: Int) {
            when (BannerClickType.fromActionType(
                item.type,
                item.actions?.getOrNull(0)?.actionType
            )) {
                // Product, product-autoplay and trailer-autoplay banners share these tags; the
                // poster's content gets the id but no content type.
                BannerClickType.PRODUCT, BannerClickType.PRODUCT_AUTOPLAY, BannerClickType.TRAILER_AUTOPLAY -> {
                    viewBinding.mainView.element.updateParams(
                        type = ElementType.PRODUCT,
                        attribute = item.actions?.getOrNull(0)?.alias,
                        index = realPosition,
                        text = null
                    )
                    viewBinding.mainPosterView.element.updateParams(
                        type = ElementType.PRODUCT,
                        attribute = item.actions?.getOrNull(0)?.alias,
                        index = realPosition,
                        text = null
                    )
                    viewBinding.mainView.element.setContent(
                        contentId = item.id,
                        contentType = item.type,
                        productId = item.id
                    )
                    viewBinding.mainPosterView.element.setContent(
                        contentId = item.id,
                        productId = item.id
                    )
                }
                // TV channels also give the poster a full content type and a 1-based action
                // result. Example: realPosition 4 gives "5".
                BannerClickType.TVCHANNEL, BannerClickType.TVCHANNEL_AUTOPLAY -> {
                    viewBinding.mainView.element.updateParams(
                        type = ElementType.TV_CHANNEL,
                        attribute = item.actions?.getOrNull(0)?.alias,
                        index = realPosition,
                        text = null
                    )
                    viewBinding.mainPosterView.element.updateParams(
                        type = ElementType.TV_CHANNEL,
                        attribute = item.actions?.getOrNull(0)?.alias,
                        index = realPosition,
                        text = null
                    )
                    viewBinding.mainView.element.setContent(
                        contentId = item.id,
                        contentType = item.type,
                        productId = item.id
                    )
                    viewBinding.mainPosterView.element.setContent(
                        contentId = item.id,
                        contentType = item.type,
                        productId = item.id
                    )
                    viewBinding.mainPosterView.element.setAction(
                        result = (realPosition + 1).toString(),
                        attributeStr = item.id
                    )
                    viewBinding.mainPosterView.element.actionParameter = ElementType.PRODUCT.nameString
                }
                // A link has no content ids, so the main view's content is cleared, and the URL
                // becomes the attribute.
                BannerClickType.LINK -> {
                    viewBinding.mainView.element.updateParams(
                        type = ElementType.LINK,
                        attribute = item.actions?.getOrNull(0)?.url,
                        index = realPosition,
                        text = null
                    )
                    viewBinding.mainPosterView.element.updateParams(
                        type = ElementType.LINK,
                        attribute = item.actions?.getOrNull(0)?.url,
                        index = realPosition,
                        text = null
                    )
                    viewBinding.mainView.element.setContent(
                        contentId = null,
                        contentType = null,
                        productId = null
                    )

                }
                // Profile banners carry no alias; both views use the CHILD attribute.
                BannerClickType.PROFILE, BannerClickType.CREATE_PROFILE -> {
                    viewBinding.mainView.element.updateParams(
                        type = ElementType.PROFILE,
                        attribute = ElementAttribute.CHILD,
                        index = realPosition,
                        text = null
                    )
                    viewBinding.mainPosterView.element.updateParams(
                        type = ElementType.PROFILE,
                        attribute = ElementAttribute.CHILD,
                        index = realPosition,
                        text = null
                    )
                    viewBinding.mainView.element.setContent(
                        contentId = null,
                        contentType = null,
                        productId = null
                    )
                }
                // Collections, main selections and TV selections tag the same way as products,
                // each with its own element type.
                BannerClickType.COLLECTION -> {
                    viewBinding.mainView.element.updateParams(
                        type = ElementType.COLLECTION,
                        attribute = item.actions?.getOrNull(0)?.alias,
                        index = realPosition,
                        text = null
                    )
                    viewBinding.mainPosterView.element.updateParams(
                        type = ElementType.COLLECTION,
                        attribute = item.actions?.getOrNull(0)?.alias,
                        index = realPosition,
                        text = null
                    )
                    viewBinding.mainView.element.setContent(
                        contentId = item.id,
                        contentType = item.type,
                        productId = item.id
                    )
                    viewBinding.mainPosterView.element.setContent(
                        contentId = item.id,
                        productId = item.id
                    )
                }
                BannerClickType.MAINSELECTION -> {
                    viewBinding.mainView.element.updateParams(
                        type = ElementType.MAINSELECTION,
                        attribute = item.actions?.getOrNull(0)?.alias,
                        index = realPosition,
                        text = null
                    )
                    viewBinding.mainPosterView.element.updateParams(
                        type = ElementType.MAINSELECTION,
                        attribute = item.actions?.getOrNull(0)?.alias,
                        index = realPosition,
                        text = null
                    )
                    viewBinding.mainView.element.setContent(
                        contentId = item.id,
                        contentType = item.type,
                        productId = item.id
                    )
                    viewBinding.mainPosterView.element.setContent(
                        contentId = item.id,
                        productId = item.id
                    )
                }
                BannerClickType.TVSELECTION -> {
                    viewBinding.mainView.element.updateParams(
                        type = ElementType.TVSELECTION,
                        attribute = item.actions?.getOrNull(0)?.alias,
                        index = realPosition,
                        text = null
                    )
                    viewBinding.mainPosterView.element.updateParams(
                        type = ElementType.TVSELECTION,
                        attribute = item.actions?.getOrNull(0)?.alias,
                        index = realPosition,
                        text = null
                    )
                    viewBinding.mainView.element.setContent(
                        contentId = item.id,
                        contentType = item.type,
                        productId = item.id
                    )
                    viewBinding.mainPosterView.element.setContent(
                        contentId = item.id,
                        productId = item.id
                    )
                }
                null -> {

                }
            }
        }

        /**
         * Tags mainMetaButton and mainPosterView from the first action of each kind found in the
         * list. The index here is bindingAdapterPosition, the endless position, not the folded
         * one: 5 entries at position 23 give 23 here but 3 in setBannerAnalytics. It returns the
         * last action applied in the branch, or Unit from the empty null branch.
         */
        private fun setBannerButtonsAnalytics(item: FeatureItem): Any? {
            val playAction = item.actions?.firstOrNull { it.actionType == BannerActionType.PLAY }
            val infoAction = item.actions?.firstOrNull { it.actionType == BannerActionType.OPEN }
            val actionType = BannerClickType.fromActionType(
                item.type,
                item.actions?.getOrNull(0)?.actionType
            )
            return when (actionType) {
                // Here the button's action result is the alias of the first action. When both a
                // play and a trailer action exist, the trailer params are written last and win.
                BannerClickType.PRODUCT, BannerClickType.PRODUCT_AUTOPLAY, BannerClickType.TRAILER_AUTOPLAY -> {
                    setButtonActionAnalytics(
                        item.actions?.getOrNull(0)?.alias,
                        bindingAdapterPosition.toString()
                    )
                    playAction?.let {
                        viewBinding.mainMetaButton.element.updateParams(
                            type = ElementType.BUTTON,
                            attribute = ElementAttribute.WATCH,
                            index = bindingAdapterPosition,
                            text = it.text
                        )
                    }
                    infoAction?.let {
                        viewBinding.mainPosterView.element.updateParams(
                            type = ElementType.PRODUCT,
                            attribute = infoAction.alias,
                            index = bindingAdapterPosition,
                            text = null
                        )
                    }
                    val trailerAction =
                        item.actions?.firstOrNull { it.actionType == BannerActionType.TRAILER }
                    trailerAction?.let {
                        viewBinding.mainMetaButton.element.updateParams(
                            type = ElementType.BUTTON,
                            attribute = ElementAttribute.PLAY_TRAILER,
                            index = bindingAdapterPosition,
                            text = it.text
                        )
                    }
                    trailerAction
                }
                // Info, play and catchup actions each overwrite the button's action and params in
                // that order, so with all three present, the catchup tags remain.
                BannerClickType.TVCHANNEL, BannerClickType.TVCHANNEL_AUTOPLAY -> {
                    infoAction?.let {
                        setButtonActionAnalytics(
                            it.alias,
                            bindingAdapterPosition.toString(),
                            ElementType.TV_CHANNEL.nameString
                        )
                        viewBinding.mainPosterView.element.updateParams(
                            type = ElementType.TV_CHANNEL,
                            attribute = infoAction.alias,
                            index = bindingAdapterPosition,
                            text = null
                        )
                        viewBinding.mainMetaButton.element.updateParams(
                            type = ElementType.BUTTON,
                            attribute = ElementAttribute.OPEN,
                            index = bindingAdapterPosition,
                            text = it.text
                        )
                    }
                    playAction?.let {
                        setButtonActionAnalytics(
                            it.alias,
                            bindingAdapterPosition.toString(),
                            ElementType.TV_CHANNEL.nameString
                        )
                        viewBinding.mainMetaButton.element.updateParams(
                            type = ElementType.BUTTON,
                            attribute = ElementAttribute.PLAY,
                            index = bindingAdapterPosition,
                            text = it.text
                        )
                    }
                    val catchupAction =
                        item.actions?.firstOrNull { it.actionType == BannerActionType.CATCHUP }
                    catchupAction?.let {
                        setButtonActionAnalytics(
                            it.alias,
                            bindingAdapterPosition.toString(),
                            ElementType.TV_CHANNEL.nameString
                        )
                        viewBinding.mainMetaButton.element.updateParams(
                            type = ElementType.BUTTON,
                            attribute = ElementAttribute.CATCHUP,
                            index = bindingAdapterPosition,
                            text = it.text
                        )
                    }
                    catchupAction
                }
                // Profile banners use the fixed CHILD name as the action result, and only when an
                // OPEN action exists.
                BannerClickType.PROFILE, BannerClickType.CREATE_PROFILE -> {
                    infoAction?.let {
                        setButtonActionAnalytics(
                            ElementAttribute.CHILD.nameString,
                            bindingAdapterPosition.toString(),
                            ElementType.PROFILE.nameString
                        )
                        viewBinding.mainPosterView.element.updateParams(
                            type = ElementType.PROFILE,
                            attribute = ElementAttribute.CHILD,
                            index = bindingAdapterPosition,
                            text = null
                        )
                        viewBinding.mainMetaButton.element.updateParams(
                            type = ElementType.BUTTON,
                            attribute = ElementAttribute.OPEN,
                            index = bindingAdapterPosition,
                            text = it.text
                        )
                    }
                    infoAction
                }
                // Collections and the two selection kinds tag from the OPEN action alone; without
                // one, nothing is written here.
                BannerClickType.COLLECTION -> {
                    infoAction?.let {
                        setButtonActionAnalytics(
                            it.alias,
                            bindingAdapterPosition.toString(),
                            ElementType.COLLECTION.nameString
                        )
                        viewBinding.mainPosterView.element.updateParams(
                            type = ElementType.COLLECTION,
                            attribute = infoAction.alias,
                            index = bindingAdapterPosition,
                            text = null
                        )
                        viewBinding.mainMetaButton.element.updateParams(
                            type = ElementType.BUTTON,
                            attribute = ElementAttribute.OPEN,
                            index = bindingAdapterPosition,
                            text = it.text
                        )
                    }
                    infoAction
                }
                BannerClickType.MAINSELECTION -> {
                    infoAction?.let {
                        setButtonActionAnalytics(
                            it.alias,
                            bindingAdapterPosition.toString(),
                            ElementType.MAINSELECTION.nameString
                        )
                        viewBinding.mainPosterView.element.updateParams(
                            type = ElementType.MAINSELECTION,
                            attribute = infoAction.alias,
                            index = bindingAdapterPosition,
                            text = null
                        )
                        viewBinding.mainMetaButton.element.updateParams(
                            type = ElementType.BUTTON,
                            attribute = ElementAttribute.OPEN,
                            index = bindingAdapterPosition,
                            text = it.text
                        )
                    }
                    infoAction
                }
                BannerClickType.TVSELECTION -> {
                    infoAction?.let {
                        setButtonActionAnalytics(
                            it.alias,
                            bindingAdapterPosition.toString(),
                            ElementType.TVSELECTION.nameString
                        )
                        viewBinding.mainPosterView.element.updateParams(
                            type = ElementType.TVSELECTION,
                            attribute = infoAction.alias,
                            index = bindingAdapterPosition,
                            text = null
                        )
                        viewBinding.mainMetaButton.element.updateParams(
                            type = ElementType.BUTTON,
                            attribute = ElementAttribute.OPEN,
                            index = bindingAdapterPosition,
                            text = it.text
                        )
                    }
                    infoAction
                }
                // Links use the OPEN action's URL both as the action result and as the poster
                // attribute.
                BannerClickType.LINK -> {
                    infoAction?.let {
                        setButtonActionAnalytics(
                            it.url,
                            bindingAdapterPosition.toString(),
                            ElementType.LINK.nameString
                        )
                        viewBinding.mainPosterView.element.updateParams(
                            type = ElementType.LINK,
                            attribute = infoAction.url,
                            index = bindingAdapterPosition,
                            text = null
                        )
                        viewBinding.mainMetaButton.element.updateParams(
                            type = ElementType.BUTTON,
                            attribute = ElementAttribute.OPEN,
                            index = bindingAdapterPosition,
                            text = it.text
                        )
                    }
                    infoAction
                }
                null -> {
                }
            }
        }


        /**
         * Writes the analytics action of the text button. Callers pass the position string as the
         * attribute and an element type name as the attribute string; the product branch leaves
         * the latter null.
         */
        private fun setButtonActionAnalytics(
            action_result: String?,
            action_attribute: String? = null,
            action_attribute_str: String? = null
        ) {
            viewBinding.mainMetaButton.element.setAction(
                result = action_result,
                attribute = action_attribute,
                attributeStr = action_attribute_str
            )
        }

    }


    /**
     * Identity is the uid for products and the id for banners. Mixed or other payloads count as
     * the same only when both class and equals match, so a product never matches a banner.
     */
    private object RowDiff : DiffUtil.ItemCallback<MainHomePagedViewModel.FeaturedRowData.FeaturedRowItem<*>>() {
        override fun areItemsTheSame(
            oldItem: MainHomePagedViewModel.FeaturedRowData.FeaturedRowItem<*>,
            newItem: MainHomePagedViewModel.FeaturedRowData.FeaturedRowItem<*>
        ): Boolean {
            val oldDataItem = oldItem.item
            val newDataItem = newItem.item
            return if (oldDataItem is FeatureProductItem && newDataItem is FeatureProductItem) {
                oldDataItem.uid == newDataItem.uid
            } else if (oldDataItem is FeatureItem && newDataItem is FeatureItem) {
                oldDataItem.id == newDataItem.id
            } else {
                // Two null payloads compare as the same, because both class checks and the
                // equality give null and true.
                oldDataItem?.javaClass == newDataItem?.javaClass && oldDataItem == newDataItem
            }
        }

        /**
         * Every branch falls back to the payload's equals, so any difference in a data field
         * counts as a change.
         */
        override fun areContentsTheSame(
            oldItem: MainHomePagedViewModel.FeaturedRowData.FeaturedRowItem<*>,
            newItem: MainHomePagedViewModel.FeaturedRowData.FeaturedRowItem<*>
        ): Boolean {
            val oldDataItem = oldItem.item
            val newDataItem = newItem.item
            return when {
                oldDataItem is FeatureProductItem && newDataItem is FeatureProductItem -> {
                    oldDataItem == newDataItem
                }
                oldDataItem is FeatureItem && newDataItem is FeatureItem -> {
                    oldDataItem == newDataItem
                }
                else -> {
                    oldDataItem == newDataItem
                }
            }
        }

        /**
         * Called only for same-identity entries whose contents differ. Only a flip of a product's
         * favorite flag yields a payload; any other change is a plain change.
         */
        override fun getChangePayload(
            oldItem: MainHomePagedViewModel.FeaturedRowData.FeaturedRowItem<*>,
            newItem: MainHomePagedViewModel.FeaturedRowData.FeaturedRowItem<*>
        ): Any? {
            val oldDataItem = oldItem.item
            val newDataItem = newItem.item
            return when {
                oldDataItem is FeatureProductItem && newDataItem is FeatureProductItem -> {
                    if (oldDataItem.isInFavorite != newDataItem.isInFavorite)
                        Payloads.FAVORITE
                    else
                        null
                }
                else -> {
                    null
                }
            }
        }
    }

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder.
     */
    companion object {
        private const val TYPE_CONTENT = 1
        private const val TYPE_BANNER = 2
    }
}
