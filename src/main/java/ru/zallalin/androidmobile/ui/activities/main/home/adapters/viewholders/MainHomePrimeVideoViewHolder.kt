/*
 * Renders one home-screen row of the PrimeVideo kind: a title shown as a logo image or as text, an
 * optional description, an age rating, a background poster, and a horizontal paged list of items.
 * The init block sets up the nested RecyclerView once per holder, with its layout, spacing,
 * adapter and snapping. Each call to bind then refreshes the views for the row passed in and swaps
 * the list's paging stream. Because holders are recycled, bind sets visibility for the title,
 * description and rating in both branches. It also cancels the previous row's collection job
 * before launching a new one.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.databinding.RvItemHomeRowPrimeVideoListBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.MainHomePrimeVideoListAdapter
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper

class MainHomePrimeVideoViewHolder(
    private val binding: RvItemHomeRowPrimeVideoListBinding
) : MainHomeAbstractViewHolder(binding.root) {

    /**
     * Created once per holder and reused for every row it binds; its click listener is replaced on
     * each bind rather than fixed here.
     */
    private val pagingAdapter = MainHomePrimeVideoListAdapter { }

    /**
     * Holds the coroutine collecting the current row's flow; it is null before the first bind, and
     * each later bind cancels and replaces it.
     */
    private var collectJob: Job? = null

    override fun bind(
        item: MainHomePagedViewModel.ShowcaseHomeRowData,
        listener: IShowcaseMainClickListener?
    ) {
        // Rows of any other type return here, leaving the views, listener and collection job from
        // the previous bind as they were.
        if (item !is MainHomePagedViewModel.PrimeVideoRowData) return
        initTitleBackground(row = item)
        initDescription(row = item)
        initBackgroundPoster(row = item)
        initRatingAgePoster(row = item)
        setAnalyticsParams(item = item)

        pagingAdapter.listener = listener
        // Clear the previous row's items before collecting the new row's pages
        collectJob?.cancel()
        collectJob = CoroutineScope(Dispatchers.IO).launch {
            pagingAdapter.submitData(PagingData.empty())
            // collectLatest cancels an in-flight submitData when a newer page arrives, so only the
            // most recent PagingData is applied. A new coroutine is launched on every bind, and
            // the previous bind's coroutine is cancelled first.
            item.flow.collectLatest { pagingAdapter.submitData(it) }
        }
    }

    private fun setAnalyticsParams(item: MainHomePagedViewModel.PrimeVideoRowData) {
        // The block index is the row's position in the outer adapter, read at bind time, so it
        // follows the row as it is bound rather than when the holder was created.
        binding.itemsRecyclerview.setBlock(
            blockType = BlockType.COLLECTION,
            blockAttribute = item.alias,
            blockAttributeIndex = bindingAdapterPosition
        )
    }

    private fun initRatingAgePoster(row: MainHomePagedViewModel.PrimeVideoRowData) {
        if (row.ratingAge != null) {
            binding.ratingAgeTextView.visibility = View.VISIBLE
            binding.ratingAgeTextView.text = row.ratingAge
        } else {
            binding.ratingAgeTextView.visibility = View.GONE
        }
    }

    private fun initBackgroundPoster(row: MainHomePagedViewModel.PrimeVideoRowData) {
        // The tablet or phone image is picked from the is_tablet boolean resource of the
        // application context, so the choice follows resource qualifiers rather than the size of
        // this view.
        val isTabletDevice = appContext.resources.getBoolean(R.bool.is_tablet)
        val imageUrl = if (isTabletDevice) row.backgroundTablet else row.backgroundMobile

        // A null or empty URL for the chosen device type returns before any Glide request is made.
        if (imageUrl.isNullOrEmpty()) {
            return
        }
        // The image loads only when the helper returns a non-null context. DiskCacheStrategy.DATA
        // caches the original downloaded data rather than transformed results.
        UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
            Glide.with(it)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.main_home_product_placeholder)
                .error(R.drawable.placeholder_default_item)
                .into(binding.backgroundImageView)
        }
    }

    private fun initDescription(row: MainHomePagedViewModel.PrimeVideoRowData) {
        if (row.descriptionBackground != null) {
            binding.descriptionBackground.visibility = View.VISIBLE
            binding.descriptionBackground.text = row.descriptionBackground
        } else {
            binding.descriptionBackground.visibility = View.GONE
        }
    }

    private fun initTitleBackground(row: MainHomePagedViewModel.PrimeVideoRowData) {
        // A non-empty logo URL shows the logo and hides the text title, and a null or empty one
        // does the reverse, so exactly one of the two is visible after each bind.
        if (!row.titleLogoBackground.isNullOrEmpty()) {
            binding.logoImageView.visibility = View.VISIBLE
            binding.titleTextView.visibility = View.GONE
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                Glide.with(it)
                    .load(row.titleLogoBackground)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(binding.logoImageView)
            }
        } else {
            binding.titleTextView.visibility = View.VISIBLE
            binding.logoImageView.visibility = View.GONE
            binding.titleTextView.text = row.titleText
        }
    }

    init {
        with(binding.itemsRecyclerview) {
            // The nested list scrolls horizontally in normal order, independent of the outer
            // list's orientation.
            layoutManager = LinearLayoutManager(
                /* context = */ context,
                /* orientation = */ LinearLayoutManager.HORIZONTAL,
                /* reverseLayout = */ false
            )
            // Spacing between neighbouring items and padding at both outer ends come from
            // dimension resources, and both are added once here so bind never stacks duplicate
            // decorations.
            addItemDecoration(
                LeftRightInnerSpacingDecorator(
                    horizontalSpacing = context.resources.getDimensionPixelSize(
                        R.dimen.main_home_inner_horizontal_spacing
                    )
                )
            )
            addItemDecoration(
                LeftRightOuterSpacingDecorator(
                    left = context.resources.getDimensionPixelSize(
                        R.dimen.main_home_outer_padding
                    ),
                    right = context.resources.getDimensionPixelSize(
                        R.dimen.main_home_outer_padding
                    )
                )
            )
            adapter = pagingAdapter
            // With no item animator, adapter updates apply without animations, such as the switch
            // to empty PagingData on rebind.
            itemAnimator = null
        }
        // Snapping is attached once at construction and stays for every row this holder later
        // binds.
        StartSnapHelper().attachToRecyclerView(binding.itemsRecyclerview)
    }

    companion object {
        /**
         * The view is inflated against the parent for layout params but not attached, since
         * RecyclerView adds holder views itself.
         */
        fun newInstance(
            parent: ViewGroup
        ) = MainHomePrimeVideoViewHolder(
            RvItemHomeRowPrimeVideoListBinding.inflate(
                /* inflater = */ LayoutInflater.from(parent.context),
                /* parent = */ parent,
                /* attachToParent = */ false
            )
        )
    }
}
