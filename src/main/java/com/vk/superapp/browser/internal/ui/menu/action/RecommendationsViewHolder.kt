/*
 * Renders an action-menu row with a title and a horizontal strip of recommendation cards, showing
 * shimmer placeholders while content is missing. The row holder sets up its inner RecyclerView
 * with a RecommendationsAdapter. On bind, it swaps the row shimmer for the title once a title
 * exists, and hands the item's list to the adapter only when the list differs. The adapter builds
 * a RecommendationAppHolder for each card. Each card shows either an icon with text or a shimmer,
 * and passes the item it last bound to the shared MenuClickListener when tapped.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setOnClickListenerWithLock
import com.vk.core.extensions.setVisible
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.util.Screen
import com.vk.core.view.TextViewEllipsizeEnd
import com.vk.superapp.bridges.superappImage
import com.vk.superapp.browser.R
import com.vk.superapp.ui.shimmer.Shimmer
import com.vk.superapp.ui.shimmer.ShimmerFrameLayout
import com.vk.superapp.utils.DrawableHelper

internal class RecommendationsViewHolder(
    listener: MenuClickListener,
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    inflater.inflate(
        R.layout.vk_action_menu_recommendations_item,
        parent,
        false
    )
) {
    private val title: TextView = itemView.findViewById(R.id.title)
    private val shimmer: ShimmerFrameLayout = itemView.findViewById(R.id.shimmer_layout)
    /**
     * Created once per row holder and reused across binds; bind only replaces its list, so cards
     * keep the listener passed at construction.
     */
    private val adapter = RecommendationsAdapter(listener)

    init {
        itemView.findViewById<RecyclerView>(R.id.recommendation_recycler).apply {
            layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
            adapter = this@RecommendationsViewHolder.adapter
        }
        // Highlight colours come from theme attributes; zero tilt and full base alpha give a flat,
        // opaque sweep.
        shimmer.setShimmer(
            Shimmer.ColorHighlightBuilder()
                .setTilt(0f)
                .setBaseColor(shimmer.context.resolveColor(R.attr.vk_im_bubble_incoming))
                .setHighlightColor(shimmer.context.resolveColor(R.attr.vk_loader_track_fill))
                .setBaseAlpha(1f)
                .build()
        )
        // Read once at construction, so holders already built do not react if this flag later
        // changes; when false, the layout's own background and separator visibility stay.
        if (listener.canShowAppRecommendations) {
            itemView.findViewById<ConstraintLayout>(R.id.container).setBackgroundResource(R.drawable.vk_scrim_top)
            itemView.findViewById<View>(R.id.separator).setVisible()
        }
    }

    fun bind(item: ActionMenuItem.Recommendations) {
        // A null title marks the row as still loading, so the shimmer stands in for it until a
        // later bind supplies text.
        if (item.title == null) {
            shimmer.visibility = View.VISIBLE
            shimmer.startShimmer()
        } else {
            shimmer.stopShimmer()
            shimmer.visibility = View.GONE
            title.visibility = View.VISIBLE
            title.text = item.title
        }
        // List equality compares elements, so rebinding with equal content skips the refresh; when
        // it differs, notifyDataSetChanged rebinds every card.
        if (item.data != adapter.data) {
            adapter.data = item.data
            adapter.notifyDataSetChanged()
        }
    }

    class RecommendationsAdapter(private val listener: MenuClickListener) :
        RecyclerView.Adapter<RecommendationAppHolder>() {

        var data: List<RecommendationItem> = emptyList()

        override fun getItemCount() = data.size

        override fun onBindViewHolder(holder: RecommendationAppHolder, position: Int) {
            holder.bind(data[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendationAppHolder {
            return RecommendationAppHolder(listener, LayoutInflater.from(parent.context), parent)
        }
    }

    class RecommendationAppHolder(
        private val listener: MenuClickListener,
        inflater: LayoutInflater,
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(inflater.inflate(R.layout.vk_recommendations_menu_item, parent, false)) {

        /**
         * Set on every bind and read by the click handler; null before the first bind, so taps
         * then do nothing.
         */
        private var recommendation: RecommendationItem? = null
        private val description: TextViewEllipsizeEnd = itemView.findViewById(R.id.description)
        private val iconContainer: VKPlaceholderView = itemView.findViewById(R.id.header_icon_container)
        private val shimmer: ShimmerFrameLayout = itemView.findViewById(R.id.shimmer_layout)
        /**
         * The image view made by the factory takes the place of the placeholder in the layout.
         */
        private val imageController: VKImageController<View> = superappImage.factory
            .create(iconContainer.context)
            .also { iconContainer.replaceWith(it.view) }

        init {
            // Forwards the stored item whatever its subtype, so a Loading card also reaches
            // onRecommendationClicked.
            itemView.setOnClickListenerWithLock {
                recommendation?.let(listener::onRecommendationClicked)
            }
            shimmer.setShimmer(
                Shimmer.ColorHighlightBuilder()
                    .setTilt(0f)
                    .setBaseColor(shimmer.context.resolveColor(R.attr.vk_im_bubble_incoming))
                    .setHighlightColor(shimmer.context.resolveColor(R.attr.vk_loader_track_fill))
                    .setBaseAlpha(1f)
                    .build()
            )
            // A ripple with colour 0 and 8 dp corners gives touch feedback shaped like the card.
            itemView.background = DrawableHelper.createRippleDrawable(
                itemView.context,
                color = 0,
                cornersRadius = Screen.dpFloat(8f)
            )
        }

        fun bind(recommendation: RecommendationItem) {
            this.recommendation = recommendation
            // An item of any other subtype only updates the stored item, leaving the views as the
            // previous bind set them.
            if (recommendation is RecommendationItem.Recommendation) {
                description.visibility = View.VISIBLE
                iconContainer.visibility = View.VISIBLE
                shimmer.visibility = View.GONE
                imageController.load(recommendation.iconUrl, VKImageController.ImageParams(16f))
                description.setText(recommendation.title, null, false)
                shimmer.stopShimmer()
            } else if (recommendation is RecommendationItem.Loading) {
                // The shimmer is started and then redrawn at once, so a recycled card shows the
                // animation instead of stale content.
                shimmer.visibility = View.VISIBLE
                shimmer.startShimmer()
                shimmer.invalidate()
                description.visibility = View.GONE
                iconContainer.visibility = View.GONE
            }
        }
    }
}
