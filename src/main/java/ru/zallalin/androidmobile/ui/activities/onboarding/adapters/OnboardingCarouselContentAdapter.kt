/*
 * Feeds an endless horizontal carousel of onboarding images by reporting Int.MAX_VALUE items and
 * wrapping each position onto the real list. Each holder loads its image with Glide only when the
 * helper yields a usable context.
 */
package ru.zallalin.androidmobile.ui.activities.onboarding.adapters

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget

import ru.zallalin.androidmobile.databinding.RvItemAnimationOnboardingCarouselItemBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.OnboardingImage

class OnboardingCarouselContentAdapter(private val items: List<OnboardingImage>?) : RecyclerView.Adapter<OnboardingCarouselContentAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                RvItemAnimationOnboardingCarouselItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
    }

    /**
     * A null list binds nothing; an empty list gives index 0, which fails both size checks and
     * binds null.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The list is endless, so the position wraps around the available images
        items?.let { imageList ->
            holder.let {
                // With 3 images, position 7 gives 7 % 3 = 1, so the second image is shown.
                with(if (imageList.isEmpty()) 0 else position % imageList.size) {
                    if (items.size > this) {
                        it.bind(items[this])
                    } else if (imageList.isNotEmpty()) {
                        it.bind(imageList[this % imageList.size])
                    } else it.bind(null)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Reporting the largest Int lets the user scroll practically without end; the modulo above
        // keeps indices in range.
        return Int.MAX_VALUE
    }

    inner class ViewHolder(val binding: RvItemAnimationOnboardingCarouselItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Returns the Glide target, or null when no valid context was found and nothing was
         * loaded.
         */
        fun bind(item: OnboardingImage?): ViewTarget<ImageView, Drawable>? {
            return UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                Glide.with(it)
                    .load(item?.image)
                    .into(binding.itemImage)
            }
        }
    }
}
