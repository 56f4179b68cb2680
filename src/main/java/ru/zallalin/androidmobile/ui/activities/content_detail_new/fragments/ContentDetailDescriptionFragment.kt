/*
 * Shows the description tab of a content detail screen: a menu that switches between plot text and
 * a two-column specifications grid, a rating block, like and dislike buttons, and start or cast
 * controls. Data comes from the activity-scoped ContentViewModel. The content observer stores the
 * item and fills the top info and controls. The metadata observer then builds the menu,
 * specifications and initial focus from whatever content was last stored. Likes go through
 * viewModel.postLike, and a virtual-user error chains two activity-result launchers that ask for
 * sign-in and then repeat the same like.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail_new.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.analytics.fragments.AbstractLoggerableFragment
import ru.zallalin.analytics.views.blockable.BlockElement
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.databinding.FragmentContentDetailDescriptionBinding
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityEnter
import ru.zallalin.androidmobile.ui.activities.content_detail_new.interfaces.IContentDetailCommonListener
import ru.zallalin.androidmobile.ui.activities.content_detail_new.models.ContentMetaData
import ru.zallalin.androidmobile.ui.activities.content_detail_new.viewmodels.ContentViewModel
import ru.zallalin.androidmobile.ui.activities.utility.UtilityActivity
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.androidmobile.ui.utils.getBackground
import ru.zallalin.androidmobile.ui.views.ContentDetailMetaView
import ru.zallalin.androidmobile.ui.views.MenuView
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.network.model.ContentItem
import ru.zallalin.androidmobile.models.api_models.RatedContentItem as LikeItem

/**
 * The layout id goes through the base-class constructor. The binding uses CreateMethod.BIND, so it
 * attaches to the view created from that layout instead of inflating its own.
 */
