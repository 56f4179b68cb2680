/*
 * Base fragment for a home showcase screen with a list of showcase rows. Focusing an item swaps
 * the backdrop, resizes the description background, shows the item in a child description fragment
 * with a fade-in, and schedules a collection-view analytics event one second later. A row gaining
 * focus records its index and scrolls the list so that row snaps to the start. Subclasses supply
 * the showcase data, view setup and data loading; onViewCreated calls initViews and then initData.
 * Clicks and loss of focus go to the host activity when it implements IMainHomeShowcaseListener.
 */
package ru.zallalin.androidmobile.ui.activities.main.fragments

import android.animation.Animator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

import kotlin.math.sign

import ru.zallalin.analytics.fragments.AbstractLoggerableFragment
import ru.zallalin.analytics.views.blockable.BlockElement
import ru.zallalin.analytics.views.loggerable.LoggerableElement
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.activities.main.listeners.IMainHomeShowcaseListener
import ru.zallalin.androidmobile.ui.activities.main.viewmodels.MainViewModel
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.adapters.ShowcaseAdapter
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper
import ru.zallalin.androidmobile.ui.fragments.IContentDescription
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.network.model.ProfileData

/**
 * T is whatever the subclass returns from getShowcaseData; the focus, row and edge callbacks
 * arrive here through ShowcaseAdapter.IShowcaseAdapterListener.
 */
