/*
 * Shows the main information block of a content detail screen: title or logo, badges, metadata,
 * description, and the watch, trailer and favourites buttons. It is driven by a ContentViewModel
 * shared with the host activity. Each content emission stores the item, wires the favourite
 * buttons, asks the host listener to play the background trailer, fills the views and then
 * requests playback progress, whose emission relabels the watch button. Favourite changes go
 * through the view model when the user is authorised; otherwise two chained activity-result
 * launchers show a prompt, then the sign-in screen, and then retry the add. The activeLastFocus
 * flag and a final focus view that becomes visible after a delay decide when focus leaving the
 * block opens seasons or recommendations.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail_new.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import ru.zallalin.analytics.analytics
import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.analytics.views.blockable.BlockElement
import ru.zallalin.analytics.views.loggerable.ILoggerable
import ru.zallalin.analytics.fragments.AbstractLoggerableFragment
import ru.zallalin.android.badgelayout.LinearLayoutBadges
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentContentDetailInfoBinding
import ru.zallalin.androidmobile.favorites.toFavoritesItem
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.getOnTopBadges
import ru.zallalin.androidmobile.models.api_models.getUnderLogoBadges
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityEnter
import ru.zallalin.androidmobile.ui.activities.content_detail_new.interfaces.IContentDetailCommonListener
import ru.zallalin.androidmobile.ui.activities.content_detail_new.viewmodels.ContentViewModel
import ru.zallalin.androidmobile.ui.activities.utility.UtilityActivity
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.ui.model.toShowcaseItem
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.androidmobile.ui.utils.getBackground
import ru.zallalin.androidmobile.ui.utils.getLogo
import ru.zallalin.androidmobile.ui.utils.getTrailer
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.ContentMainMetaDataHelper
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.ContentMetaDataHelper
import ru.zallalin.network.model.Badge
import ru.zallalin.network.model.ContentItem
import ru.zallalin.network.model.ProductType
import ru.zallalin.network.model.content.ProgressItem

/**
 * Фрагмент с основной информацией о контенте на экране деталей.
 * */
class ContentDetailInfoFragment : AbstractLoggerableFragment(R.layout.fragment_content_detail_info) {
    /**
     * Binds to the view already inflated from the layout id passed to the superclass constructor,
     * rather than inflating a new one.
     */
    private val viewBinding by viewBinding<FragmentContentDetailInfoBinding>(CreateMethod.BIND)
    /**
     * Scoped to the host activity, so this fragment sees the same content and progress LiveData as
     * the activity and its other fragments.
     */
    private val viewModel: ContentViewModel by activityViewModels()
    /**
     * Latest item from viewModel.content, and null until the first emission; every fill method
     * reads it through safe calls.
     */
    private var content: ContentItem? = null
    private var contentBackground: String? = null
    /**
     * When not null, the watch button plays this item instead of content.
     */
    private var lastContentItem: ContentItem? = null

    /**
     * Set only when the host activity implements the interface; otherwise every listener call
     * below does nothing.
     */
    private var listener: IContentDetailCommonListener? = null

    /**
     * Rebuilt on each fill that needs the extra metadata row; it stays null if no fill has needed
     * it.
     */
    private var metaDataHelper: ContentMetaDataHelper? = null
    private val mainMetaDataHelper = ContentMainMetaDataHelper()

    /**
     * The final focus view navigates only while this is true; updateFavouriteIcon clears it while
     * it swaps button visibility and focus, and sets it back on every exit path.
     */
    private var activeLastFocus = true

    /**
     * Read lazily on first use (createScreenInfo); it throws if the arguments hold no
     * ShowcaseItem, including when newInstance was called with its default null.
     */
    private val showcaseItem: ShowcaseItem by lazy {
        arguments?.let { BundleCompat.getParcelable(it, EXTRA_CONTENT, ShowcaseItem::class.java) }
            ?: throw Exception("data not passed")
    }

