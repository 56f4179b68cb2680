/*
 * Shows the detail screen for one catchup (movie or series) passed in the fragment arguments. On
 * view creation it asks the activity-scoped CatchupViewModel to load details and shows a shimmer
 * placeholder. When catchupItem delivers a value, it stores it in content and fills the header,
 * artwork, texts, meta labels, action buttons and nested list fragments from it. The action
 * buttons depend on account and payment data fetched from the same view model. The host activity,
 * if it implements ICatchupDetail, receives the start-watch, upsale and title callbacks.
 */
package ru.zallalin.androidmobile.ui.activities.catchup.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import ru.zallalin.android.metadata_flexbox_layout.IMetaDataHelper
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.billing.BillingUtils
import ru.zallalin.androidmobile.data.catchups.toCatchupStreamItem
import ru.zallalin.androidmobile.data.catchups.toCatchupStreamItemList
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.databinding.FragmentCatchupDetailBinding
import ru.zallalin.androidmobile.helpers.MetaDataCatchupHelper
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.catchup.detail.DetailCatchupItem
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.catchup.ICatchupDetail
import ru.zallalin.androidmobile.ui.activities.catchup.viewmodel.CatchupViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

/**
 * The layout is passed to the base constructor, so the binding below uses CreateMethod.BIND to
 * bind to the view that is already inflated rather than inflating a new one.
 */
class CatchupDetailFragment : FragmentLoggerable(R.layout.fragment_catchup_detail) {

    /**
     * Scoped to the hosting activity, so it outlives this fragment and is the same instance for
     * every fragment in that activity that uses activityViewModels.
     */
    private val viewModel: CatchupViewModel by activityViewModels()

    private val viewBinding: FragmentCatchupDetailBinding by viewBinding(CreateMethod.BIND)

    /**
     * Set only when the attaching context implements ICatchupDetail and cleared in onDetach; every
     * call goes through ?. so without such a host the callbacks do nothing.
     */
    private var listener: ICatchupDetail? = null

    private val metaDataHelper: IMetaDataHelper<DetailCatchupItem?> = MetaDataCatchupHelper()

    /**
     * Read from the arguments on every access, not cached; it is null when newInstance got null or
     * no arguments were set.
     */
    private val item
        get() = arguments?.getParcelable<ShowcaseItem?>(EXTRA_ITEM)