abstract class MainHomeFragment<T>(@LayoutRes layoutId: Int = R.layout.fragment_main_home) : AbstractLoggerableFragment(layoutId), IContentFragment,
    ShowcaseAdapter.IShowcaseAdapterListener {

    private val viewModel: MainViewModel by activityViewModels()

    var backgroundContainer: View? = null
    /**
     * Filled while the base constructor runs, so getShowcaseData executes before the subclass's
     * own property initializers have run.
     */
    protected val showcase: T = getShowcaseData()

    private lateinit var descriptionContainer: View

    private var mainRecyclerView: RecyclerView? = null
    private lateinit var background: ImageView

    private var listener: IMainHomeShowcaseListener? = null

    /**
     * Last focused item, compared against each new focus to skip repeats and read by sendAnalytics
     * as the event payload.
     */
    private var currentItem: ShowcaseItem? = null

    /**
     * Zero-based column from onItemFocused; rowPosition below comes from onRowFocusChange, and
     * sendAnalytics sends both one-based.
     */
    private var columnPosition = 0
    private var rowPosition = 0

    /**
     * Last block reported through onBlockFocused, attached to every analytics event until
     * replaced.
     */
    private var blockElement: BlockElement? = null

    internal var mainLayoutManager: RecyclerView.LayoutManager? = null

    /**
     * Profile captured in onViewCreated and compared in onResume to decide whether recommendations
     * need a full update.
     */
    private var profileOnStart: ProfileData? = null

    abstract fun getShowcaseData(): T
    abstract fun initViews()
    abstract fun initData(fullUpdate: Boolean = false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host implementing the interface is kept; otherwise click and lose-focus callbacks
        // are silently dropped.
        if (context is IMainHomeShowcaseListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Posted on the background view so it runs on the main thread after a delay; removing it from
     * the same view cancels a pending event.
     */
    private val analyticsAction = Runnable {
        sendAnalytics()
    }

    override fun onStop() {
        super.onStop()
        // Cancels a pending event so nothing is logged once the screen is no longer visible;
        // onPause does the same.
        background.removeCallbacks(analyticsAction)
    }

    private fun sendAnalytics() {
        // With no focused item there is nothing to log and no event is sent.
        currentItem?.let { item ->
            val advertisingElement = LoggerableElement(
                null,
                getItemTypeForEvents(item.type),
                item.alias,
                columnPosition,
                null
            )

            analyticsClient.onCollectionView(
                actionResult = null,
                actionAttributesNum = (columnPosition + 1).toString(),
                actionAttributesStr = (rowPosition + 1).toString(),
                contentId = item.uid,
                contentType = item._cls,
                productId = null,
                element = advertisingElement,
                block = blockElement
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        profileOnStart = profileHelper.selected
        mainRecyclerView = view.findViewById(R.id.main_recycler_view)
        background = view.findViewById(R.id.background)
        backgroundContainer = view.findViewById(R.id.content_description_background)
        descriptionContainer = view.findViewById(R.id.description_container)
        // Views must be looked up before initViews, and initData runs last with fullUpdate left at
        // false.
        initViews()
        initData()
    }

    override fun onPause() {
        super.onPause()
        background.removeCallbacks(analyticsAction)
    }

    override fun onResume() {
        super.onResume()
        val currentProfile = profileHelper.selected
        // A missing snapshot means no update is needed; the snapshot is replaced only when the
        // profile change requires new data.
        val needUpdateData = (profileOnStart?.isNeedUpdateData(currentProfile) ?: false)
        if (needUpdateData) {
            profileOnStart = currentProfile
        }

        // Runs on every resume, passing whether the profile change demands a full refresh.
        viewModel.synchronizeRecommendations(needUpdateData)
    }

    private fun animateItems() {
        animateView(descriptionContainer)
    }

    private fun animateView(view: View) {
        // Fades the description in from transparent to opaque over 1000 ms after a 500 ms delay,
        // about 1.5 s in total.
        val animation = AlphaAnimation(0f, 1f)
        animation.duration = 1000
        animation.startOffset = 500
        view.startAnimation(animation)
    }

    private fun addFinishAnimationAlpha(view: View, to: Float) = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            view.alpha = to
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    }

    /**
     * Catchup, Collection and TV get their own labels; null and every other type are logged as a
     * product.
     */
    private fun getItemTypeForEvents(type: ShowcaseItem.ShowcaseItemType?) : String {
        return when(type) {
            ShowcaseItem.ShowcaseItemType.Catchup -> appContext.getString(R.string.custom_element_type_catchup)
            ShowcaseItem.ShowcaseItemType.Collection -> appContext.getString(R.string.custom_element_type_collection)
            ShowcaseItem.ShowcaseItemType.TV -> appContext.getString(R.string.custom_element_type_tv_channel)
            else -> appContext.getString(R.string.custom_element_type_product)
        }
    }

    override fun needFocus() {
        mainRecyclerView?.requestFocus()
    }

    override fun loseFocus() {
        listener?.onShowcaseLoseFocus()
    }

    override fun onItemSelected(item: ShowcaseItem?, position: Int) {
        listener?.onShowcaseItemClick(item)
    }

    override fun onItemFocused(item: ShowcaseItem?, position: Int) {
        // The block runs for a different item, or whenever nothing is stored yet, so focusing the
        // same item again does nothing.
        if (currentItem == null || (currentItem != item)) {
            background.apply {
                // Restarts the one-second timer, so only an item that stays focused for a full
                // second is logged.
                removeCallbacks(analyticsAction)
                postDelayed(analyticsAction, 1000)
            }
            currentItem = item
            columnPosition = position
            when (item?.type) {
                ShowcaseItem.ShowcaseItemType.Hashtag -> {
                    // The item's background value is turned into a color by the helper, with white
                    // given as the second argument.
                    val color = UtilWithoutContext.getCorrectColor(item.background, ContextCompat.getColor(appContext, R.color.colorWhite))
                    // Draws the color at full strength in the top-right corner fading to fully
                    // transparent at the bottom-left.
                    val gradient = GradientDrawable(GradientDrawable.Orientation.TR_BL, intArrayOf(color, ColorUtils.setAlphaComponent(color, 0)))
                    gradient.shape = GradientDrawable.RECTANGLE
                    gradient.gradientType = GradientDrawable.LINEAR_GRADIENT
                    background.setImageDrawable(gradient)
                }
                ShowcaseItem.ShowcaseItemType.Catchup -> {
                    // Catchup items show their logo rather than their background, with a dedicated
                    // placeholder if loading fails.
                    Glide.with(background)
                        .load(item.logo)
                        .apply(RequestOptions().transform(CenterCrop()))
                        .error(R.drawable.catchup_main_placeholder_v2)
                        .into(background)
                }
                else -> {
                    // A null item leaves the previous backdrop in place, yet the description and
                    // background size are still updated below.
                    if (item != null) {
                        Glide.with(background)
                            .load(item.background)
                            .error(R.drawable.content_detail_background)
                            .apply(RequestOptions().transform(CenterCrop()))
                            .into(background)
                    }
                }
            }
            updateBackgroundContainer(item)
            updateDescription(item)
            animateItems()
        }
    }

    /** Метод, вызываемый когда изменился [BlockElement], в котором находится фокус для добавления его в аналитику
     * @param blockElement - последний сфокусированный блок [blockElement]
     */
    override fun onBlockFocused(blockElement: BlockElement?) {
        this.blockElement = blockElement
    }

    private fun updateDescription(item: ShowcaseItem?) {
        // childFragmentManager is only usable while the fragment is attached, so updates arriving
        // after detachment are ignored.
        if (!isAdded) {
            return
        }
        val currentDescription = childFragmentManager.findFragmentById(R.id.description_container)
        // A new description fragment is created when none exists or its view is gone; otherwise
        // the existing one receives the item.
        if (currentDescription == null || currentDescription.view == null) {
            replaceFragment(this, HomeDescriptionFragment.newInstance(item), R.id.description_container)
        } else {
            if (currentDescription is IContentDescription) {
                (currentDescription as IContentDescription).setContentData(item)
            }
        }
    }

    override fun onRowFocusChange(row: Int, hasFocus: Boolean) {
        // Row -1 and focus loss are ignored, so rowPosition keeps the last focused row.
        if (hasFocus && row != -1) {
            rowPosition = row
            val layoutManager = mainRecyclerView?.layoutManager
            layoutManager?.let { manager ->
                val view = manager.findViewByPosition(row)
                if (view != null) {
                    // Offset reported by StartSnapHelper for bringing this row's view to the start
                    // position.
                    val distance = StartSnapHelper(0).calculateDistanceToFinalSnap(manager, view)
                    if (distance != null && ((distance[0] != 0) || (distance[1] != 0))) {
                        // For a vertical distance of -320 the sign is -1, so the list jumps -50
                        // instantly and smooth-scrolls the remaining -270; a zero vertical
                        // distance gives no jump.
                        val smoothRatio = 50
                        val smoothSign = distance[1].sign
                        val smoothValue = smoothSign * smoothRatio
                        mainRecyclerView?.scrollBy(0, smoothValue)
                        mainRecyclerView?.smoothScrollBy(distance[0], distance[1] - smoothValue)
                    }
                } else {
                    // A row whose view is not laid out yet cannot be measured, so the list scrolls
                    // to its position instead.
                    mainRecyclerView?.smoothScrollToPosition(row)
                }
            }
        }
    }

    /**
     * Reaching the start of a row hands focus back to the host through loseFocus.
     */
    override fun onStartReachedClick() {
        loseFocus()
    }

    override fun onTopReachedClick() {

    }

    private fun updateBackgroundContainer(item: ShowcaseItem?) {
        // A null item counts as non-Catchup and gets the main description dimensions.
        val isCatchup = item?.type == ShowcaseItem.ShowcaseItemType.Catchup
        backgroundContainer?.apply {
            if (isCatchup) {
                // The same params object is changed and then reassigned, because the reassignment
                // is what makes the view apply the new size.
                val params = layoutParams
                params.width = requireContext().resources.getDimensionPixelSize(R.dimen.catchup_description_background_width)
                params.height = requireContext().resources.getDimensionPixelSize(R.dimen.catchup_description_background_height)
                layoutParams = params
            } else {
                val params = layoutParams
                params.width = requireContext().resources.getDimensionPixelSize(R.dimen.main_description_background_width)
                params.height = requireContext().resources.getDimensionPixelSize(R.dimen.main_description_background_height)
                layoutParams = params
            }
        }
    }

}