    /**
     * Receives the result of the favourites prompt; only RESULT_OK goes on to the sign-in screen,
     * and any other result ends the flow.
     */
    private val userAuthRequestFavoritesResult =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent: Intent = ActivityEnter.newIntent(requireContext(), true)
                userAuthFavoritesResult.launch(intent)
            }
        }

    /**
     * Runs for any result code from the sign-in screen; it refreshes the host and retries the add,
     * which shows the prompt again if the user is still not authorised.
     */
    private val userAuthFavoritesResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res: ActivityResult ->
            listener?.updateInfo(true)
            changeFavourites(true)
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IContentDetailCommonListener) {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emission redoes the whole setup; initLikeLayout runs before fillControlsLayout so
        // the buttons that updateFavouriteIcon reveals and may focus already carry their click
        // handlers and analytics actions.
        viewModel.content.observe(viewLifecycleOwner) {
                content = it
                initLikeLayout()
                listener?.playBackgroundTrailer()
                fillControlsLayout()
                animateView(viewBinding.menuLayout)
                contentBackground = content?.getBackground()
        }

        // Only cached here; it is read when the watch button is clicked.
        viewModel.lastContentItem.observe(viewLifecycleOwner) { item -> lastContentItem = item }

        // Arrives after fillControlsLayout calls requestContentProgress, and replaces the default
        // play label written there.
        viewModel.lastProgressItem.observe(viewLifecycleOwner) { progressItem -> updateWatchButton(progressItem) }

        viewBinding.watchButton.setOnClickListener {
            // Falls back to content, which is still null if clicked before the first emission.
            listener?.watchContent(if (lastContentItem == null) content else lastContentItem)
        }

        viewBinding.trailerButton.setOnClickListener {
            listener?.watchTrailer(content?.getTrailer())
        }
    }

    /**
     * Reading showcaseItem here is what first reads the fragment arguments.
     */
    override fun createScreenInfo(): ScreenInfo {
        return ScreenInfo(
            ScreenInfo.ScreenType.PRODUCT,
            showcaseItem.alias,
            showcaseItem.uid,
            showcaseItem.uid,
            showcaseItem._cls
        )
    }

    private fun fillControlsLayout() {
        viewBinding.imageArrow.visibility = View.VISIBLE
        CommonHelper.animateWithRepetitions(
            viewBinding.imageArrow,
            requireActivity(),
            R.anim.bounce_arrow
        )
        viewBinding.nextTitle.visibility = View.VISIBLE

        // A non-empty quote takes priority over the plain description.
        viewBinding.description.text = if (!content?.getQuote().isNullOrEmpty()) content?.getQuote() else content?.description
        // Seasons label for a series with non-empty items, the series hashtag for a series without
        // items, otherwise the film hashtag.
        viewBinding.nextTitle.text = localizationHelper.getString(
            if (checkNextTitleNeedSeasons()) R.string.menu_item_seasons
            else if (content?.let { CommonHelper.isSeries(it, false) } == true) R.string.hashtag_series_title
            else R.string.hashtag_film_title
        )

        // The main metadata row is filled on every emission, using the year range from
        // getContentYears.
        viewBinding.attributesFlexboxLayout.let {
            mainMetaDataHelper.fillMetaFlexBoxByNewData(
                flexBox = it,
                metadataList = mainMetaDataHelper.generateMetaDataList(
                    content?.toShowcaseItem(customYear = getContentYears()),
                    UIHelper.getMetadataNewContentStylesMap()
                )
            )
        }

        // The extra row appears when there are at least two origin countries or at least two
        // genres; for example, one country and three genres still shows it.
        if (isNeedShowMetaDescription()) {
            viewBinding.metaDescriptionLayout.visibility = View.VISIBLE
            metaDataHelper = ContentMetaDataHelper().also { helper ->
                helper.generateMetaDataList(
                    content?.toShowcaseItem(customYear = getContentYears()),
                    UIHelper.getMetadataNewContentStylesMap()
                ).let {
                    helper.fillMetaFlexBoxByNewData(flexBox = viewBinding.metaDescriptionLayout, it)
                }
            }
        }

        // No toast here, and the icon favourite buttons do not take focus on this initial fill.
        updateFavouriteIcon()

        val logoUrl = content?.getLogo()
        // Without a logo URL, a formatted text title replaces the image, using the series format
        // only for ProductType.SERIES.
        if (logoUrl.isNullOrEmpty()) {
            viewBinding.logo.visibility = View.GONE
            viewBinding.titleTextview.visibility = View.VISIBLE
            viewBinding.titleTextview.text = localizationHelper.getString(
                if (content?.productType == ProductType.SERIES) R.string.content_detail_title_series_format
                else R.string.content_detail_title_film_format,
                content?.title
            )
        } else {
            viewBinding.logo.visibility = View.VISIBLE
            viewBinding.titleTextview.visibility = View.GONE
            // The Glide request is tied to the logo view, so the load follows that view's
            // lifecycle.
            Glide.with(viewBinding.logo)
                .load(content?.getLogo())
                .centerInside()
                .into(viewBinding.logo)
        }

        // The logo check inside setOnTopLogo means on-top badges never appear next to a text
        // title.
        setOnTopLogo(content?.badges, viewBinding.badgeOnTopLogo)
        setUnderLogoBadges(content?.badges, viewBinding.badgesUnderLogo)

        viewBinding.watchButton.text = localizationHelper.getString(R.string.menu_item_play)
        // The trailer button is shown only for a non-empty trailer_src.
        viewBinding.trailerButton.visibility = if (content?.trailer_src.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Previews hide the watch button; focus moves to the trailer button only if it is visible,
        // otherwise the focus set by updateFavouriteIcon stays.
        if (content?.is_preview == true) {
            viewBinding.watchButton.visibility = View.GONE
            when(viewBinding.trailerButton.visibility) {
                View.VISIBLE -> viewBinding.trailerButton.requestFocus()
            }
        } else {
            viewBinding.watchButton.visibility = View.VISIBLE
            viewBinding.watchButton.requestFocus()
        }

        (viewBinding.watchButton as? ILoggerable)?.element?.updateAttribute(
            localizationHelper.getString(
                if (!AuthorizationInfo.isUserAuthorized()) R.string.custom_element_attribute_to_try_free
                else R.string.custom_element_attribute_watch
            )
        )

        // Arms the final focus view only after all buttons have their visibility and focus set.
        enableFocusViews()

        // The result returns through the lastProgressItem observer, which calls updateWatchButton.
        viewModel.requestContentProgress(content,true)
    }

    /**
     * True only for non-null content that CommonHelper.isSeries accepts and that has a non-empty
     * items list.
     */
    private fun checkNextTitleNeedSeasons(): Boolean {
        val need = content?.let {
            when(CommonHelper.isSeries(it, false)) {
                true -> !it.items.isNullOrEmpty()
                else -> false
            }
        }
        return need ?: false
    }

    /**
     * For a series with items, the years of the first and last item make a range; for example,
     * 2019 and 2022 give "2019 - 2022", and 2020 for both gives "2020". If either year is missing,
     * or the content is not a series, this falls back to content.year.
     */
    private fun getContentYears(): String? {
        val years = content?.let {
            when(CommonHelper.isSeries(it, false)) {
                true -> {
                    if (!it.items.isNullOrEmpty()) {
                        val first = it.items?.firstOrNull()?.year
                        val last = it.items?.lastOrNull()?.year

                        if (first != null && last != null) {
                            if (first != last) {
                                "$first - $last"
                            } else {
                                first
                            }
                        } else null
                    } else null
                }
                else -> null
            }
        }

        return if (years != null) {
            years
        } else {
            content?.year
        }
    }

    private fun setOnTopLogo(
        items: List<Badge>?,
        onTopLogoBadges: LinearLayoutBadges
    ) {
        // Hidden when there are no on-top badges or when no logo exists.
        if (items?.getOnTopBadges().isNullOrEmpty() || content?.getLogo().isNullOrEmpty()) {
            onTopLogoBadges.visibility = View.GONE
        } else {
            onTopLogoBadges.visibility = View.VISIBLE
            onTopLogoBadges.setBadges(ru.zallalin.androidmobile.helpers.UIHelper.getBadgesData(items?.getOnTopBadges()))
        }
    }

    private fun setUnderLogoBadges(
        items: List<Badge>?,
        underLogoBadges: LinearLayoutBadges,
    ) {
        if (items?.getUnderLogoBadges().isNullOrEmpty()) {
            underLogoBadges.visibility = View.GONE
        } else {
            underLogoBadges.visibility = View.VISIBLE
            underLogoBadges.setBadges(ru.zallalin.androidmobile.helpers.UIHelper.getBadgesData(items?.getUnderLogoBadges()))
            // Centred under a logo image, and aligned to the start when the text title is shown
            // instead.
            underLogoBadges.gravity = if (!content?.getLogo().isNullOrEmpty()) Gravity.CENTER else Gravity.START
        }
    }

    /**
     * A null position counts as 0. For a non-preview series with seasons, the label reads continue
     * when the progress points to anything other than the first episode of the first season, or
     * when that episode has a position above 0; otherwise it reads play. For example, episode one
     * at 0 gives play, and at 120 gives continue. If the first season has no episodes, the label
     * is left unchanged.
     */
    private fun updateWatchButton(progressItem: ProgressItem) {
        val currentProgress = progressItem.position ?: 0
        var textButton: String? = null
        if (content?.productType == ProductType.SERIES &&
            content?.is_preview != true &&
            !content?.items.isNullOrEmpty()
        ) {
            val firstSeason = content?.items?.get(0)
            if (!firstSeason?.items.isNullOrEmpty()) {
                val firstEpisodeOfActualSeason = firstSeason?.items?.get(0)
                // Просмотр начат не с первой серии первого сезона
                textButton = if (firstEpisodeOfActualSeason?.uid != progressItem.content_id) {
                    localizationHelper.getString(R.string.continue_watching)
                } else if (currentProgress > 0) {
                    localizationHelper.getString(R.string.continue_watching)
                } else {
                    localizationHelper.getString(R.string.menu_item_play)
                }
            }
        } else {
            textButton = if (currentProgress > 0)
                localizationHelper.getString(R.string.continue_watching) else localizationHelper.getString(
                R.string.menu_item_play
            )
        }

        // The label is applied only when is_preview is exactly false, so a null flag leaves the
        // default text.
        textButton?.let {
            if (content?.is_preview == false) {
                viewBinding.watchButton.text = it
            }
        }
    }

    /**
     * Hides all four favourite buttons and then shows exactly one: a remove button if the item is
     * in favourites, otherwise an add button. The text variant is used for a preview with no
     * trailer_src, and it always takes focus. The icon variant takes focus only after a user
     * action, which is signalled by needToast.
     */
    private fun updateFavouriteIcon(needToast: Boolean = false) {
        activeLastFocus = false
        viewBinding.favoritesAddButton.visibility = View.GONE
        viewBinding.favoritesAddButtonWithText.visibility = View.GONE
        viewBinding.favoritesRemoveButton.visibility = View.GONE
        viewBinding.favoritesRemoveButtonWithText.visibility = View.GONE
        if (profileHelper.getFavoritesManager().isInFavourites(content?.toFavoritesItem())) {
            if (needToast) {
                UIHelper.showAppToast(
                    context,
                    localizationHelper.getString(R.string.favourites_added)
                )
            }
            if (content?.is_preview == true && content?.trailer_src == null) {
                viewBinding.favoritesRemoveButtonWithText.visibility = View.VISIBLE
                viewBinding.favoritesRemoveButtonWithText.requestFocus()
                activeLastFocus = true
                return
            } else {
                viewBinding.favoritesRemoveButton.visibility = View.VISIBLE
                if (needToast) viewBinding.favoritesRemoveButton.requestFocus()
            }
        } else {
            if (needToast) {
                UIHelper.showAppToast(
                    context,
                    localizationHelper.getString(R.string.favourites_removed)
                )
            }
            if (content?.is_preview == true && content?.trailer_src == null) {
                viewBinding.favoritesAddButtonWithText.visibility = View.VISIBLE
                viewBinding.favoritesAddButtonWithText.requestFocus()
                activeLastFocus = true
                return
            } else {
                viewBinding.favoritesAddButton.visibility = View.VISIBLE
                if (needToast) viewBinding.favoritesAddButton.requestFocus()
            }
        }
        activeLastFocus = true
    }

    /**
     * Fades the view in from fully transparent over one second, starting half a second after the
     * call.
     */
    private fun animateView(view: View) {
        val animation = AlphaAnimation(0.0f, 1.0f)
        animation.duration = 1000L
        animation.startOffset = 500L
        view.startAnimation(animation)
    }

    /**
     * Re-run on every emission so the analytics actions carry the current content uid; add buttons
     * call changeFavourites(true) and remove buttons call changeFavourites(false).
     */
    private fun initLikeLayout() {
        viewBinding.favoritesAddButton.element?.setAction(
            getString(R.string.custom_action_result_add),
            content?.uid,
        )
        viewBinding.favoritesAddButtonWithText.element?.setAction(
            getString(R.string.custom_action_result_add),
            content?.uid,
        )
        viewBinding.favoritesAddButton.setOnClickListener {
            changeFavourites(true)
        }
        viewBinding.favoritesAddButtonWithText.setOnClickListener {
            changeFavourites(true)
        }

        viewBinding.favoritesRemoveButton.element?.setAction(
            getString(R.string.custom_action_result_remove),
            content?.uid,
        )
        viewBinding.favoritesRemoveButtonWithText.element?.setAction(
            getString(R.string.custom_action_result_remove),
            content?.uid,
        )

        viewBinding.favoritesRemoveButton.setOnClickListener {
            changeFavourites(false)
        }
        viewBinding.favoritesRemoveButtonWithText.setOnClickListener {
            changeFavourites(false)
        }
    }

    /**
     * When authorised, observes the view model's result with the fragment as owner and refreshes
     * the icon, with a toast, only when it emits true. When not authorised, logs a popup view for
     * analytics and opens the prompt through the first launcher.
     */
    private fun changeFavourites(isAdd: Boolean) {
        if (AuthorizationInfo.isUserAuthorized()) {
            viewModel.postFavourite(content, isAdd)
                .observe(this) {
                    if (it) {
                        updateFavouriteIcon(true)
                    }
                }
        } else {
            val popup = BlockElement(
                getString(R.string.custom_block_type_popup),
                getString(R.string.custom_block_attribute_add_to_favorites_for_virtuals),
            )
            analytics.onPopupView(
                popup,
                content?._id,
                content?.uid,
                content?._cls,
            )

            val intent = UtilityActivity.newIntentContent(
                requireContext(),
                UtilityActivity.Type.UNKNOWN,
                localizationHelper.getString(R.string.like_error_title),
                localizationHelper.getString(R.string.favorites_error_description),
                localizationHelper.getString(R.string.button_yes_confirm),
                localizationHelper.getString(R.string.button_not_now),
            )
            userAuthRequestFavoritesResult.launch(intent)
        }
    }

    /**
     * Focusing the final view opens seasons when checkNextTitleNeedSeasons holds, and
     * recommendations otherwise, but only while activeLastFocus is true.
     */
    private fun enableFocusViews() {
        viewBinding.viewFinalFocus.setOnFocusChangeListener { _, b ->
            if (b) {
                if (activeLastFocus) {
                    if (checkNextTitleNeedSeasons()) {
                        listener?.showSeasonsSeries()
                    } else {
                        listener?.showRecommendations()
                    }
                }
            }
        }

        val finalFocus = viewBinding.viewFinalFocus
        // Made visible only after 1000 ms, so it cannot take focus during the initial layout; if
        // the fragment has no view at call time, it is never shown.
        view?.postDelayed({ finalFocus.visibility = View.VISIBLE }, 1000)
    }

    private fun isNeedShowMetaDescription(): Boolean {
        // The same threshold of 2 applies to both the country count and the genre count; a null
        // list counts as 0.
        return (content?.origin_countries?.size ?: 0) >= COUNTRIES_MAX_COUNT ||
                (content?.genres?.size ?: 0) >= COUNTRIES_MAX_COUNT
    }

    companion object {
        private const val EXTRA_CONTENT = "EXTRA_CONTENT"
        private const val COUNTRIES_MAX_COUNT = 2

        /**
         * The item is stored under EXTRA_CONTENT, and showcaseItem reads it back lazily.
         */
        fun newInstance(content: ShowcaseItem? = null) = ContentDetailInfoFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_CONTENT, content)
            }
        }
    }
}