    /**
     * Assigned only in the catchupItem callback in onViewCreated; all update methods read it
     * through null-safe calls, so they run even before data exists.
     */
    private var content: DetailCatchupItem? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ICatchupDetail) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun initScreenInfo() {
        // Anything other than CatchupMovie, including a null item, is reported with the series
        // analytic type.
        val type =
            if (item?.type == ShowcaseItem.ShowcaseItemType.CatchupMovie) DetailCatchupItem.Type.MOVIE.analyticType else DetailCatchupItem.Type.SERIES.analyticType
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.CATCHUPS, item?.id).apply {
            contentId = item?.id
            contentType = type
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The request is issued before observing, and content is assigned before updateViews and
        // updateTopBlock because both read the field rather than the callback value.
        viewModel.requestCatchupInfo(item?.id)
        showShimmer()

        viewModel.catchupItem.observeOnce(viewLifecycleOwner) {
            viewBinding.scrollView.visibility = View.VISIBLE
            content = it
            updateViews()
            updateTopBlock()
            hideShimmer()
            listener?.setTitleForCatchup(content?.title)
        }

        viewBinding.backButton.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * The nested catchups list is added only for movies, decided from the argument item type, not
     * from content.type.
     */
    private fun updateViews() {
            updateHeader()
            updateDescriptionBlock()
            updateMainButtonsBlock()
            updateWarningTitle()
            updateStreamListBlock()
            if (item?.type == ShowcaseItem.ShowcaseItemType.CatchupMovie) {
                updateCatchupListBlock()
            }
    }

    private fun updateHeader() {

        viewBinding.upperTitleTextview.text = content?.title

        // Replaces any earlier scroll listener; the header background is recomputed on every
        // scroll change.
        viewBinding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            updateHeaderBackground(scrollY)
        })

        // All cast setup is inside try, so any exception there hides the route button instead of
        // leaving a half-configured one.
        if (UtilWithoutContext.isChromeCastAvailable()) {
            viewBinding.mediaRouteButton.run {
                try {
                    // Show the cast onboarding once a cast device becomes available
                    CastContext.getSharedInstance(requireContext()).addCastStateListener { state ->
                        if (state == CastState.NOT_CONNECTED)
                            UIHelper.showCastOnboarding(this, activity)
                    }
                    isVisible = true
                    CastButtonFactory.setUpMediaRouteButton(requireContext(), this)
                    // Set after setUpMediaRouteButton, so this selector, matching routes for live
                    // video or remote playback, is the one the button keeps.
                    val selector = MediaRouteSelector.Builder()
                        .addControlCategory(MediaControlIntent.CATEGORY_LIVE_VIDEO)
                        .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                        .build()
                    setRouteSelector(selector)
                } catch (ex: Exception) {
                    isVisible = false
                }
            }
        }
    }

    private fun updateHeaderBackground(scrollY: Int) {
        // Example: with a header 600 px tall, scrollY 601 shows the dark strip and title, while
        // 600 keeps them hidden; INVISIBLE keeps their layout space so nothing shifts.
        if (scrollY > viewBinding.headerLayout.height) {
            viewBinding.darkBackgroundView.visibility = View.VISIBLE
            viewBinding.upperTitleTextview.visibility = View.VISIBLE
        } else {
            viewBinding.darkBackgroundView.visibility = View.INVISIBLE
            viewBinding.upperTitleTextview.visibility = View.INVISIBLE
        }
    }

    private fun updateTopBlock() {
        // Loads only when the helper returns a usable context; the placeholder stays visible while
        // loading or when frameWide is null.
        UtilWithoutContext.isValidContextForGlide(context)?.let { context ->
            Glide.with(context)
                .load(content?.frameWide)
                .placeholder(R.drawable.placeholder_content_detail_default_bg)
                .into(viewBinding.backgroundImage)
        }

        val title = content?.title
        // A blank title (only whitespace) is hidden here, while updateSubTitle uses isNullOrEmpty,
        // so a whitespace-only quote is still shown.
        if (title.isNullOrBlank()) {
            viewBinding.titleTextview.isVisible = false
        } else {
            viewBinding.titleTextview.isVisible = true
            viewBinding.titleTextview.text = title
        }

        updateSubTitle()
        updateMetaLabelsLayouts()
    }

    private fun updateSubTitle() {
        val quote = content?.quote
        if (quote.isNullOrEmpty()) {
            viewBinding.subtitleTextview.isVisible = false
        } else {
            viewBinding.subtitleTextview.isVisible = true
            viewBinding.subtitleTextview.text = quote
        }
    }

    private fun updateMetaLabelsLayouts() {
        // Meta labels are built by MetaDataCatchupHelper from content and the catchup style map.
        viewBinding.metaLabelLayout.addMetaItems(metaDataHelper.generateMetaDataList(content, UtilWithoutContext.getCatchupStylesMap()))

        // Null genres hide the view; with more than one genre only the first two are shown, e.g.
        // Drama, Comedy, History gives "Drama, Comedy". With zero or one genre the visibility is
        // left as the layout set it.
        if (content?.genresTitles == null) {
            viewBinding.genresLayout.isVisible = false
        } else if (content?.genresTitles!!.size > 1) {
            viewBinding.genresLayout.isVisible = true
            val genres = content?.genresTitles?.take(2)?.joinToString(", ") { it }
            viewBinding.genresLayout.setText(genres)
        }
    }

    private fun updateDescriptionBlock() {
        val description = viewBinding.descriptionTextview
        // The local name shadows the content field; from here on it means the description text,
        // shown collapsed at first.
        val content = content?.description
        if (content.isNullOrEmpty()) {
            viewBinding.descriptionContainer.isVisible = false
        } else {
            viewBinding.descriptionContainer.isVisible = true
            description.setText(content, isCollapsed = true)
        }
    }

    private fun updateWarningTitle() {
        // Uses content.type, unlike updateViews which uses the argument type;
        // showUnavailableContentAlert hides this warning again.
        if (content?.type == DetailCatchupItem.Type.SERIES) {
            viewBinding.catchupWarningTitle.visibility = View.VISIBLE
        } else {
            viewBinding.catchupWarningTitle.visibility = View.GONE
        }
    }

    private fun updateMainButtonsBlock() {
        // Every account info emission registers a new payment observer, and the chosen button set
        // appears only after both have emitted. Order of checks: virtual user or available trial
        // gives free buttons; active premium gives watch buttons; lite-only gives lite buttons for
        // premium-only content, otherwise watch buttons without a stream check; anyone else gets
        // trial buttons. Except for the lite-only case, no streams means the unavailable alert.
        viewModel.getAccountInfo().observe(viewLifecycleOwner) { userInfo ->
            viewModel.getPaymentInfo().observe(viewLifecycleOwner) { paymentInfo ->
                if (userInfo.virtual || paymentInfo.trialIsAvailable) {
                    if (!content?.streams.isNullOrEmpty())
                        showFreeButtons()
                    else
                        showUnavailableContentAlert()
                } else if (paymentInfo.hasActivePremiumSubscription()) {
                    if (!content?.streams.isNullOrEmpty())
                        showWatchButtons()
                    else
                        showUnavailableContentAlert()
                } else {
                    if (paymentInfo.hasActiveLiteOnlySubscription()) {
                        if (content?.hasActiveOnlyPremiumContent() == true) {
                            showLiteSubButtons()
                        } else {
                            showWatchButtons()
                        }
                    } else {
                        if (!content?.streams.isNullOrEmpty())
                            showTrialButtons()
                        else
                            showUnavailableContentAlert()
                    }
                }
            }
        }
    }

    /**
     * Each show method makes exactly one of the five button containers visible and hides the other
     * four.
     */
    private fun showFreeButtons() {
        viewBinding.unavailableContentAlert.root.isVisible = false
        viewBinding.trialAndTrailerStub.root.isVisible = false
        viewBinding.watchAndTrailerStub.root.isVisible = false
        viewBinding.watchFreeAndTrailerStub.root.isVisible = true
        viewBinding.watchLiteSubscriptionStub.root.isVisible = false

        viewBinding.watchFreeAndTrailerStub.run {
            watchFreeButton.setOnClickListener {
                // Plays the first broadcast of the first stream with its episode data; first()
                // throws NoSuchElementException on an empty broadcast list, and a null stream or
                // list passes null to startWatch.
                listener?.startWatch(content?.firstStream?.getBroadcasts()?.first()?.toCatchupStreamItem(
                    episodeTitle = content?.firstStream?.episode_title,
                    seasonNumber = content?.firstStream?.season_number,
                    episodeNumber = content?.firstStream?.episode_number
                ))
            }
            shareButton.setOnClickListener {
                // The share link prefers the alias and falls back to the id, formatted into the
                // sharing_url_catchup string.
                val videoId = content?.alias ?: content?.id
                val shareUrl = appContext.getString(R.string.sharing_url_catchup, videoId)
                UIHelper.sharingUrl(requireActivity(), shareUrl)
            }
        }
    }

    private fun showWatchButtons() {
        viewBinding.unavailableContentAlert.root.isVisible = false
        viewBinding.trialAndTrailerStub.root.isVisible = false
        viewBinding.watchAndTrailerStub.root.isVisible = true
        viewBinding.watchFreeAndTrailerStub.root.isVisible = false
        viewBinding.watchLiteSubscriptionStub.root.isVisible = false

        viewBinding.watchAndTrailerStub.run {
            watchButton.setOnClickListener {
                listener?.startWatch(content?.firstStream?.getBroadcasts()?.first()?.toCatchupStreamItem(
                    episodeTitle = content?.firstStream?.episode_title,
                    seasonNumber = content?.firstStream?.season_number,
                    episodeNumber = content?.firstStream?.episode_number
                ))
            }
            shareButton.setOnClickListener {
                val videoId = content?.alias ?: content?.id
                val shareUrl = appContext.getString(R.string.sharing_url_catchup, videoId)
                UIHelper.sharingUrl(requireActivity(), shareUrl)
            }
        }
    }

    private fun showLiteSubButtons() {
        viewBinding.unavailableContentAlert.root.isVisible = false
        viewBinding.trialAndTrailerStub.root.isVisible = false
        viewBinding.watchAndTrailerStub.root.isVisible = false
        viewBinding.watchLiteSubscriptionStub.root.isVisible = true
        viewBinding.watchFreeAndTrailerStub.root.isVisible = false

        // The premium price label is rewritten on each subscription info emission; a null value
        // passes null price and currency to the currency formatter.
        viewModel.getSubscriptionInfoData().observe(viewLifecycleOwner) {
            viewBinding.watchLiteSubscriptionStub.textViewPremiumRate.text =
                localizationHelper.getStringByResId(
                    R.string.premium_subscription_buttons_title,
                    BillingUtils.replaceCurrencyToSymbol(price = it?.price, currency = it?.currency)
                )
        }

        viewBinding.watchLiteSubscriptionStub.run {
            premiumButton.setOnClickListener {
                listener?.startUpSale()
            }
            shareButton.setOnClickListener {
                val videoId = content?.alias ?: content?.id
                val shareUrl = appContext.getString(R.string.sharing_url_catchup, videoId)
                UIHelper.sharingUrl(requireActivity(), shareUrl)
            }
        }
    }

    private fun showTrialButtons() {
        viewBinding.unavailableContentAlert.root.isVisible = false
        viewBinding.trialAndTrailerStub.root.isVisible = true
        viewBinding.watchAndTrailerStub.root.isVisible = false
        viewBinding.watchFreeAndTrailerStub.root.isVisible = false
        viewBinding.watchLiteSubscriptionStub.root.isVisible = false

        viewBinding.trialAndTrailerStub.run {
            
            // Tags the button for analytics as a subscribe button, using its current text.
            trialButton.element.updateParams(
                type = ElementType.BUTTON,
                attribute = ElementAttribute.SUBSCRIBE,
                text = "${trialButton.text}"

            )

            trialButton.setOnClickListener {
                // The trial button starts playback the same way as the watch buttons, from the
                // first broadcast of the first stream.
                listener?.startWatch(content?.firstStream?.getBroadcasts()?.first()?.toCatchupStreamItem(
                    episodeTitle = content?.firstStream?.episode_title,
                    seasonNumber = content?.firstStream?.season_number,
                    episodeNumber = content?.firstStream?.episode_number
                ))
            }
            
            // The trailer button is always hidden in this layout.
            trailerButton.isVisible = false
        }
    }

    private fun showUnavailableContentAlert() {
        viewBinding.run {
            trialAndTrailerStub.root.isVisible = false
            watchAndTrailerStub.root.isVisible = false
            watchFreeAndTrailerStub.root.isVisible = false
            watchLiteSubscriptionStub.root.isVisible = false

            // For a null or any other type the alert title keeps whatever text it already had.
            when (content?.type) {
                DetailCatchupItem.Type.MOVIE -> unavailableContentAlert.titleTextview.text =
                    localizationHelper.getStringByResId(R.string.catchup_detail_stream_unavailable_movie_alert)

                DetailCatchupItem.Type.SERIES -> unavailableContentAlert.titleTextview.text =
                    localizationHelper.getStringByResId(R.string.catchup_detail_stream_unavailable_series_alert)

                else -> {}
            }

            // Hides the series warning so it is not shown together with the alert.
            catchupWarningTitle.isVisible = false

            unavailableContentAlert.root.isVisible = true
        }
    }

    /**
     * Reverses showShimmer: content visible, placeholder gone and its animation stopped.
     */
    private fun hideShimmer() {
        viewBinding.scrollView.visibility = View.VISIBLE
        viewBinding.shimmerView.visibility = View.GONE
        viewBinding.shimmerView.hideShimmer()
    }

    private fun showShimmer() {
        // Hides the content and shows the animated placeholder until the first catchupItem value
        // arrives.
        viewBinding.scrollView.visibility = View.GONE
        viewBinding.shimmerView.visibility = View.VISIBLE
        viewBinding.shimmerView.showShimmer(true)
    }

    private fun updateStreamListBlock() {
                // A plain observe, so every catchupItem emission re-checks the first stream's
                // broadcasts and replaces the list fragment; an empty or missing list leaves the
                // container untouched. The check uses the emitted value, while the id passed on
                // comes from the content field.
                viewModel.catchupItem.observe(viewLifecycleOwner) {
                        val streamList = it?.streams?.firstOrNull()?.getBroadcasts()?.toCatchupStreamItemList()
                        if (!streamList.isNullOrEmpty()) {
                            if (item?.type == ShowcaseItem.ShowcaseItemType.CatchupSeries)
                                // The argument type picks the list: series get the season stream
                                // list, everything else the flat stream list.
                                replaceFragment(this, CatchupDetailSeasonStreamListFragment.newInstance(catchupId = content?.id), R.id.stream_list_layout)
                            else
                                replaceFragment(this, CatchupDetailStreamListFragment.newInstance(catchupId = content?.id), R.id.stream_list_layout)
                        }
                    }
    }

    private fun updateCatchupListBlock() {

                // Called only for movies; passes the catchup id and its category alias so the
                // nested list can load related catchups.
                replaceFragment(
                    this,
                    CatchupDetailCatchupsListFragment.newInstance(catchupId = content?.id, catchupCategoryType = content?.category?.alias),
                    R.id.cathups_list_layout
                )
    }

    companion object {

        /**
         * Bundle key under which newInstance stores the ShowcaseItem that the item getter reads
         * back.
         */
        private const val EXTRA_ITEM = "EXTRA_CATCHUP_CATEGORY_TYPE"

        /**
         * A null item is allowed; the fragment then reports a null content id and calls
         * requestCatchupInfo with null.
         */
        fun newInstance(catchupCategory: ShowcaseItem?) = CatchupDetailFragment().apply {
            arguments = bundleOf(EXTRA_ITEM to catchupCategory)
        }
    }
}
