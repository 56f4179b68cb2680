/*
 * Shows paged catalog items as grid cells: each holder is built from a view binding and filled
 * with analytics params, a Glide poster, a rating star and a badge row. The badges are worked out
 * in a coroutine on the lifecycle scope passed in, one job per holder. bind cancels that holder's
 * earlier job before it launches a new one. onViewRecycled calls clear, which cancels the job and
 * hides the badges, so a reused cell does not show badges from the item it held before. A click on
 * a cell sends its item to the listener.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.zallalin.android.gradientable_textview.GradientableTextView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.RvItemCatalogGridItemBinding
import ru.zallalin.androidmobile.helpers.RatingStartHelper
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.getShortBadgesWithPremium
import ru.zallalin.androidmobile.ui.activities.main.search.models.ContentCatalogModel

class ContentCatalogAdapter(
    listener: IProductResultsListener,
    private val lifecycleScope: LifecycleCoroutineScope,
) : PagingDataAdapter<ContentCatalogModel, ContentCatalogAdapter.ViewHolder>(ITEM_COMPARATOR) {

    /**
     * Kept in a nullable var and read only when a click happens, not when the cell is bound.
     */
    private var listener: IProductResultsListener? = listener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView attaches the holder's view itself.
        val binding = RvItemCatalogGridItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem returns null for a position whose page is not loaded yet when placeholders are
        // on; bind then leaves the holder as it was.
        holder.bind(getItem(position))
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // Cancels the badge coroutine before this holder's views are given to another item.
        holder.clear()
    }

    inner class ViewHolder(private val binding: RvItemCatalogGridItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Job that fills badgeLayout for the bound item; it is null after clear.
         */
        private var badgesJob: Job? = null

        fun bind(item: ContentCatalogModel?) {
            // A null item skips all the binding, so the holder keeps whatever it showed before.
            item?.let {
                binding.mainLayout.element.updateParams(
                    index = bindingAdapterPosition, attribute = item.alias)
                binding.mainLayout.element.setContent(item.id, item.cls, item.id)
                binding.mainLayout.contentDescription = item.alias
                val url = item.image
                // Glide is called only when the helper returns a context it accepts; otherwise
                // imageView is left unchanged.
                val validContext = UtilWithoutContext.isValidContextForGlide(itemView.context)
                validContext?.let {
                    Glide.with(it)
                        .asBitmap()
                        .load(url)
                        .placeholder(R.drawable.placeholder_vertical_poster)
                        .error(R.drawable.placeholder_vertical_poster)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                        .into(binding.imageView)
                }
                // The rating text is looked up by id inside mainLayout on every bind.
                val ratingStar = binding.mainLayout.findViewById<GradientableTextView>(R.id.rating_start_text)
                // The star is shown with the item's rating unless the item is a preview, in which
                // case it is removed from the layout.
                if (!item.isPreviewOrFalse) {
                    ratingStar.visibility = View.VISIBLE
                    RatingStartHelper.displayRatingStartByContent(ratingStar, item.ratingStart)
                } else {
                    ratingStar.visibility = View.GONE
                }

                //Отменяем работу предыдущей корутины для badgeLayout
                badgesJob?.cancel()
                // Hidden before the new job starts, so no badges show while the new item's badges
                // are still being worked out.
                binding.badgeLayout.visibility = View.GONE

                // Because it runs on the adapter's lifecycle scope, the job is also cancelled when
                // that lifecycle ends.
                badgesJob = lifecycleScope.launch {
                    val badges = item.getShortBadgesWithPremium(true)

                    // Checked after the suspending call so that a rebind or recycle that happened
                    // during the wait does not write to the views.
                    if (!isActive) {
                        return@launch
                    }

                    if (!badges.isNullOrEmpty()) {
                        binding.badgeLayout.visibility = View.VISIBLE
                        binding.badgeLayout.setBadges(UIHelper.getBadgesData(badges))
                        // The content description holds only the type of the first badge.
                        binding.badgeLayout.contentDescription = badges.first().type
                    } else {
                        binding.badgeLayout.visibility = View.GONE
                    }
                }

                // The click handler keeps this item and reads the listener at the moment of the
                // click.
                binding.mainLayout.setOnClickListener {
                    listener?.onContentItemClickListener(item)
                }
            }
        }

        /**
         * Called from onViewRecycled; the next bind starts the badges again from hidden.
         */
        fun clear() {
            // Отменяем и зануляем работу корутины при очистке
            badgesJob?.cancel()
            badgesJob = null

            // Сбрасываем состояние badgeLayout
            binding.badgeLayout.visibility = View.GONE
        }
    }


    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<ContentCatalogModel>() {
            override fun areItemsTheSame(oldItem: ContentCatalogModel, newItem: ContentCatalogModel): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: ContentCatalogModel, newItem: ContentCatalogModel): Boolean {
                return oldItem.uid == newItem.uid
            }
        }
    }
}