class ContentDetailDescriptionFragment :
    AbstractLoggerableFragment(R.layout.fragment_content_detail_description) {
    companion object {
        private const val EXTRA_CONTENT = "EXTRA_CONTENT"
        private const val SPECIFICATIONS_MAX_COUNT = 5
        
        /**
         * The item is stored under EXTRA_CONTENT even when it is null. In that case showcaseItem
         * throws on first access.
         */
        fun newInstance(content: ShowcaseItem? = null): ContentDetailDescriptionFragment {
            val fragment = ContentDetailDescriptionFragment()
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_CONTENT, content)
            fragment.arguments = bundle
            return fragment
        }
    }
    
    private val viewBinding by viewBinding<FragmentContentDetailDescriptionBinding>(CreateMethod.BIND)
    /**
     * This is scoped to the activity, so this fragment observes the same ViewModel instance the
     * host activity holds.
     */
    private val viewModel: ContentViewModel by activityViewModels()
    
    /**
     * This is set only when the host context implements the interface. Every call on it is
     * null-safe, so any other host simply receives no callbacks.
     */
    private var listener: IContentDetailCommonListener? = null
    /**
     * Holds the latest item from viewModel.content and is null until the first emission. Readers
     * treat null as absent data: no description entry, no specification rows, and a movie title
     * string.
     */
    private var content: ContentItem? = null
    /**
     * Remembers which button the last changeLike call was for, so userAuthResult can repeat the
     * same action after sign-in.
     */
    private var isLikeButton = false
    /**
     * Gates the showCast callback of viewFinalFocus. It is false only while checkExtraFocus runs
     * in the single-entry case, so a focus event on viewFinalFocus during that call is ignored.
     */
    private var activeLastFocus = true

    /**
     * Read lazily from the arguments. It throws when the arguments are missing or the stored item
     * is null. Only createScreenInfo reads it.
     */
    private val showcaseItem: ShowcaseItem by lazy {
        arguments?.let {
            BundleCompat.getParcelable(it, EXTRA_CONTENT, ShowcaseItem::class.java)
        } ?: throw Exception("data not passed")
    }
    
    /**
     * Focusing an entry switches the panel immediately. Leaving the menu to the right re-applies
     * the selected entry, so the visible panel matches the selection rather than the last focused
     * item.
     */
    private val infoMenuListener = object : MenuView.IMenuViewListener {
        override fun onMenuItemFocused(id: Int) {
            checkSelection(id)
        }
        
        override fun onMenuLoseFocusRight(id: Int) {
            checkSelection(viewBinding.menuRecycler.selectedItem()?.id)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IContentDetailCommonListener) {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        viewBinding.menuRecycler.apply {
            addItemDecoration(
                LeftRightOuterSpacingDecorator(
                    resources.getDimensionPixelSize(R.dimen.content_detail_side_margin),
                    resources.getDimensionPixelSize(R.dimen.content_detail_side_margin)
                )
            )
            addItemDecoration(
                LeftRightInnerSpacingDecorator(
                    resources.getDimensionPixelSize(R.dimen.notification_dialog_placeholder_margin_6)
                )
            )
        }
        
        // The item is stored in the field before the fill calls, because setupTopInfo and
        // fillControlsLayout read the field, not the observer argument.
        viewModel.content.observe(viewLifecycleOwner) {
            content = it
            setupTopInfo()
            
            fillControlsLayout()
        }
        
        // The menu is rebuilt from the stored content on each emission. For example, content with
        // a description yields two entries, so the menu stays visible and takes focus. Without a
        // description only the specifications entry remains, so the menu is hidden and
        // checkExtraFocus places focus.
        viewModel.getContentMetaData().observe(viewLifecycleOwner) { contentMetaData ->
            val descriptionMenuItems = getDescriptionMenuItems()
            // getDescriptionMenuItems always adds the specifications entry, so this branch runs on
            // every emission.
            if (descriptionMenuItems.isNotEmpty()) {
                viewBinding.menuRecycler.initData(descriptionMenuItems, infoMenuListener)
                checkSelection(viewBinding.menuRecycler.selectedItem()?.id)
                
                fillSpecifications(contentMetaData)
            }
            if (descriptionMenuItems.size <= 1) {
                activeLastFocus = false
                viewBinding.menuRecycler.visibility = View.GONE
                checkExtraFocus()
                
                activeLastFocus = true
            } else {
                viewBinding.menuRecycler.requestFocus()
            }
            
            // Preview content drops the divider and top controls here as well, since
            // checkExtraFocus hides the top controls only on the single-entry path.
            if (content?.isPreview == true) {
                viewBinding.divider.visibility = View.GONE
                viewBinding.topControlsLayout.visibility = View.GONE
            }
            
            // This runs on every metadata emission, which re-sets both focus listeners and posts
            // another delayed visibility update.
            enableFocusViews()
        }
    }
    
    /**
     * Chooses the first focus target when the menu is hidden. For preview content without cast it
     * picks the start button. For preview content with cast, the start button is gone (see
     * fillControlsLayout), so it picks the viewForFocus placeholder. For any other content it
     * picks the like button.
     */
    private fun checkExtraFocus() {
        if (content?.isPreview == true) {
            if (!checkCastExists()) {
                viewBinding.startButton.requestFocus()
            } else {
                viewBinding.divider.visibility = View.GONE
                viewBinding.viewForFocus.visibility = View.VISIBLE
                viewBinding.viewForFocus.requestFocus()
            }
            viewBinding.topControlsLayout.visibility = View.GONE
        } else {
            viewBinding.buttonLike.requestFocus()
        }
        
    }

    /**
     * Shows either the start button or the bottom controls, never both, depending on
     * checkCastExists. The title picks the series or movie string, and null content gets the movie
     * one.
     */
    private fun fillControlsLayout() {
        if (checkCastExists()) {
            viewBinding.startButton.visibility = View.GONE
            viewBinding.layoutBottomControls.visibility = View.VISIBLE
        } else {
            viewBinding.startButton.visibility = View.VISIBLE
            viewBinding.layoutBottomControls.visibility = View.GONE
        }
        viewBinding.startButton.setOnClickListener {
            listener?.showInfo(false)
        }
        viewBinding.titleText.text =
            localizationHelper.getString(if (content?.let { CommonHelper.isSeries(it, false) } == true) R.string.title_about_series else R.string.title_about_movie)
        viewBinding.description.text = content?.description
    }

    /**
     * Both columns are cleared first because this runs on each metadata emission, and rows would
     * otherwise pile up. Each row is added only when its source is non-empty, in a fixed order.
     */
    private fun fillSpecifications(contentMetaData: ContentMetaData?) {
        viewBinding.containerLayoutLeft.removeAllViews()
        viewBinding.containerLayoutRight.removeAllViews()
        val items: MutableList<Pair<String, String>> = mutableListOf()
        // Blank titles are filtered out after the size check. A list containing only blank titles
        // therefore still adds a countries row, with an empty value.
        if ((content?.origin_countries?.size ?: 0) > 0) {
            items.add(
                Pair(
                    localizationHelper.getString(R.string.title_countries),
                    content?.origin_countries?.filter { !it.getTitle().isNullOrBlank() }
                        ?.joinToString { it.getTitle() } ?: ""))
        }
        if (!contentMetaData?.max_quality.isNullOrEmpty()) {
            items.add(
                Pair(
                    localizationHelper.getString(R.string.title_max_quality),
                    contentMetaData?.max_quality ?: ""))
        }
        if (!contentMetaData?.audios.isNullOrEmpty()) {
            items.add(
                Pair(
                    localizationHelper.getString(R.string.player_menu_audio),
                    contentMetaData?.audiosAsString ?: ""))
        }
        if (!contentMetaData?.subtitles.isNullOrEmpty()) {
            items.add(
                Pair(
                    localizationHelper.getString(R.string.player_menu_subtitles),
                    contentMetaData?.subtitlesAsString ?: ""))
        }
        if (!content?.genres.isNullOrEmpty()) {
            items.add(
                Pair(
                    localizationHelper.getString(R.string.play_next_player_item_genre),
                    content?.genresAsString ?: ""))
        }
        getContentYears()?.let {
            if (it.isNotEmpty()) {
                items.add(Pair(localizationHelper.getString(R.string.title_year), it))
            }
        }
        // The item count is passed twice to getQuantityString: once to pick the plural form and
        // once as the format argument. For example, 3 selects the form for three and prints 3.
        if (content?.let { CommonHelper.isSeries(it, false) } == true && !content?.items.isNullOrEmpty()) {
            val count = content?.items?.size ?: 0
            items.add(Pair(localizationHelper.getString(R.string.title_season_count), resources.getQuantityString(R.plurals.season_count, count, count)))
        }
        getContentDuration()?.let {
            if (it.isNotEmpty()) {
                items.add(Pair(localizationHelper.getString(R.string.title_duration), it))
            }
        }
        if (!content?.title_original.isNullOrEmpty()) {
            items.add(
                Pair(
                    localizationHelper.getString(R.string.title_original),
                    content?.title_original ?: ""))
        }
        
        // Rows alternate between columns by index. With five rows the left column gets indexes 0,
        // 2 and 4, and the right gets 1 and 3.
        items.forEachIndexed { index, pair ->
            val textView = view?.context?.let { context ->
                ContentDetailMetaView(context).apply {
                    setData(pair.first, pair.second)
                }
            }
            if (index % 2 == 0) {
                viewBinding.containerLayoutLeft.addView(textView)
            } else {
                viewBinding.containerLayoutRight.addView(textView)
            }
        }
    }
    
    /**
     * For a series with items, this uses the years of the first and last items. For example, 2010
     * and 2014 give "2010 - 2014", and equal years give a single value. A missing year at either
     * end, or non-series content, falls back to content.year.
     */
    private fun getContentYears(): String? {
        var years: String? = null
        if (content?.let { CommonHelper.isSeries(it, false) } == true && !content?.items.isNullOrEmpty()) {
            val first = content?.items?.firstOrNull()?.year
            val last = content?.items?.lastOrNull()?.year
            years = if (first != null && last != null) {
                if (first != last) {
                    "$first - $last"
                } else first
            } else null
        }
        if (years != null) {
            return years
        }
        return content?.year
    }

    /**
     * For a series, this uses the episodes of the first item. The first episode's duration is used
     * if positive, then replaced by the one at index 2 if that is positive. For example, durations
     * 40, 45 and 50 give the formatted 50, and with fewer than three episodes only the first
     * counts. Otherwise it falls back to content.duration, and returns null when that is missing
     * or not positive.
     */
    private fun getContentDuration(): String? {
        var duration: String? = null
        if (content?.let { CommonHelper.isSeries(it, false) } == true && !content?.items.isNullOrEmpty()) {
            val season = content?.items?.firstOrNull()
            val firstTrack = season?.items?.firstOrNull()
            val secondTrack = season?.items?.getOrNull(2)
            
            if ((firstTrack?.duration ?: 0) > 0) {
                duration = UIHelper.getMinutesAndHoursStringForDescription(firstTrack?.duration)
            }
            if ((secondTrack?.duration ?: 0) > 0) {
                duration = UIHelper.getMinutesAndHoursStringForDescription(secondTrack?.duration)
            }
        }
        if (duration != null) {
            return duration
        }
        if ((content?.duration ?: 0) > 0) {
            return UIHelper.getMinutesAndHoursStringForDescription(content?.duration)
        }
        return null
    }
    
    /**
     * While the fragment is stopped, its children cannot take focus. The value is set before
     * calling super.
     */
    override fun onStop() {
       (view as ViewGroup?)?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        super.onStop()
    }
    
    /**
     * Restores normal focus order, where the container gets focus before its children, before the
     * base onResume runs.
     */
    override fun onResume() {
        (view as ViewGroup?)?.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        super.onResume()
    }

    /**
     * The string resource id serves as the entry id. Any other id, including null when nothing is
     * selected, shows the specifications panel.
     */
    private fun checkSelection(id: Int?) {
        when (id) {
            R.string.menu_item_description_and_plot -> {
                viewBinding.descriptionLayout.visibility = View.VISIBLE
                viewBinding.infoLayout.visibility = View.GONE
            }
            else -> {
                viewBinding.descriptionLayout.visibility = View.GONE
                viewBinding.infoLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Builds at most two entries. The description entry comes first, and only when content has a
     * non-empty description. The specifications entry is always added, so the list is never empty.
     */
    private fun getDescriptionMenuItems(): MutableList<MenuView.MenuItem> {
        val items = mutableListOf<MenuView.MenuItem>()
        if (!content?.description.isNullOrEmpty()) {
            items.add(
                MenuView.MenuItem(
                    R.string.menu_item_description_and_plot,
                    null,
                    localizationHelper.getString(R.string.menu_item_description_and_plot),
                    null,
                    localizationHelper.getString(R.string.custom_element_attribute_description),
                    localizationHelper.getString(R.string.custom_element_type_tab)
                )
            )
        }
        items.add(
            MenuView.MenuItem(
                R.string.menu_item_specifications,
                null,
                localizationHelper.getString(R.string.menu_item_specifications),
                null,
                localizationHelper.getString(R.string.custom_element_attribute_characteristics),
                localizationHelper.getString(R.string.custom_element_type_tab)
            )
        )
        return items
    }

    /**
     * Uses the item passed in the arguments, not the loaded content, so screen info is available
     * before viewModel.content emits. The uid is reported as both the product id and the content
     * id.
     */
    override fun createScreenInfo(): ScreenInfo {
        return ScreenInfo(
            screenType = ScreenInfo.ScreenType.PRODUCT,
            screenAttributes = localizationHelper.getString(
                R.string.screen_attribute_content_description_format,
                showcaseItem.alias
            ),
            productId = showcaseItem.uid,
            contentId = showcaseItem.uid,
            contentType = showcaseItem._cls
        )
    }
    
    /**
     * The likes block is hidden for preview content. The buttons are still wired and their icons
     * are still updated.
     */
    private fun setupTopInfo() {
        setupRating()
        initLikeLayout()
        updateLikeIcon()
        
        viewBinding.likesLayout.visibility = if (content?.isPreview == true) View.GONE else View.VISIBLE
    }
    
    /**
     * A missing rating becomes 0. Values from 1 through 9.9 show the number; anything else, such
     * as 0 or 10, shows the empty-rating title and info. The color threshold is 7: for example,
     * 7.5 gets the high-rating gradient and 6.9 the dimmed color.
     */
    private fun setupRating() {
        val rating = content?.rating_start?.toFloat() ?: 0f
        val hasRating = (rating in 1f..9.9f)
        viewBinding.ratingText.text = rating.toString()
        
        if (rating >= 7f) {
            viewBinding.ratingText.setColors(R.color.highRatingGradientStart, null, R.color.highRatingGradientEnd, null, null)
        } else {
            viewBinding.ratingText.setColors(R.color.white_34, null, R.color.white_34, null, null)
        }
        viewBinding.ratingEmptyTitle.text = localizationHelper.getString(if (content?.let { CommonHelper.isSeries(it, false) } == true) R.string.empty_rating_series_title else  R.string.empty_rating_movie_title)
        
        if (hasRating) {
            viewBinding.ratingText.visibility = View.VISIBLE
            viewBinding.ratingDescription.visibility = View.VISIBLE
            viewBinding.ratingEmptyTitle.visibility = View.GONE
            viewBinding.ratingEmptyInfo.visibility = View.GONE
        } else {
            viewBinding.ratingText.visibility = View.GONE
            viewBinding.ratingDescription.visibility = View.GONE
            viewBinding.ratingEmptyTitle.visibility = View.VISIBLE
            viewBinding.ratingEmptyInfo.visibility = View.VISIBLE
        }
    }
    
    /**
     * Sets the action and content ids on each button's element, if it has one. Both clicks go
     * through changeLike.
     */
    private fun initLikeLayout() {
        viewBinding.buttonLike.element?.setAction(getString(R.string.custom_action_result_like), content?.uid, content?._cls)
        viewBinding.buttonLike.setOnClickListener {
            changeLike(true)
        }
        viewBinding.buttonDislike.element?.setAction(getString(R.string.custom_action_result_dislike), content?.uid, content?._cls)
        viewBinding.buttonDislike.setOnClickListener {
            changeLike(false)
        }
    }
    
    /**
     * Looks up each choice in the selected profile's locally stored likes and picks the matching
     * icon. A recorded choice also takes focus; if both are recorded, dislike requests focus last.
     */
    private fun updateLikeIcon() {
        val userId = profileHelper.selected?._id
        val clipId = content?.uid
        if (profileHelper.isLikeInLikes(userId, LikeItem(clipId, true))) {
            viewBinding.buttonLike.setIcon(R.drawable.ic_like)
            viewBinding.buttonLike.requestFocus()

        } else {
            viewBinding.buttonLike.setIcon(R.drawable.ic_like_add)
        }
        if (profileHelper.isLikeInLikes(userId, LikeItem(clipId, false))) {
            viewBinding.buttonDislike.setIcon(R.drawable.ic_dislike)
            viewBinding.buttonDislike.requestFocus()
        } else {
            viewBinding.buttonDislike.setIcon(R.drawable.ic_dislike_add)
        }
    }
    
    /**
     * The choice is stored before anything else so that a retry after sign-in repeats it. If the
     * same choice is already recorded for this user, nothing is sent. The LiveData returned by
     * postLike is observed with the fragment itself as owner. On success the choice is saved
     * locally and the icons are refreshed.
     */
    private fun changeLike(isLike: Boolean) {
        isLikeButton = isLike
        val userId = profileHelper.selected?._id
        val clipId = content?.uid
        if (profileHelper.isLikeInLikes(userId, LikeItem(clipId, isLike))) {
            return
        }
        
        val resultWrapper = viewModel.postLike(userId, clipId, isLike)
        resultWrapper.observe(this) {
            when (it) {
                is ResultWrapper.Success -> {
                    UIHelper.showAppToast(
                        requireContext(),
                        localizationHelper.getString(R.string.like_added_successfully)
                    )
                    profileHelper.addLikeToLikes(
                        userId,
                        LikeItem(clipId, isLike)
                    )
                    updateLikeIcon()
                }
                is ResultWrapper.GenericError -> {
                    // A virtual user is asked to register or log in. On confirmation,
                    // userAuthRequestResult launches the sign-in (ActivityEnter), and after a successful login
                    // userAuthResult retries this call. Any other error shows a generic error
                    // screen.
                    when (it.serverError) {
                        // Logs the popup view before launching it, reporting _id as the product id
                        // and uid as the content id.
                        EnumServerResponse.USER_IS_VIRTUAL -> {
                            analyticsClient.onPopupView(
                                block = BlockElement("popup", "register_or_login"),
                                productId = content?._id,
                                contentId = content?.uid,
                                contentType = content?._cls,
                            )
                            // Passes a title, a description and two button labels. The error
                            // screen below passes only one.
                            userAuthRequestResult.launch(
                                UtilityActivity.newIntentContent(
                                    requireContext(),
                                    UtilityActivity.Type.UNKNOWN,
                                    localizationHelper.getString(R.string.like_error_title),
                                    localizationHelper.getString(R.string.like_error_description),
                                    localizationHelper.getString(R.string.button_yes_confirm),
                                    localizationHelper.getString(R.string.button_not_now)
                                )
                            )
                        }
                        else -> {
                            errorForResult.launch(
                                UtilityActivity.newIntentContent(
                                    requireContext(),
                                    UtilityActivity.Type.UNKNOWN,
                                    localizationHelper.getString(R.string.device_internal_error_title),
                                    localizationHelper.getString(R.string.device_error_reboot),
                                    localizationHelper.getString(R.string.close_button)
                                )
                            )
                        }
                    }
                }
                else -> {}
            }
        }
    }
    
    /**
     * The callback is empty, so the error screen's result is ignored. All three launchers are
     * registered in property initializers, which run at construction and so meet the Activity
     * Result API rule that registration happens before the fragment is created.
     */
    private val errorForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
    }
    
    /**
     * Only RESULT_OK from the prompt opens sign-in. Any other result ends the flow without sending
     * a like.
     */
    private val userAuthRequestResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            userAuthResult.launch(
                ActivityEnter.newIntent(requireContext(), true)
            )
        }
    }
    
    /**
     * Checks authorization rather than the result code, so the retry runs whenever the user is
     * signed in once that screen closes. The host is told to refresh first, and then changeLike
     * repeats the stored choice.
     */
    private val userAuthResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (AuthorizationInfo.isUserAuthorized()) {
            listener?.updateInfo(true)
            changeLike(isLikeButton)
        }
    }
    
    /**
     * When viewStartFocus gains focus it calls showRecommendations(false). When viewFinalFocus
     * gains focus it calls showCast, but only while activeLastFocus is true.
     */
    private fun enableFocusViews() {
        // The binding is captured locally, so the delayed block uses the binding read at call
        // time.
        val binding = viewBinding
        binding.viewStartFocus.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                listener?.showRecommendations(false)
            }
        }
        binding.viewFinalFocus.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && activeLastFocus) {
                listener?.showCast()
            }
        }
        
        // One second later viewStartFocus becomes visible. viewFinalFocus becomes visible only
        // when checkCastExists is true.
        view?.postDelayed({
            binding.viewStartFocus.visibility = View.VISIBLE
            binding.viewFinalFocus.visibility = if (checkCastExists()) View.VISIBLE else View.GONE
        }, 1000)
    }
    
    // True only when both the cast and the directors contain entries with an alias
    private fun checkCastExists(): Boolean {
        // A null cast list counts as empty, so this returns false before the directors are
        // checked.
        if (content?.cast?.filter { it.alias != null }.isNullOrEmpty()) {
            return false
        }
        
        return !content?.directors?.filter { it.alias != null }.isNullOrEmpty()
    }
}
