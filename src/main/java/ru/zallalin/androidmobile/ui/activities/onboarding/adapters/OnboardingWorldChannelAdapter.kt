/*
 * Fills a fixed grid of nine channel logos, repeating the images when there are fewer than nine,
 * and can run a cell-by-cell animation across it. The animation is a chain: the cell whose
 * position equals currentAnimationElement posts a delayed step that advances the index, plays its
 * own motion transition and rebinds the next cell, which repeats the step.
 */
package ru.zallalin.androidmobile.ui.activities.onboarding.adapters

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.RvItemOnboardingGridChannelsBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.OnboardingContentItem
import ru.zallalin.androidmobile.models.api_models.OnboardingImage

class OnboardingWorldChannelAdapter(private val item: OnboardingContentItem?) :
    RecyclerView.Adapter<OnboardingWorldChannelAdapter.WorldChannelItemViewHolder>() {
    /**
     * Index of the cell whose bind continues the animation chain; -1 means no animation is
     * running.
     */
    var currentAnimationElement = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorldChannelItemViewHolder {
        return WorldChannelItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.rv_item_onboarding_grid_channels, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: WorldChannelItemViewHolder, position: Int) {
        return when {
            (item?.images?.size ?: 0) > position -> {
                holder.bind(item?.images?.get(position))
            }

            item?.images?.isNotEmpty() == true ->
                holder.bind(item.images[position % item.images.size])

            else -> holder.bind(null)
        }
    }

    /**
     * Rebinding cell 0 starts the chain in bind.
     */
    fun animateFirstCell() {
        currentAnimationElement = 0
        notifyItemChanged(currentAnimationElement)
    }

    /**
     * Setting -1 makes any pending delayed step do nothing, which ends the chain.
     */
    fun stopAnimation() {
        currentAnimationElement = -1
    }

    override fun getItemCount(): Int {
        return 9
    }

    inner class WorldChannelItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val viewBinding: RvItemOnboardingGridChannelsBinding by viewBinding()

        fun bind(item: OnboardingImage?) {
            viewBinding.iconChannel.loadLogo(item)

            // Only the current cell schedules the next step, so one cell animates every 200 ms.
            if (bindingAdapterPosition == currentAnimationElement) {
                Handler(Looper.getMainLooper()).postDelayed({
                    // Checked again after the delay because stopAnimation may have run meanwhile.
                    if (currentAnimationElement != -1) {
                        currentAnimationElement++
                        viewBinding.motionLayoutBase.transitionToEnd()
                        notifyItemChanged(currentAnimationElement)
                    }
                }, 200)
            }
        }

        /**
         * The placeholder covers both loading and errors, including a null image.
         */
        private fun AppCompatImageView.loadLogo(item: OnboardingImage?) {
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                Glide.with(it)
                    .load(item?.image)
                    .fitCenter()
                    .placeholder(R.drawable.image_onboarding_placeholder)
                    .error(R.drawable.image_onboarding_placeholder)
                    .into(this)
            }
        }
    }
}
