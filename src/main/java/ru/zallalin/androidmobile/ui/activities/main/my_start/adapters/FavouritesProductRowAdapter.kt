/*
 * Shows favourite items as cards in a RecyclerView and reports taps and delete taps to a Listener.
 * The adapter keeps the current list in `data`. updateData replaces it and tells the RecyclerView
 * what changed. onBindViewHolder passes each item to ViewHolder.bind, which fills the card: image,
 * texts, age rating, watched progress, badges and star rating. bind also tags the card for
 * analytics. Channels and other items are laid out differently, and the click handlers read `data`
 * only when a tap happens.
 */
package ru.zallalin.androidmobile.ui.activities.main.my_start.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.zallalin.android.badgelayout.LinearLayoutBadges
import ru.zallalin.android.gradientable_textview.GradientableTextView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.favorites.FavoritesType
import ru.zallalin.androidmobile.helpers.RatingStartHelper
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.main.my_start.adapters.diffutil.FavoritesDiffUtil
import ru.zallalin.androidmobile.ui.activities.main.my_start.models.MyFavoritesItemModel

class FavouritesProductRowAdapter(
    private val listener: Listener?
) : RecyclerView.Adapter<FavouritesProductRowAdapter.ViewHolder>() {

    /**
     * The list currently shown; it is replaced only through updateData, and both the binding and
     * the click handlers index into it.
     */
    private var data = listOf<MyFavoritesItemModel>()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: AppCompatImageView = itemView.findViewById(R.id.thumbnail_imageview)
        private val mainView: ConstraintLayoutLoggerable = itemView.findViewById(R.id.main_view)
        private val title: AppCompatTextView = itemView.findViewById(R.id.title_text_view)
        private val subtitle: AppCompatTextView = itemView.findViewById(R.id.subtitle_text_view)
        private val progressFrame: View = itemView.findViewById(R.id.progress_frame)
        private val watchedProgressBar = itemView.findViewById<ViewGroup>(R.id.watched_progressbar)
        private val deleteButton: ImageButtonLoggerable = itemView.findViewById(R.id.delete_button)
        private val badgesView: LinearLayoutBadges = itemView.findViewById(R.id.card_badge)
        private val ratingStart: GradientableTextView = itemView.findViewById(R.id.rating_start_text)
        private val ratingAgeContainer: FrameLayout = itemView.findViewById(R.id.container_rating_age)
        private val ratingAge: AppCompatTextView = itemView.findViewById(R.id.tv_rating_age)

        // A null item returns without touching any view, so the holder keeps whatever it showed
        // for its previous item.
        fun bind(item: MyFavoritesItemModel?) {
            if (item != null) {
                if (item.itemType == FavoritesType.CHANNEL) {
                    // Channels are tagged as TV_CHANNEL with their title, and every other type as
                    // PRODUCT without one; both carry the alias and the current adapter position.
                    mainView.element.updateParams(ElementType.TV_CHANNEL, item.alias, bindingAdapterPosition, item.title)
                } else {
                    mainView.element.updateParams(ElementType.PRODUCT, item.alias, bindingAdapterPosition)
                }


                // The image is loaded only when the helper returns a context Glide may use;
                // otherwise the image view keeps its earlier content.
                UtilWithoutContext.isValidContextForGlide(itemView.context)
                    ?.let {
                        Glide.with(it)
                            .load(item.packshot)
                            .placeholder(R.drawable.placeholder_horizontal_poster)
                            .into(image)
                    }

                title.text = item.title

                // A null, empty or whitespace-only subtitle hides the view, so the card does not
                // keep a blank line.
                if (item.subtitle.isNullOrBlank()) {
                    subtitle.visibility = View.GONE
                } else {
                    subtitle.visibility = View.VISIBLE
                    subtitle.text = item.subtitle
                }

                // Only channels show the age rating container; other items hide it so a recycled
                // channel card does not leak its rating.
                if (item.itemType == FavoritesType.CHANNEL) {
                    ratingAgeContainer.visibility = View.VISIBLE
                    ratingAge.text = item.rating_age
                } else {
                    ratingAgeContainer.visibility = View.GONE
                }

                // Progress is hidden for channels and for a progress of 0; for example, a film
                // with progress 40 shows the frame filled by UIHelper.
                if (item.itemType == FavoritesType.CHANNEL || item.progress == 0) {
                    progressFrame.visibility = View.GONE
                } else {
                    progressFrame.visibility = View.VISIBLE
                    UIHelper.fillWatchedFrame(watchedProgressBar, item.progress)
                }

                // The item is looked up at tap time, not captured from bind, so a moved card
                // reports its current item; taps during removal or a pending update (NO_POSITION)
                // are ignored.
                mainView.setOnClickListener {
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        listener?.onFavoritesItemClick(data[bindingAdapterPosition])
                    }
                }

                deleteButton.setOnClickListener {
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        listener?.onFavouritesItemRemove(data[bindingAdapterPosition])
                    }
                }

                val badges = item.badges

                // The badge view's content description takes the type of the first badge only.
                if (badges.isNotEmpty()) {
                    badgesView.visibility = View.VISIBLE
                    badgesView.setBadges(UIHelper.getBadgesData(badges))
                    badgesView.contentDescription = badges.first().type
                } else {
                    badgesView.visibility = View.GONE
                }

                // Only an explicit false shows the star rating; any other value hides it.
                if (item.is_preview == false) {
                    ratingStart.visibility = View.VISIBLE
                    RatingStartHelper.displayRatingStartByContent(
                        ratingStart,
                        item.rating_start
                    )
                } else {
                    ratingStart.visibility = View.GONE
                }
                itemView.contentDescription = item.alias
            }
        }

    }

    private fun setData(data: List<MyFavoritesItemModel>) {
        this.data = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.rv_item_card_favourites, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = data.size

    /**
     * The diff is computed against the old list before `data` is replaced. `data` must already
     * hold the new list when the updates are dispatched, because the RecyclerView then reads the
     * size and items from it.
     */
    fun updateData(newList: List<MyFavoritesItemModel>) {
        val diffCallback = FavoritesDiffUtil(
            _currentList = data,
            _updatedList = newList,
        )
        val diffResult = DiffUtil.calculateDiff(diffCallback, false)
        setData(newList)
        diffResult.dispatchUpdatesTo(this)
        notifyDataSetChanged()
    }

    /**
     * Implemented by the screen that owns the adapter; both callbacks receive the item at the
     * tapped position.
     */
    interface Listener {

        fun onFavoritesItemClick(item: MyFavoritesItemModel)
        fun onFavouritesItemRemove(item: MyFavoritesItemModel)
    }
}
