/*
 * Renders continue-watching cards from a nullable list of ContinueWatchingItemModel; a null list
 * gives an empty row. bind shows the poster, title, subtitle, minutes left and a progress frame,
 * then tags the card for analytics. Tapping the image converts the model to a ShowcaseItem for the
 * shared click listener. The bottom area reports the model itself through onBottomSheetOpenClick.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import kotlin.math.ceil
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.databinding.RvItemHomeRowContinueWatchingListItemBinding
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener
import ru.zallalin.androidmobile.ui.activities.main.my_start.models.ContinueWatchingItemModel

class MainHomeContinueWatchingListAdapter(
    private val items: List<ContinueWatchingItemModel>?,
    private val listener: IShowcaseMainClickListener?
) : RecyclerView.Adapter<MainHomeContinueWatchingListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(
                R.layout.rv_item_home_row_continue_watching_list_item,
                parent,
                false
            )
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With a null list nothing is bound, which matches getItemCount returning 0.
        items?.get(position)?.let { holder.bind(it) }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val viewBinding: RvItemHomeRowContinueWatchingListItemBinding by viewBinding()
        fun bind(item: ContinueWatchingItemModel) {
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let { context ->
                Glide.with(context)
                    .load(item.image)
                    .error(R.drawable.placeholder_horizontal_poster)
                    .into(viewBinding.thumbnailImageview)
            }

            viewBinding.titleTextview.text = item.title
            viewBinding.subtitleTextview.text = item.subtitle

            // Remaining time is rounded up to whole minutes, treating duration and position as
            // milliseconds: duration 3,600,000 and position 3,570,000 leave 30,000, which is 0.5
            // minute, shown as 1.
            val durationRemainingInMinutes =
                ceil((item.duration - item.position) / 60000.0f).toInt()

            viewBinding.durationTextview.text = localizationHelper.getStringByResId(
                R.string.cw_left_minutes_label,
                durationRemainingInMinutes
            )

            // The progress frame is drawn from item.progress, not from the duration and position
            // used for the label above.
            UIHelper.fillWatchedFrameCW(viewBinding.watchedProgress, item.progress)

            viewBinding.cwFramelayoutImage.element.updateParams(
                ElementType.PRODUCT,
                item.alias,
                bindingAdapterPosition
            )

            this.itemView.contentDescription = item.alias

            viewBinding.cwFramelayoutImage.element.setContent(item.uid, item.cls, item.productId)

            viewBinding.cwFramelayoutImage.setOnClickListener {
                // The model is re-read at the current position and converted with toShowcaseItem
                // only when clicked; a position of -1 skips the call.
                if (bindingAdapterPosition != -1) listener?.onShowcaseItemClick(
                    items?.get(bindingAdapterPosition)?.toShowcaseItem()
                )
            }

            // This handler passes the model captured at bind time together with the adapter
            // position current at click time.
            viewBinding.bottomLoggerableView.setOnClickListener {
                listener?.onBottomSheetOpenClick(item, bindingAdapterPosition)
            }
        }
    }
}
