/*
 * Shows additional content items as cards with a packshot thumbnail, a title and a shortened
 * description. Each card is tagged for analytics and reports clicks to a listener.
 * onCreateViewHolder inflates a view binding, and onBindViewHolder passes the item at that
 * position to the holder's bind, which fills the views and sets the click handler. itemAlias only
 * flows into the analytics element parameters.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.databinding.RvItemContentDetailAboutFilmBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.AdditionalContent

/**
 * The list is read by position both when binding and when clicking. A null listener means clicks
 * are ignored.
 */
class ContentDetailAboutFilmAdapter(
    private val items: List<AdditionalContent>,
    private val listener: IAboutFilmAdapterListener?,
    val itemAlias: String?
) : RecyclerView.Adapter<ContentDetailAboutFilmAdapter.AboutFilmItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AboutFilmItemViewHolder {
        val binding: RvItemContentDetailAboutFilmBinding = RvItemContentDetailAboutFilmBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AboutFilmItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: AboutFilmItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class AboutFilmItemViewHolder(
        private val binding: RvItemContentDetailAboutFilmBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AdditionalContent) {
            // item image thumbnail
            UtilWithoutContext.isValidContextForGlide(binding.root.context)?.let {
                // Glide runs only when the helper returns a usable context; otherwise the image
                // step is skipped.
                Glide.with(it)
                    .load(item.getPackshot())
                    .centerCrop()
                    .error(R.drawable.placeholder_horizontal_poster)
                    .into(binding.thumbnailImageview)
            }

            // title
            binding.titleTextview.text = item.title


            // The analytics action uses the adapter position, as a string, and the item uid.
            binding.mainView.element.setAction(
                bindingAdapterPosition.toString(),
                null,
                item.uid
            )
            // The element is tagged as a product with the list alias, its position and the title.
            binding.mainView.element.updateParams(
                ElementType.PRODUCT,
                itemAlias,
                bindingAdapterPosition,
                item.title
            )

            // The helper trims the description using the 140-character limit below.
            val description = UtilWithoutContext.buildCutWholeWordString(item.description, MAX_DESCRIPTION_TEXT)
            // Null or whitespace-only results hide the view, so an empty description takes no
            // space.
            if (description.isNullOrBlank()) {
                binding.descriptionTextview.visibility = View.GONE
            } else {
                binding.descriptionTextview.visibility = View.VISIBLE
                binding.descriptionTextview.text = description
            }

            binding.root.setOnClickListener {
                // The position is read at click time, not captured in bind, so a moved holder
                // still reports its current item. NO_POSITION (for example, while the item is
                // being removed) is skipped so the list is not indexed with -1.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener?.onAboutFilmItemClick(items[position])
                }
            }

            // The item uid is exposed as the content description of the card.
            this.itemView.contentDescription = item.uid
        }
    }

    interface IAboutFilmAdapterListener {
        fun onAboutFilmItemClick(content: AdditionalContent)
    }

    companion object {
        /**
         * This is the character limit passed to the description trimming helper.
         */
        private const val MAX_DESCRIPTION_TEXT = 140
    }

}
