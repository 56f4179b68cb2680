/*
 * Shows additional content items as full cards with a thumbnail, a title and the complete
 * description. It tags each card for analytics and forwards clicks to the about-film listener. It
 * uses that adapter's listener interface, so one handler can serve both lists. Unlike that
 * adapter, it takes no alias, sets no analytics action and does not shorten the description.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.databinding.RvItemContentDetailAboutFilmExpandedBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.AdditionalContent

/**
 * The listener is nullable, and when it is null, clicks do nothing.
 */
class ContentDetailAboutFilmExpandedAdapter(
    private val items: List<AdditionalContent>,
    private val listener: ContentDetailAboutFilmAdapter.IAboutFilmAdapterListener?
) : RecyclerView.Adapter<ContentDetailAboutFilmExpandedAdapter.AboutFilmItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AboutFilmItemViewHolder {
        val binding: RvItemContentDetailAboutFilmExpandedBinding = RvItemContentDetailAboutFilmExpandedBinding.inflate(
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
        private val binding: RvItemContentDetailAboutFilmExpandedBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AdditionalContent) {
            // item image thumbnail
            UtilWithoutContext.isValidContextForGlide(binding.root.context)?.let {
                Glide.with(it)
                    .load(item.getPackshot())
                    .centerCrop()
                    .error(R.drawable.placeholder_horizontal_poster)
                    .into(binding.thumbnailImageview)
            }

            // title
            binding.titleTextview.text = item.title

            // The null is cast to ElementAttribute? because the other adapter passes a String? in
            // the same slot, so the type must be fixed for the call to resolve.
            binding.mainView.element.updateParams(
                ElementType.PRODUCT,
                null as ElementAttribute?,
                bindingAdapterPosition,
                item.title
            )

            // description
            if (!item.description.isNullOrEmpty()) {
                binding.descriptionTextview.visibility = View.VISIBLE
                binding.descriptionTextview.text = item.description
            } else {
                binding.descriptionTextview.visibility = View.GONE
            }

            binding.root.setOnClickListener {
                // The position is read when the click happens, and NO_POSITION is skipped so a
                // holder that is being removed never indexes the list.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener?.onAboutFilmItemClick(items[position])
                }
            }

            // The item uid is exposed as the content description.
            this.itemView.contentDescription = item.uid

        }
    }
}
