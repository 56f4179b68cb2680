/*
 * Shows a list of ContentItem records as vertical poster cards in a RecyclerView. submitList
 * replaces the whole list and redraws every row. Each bind gives the card's analytics element the
 * alias, id, cls and adapter position, and loads the vertical image through Glide. It also shows
 * or hides the badges and the rating star. Card clicks go to the optional IProductResultsListener
 * passed to the constructor, when one is set.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import ru.zallalin.android.badgelayout.LinearLayoutBadges
import ru.zallalin.android.gradientable_textview.GradientableTextView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable
import ru.zallalin.androidmobile.helpers.RatingStartHelper
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.getShortBadges

class RaProductAdapter(private var listener: IProductResultsListener? = null)
  : RecyclerView.Adapter<RaProductAdapter.ViewHolder>()
{
  /**
   * Starts empty, so getItemCount returns 0 until the first submitList call.
   */
  private var items: List<ContentItem> = listOf()

  override fun getItemCount(): Int = items.size

  fun submitList(list: List<ContentItem>?) {
    // A null list becomes an empty list. No diffing is done, so notifyDataSetChanged rebinds every
    // visible row, even unchanged ones.
    items = list ?: listOf()
    notifyDataSetChanged()
  }
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
  {
    // Every row uses this single layout, and viewType is ignored.
    val layout = R.layout.rv_item_hashtag_resizable
    val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
    return ViewHolder(view)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))
  
  private fun getItem(position: Int): ContentItem { return items[position] }
  companion object
  {
    private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<ContentItem>()
    {
      override fun areItemsTheSame(
        oldItem: ContentItem,
        newItem: ContentItem
      ): Boolean
      {
        return oldItem == newItem
      }
      override fun areContentsTheSame(
        oldItem: ContentItem,
        newItem: ContentItem
      ): Boolean
      {
        return oldItem.uid == newItem.uid
      }
    }
  }

  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
  {
    /**
     * The views are looked up once per holder and reused each time a recycled holder is bound to
     * another item.
     */
    private var mainLoggerableView = itemView.findViewById<ConstraintLayoutLoggerable>(R.id.frame_loggerable_hashtag)
    private var mainImageView = itemView.findViewById<AppCompatImageView>(R.id.thumbnail_imageview_hashtag)
    private var badges = itemView.findViewById<LinearLayoutBadges>(R.id.card_badge)
    private val ratingStart = itemView.findViewById<GradientableTextView>(R.id.rating_start_text)

    fun bind(item: ContentItem?)
    {
      // For a null item nothing is touched, so a recycled row keeps the previous item's image,
      // text and click listener.
      item?.let{
        // For Analytics
        mainLoggerableView.element.updateParams(null, it.alias, bindingAdapterPosition)
        mainLoggerableView.element.setContent(item.id, item.cls, item.id)

        // For automation
        mainLoggerableView.contentDescription = item.alias

        val urlPng = it.imageVertical

        // The image is requested only when the helper returns a context; otherwise the image view
        // keeps whatever it showed before.
        UtilWithoutContext.isValidContextForGlide(itemView.context)?.let { context ->
        Glide.with(context)
          .asBitmap()
          .load(urlPng)
          .placeholder(R.drawable.placeholder_vertical_poster)
          .error(R.drawable.placeholder_vertical_poster)
          .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
          .into(mainImageView)
        }
        
        setBadges(it)
        showRatingStar(it)

        // The listener is set again on every bind, so a recycled row reports its current item and
        // not the one it showed earlier.
        mainLoggerableView.setOnClickListener { listener?.onContentItemClickListener(item) }
      }
    }

    private fun showRatingStar(item: ContentItem)
    {
      // Preview items hide the rating. Other items show it and let RatingStartHelper format
      // item.rating_start into the text view.
      if (!item.isPreview)
      {
        ratingStart.visibility = View.VISIBLE
        RatingStartHelper.displayRatingStartByContent(ratingStart, item.rating_start)
      }
      else
        ratingStart.visibility = View.GONE
    }

    private fun setBadges(item : ContentItem)
    {
      // Null badges give a null shortBadges, so the strip is hidden. Setting GONE on both the null
      // and empty paths matters because a recycled row may still show a previous item's badges.
      val shortBadges = item.badges?.let { getShortBadges(it, true) }
      if (!shortBadges.isNullOrEmpty())
      {
        badges.visibility = View.VISIBLE
        badges.setBadges(UIHelper.getBadgesData(shortBadges))
      }
      else badges.visibility = View.GONE
    }
  }
}
