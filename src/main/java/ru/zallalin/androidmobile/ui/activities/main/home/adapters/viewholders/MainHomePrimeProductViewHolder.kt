/*
 * Renders one home-screen row for a premium product collection. The row shows a title as either a
 * logo image or text, an optional description, a background poster chosen by device type, an
 * optional age rating, and a horizontally scrolling paged product list. The constructor sets up
 * the inner list once. Each bind fills the static views, passes the click listener to the inner
 * adapter, tags views with analytics block data, and restarts collection of the row's paging flow.
 * collectJob carries state from one bind to the next, so each rebind cancels the earlier row's
 * collection before starting its own.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.databinding.RvItemHomeRowPrimeProductListBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.MainHomePrimeProductListAdapter
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel.PrimeProductsRowData
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper

class MainHomePrimeProductViewHolder(
    private val binding: RvItemHomeRowPrimeProductListBinding
) : MainHomeAbstractViewHolder(binding.root) {

    companion object {
        /**
         * Inflates without attaching to the parent, because RecyclerView attaches item views
         * itself.
         */
        fun newInstance(parent: ViewGroup): MainHomePrimeProductViewHolder {
            val binding =
                RvItemHomeRowPrimeProductListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MainHomePrimeProductViewHolder(binding)
        }
    }

    /**
     * Made once per holder and reused for every row it binds; the click listener is replaced on
     * each bind through setListener rather than passed here.
     */
    internal val pagingAdapter = MainHomePrimeProductListAdapter {}

    /**
     * The coroutine collecting the bound row's paging flow; null before the first bind.
     */
    private var collectJob: Job? = null

    init {
        binding.itemsRecyclerview.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(LeftRightInnerSpacingDecorator(resources.getDimensionPixelSize(R.dimen.main_home_inner_horizontal_spacing)))
            addItemDecoration(
                LeftRightOuterSpacingDecorator(
                    resources.getDimensionPixelSize(R.dimen.main_home_outer_padding),
                    resources.getDimensionPixelSize(R.dimen.main_home_outer_padding)
                )
            )
            adapter = pagingAdapter
            itemAnimator = null
        }
        StartSnapHelper().attachToRecyclerView(binding.itemsRecyclerview)
    }

    override fun bind(
        item: MainHomePagedViewModel.ShowcaseHomeRowData,
        listener: IShowcaseMainClickListener?
    ) {
        // Rows of any other type return at once, leaving the views as the last bind set them.
        val item = item as? PrimeProductsRowData ?: return

        initTitle(item)
        initDescription(item)
        initBackgroundPoster(item)
        initRatingAgePoster(item)

        pagingAdapter.setListener(listener)

        setAnalyticsParams(item)

        // Clear the previous row's pages before collecting this row's data
        collectJob?.cancel()
        // Only one collector exists per holder at a time. Without the cancel, an old row's flow
        // could keep pushing pages into this adapter after the holder is recycled. collectLatest
        // drops a submitData still in progress when the flow emits a newer PagingData.
        collectJob = CoroutineScope(Dispatchers.IO).launch {
            pagingAdapter.submitData(PagingData.empty())
            item.flow.collectLatest { pagingAdapter.submitData(it) }
        }

        // imageView is nullable in the binding, so it exists only in some layout variants.
        // bindingAdapterPosition is read when the click happens, not at bind time.
        binding.imageView?.setOnClickListener { listener?.onTitleClick(item, bindingAdapterPosition) }
    }

    private fun setAnalyticsParams(item: PrimeProductsRowData) {
        binding.imageView?.element?.updateParams(
            type = ElementType.LINK, attribute = item.alias, text = item.titleText
        )
        // The outer block and the inner list get the same block type, alias and position, so
        // clicks inside the list are attributed to this collection.
        binding.mainBlockView.setBlock(BlockType.COLLECTION, item.alias, bindingAdapterPosition)
        binding.itemsRecyclerview.setBlock(
            blockType = BlockType.COLLECTION, blockAttribute = item.alias, blockAttributeIndex = bindingAdapterPosition
        )
    }

    private fun initRatingAgePoster(item: PrimeProductsRowData) {
        if (item.ratingAge != null) {
            binding.ratingAgeTextView.visibility = View.VISIBLE
            binding.ratingAgeTextView.text = item.ratingAge
        } else binding.ratingAgeTextView.visibility = View.GONE
    }

    private fun initBackgroundPoster(item: PrimeProductsRowData) {
        // The is_tablet resource flag selects the tablet or the mobile background URL.
        val imageUrl =
            if (appContext.resources.getBoolean(R.bool.is_tablet)) item.backgroundTablet else item.backgroundMobile

        // A null or empty URL makes no request, and the image view is left as it is.
        if (!imageUrl.isNullOrEmpty()) {
            // Loading goes ahead only when the helper returns a usable context; a null result
            // skips the request.
            UtilWithoutContext.isValidContextForGlide(context = itemView.context)?.let {
                Glide.with(it).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.main_home_product_placeholder).error(R.drawable.placeholder_vertical_poster)
                    .into(binding.backgroundImageView)
            }
        }
    }

    private fun initDescription(item: PrimeProductsRowData) {
        // Only null hides the description; an empty string keeps the view visible with no text.
        if (item.descriptionBackground != null) {
            binding.descriptionBackground.visibility = View.VISIBLE
            binding.descriptionBackground.text = item.descriptionBackground
        } else binding.descriptionBackground.visibility = View.GONE
    }

    private fun initTitle(item: PrimeProductsRowData) {
        val titleLogoBackground = item.titleLogoBackground

        // Logo and text title are mutually exclusive: a non-empty logo URL hides the text, and
        // otherwise the text replaces the logo.
        if (!titleLogoBackground.isNullOrEmpty()) {
            binding.logoImageView.visibility = View.VISIBLE
            binding.titleTextView.visibility = View.GONE

            UtilWithoutContext.isValidContextForGlide(context = itemView.context)?.let {
                Glide.with(it).load(item.titleLogoBackground).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(binding.logoImageView)
            }
        } else {
            binding.titleTextView.visibility = View.VISIBLE
            binding.logoImageView.visibility = View.GONE
            binding.titleTextView.text = item.titleText
        }
    }
}
