/*
 * Supplies the cards of a list of favourite showcase items to a RecyclerView, inflating each card
 * from rv_item_card_favourites. The cards fill their image, title, subtitle and progress the same
 * way as the continue-watching cards. Each card also has a menu button that opens a one-entry
 * popup whose entry asks the listener to remove that favourite. The list is held in a mutable
 * field, so getData and setData can read it and swap it, and taps resolve their item from whatever
 * list is current at the moment of the tap.
 */
package ru.zallalin.androidmobile.ui.adapters

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupMenu
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable
import ru.zallalin.androidmobile.data.samples.ShowcaseItem

/**
 * row is a var so that setData can replace the list the adapter reads.
 */
class FavouritesProductRowAdapter(private var row: List<ShowcaseItem>?, private val listener: IFavouritesClickListener?) : RecyclerView.Adapter<FavouritesProductRowAdapter.ViewHolder>() {

    fun getData(): List<ShowcaseItem>? = row

    /**
     * Only the reference is replaced and no notify method is called, so the RecyclerView redraws
     * for the new list only after the caller notifies the adapter.
     */
    fun setData(newRow: List<ShowcaseItem>?) {
        row = newRow
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: AppCompatImageView = itemView.findViewById(R.id.content_image)
        private val mainView: ConstraintLayoutLoggerable = itemView.findViewById(R.id.main_view)
        private val title: AppCompatTextView = itemView.findViewById(R.id.content_title)
        private val subtitle: AppCompatTextView = itemView.findViewById(R.id.content_subtitle)
        private val progress: ProgressBar = itemView.findViewById(R.id.content_progress)
        private val progressFrame: FrameLayout = itemView.findViewById(R.id.progress_frame)
        /**
         * The button opens the popup menu set up in bind.
         */
        private val menuButton: AppCompatImageButton = itemView.findViewById(R.id.menu_button)

        fun bind(item: ShowcaseItem?) {
            if (item != null) {
                Glide.with(image)
                        .load(item.image)
                        .placeholder(R.drawable.ic_temp)
                        .into(image)
                title.text = item.title
                // Null, empty or whitespace-only subtitles are hidden with GONE.
                if (item.subtitle.isNullOrBlank()) {
                    subtitle.visibility = View.GONE
                } else {
                    subtitle.visibility = View.VISIBLE
                    subtitle.text = item.subtitle
                }
                // Progress is a percentage out of 100. A null or zero value hides the whole frame.
                if (item.progress == null || item.progress == 0) {
                    progressFrame.visibility = View.GONE
                } else {
                    progressFrame.visibility = View.VISIBLE
                    progress.progress = item.progress
                    progress.max = 100
                }
                mainView.element.setParams(
                        type = ElementType.PRODUCT.nameString,
                        id = item.alias,
                        index = adapterPosition,
                        isAutoPlay = null
                )
                mainView.setOnClickListener { listener?.onShowcaseItemClick(row?.get(adapterPosition)) }
                // A new popup is built on each tap, and the ContextThemeWrapper applies the
                // FavouritesPopupMenu style to it.
                menuButton.setOnClickListener { v ->
                    val wrapper: Context = ContextThemeWrapper(itemView.context, R.style.FavouritesPopupMenu)
                    val popupMenu = PopupMenu(wrapper, v)
                    popupMenu.menu.add(R.string.main_my_favourites_delete_item)
                    // Only one entry is added, so any menu click means removal. Returning true
                    // marks the click as handled.
                    popupMenu.setOnMenuItemClickListener {
                        // The item is taken from the current row at the holder's position when the
                        // menu entry is clicked, so after setData it comes from the new list.
                        listener?.onRemoveFavourites(row?.get(adapterPosition))
                        true
                    }
                    popupMenu.show()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_card_favourites, parent, false)
        return ViewHolder(view)
    }

    /**
     * A null row counts as empty.
     */
    override fun getItemCount(): Int = row?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(row?.get(position))
    }
}
