/*
 * Shows a collection's items in a RecyclerView, with an optional header card in front of the
 * product cards when the collection is marked special. The adapter turns each adapter position
 * into a view type and, for product cards, into an index in the item list, shifting by one when a
 * header is present. The header holder reads the collection itself, while the product holder binds
 * one ContentItem and reports clicks through the listener. Badges on each product card are set
 * inside a coroutine on the supplied lifecycle scope, so they may appear after the rest of the
 * card is bound.
 */
package ru.zallalin.androidmobile.ui.activities.collection_detail.adapters

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import kotlinx.coroutines.launch

import ru.zallalin.android.badgelayout.LinearLayoutBadges
import ru.zallalin.android.gradientable_textview.GradientableTextView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable
import ru.zallalin.androidmobile.helpers.RatingStartHelper
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.CollectionItem
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.getShortBadgesWithPremium

/**
 * The listener may be null, in which case product clicks are ignored; the lifecycle scope runs the
 * badge coroutines.
 */
class CollectionListAdapter(
    private val collection: CollectionItem,
    private val listener: ICollectionListAdapterListener?,
    private val lifecycleScope: LifecycleCoroutineScope,
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ICollectionListAdapterListener {
        fun onProductClick(item: ContentItem)
    }

    companion object {
        /**
         * View-type ids returned by getItemViewType and checked in onCreateViewHolder; they only
         * need to differ from each other.
         */
        private const val SPECIAL_CARD = 1
        private const val PRODUCT_CARD = 2
    }

    /**
     * A null item list is treated as empty, so a special collection with no items still shows just
     * the header card.
     */
    private val items = collection.items ?: listOf()
    private val isSpecial = collection.isSpecial

    /**
     * Any view type other than SPECIAL_CARD gets a product card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == SPECIAL_CARD) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_collection_header_card, parent, false)
            return ViewHolderSpecial(view)
        }

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_collection_card, parent, false)
        return ViewHolderProduct(view)
    }

    /**
     * Only product holders receive the position, because the header holder reads everything from
     * the collection.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolderSpecial -> {
                holder.bind()
            }
            is ViewHolderProduct -> {
                holder.bind(position, lifecycleScope)
            }
        }
    }

    /**
     * Return item based on position and existence of special item
     * @param [position] position of item, that do not consider special item
     */
    private fun getItemAtPosition(position: Int): ContentItem {
        // With a header, position 0 belongs to the header, so positions shift down by one: with
        // three items, position 2 maps to items[1]. Only product positions reach this method.
        return if (isSpecial && position > 0) {
            items[position - 1]
        } else {
            items[position]
        }
    }

    /**
     * Return card type (PRODUCT or SPECIAL)
     */
    override fun getItemViewType(position: Int): Int {
        return if (isSpecialCard(position)) {
            SPECIAL_CARD
        } else {
            PRODUCT_CARD
        }
    }

    /**
     * Check is card special
     */
    private fun isSpecialCard(position: Int): Boolean {
        return isSpecial && position == 0
    }

    override fun getItemCount(): Int {
        // The header adds one to the count: a special collection with 3 items gives 4, a plain one
        // gives 3.
        return items.size + if (isSpecial) 1 else 0
    }

    inner class ViewHolderSpecial(itemView: View): RecyclerView.ViewHolder(itemView) {
        val gradient = itemView.findViewById<FrameLayout>(R.id.collection_gradient)
        val txtTitle: TextView = itemView.findViewById(R.id.collection_description)
        val img: ImageView = itemView.findViewById(R.id.collection_image)
        fun bind() {
            txtTitle.text = collection.description

            // The header takes its colours from the collection's specialColor; if either colour is
            // null or empty, that part of the styling is skipped.
            val fontColor = collection.specialColor?.getFontColor()
            val backColor = collection.specialColor?.getBackColor()
            val image = collection.getBackground()

            if (!fontColor.isNullOrEmpty()) {
                txtTitle.setTextColor(UtilWithoutContext.getCorrectColor(fontColor))
            }

            // The gradient is applied only when the layout has the gradient view, because the
            // lookup above is not null-checked.
            if (!backColor.isNullOrEmpty() && gradient != null) {
                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(16777215, UtilWithoutContext.getCorrectColor(backColor))
                )

                gradientDrawable.cornerRadius = 0f
                gradient.background = gradientDrawable
            }

            // The image is loaded only when this helper returns a non-null value to hand to Glide.
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                Glide.with(it)
                    .load(image)
                    .centerCrop()
                    .into(img)
            }
        }
    }


    inner class ViewHolderProduct(itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * The card layout's root must be a ConstraintLayoutScrollable, otherwise this cast throws
         * a ClassCastException while the holder is created.
         */
        private val mainView = itemView as ConstraintLayoutScrollable
        val txtTitle: TextView = itemView.findViewById(R.id.product_title)
        private val txtSubtitle: TextView = itemView.findViewById(R.id.product_description)
        val img: ImageView = itemView.findViewById(R.id.product_image)
        val badges: LinearLayoutBadges = itemView.findViewById(R.id.card_badge)
        val ratingStart: GradientableTextView = itemView.findViewById(R.id.rating_start_text)

        /**
         * The position given here picks the item; the click handler and analytics read
         * bindingAdapterPosition instead.
         */
        fun bind(position: Int, lifecycleScope: LifecycleCoroutineScope) {
            val item = getItemAtPosition(position)
            setAnalyticsParams(item)
            txtTitle.text = item.title
            itemView.contentDescription = item.alias

            // Genre titles are joined with commas. The subtitle is hidden when there are no
            // genres, so the card does not keep an empty line.
            val genresString = item.genres?.map { it.title }?.joinToString(", ")
            if (!genresString.isNullOrEmpty()) {
                with(txtSubtitle) {
                    visibility = View.VISIBLE
                    text = genresString
                }
            } else {
                txtSubtitle.visibility = View.GONE
            }

            // The special font colour is applied to both title and subtitle; without it, neither
            // colour is changed here.
            val backgroundColor = collection.specialColor?.getFontColor()
            if (!backgroundColor.isNullOrEmpty()) {
                val correctColor = UtilWithoutContext.getCorrectColor(backgroundColor)
                with(txtTitle) {
                    setTextColor(correctColor)
                }
                with(txtSubtitle) {
                    setTextColor(correctColor)
                }
            }

            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                Glide.with(it).load(item.getImage())
                    .error(R.drawable.placeholder_horizontal_poster)
                    .into(img)
            }

            // Preview items hide the rating view; all other items show it and have it filled from
            // their rating value.
            if (!item.isPreview) {
                ratingStart.visibility = View.VISIBLE
                RatingStartHelper.displayRatingStartByContent(ratingStart, item.rating_start)
            } else {
                ratingStart.visibility = View.GONE
            }


            // The position is read when the click happens rather than captured at bind time, so
            // the item matches the adapter's current state; NO_POSITION clicks are dropped.
            itemView.setOnClickListener {
                val clickPosition = bindingAdapterPosition
                if (clickPosition != RecyclerView.NO_POSITION) {
                    listener?.onProductClick(getItemAtPosition(clickPosition))
                }
            }

            // setBadges is a suspend function, so it must run inside a coroutine; using the
            // lifecycle scope ties that work to the owner's lifecycle.
            lifecycleScope.launch {
                setBadges(item)
            }


        }

        private fun setAnalyticsParams(item: ContentItem) {
            // Fills the card's analytics element with the item's identifiers, its alias and
            // adapter position, and the collection uid, so events from this card can be traced to
            // it.
            mainView.element.setContent(item.uid, item._cls, item.uid)
            mainView.element.updateParams(
                type = ElementType.PRODUCT,
                attribute = item.alias,
                index = bindingAdapterPosition
            )
            mainView.element.setAction(
                result = bindingAdapterPosition.toString(),
                attribute = collection.uid
            )
        }

        /**
         * Badges are shown only when the list is non-empty; the first badge's type becomes the
         * content description, and otherwise the badge view is hidden.
         */
        private suspend fun setBadges(item: ContentItem?) {
            val badgeList = item?.getShortBadgesWithPremium(withSmallBades = false)
            if (!badgeList.isNullOrEmpty()) {
                badges.visibility = View.VISIBLE
                badges.setBadges(UIHelper.getBadgesData(badgeList))
                badges.contentDescription = badgeList.first().type
            } else {
                badges.visibility = View.GONE
            }
        }
    }
}
